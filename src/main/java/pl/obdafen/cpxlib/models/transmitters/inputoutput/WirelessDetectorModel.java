/*
 * Keeps the list of wireless detectors assigned to a device, each described by a name, serial
 * number, description identification name and the input line it occupies. hasLine tells whether
 * any detector uses a given line. The factory methods build new detectors, and one of them fills
 * the fields from a numeric serial number through WiLessDeviceInfo.DeviceModel. The list starts
 * empty, and the getter returns it live.
 */
package pl.obdafen.cpxlib.models.transmitters.inputoutput;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.devices.WiLessDeviceInfo;

public class WirelessDetectorModel {
    /**
     * Non-static inner class, so outside code creates detectors through
     * getWirelessDetectorInstance, since an enclosing model instance is required.
     */
    public class WirelessDetector {
        private String name = "";
        private String descriptionIdentificationName = "";
        private int numberOfInput;

        private String serialNumber = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumberOfInput() {
            return numberOfInput;
        }

        public void setNumberOfInput(int numberOfInput) {
            this.numberOfInput = numberOfInput;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(final String serialNumber) {
            this.serialNumber = serialNumber;
        }

        @Override
        public String toString() {
            return "WirelessDetector{" +
                    "name='" + name + '\'' +
                    ", serialNumber='" + serialNumber + '\'' +
                    ", numberOfInput=" + numberOfInput +
                    '}';
        }

        public String getDescriptionIdentificationName() {
            return descriptionIdentificationName;
        }

        public void setDescriptionIdentificationName(String descriptionIdentificationName) {
            this.descriptionIdentificationName = descriptionIdentificationName;
        }
    }

    public static void getDevice(final WiLessDeviceInfo wiLessDeviceInfo, WirelessDetector detector) {
    }

    private List<WirelessDetector> wirelessDetectors = new ArrayList<>(0);

    /**
     * A linear scan that returns true at the first detector whose numberOfInput equals line; a
     * null or empty list gives false.
     */
    public boolean hasLine(int line) {
        if (wirelessDetectors != null) {
            for (WirelessDetector wirelessDetector : wirelessDetectors) {
                if (wirelessDetector.getNumberOfInput() == line) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a detector with an empty name and serial number and an input number of 0.
     */
    public WirelessDetector getWirelessDetectorInstance() {
        return new WirelessDetectorModel.WirelessDetector();
    }

    public WirelessDetector getWirelessDetectorInstance(final long serialNumber) {
        WirelessDetectorModel.WirelessDetector wirelessDetector = new WirelessDetectorModel.WirelessDetector();
        // The cast keeps only the low 32 bits before hex formatting, e.g. 255 becomes "FF".
        wirelessDetector.setSerialNumber(Integer.toHexString((int) serialNumber).toUpperCase());
        wirelessDetector.setName(WiLessDeviceInfo.DeviceModel.getTypeFromString(serialNumber));

        WiLessDeviceInfo.DeviceModel deviceModel = WiLessDeviceInfo.DeviceModel.fromSerialNumber(serialNumber);
        // When fromSerialNumber returns null, the description identification name stays at its
        // empty default.
        if (deviceModel != null) {
            wirelessDetector.setDescriptionIdentificationName(deviceModel.getDescriptionIdentificationName());
        }
        return wirelessDetector;
    }

    public List<WirelessDetector> getWirelessDetectors() {
        return wirelessDetectors;
    }

    public void setWirelessDetectors(List<WirelessDetector> wirelessDetectors) {
        this.wirelessDetectors = wirelessDetectors;
    }
}
