/*
 * Maps each Bluetooth command to a fixed integer code and back, so a command can be passed around
 * as a plain int.
 */
package com.galbenor.model;

public enum BluetoothCommand {
    DOWNLOAD_CONFIGURATION(0x0),
    DOWNLOAD_EVENTS(0x1),
    START_IO(0x2),
    START_LOG(0x3),
    UPLOAD_CONFIGURATION(0x4),
    RESET_CONNECTION(0x05),
    UPLOAD_FIRMWARE(0x06),
    DETECT_WIRELESS_DEVICE(0x07),
    CANCEL(0x08),
    SEND_DEBUG(0x09),
    DELETE_DEVICE(0x0A),
    UPDATE_DEVICE(0x0B),
    DELETE_REMOTE_CONTROLLER(0x0C),
    UPDATE_REMOTE_CONTROLLER(0x0D),
    ;

    private final int index;

    BluetoothCommand(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Scans every constant for a matching code and returns null for an unknown one such as 0x0E,
     * so callers must check the result before use.
     */
    public static BluetoothCommand valueOf(int value){
        for (BluetoothCommand d: BluetoothCommand.values()) {
            if(d.getIndex()==value)
                return d;
        }
        return null;
    }

}
