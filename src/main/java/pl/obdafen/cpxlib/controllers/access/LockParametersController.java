/*
 * Maps three lock options between memory byte parameters and LockParametersModel booleans. A round
 * trip normalises the stored bytes to 0/1, and to 0/3 for the retry block.
 */
package pl.obdafen.cpxlib.controllers.access;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.LockParametersModel;

public class LockParametersController implements IController {

    private LockParametersModel model;

    public LockParametersController(LockParametersModel aProxy) {
        model = aProxy;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        // Any nonzero byte loads as true, and saving writes it back as 1.
        model.setDefaultsRestoalLock(memory.getByteParams().getDefaultsRestoalLock() != 0);
        model.setCommunicationParametersLock(memory.getByteParams().getCommunicationParametersLock() != 0);
        // Values of 3 or more load as true: a stored 5 saves back as 3, and a stored 2 loads as
        // false and saves back as 0.
        model.setBlockAfter3Try(memory.getByteParams().getBlockAfterTry() >= 3);
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getByteParams().setDefaultsRestoalLock(model.getDefaultsRestoalLock() ? (byte)1 : (byte)0);
        memory.getByteParams().setCommunicationParametersLock(model.getCommunicationParametersLock() ? (byte)1 : (byte)0);
        memory.getByteParams().setBlockAfterTry(model.getBlockAfter3Try() ? (byte)3 : (byte)0);
    }
}
