/*
 * Holds a RemoteControllerModel as an IController. Its load and save steps leave both the model
 * and the given Memory unchanged, so no settings are copied in either direction.
 */
package pl.obdafen.cpxlib.controllers.inputoutput;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.RemoteControllerModel;

public class RemoteController implements IController
{
    private RemoteControllerModel model;

    public RemoteController(RemoteControllerModel model)
    {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory)
    {

    }

    @Override
    public void SaveConfiguration(Memory memory)
    {

    }
}
