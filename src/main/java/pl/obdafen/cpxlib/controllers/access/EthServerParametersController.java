/*
 * Maps the primary Ethernet server between slot 0 of memory's Ethernet server and port arrays and
 * the Ethernet primary dword fields. It also maps the connect-next global option, whose meaning is
 * inverted in the model.
 */
package pl.obdafen.cpxlib.controllers.access;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.ServerParametersModel;

public class EthServerParametersController implements IController {

    private ServerParametersModel model;

    public EthServerParametersController(ServerParametersModel aProxy) {
        model = aProxy;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        model.setServerAdress(memory.getStr32Params().getServerEth()[0]);
        model.setServerPort(memory.getStr8Params().getEthPortNumber()[0]);
        // Stored delay is 100 times the model interval, truncated on load: 1250 loads as 12.
        model.setIntervalBetweenSubsequentConnectionAttempts(memory.getDwordParams().getEthConnectionDelay() / 100);
        model.setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(memory.getDwordParams().getEthConnectionRPT());
        // A set ethConnectNext flag loads as "always try primary first" being false, and the
        // reverse.
        model.setAlwaysTryToConnectToPrimaryServerAtFirst(!memory.getDwordParams().getGlobalOptions().getEthConnectNext());
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getStr32Params().getServerEth()[0] = model.getServerAdress();
        memory.getStr8Params().getEthPortNumber()[0] = model.getServerPort();
        // Scaled back by 100, so an interval of 12 is stored as 1200.
        memory.getDwordParams().setEthConnectionDelay(model.getIntervalBetweenSubsequentConnectionAttempts() * 100);
        memory.getDwordParams().setEthConnectionRPT(model.getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer());
        // Inverted again so a load-then-save keeps the stored flag.
        memory.getDwordParams().getGlobalOptions().setEthConnectNext(!model.getAlwaysTryToConnectToPrimaryServerAtFirst());
    }
}
