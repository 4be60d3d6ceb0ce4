/*
 * Groups every input and output sub-model of one device in a single object. Passing a device type
 * lets the input, output and remote-controller models size themselves from it, while the wireless
 * detector, partition and emergency button models are built without it. The outputAdv part is not
 * created by either constructor and stays null until setOutputAdv is called.
 */
package pl.obdafen.cpxlib.models.transmitters.inputoutput;

import pl.obdafen.cpxlib.devices.DeviceType;

public class InputOutputModel {
    private InputModel inputs;
    private OutputModel outputs;
    private WirelessDetectorModel wirelessDetectors;
    private PartitionModel partitions;
    private RemoteControllerModel remoteControllers;
    private EmergencyButtonModel emergencyButtons;
    private OutputAdvModel outputAdv;

    public InputOutputModel() {
        // With no device type, each sub-model applies its own null handling, giving nine inputs,
        // nine remote controllers and an empty output list.
        this(null);
    }

    public InputOutputModel(final DeviceType deviceType) {
        inputs = new InputModel(deviceType);
        outputs = new OutputModel(deviceType);
        wirelessDetectors = new WirelessDetectorModel();
        partitions = new PartitionModel();
        remoteControllers = new RemoteControllerModel(deviceType);
        emergencyButtons = new EmergencyButtonModel();
    }

    public InputModel getInputs() {
        return inputs;
    }

    public OutputModel getOutputs() {
        return outputs;
    }

    public WirelessDetectorModel getWirelessDetectors() {
        return wirelessDetectors;
    }

    public PartitionModel getPartitions() {
        return partitions;
    }

    public RemoteControllerModel getRemoteControllers() {
        return remoteControllers;
    }

    public EmergencyButtonModel getEmergencyButtons() {
        return emergencyButtons;
    }

    public OutputAdvModel getOutputAdv() {
        return outputAdv;
    }

    public void setOutputAdv(OutputAdvModel advModel) {
        this.outputAdv = advModel;
    }
}
