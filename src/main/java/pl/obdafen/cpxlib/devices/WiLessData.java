package pl.obdafen.cpxlib.devices;

/**
 * Serial number and sync counter of one wireless device, as a WiLessDeviceInfo is built from
 * them. Both are unsigned 32-bit values held in longs.
 */
public class WiLessData {

    private final long serial;
    private final long counter;

    public WiLessData(long serial, long counter) {
        this.serial = serial;
        this.counter = counter;
    }

    public long getSerial() {
        return serial;
    }

    public long getCounter() {
        return counter;
    }
}
