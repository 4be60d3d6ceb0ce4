/*
 * Maps the backup Ethernet server between slot 1 of memory's Ethernet server and port arrays, the
 * Ethernet secondary dword fields and a ServerParametersModel. Stored times are 100 times the
 * model values.
 */
package pl.obdafen.cpxlib.controllers.access;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.ServerParametersModel;

public class EthBackupServerParametersController implements IController {

    private ServerParametersModel model;

    public EthBackupServerParametersController(ServerParametersModel aProxy) {
        model = aProxy;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        model.setServerAdress(memory.getStr32Params().getServerEth()[1]);
        model.setServerPort(memory.getStr8Params().getEthPortNumber()[1]);
        // Truncating division: a stored 1550 loads as 15.
        model.setIntervalBetweenSubsequentConnectionAttempts(memory.getDwordParams().getEthConnectionDelaySecondary() / 100 );
        model.setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(memory.getDwordParams().getEthConnectionRPTSecondary());

        // A stored 0 means disconnect is off. The model then keeps 300 as the time, ready in case
        // the checkbox is later turned on.
        if (memory.getDwordParams().getEthDisconnectTimeoutSecondary() == 0) {
            model.setDisconnectAfter(300);
            model.setDisconnectAfterCheckBox(false);
        } else {
            model.setDisconnectAfterCheckBox(true);
            // The time is read only when nonzero: 60000 loads as 600.
            model.setDisconnectAfter(memory.getDwordParams().getEthDisconnectTimeoutSecondary() / 100);
        }
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getStr32Params().getServerEth()[1] = model.getServerAdress();
        memory.getStr8Params().getEthPortNumber()[1] = model.getServerPort();
        // The model interval is scaled by 100 for memory, so 15 is stored as 1500.
        memory.getDwordParams().setEthConnectionDelaySecondary(model.getIntervalBetweenSubsequentConnectionAttempts() * 100);
        memory.getDwordParams().setEthConnectionRPTSecondary(model.getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer());

        // Unchecked writes 0 regardless of the model time, which loads back as off with 300.
        if (!model.getDisconnectAfterCheckBox()) {
            memory.getDwordParams().setEthDisconnectTimeoutSecondary(0);
        } else {
            memory.getDwordParams().setEthDisconnectTimeoutSecondary(model.getDisconnectAfter() * 100);
        }
    }
}
