package pl.obdafen.cpxlib.models.transmitters.diagnostics;

/**
 * Last reported status of the connected device. deviceType is the device name ("" until the device
 * has been identified) and deviceTypeInt its pcId. Levels are in volts, the GSM signal in percent.
 * The partition states stay null until the device reports them; a partition counts as armed in any
 * known state other than DISARMED.
 */
public class StatusModel {

    private String deviceType = "";
    private int deviceTypeInt;
    private float acLevel;
    private float batteryLevel;
    private int gsmSignalLevel;
    private boolean gsmServerConnected;
    private PartitionState partition1State;
    private PartitionState partition2State;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceTypeInt() {
        return deviceTypeInt;
    }

    public void setDeviceTypeInt(int deviceTypeInt) {
        this.deviceTypeInt = deviceTypeInt;
    }

    public float getAcLevel() {
        return acLevel;
    }

    public void setAcLevel(float acLevel) {
        this.acLevel = acLevel;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getGsmSignalLevel() {
        return gsmSignalLevel;
    }

    public void setGsmSignalLevel(int gsmSignalLevel) {
        this.gsmSignalLevel = gsmSignalLevel;
    }

    public boolean isGsmServerConnected() {
        return gsmServerConnected;
    }

    public void setGsmServerConnected(boolean gsmServerConnected) {
        this.gsmServerConnected = gsmServerConnected;
    }

    public PartitionState getPartition1State() {
        return partition1State;
    }

    public void setPartition1State(PartitionState partition1State) {
        this.partition1State = partition1State;
    }

    public PartitionState getPartition2State() {
        return partition2State;
    }

    public void setPartition2State(PartitionState partition2State) {
        this.partition2State = partition2State;
    }

    public boolean isPartition1Armed() {
        return isArmed(partition1State);
    }

    public boolean isPartition2Armed() {
        return isArmed(partition2State);
    }

    private static boolean isArmed(PartitionState state) {
        return state != null && state != PartitionState.DISARMED;
    }

    /**
     * The state of one partition as the device reports it in a 4-bit code: 0 disarmed, 1 armed in
     * the perimeter (circuit) mode, 2 armed in the night mode, 3 fully armed.
     */
    public enum PartitionState {
        DISARMED(0),
        PERIPHER_ALARMED(1),
        SLEEPARMED(2),
        FULLARMED(3);

        private final int code;

        PartitionState(int code) {
            this.code = code;
        }

        /**
         * Gives the state with this code, or null for a code that names none.
         */
        public static PartitionState getState(int code) {
            for (PartitionState state : values()) {
                if (state.code == code)
                    return state;
            }
            return null;
        }
    }
}
