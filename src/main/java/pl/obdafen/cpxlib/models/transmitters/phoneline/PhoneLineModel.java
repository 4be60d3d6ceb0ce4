/*
 * Holds the phone-line transmitter settings: external-line switches, timing values, and a list of
 * per-number settings. The constructor seeds that list with two entries, indexed 1 and 2, so a new
 * instance always starts with two lines. Three numeric settings, off-hook report time, interval
 * report and dialtone, each have a separate IsChecked boolean, and the setters never change one
 * side of a pair when the other is set. getPhoneLines returns the live list and setPhoneLines
 * stores the caller's list, so edits made outside the class reach the model.
 */
package pl.obdafen.cpxlib.models.transmitters.phoneline;

import java.util.ArrayList;
import java.util.List;

public class PhoneLineModel {


    /**
     * Starts at 0.0 and is paired with reportWhenIntervalsBetweenIsChecked.
     */
    private double reportWhenIntervalsBetween;
    private int generateDialtone;
    /**
     * These boxed defaults, 0.0 and 100, start non-null, but their setters accept null, and
     * unboxing a null would then throw NullPointerException.
     */
    private Double minimalTimeOfVoltageAbsence = 0d;
    private Integer detectOffHockAfterMs = 100;
    /**
     * Starts false and has both get and is accessors, which return the same field.
     */
    private boolean default100Ms;
    private boolean monitoryExternalPhoneLineVoltage;
    private boolean disconnectExternalPhoneLineWhenServerConnected;
    private boolean useExternalPhoneLine;
    /**
     * Starts at 0.0 and is paired with reportOffHookTimeLongerThanIsChecked.
     */
    private double reportOffHookTimeLongerThan;
    private boolean reportOffHookTimeLongerThanIsChecked;
    private boolean reportWhenIntervalsBetweenIsChecked;
    private boolean generateDialtoneIsChecked;

    private List<PhoneLineNumberModel> phoneLines = new ArrayList<>();

    /**
     * Creates entries in the order 1 then 2, so list position 0 holds index 1 and position 1 holds
     * index 2.
     */
    public PhoneLineModel() {
        phoneLines.add(new PhoneLineNumberModel(1));
        phoneLines.add(new PhoneLineNumberModel(2));
    }

    public List<PhoneLineNumberModel> getPhoneLines() {
        return phoneLines;
    }

    /**
     * Replaces the whole list, including the two seeded entries, with the given reference.
     */
    public void setPhoneLines(List<PhoneLineNumberModel> phoneLines) {
        this.phoneLines = phoneLines;
    }

    public void setUseExternalPhoneLine(boolean useExternalPhoneLine) {
        this.useExternalPhoneLine = useExternalPhoneLine;
    }

    public boolean isUseExternalPhoneLine() {
        return useExternalPhoneLine;
    }

    public boolean isDisconnectExternalPhoneLineWhenServerConnected() {
        return disconnectExternalPhoneLineWhenServerConnected;
    }

    public void setDisconnectExternalPhoneLineWhenServerConnected(boolean disconnectExternalPhoneLineWhenServerConnected) {
        this.disconnectExternalPhoneLineWhenServerConnected = disconnectExternalPhoneLineWhenServerConnected;
    }

    public boolean isMonitoryExternalPhoneLineVoltage() {
        return monitoryExternalPhoneLineVoltage;
    }

    public void setMonitoryExternalPhoneLineVoltage(boolean monitoryExternalPhoneLineVoltage) {
        this.monitoryExternalPhoneLineVoltage = monitoryExternalPhoneLineVoltage;
    }

    public Double getMinimalTimeOfVoltageAbsence() {
        return minimalTimeOfVoltageAbsence;
    }

    public void setMinimalTimeOfVoltageAbsence(Double minimalTimeOfVoltageAbsence) {
        this.minimalTimeOfVoltageAbsence = minimalTimeOfVoltageAbsence;
    }

    public double getReportWhenIntervalsBetween() {
        return reportWhenIntervalsBetween;
    }

    public void setReportWhenIntervalsBetween(double reportWhenIntervalsBetween) {
        this.reportWhenIntervalsBetween = reportWhenIntervalsBetween;
    }

    /**
     * An int, unlike the other timing values stored as double, and paired with
     * generateDialtoneIsChecked.
     */
    public int getGenerateDialtone() {
        return generateDialtone;
    }

    public void setGenerateDialtone(int generateDialtone) {
        this.generateDialtone = generateDialtone;
    }

    public boolean getDefault100Ms() {
        return default100Ms;
    }

    public boolean isDefault100Ms() {
        return default100Ms;
    }

    public void setDefault100Ms(boolean default100Ms) {
        this.default100Ms = default100Ms;
    }

    public double getReportOffHookTimeLongerThan() {
        return reportOffHookTimeLongerThan;
    }

    public void setReportOffHookTimeLongerThan(double reportOffHookTimeLongerThan) {
        this.reportOffHookTimeLongerThan = reportOffHookTimeLongerThan;
    }

    /**
     * The value is kept as given, with no check that it is positive or non-null.
     */
    public void setDetectOffHockAfterMs(Integer detectOffHockAfterMs) {
        this.detectOffHockAfterMs = detectOffHockAfterMs;
    }

    public Integer getDetectOffHockAfterMs() {
        return detectOffHockAfterMs;
    }

    public boolean getReportOffHookTimeLongerThanIsChecked() {
        return reportOffHookTimeLongerThanIsChecked;
    }

    public void setReportOffHookTimeLongerThanIsChecked(boolean reportOffHookTimeLongerThanIsChecked) {
        this.reportOffHookTimeLongerThanIsChecked = reportOffHookTimeLongerThanIsChecked;
    }

    public boolean getReportWhenIntervalsBetweenIsChecked() {
        return reportWhenIntervalsBetweenIsChecked;
    }

    public void setReportWhenIntervalsBetweenIsChecked(boolean reportWhenIntervalsBetweenIsChecked) {
        this.reportWhenIntervalsBetweenIsChecked = reportWhenIntervalsBetweenIsChecked;
    }

    public boolean getGenerateDialtoneIsChecked() {
        return generateDialtoneIsChecked;
    }

    public void setGenerateDialtoneIsChecked(boolean generateDialtoneIsChecked) {
        this.generateDialtoneIsChecked = generateDialtoneIsChecked;
    }
}
