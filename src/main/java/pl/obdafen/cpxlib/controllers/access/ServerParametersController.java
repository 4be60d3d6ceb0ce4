/*
 * Maps the primary server settings between memory and the server model, with Load and Save
 * mirroring each other field by field. Address and port live in slot 0 of the string and port
 * arrays. Retry delay and count come from the dword parameters, and the global "connect next"
 * option is stored inverted as "always try primary first".
 */
package pl.obdafen.cpxlib.controllers.access;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.ServerParametersModel;

public class ServerParametersController implements IController {

    private ServerParametersModel model;

    public ServerParametersController(ServerParametersModel model) {
        this.model = model;
    }

    public void LoadConfiguration(Memory memory) {

        model.setServerAdress(memory.getStr32Params().getServer()[0]);

        model.setServerPort(memory.getStr8Params().getPortNumber()[0]);

        // Memory counts the delay in units 100 times finer than the model. For example, 3000 loads
        // as 30, and integer division drops the remainder, so 3050 also loads as 30 and saves back
        // as 3000.
        model.setIntervalBetweenSubsequentConnectionAttempts(memory.getDwordParams().getConnectionDelay()/100L);
        model.setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(memory.getDwordParams().getConnectionRPT());
        model.setAlwaysTryToConnectToPrimaryServerAtFirst(!memory.getDwordParams().getGlobalOptions().getConnectNext());


    }


    public void SaveConfiguration(Memory memory) {
        memory.getStr32Params().getServer()[0] = model.getServerAdress();
        memory.getStr8Params().getPortNumber()[0] = model.getServerPort();
        memory.getDwordParams().setConnectionDelay(model.getIntervalBetweenSubsequentConnectionAttempts() * 100L);
        memory.getDwordParams().setConnectionRPT(model.getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer());

        // Negated again on save, so a model value of true clears the connect-next bit.
        memory.getDwordParams().getGlobalOptions().setConnectNext(!model.getAlwaysTryToConnectToPrimaryServerAtFirst());
    }
}
