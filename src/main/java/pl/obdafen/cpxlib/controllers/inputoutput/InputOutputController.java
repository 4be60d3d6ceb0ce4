/*
 * Builds one sub-controller for each part of the input/output model and forwards every load and
 * save call to all of them in one fixed order, so memory and the whole model are converted
 * together.
 */
package pl.obdafen.cpxlib.controllers.inputoutput;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.InputOutputModel;

public class InputOutputController implements IController {

    private InputOutputModel model;
    private InputController input;
    private WirelessInputsController wirelessInputs;
    private EmergencyButtonsController emergencyButtons;
    private OutputController output;
    private PartitionsController partition;
    private RemoteController remoteController;

    public InputOutputController(InputOutputModel model) {
        this.model = model;
        this.input = new InputController(this.model.getInputs());
        this.wirelessInputs = new WirelessInputsController(this.model.getWirelessDetectors());
        this.emergencyButtons = new EmergencyButtonsController(this.model.getEmergencyButtons());
        this.output = new OutputController(this.model.getOutputs());
        // The partition controller also gets the inputs model, because it takes the number of
        // lines per partition from the input count.
        this.partition = new PartitionsController(this.model.getPartitions(), this.model.getInputs());
        this.remoteController = new RemoteController(this.model.getRemoteControllers());
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        // Inputs go first: loading them resizes the input list that partition loading reads.
        this.input.LoadConfiguration(memory);
        this.wirelessInputs.LoadConfiguration(memory);
        this.emergencyButtons.LoadConfiguration(memory);
        this.output.LoadConfiguration(memory);
        this.partition.LoadConfiguration(memory);
        this.remoteController.LoadConfiguration(memory);
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        // Saving keeps the same order, so partitions are written using the current input count.
        this.input.SaveConfiguration(memory);
        this.wirelessInputs.SaveConfiguration(memory);
        this.emergencyButtons.SaveConfiguration(memory);
        this.output.SaveConfiguration(memory);
        this.partition.SaveConfiguration(memory);
        this.remoteController.SaveConfiguration(memory);
    }
}
