/*
 * Maps the backup GPRS server between slot 1 of memory's server and port arrays, the secondary
 * connection dword fields and a ServerParametersModel. Stored times are 100 times the model's
 * values, divided on load and multiplied on save. AccessController may clear slot 1 again after
 * this save.
 */
package pl.obdafen.cpxlib.controllers.access;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.ServerParametersModel;

public class BackupServerParametersController implements IController {

    private ServerParametersModel model;

    public BackupServerParametersController(ServerParametersModel aProxy) {
        model = aProxy;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        model.setServerAdress(memory.getStr32Params().getServer()[1]);
        model.setServerPort(memory.getStr8Params().getPortNumber()[1]);
        // Integer division truncates: a stored 250 loads as 2, which saves back as 200.
        model.setIntervalBetweenSubsequentConnectionAttempts(memory.getDwordParams().getConnectionDelaySecondary() / 100);
        model.setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(memory.getDwordParams().getConnectionRPTSecondary());

        // A stored timeout of 0 means disconnect is off. The model then keeps 300 (set before the
        // switch, as a time turns it on), written back only once the checkbox is turned on.
        if (memory.getDwordParams().getIPDisconnectTimeoutSecondary() == 0) {
            model.setDisconnectAfter(300);
            model.setDisconnectAfterCheckBox(false);
        } else {
            model.setDisconnectAfterCheckBox(true);
            // A stored 30000 loads as 300 with the checkbox on.
            model.setDisconnectAfter(memory.getDwordParams().getIPDisconnectTimeoutSecondary() / 100);
        }
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getStr32Params().getServer()[1] = model.getServerAdress();
        memory.getStr8Params().getPortNumber()[1] = model.getServerPort();
        // A model interval of 5 is stored as 500.
        memory.getDwordParams().setConnectionDelaySecondary(model.getIntervalBetweenSubsequentConnectionAttempts() * 100);
        memory.getDwordParams().setConnectionRPTSecondary(model.getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer());

        // With the checkbox off, 0 is stored whatever time the model holds, and the next load
        // turns that back into "off, 300".
        if (!model.getDisconnectAfterCheckBox()) {
            memory.getDwordParams().setIPDisconnectTimeoutSecondary(0);
        } else {
            memory.getDwordParams().setIPDisconnectTimeoutSecondary(model.getDisconnectAfter() * 100);
        }
    }
}
