/*
 * Holds the emergency button model for the input/output controller; both the load and the save
 * method have empty bodies, so neither memory nor the model changes through them.
 */
package pl.obdafen.cpxlib.controllers.inputoutput;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.EmergencyButtonModel;

public class EmergencyButtonsController implements IController {

    private EmergencyButtonModel model;

    public EmergencyButtonsController(EmergencyButtonModel model) {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory) {

    }

    @Override
    public void SaveConfiguration(Memory memory) {

    }
}
