/*
 * Converts the wireless detector list between the Memory's WiLessDeviceInfo entries and a
 * WirelessDetectorModel, one entry per detector. Loading rebuilds the model's list from scratch,
 * and saving replaces the Memory's list as a whole. Both directions shift the input number by the
 * same device-dependent offset, so the id written on save matches the one read on load.
 */
package pl.obdafen.cpxlib.controllers.inputoutput;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.devices.WiLessDeviceInfo;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.inputoutput.WirelessDetectorModel;

public class WirelessInputsController implements IController
{
    private WirelessDetectorModel model;

    public WirelessInputsController(WirelessDetectorModel model)
    {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory)
    {
        // Clearing first makes a load replace, rather than add to, detectors from an earlier load.
        model.getWirelessDetectors().clear();

        // Input numbers shown on the GUI are offset by 8 on CPX200NW and by 1 otherwise
        int serialNumberOffset = memory.getDeviceType() == DeviceType.CPX200NW ?  8 : 1;

        // A null list in Memory leaves the model with no detectors.
        if(memory.getWiLessDeviceInfoList() != null)
        {
            for(WiLessDeviceInfo wiLessDeviceInfo : memory.getWiLessDeviceInfoList())
            {
                WirelessDetectorModel.WirelessDetector wirelessDetectorInstance = model.getWirelessDetectorInstance(wiLessDeviceInfo.serialNumber);
                // For example, id 0 shows as input 8 on a CPX200NW and as input 1 on other
                // devices.
                wirelessDetectorInstance.setNumberOfInput((int) (wiLessDeviceInfo.id + serialNumberOffset));
                model.getWirelessDetectors().add(wirelessDetectorInstance);
            }
        }
    }

    @Override
    public void SaveConfiguration(Memory memory)
    {
        List<WiLessDeviceInfo> wiLessDeviceInfoList = new ArrayList<>();

        // Input numbers shown on the GUI are offset by 8 on CPX200NW and by 1 otherwise
        int serialNumberOffset = memory.getDeviceType() == DeviceType.CPX200NW ?  8 : 1;

        for(WirelessDetectorModel.WirelessDetector wirelessDetector : model.getWirelessDetectors())
        {
            WiLessDeviceInfo wiLessDeviceInfo = new WiLessDeviceInfo();

            // Detectors missing a name or a serial number are skipped, so they drop out of Memory
            // on save.
            if (wirelessDetector.getName() != null && wirelessDetector.getSerialNumber() != null) {
                wiLessDeviceInfo.id = wirelessDetector.getNumberOfInput() - serialNumberOffset;
                // The serial number is parsed as hex text. A non-hex string makes parseLong throw
                // before Memory's list is replaced.
                wiLessDeviceInfo.serialNumber = Long.parseLong(wirelessDetector.getSerialNumber(), 16);//long
                wiLessDeviceInfo.syncCounter = 0L;

                wiLessDeviceInfoList.add(wiLessDeviceInfo);

            }
        }

        memory.setWiLessDeviceInfoList(wiLessDeviceInfoList);
    }
}
