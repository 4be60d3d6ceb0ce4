/*
 * Holds the monitoring settings of a transmitter as a plain mutable bean: three short identifier
 * values, an enable flag for cid0 and one shared flag for cid12, a power-loss value, and a
 * test/other pair of flags for each of four measured quantities. Setters store values unchecked
 * and getters return them as stored, so any range or consistency rule must be enforced by whoever
 * fills the bean. The fields up to otherGsmStatus are protected, so subclasses may read or write
 * them directly, bypassing the accessors. The three private fields are reachable only through
 * their accessors.
 */
package pl.obdafen.cpxlib.models.transmitters.monitroring;

public class MonitoringModel {

    /**
     * Any short value is accepted here and in cid1 and cid2, from -32768 to 32767; nothing narrows
     * the range.
     */
    protected short cid0;
    protected boolean cid0Enable;
    protected short cid1;
    protected boolean cid12Enable;
    protected short cid2;
    protected long powerLoss;
    /**
     * Each of GSM status, GSM signal level quality, battery voltage and power supply voltage has
     * one test flag and one other flag among these eight fields, and all start false.
     */
    protected boolean testGsmStatus;
    protected boolean otherGsmSignalLevelQuality;
    protected boolean otherBatteryVoltage;
    protected boolean testGsmSignalLevelQuality;
    protected boolean testBatteryVoltage;
    protected boolean testPowerSupplyVoltage;
    protected boolean otherPowerSupplyVoltage;
    protected boolean otherGsmStatus;
    private boolean cidSysEventsLogic;

    /**
     * This is the only field with a non-default start value, 12, while its on flag below starts
     * false.
     */
    private double sleepWhenTheBatteryVoltage = 12;
    private boolean sleepWhenTheBatteryVoltageOn;

    public boolean isCid0Enable() {
        return cid0Enable;
    }

    public void setCid0Enable(boolean cid0Enable) {
        this.cid0Enable = cid0Enable;
    }

    public boolean isCid12Enable() {
        return cid12Enable;
    }

    public void setCid12Enable(boolean cid12Enable) {
        this.cid12Enable = cid12Enable;
    }

    public short getCid0() {
        return cid0;
    }

    public void setCid0(short cid0) {
        this.cid0 = cid0;
    }

    public short getCid1() {
        return cid1;
    }

    public void setCid1(short cid1) {
        this.cid1 = cid1;
    }

    public short getCid2() {
        return cid2;
    }

    public void setCid2(short cid2) {
        this.cid2 = cid2;
    }

    public boolean isTestBatteryVoltage() {
        return testBatteryVoltage;
    }

    public void setTestBatteryVoltage(boolean testBatteryVoltage) {
        this.testBatteryVoltage = testBatteryVoltage;
    }

    public boolean isTestGsmSignalLevelQuality() {
        return testGsmSignalLevelQuality;
    }

    public void setTestGsmSignalLevelQuality(boolean testGsmSignalLevelQuality) {
        this.testGsmSignalLevelQuality = testGsmSignalLevelQuality;
    }

    public boolean isTestGsmStatus() {
        return testGsmStatus;
    }

    public void setTestGsmStatus(boolean testGsmStatus) {
        this.testGsmStatus = testGsmStatus;
    }

    public boolean isTestPowerSupplyVoltage() {
        return testPowerSupplyVoltage;
    }

    public void setTestPowerSupplyVoltage(boolean testPowerSupplyVoltage) {
        this.testPowerSupplyVoltage = testPowerSupplyVoltage;
    }

    public boolean isOtherBatteryVoltage() {
        return otherBatteryVoltage;
    }

    public void setOtherBatteryVoltage(boolean otherBatteryVoltage) {
        this.otherBatteryVoltage = otherBatteryVoltage;
    }

    public boolean isOtherGsmSignalLevelQuality() {
        return otherGsmSignalLevelQuality;
    }

    public void setOtherGsmSignalLevelQuality(boolean otherGsmSignalLevelQuality) {
        this.otherGsmSignalLevelQuality = otherGsmSignalLevelQuality;
    }

    public boolean isOtherGsmStatus() {
        return otherGsmStatus;
    }

    public void setOtherGsmStatus(boolean otherGsmStatus) {
        this.otherGsmStatus = otherGsmStatus;
    }

    public boolean isOtherPowerSupplyVoltage() {
        return otherPowerSupplyVoltage;
    }

    public void setOtherPowerSupplyVoltage(boolean otherPowerSupplyVoltage) {
        this.otherPowerSupplyVoltage = otherPowerSupplyVoltage;
    }

    public long getPowerLoss() {
        return powerLoss;
    }

    public void setPowerLoss(long powerLoss) {
        this.powerLoss = powerLoss;
    }

    /**
     * Returns the same field as isCidSysEventsLogic, so both accessor names always report one
     * value.
     */
    public boolean getCidSysEventsLogic() {
        return cidSysEventsLogic;
    }

    public boolean isCidSysEventsLogic() {
        return cidSysEventsLogic;
    }

    public void setCidSysEventsLogic(boolean cidSysEventsLogic) {
        this.cidSysEventsLogic = cidSysEventsLogic;
    }

    public double getSleepWhenTheBatteryVoltage() {
        return sleepWhenTheBatteryVoltage;
    }

    /**
     * Stored as a double with no bounds check, so negative or NaN values pass through unchanged.
     */
    public void setSleepWhenTheBatteryVoltage(double sleepWhenTheBatteryVoltage) {
        this.sleepWhenTheBatteryVoltage = sleepWhenTheBatteryVoltage;
    }

    public void setSleepWhenTheBatteryVoltageOn(boolean sleepWhenTheBatteryVoltageOn) {
        this.sleepWhenTheBatteryVoltageOn = sleepWhenTheBatteryVoltageOn;
    }

    /**
     * Uses the get prefix for a boolean and has no is-prefixed twin, unlike cidSysEventsLogic.
     */
    public boolean getSleepWhenTheBatteryVoltageOn() {
        return sleepWhenTheBatteryVoltageOn;
    }


}
