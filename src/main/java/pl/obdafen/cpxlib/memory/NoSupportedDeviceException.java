package pl.obdafen.cpxlib.memory;

/**
 * Thrown when a configuration file names a device type that is unknown or not supported. The
 * type string is kept for the message shown to the user; it may be "".
 */
public class NoSupportedDeviceException extends Exception {

    private final String deviceTypeString;

    public NoSupportedDeviceException(String deviceTypeString) {
        super("Not supported device type: " + deviceTypeString);
        this.deviceTypeString = deviceTypeString;
    }

    public String getDeviceTypeString() {
        return deviceTypeString;
    }
}
