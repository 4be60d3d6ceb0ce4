package pl.obdafen.cpxlib.diagnostics;

/**
 * Status of one zone (input) as sent in the device's extended status: the radio signal strength,
 * which is above 0 only for a wireless zone, and the status byte of a wireless zone.
 */
public class ZoneStatus {

    private final int signalStrength;
    private final WirelessStatusByte wirelessStatusByte;

    public ZoneStatus(int signalStrength, int wirelessStatus) {
        this.signalStrength = signalStrength;
        this.wirelessStatusByte = new WirelessStatusByte(wirelessStatus);
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public WirelessStatusByte getWirelessStatusByte() {
        return wirelessStatusByte;
    }

    /**
     * The status byte of a wireless zone. Bit layout: bit 0 alarm, bit 1 tamper, bit 2
     * malfunction, bit 3 service time; the other bits are not read.
     */
    public static class WirelessStatusByte {

        private static final int ALARM = 0x01;
        private static final int TAMPER = 0x02;
        private static final int MALFUNCTION = 0x04;
        private static final int SERVICE_TIME = 0x08;

        private final int value;

        public WirelessStatusByte(int value) {
            this.value = value & 0xFF;
        }

        public boolean isAlarm() {
            return (value & ALARM) != 0;
        }

        public boolean isTamper() {
            return (value & TAMPER) != 0;
        }

        public boolean isMalfunction() {
            return (value & MALFUNCTION) != 0;
        }

        public boolean isService_time() {
            return (value & SERVICE_TIME) != 0;
        }
    }
}
