/*
 * Holds the transmitter's access codes and SIM options as plain mutable state, read and written
 * through paired getters and setters. No setter checks its argument or touches another field, so
 * any rule between values (a flag and its code, a switch and its PIN) is kept by the callers, not
 * here.
 */
package pl.obdafen.cpxlib.models.transmitters.access;

/**
 * Access codes and SIM settings. Every code starts as an empty string, never null, because the
 * validators read their length. The firmware-change and monitoring codes each have an on flag kept
 * apart from the code text. testInactiveSim is in hours; enable2Sime is the backup SIM switch.
 */
public class ServiceCodeAndPINModel
{

    private String serviceCode = "";
    /**
     * The installer code.
     */
    private String restrictedUsersServiceCode = "";
    private String SIMCardPIN = "";
    private String SIMCardPINBackup = "";
    private boolean embeddedHttpServer;
    /**
     * This switch and the hour count below are independent: turning the switch off leaves
     * testInactiveSim as it was, so the old hours come back when it is turned on again.
     */
    private boolean testInactiveSimEnable;
    private int testInactiveSim;
    /**
     * The flag and firmwareChangeCode are separate fields, so switching the flag off does not
     * clear the code text, and a code can be set while the flag is off.
     */
    private boolean isFirmwareChangeCode;
    private String firmwareChangeCode = "";
    /**
     * As with the firmware-change pair, this flag and deviceMonitoringCode change only through
     * their own setters.
     */
    private boolean isDeviceMonitoringCode;
    private String deviceMonitoringCode = "";
    private boolean enable2Sime;

    public String getServiceCode()
    {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode)
    {
        this.serviceCode = serviceCode;
    }

    public String getRestrictedUsersServiceCode()
    {
        return restrictedUsersServiceCode;
    }

    public void setRestrictedUsersServiceCode(String restrictedUsersServiceCode)
    {
        this.restrictedUsersServiceCode = restrictedUsersServiceCode;
    }

    public String getSIMCardPIN()
    {
        return SIMCardPIN;
    }

    public void setSIMCardPIN(String SIMCardPIN)
    {
        this.SIMCardPIN = SIMCardPIN;
    }

    public String getSIMCardPINBackup()
    {
        return SIMCardPINBackup;
    }

    public void setSIMCardPINBackup(String SIMCardPINBackup)
    {
        this.SIMCardPINBackup = SIMCardPINBackup;
    }

    public boolean getEmbeddedHttpServer()
    {
        return embeddedHttpServer;
    }

    public void setEmbeddedHttpServer(boolean embeddedHttpServer)
    {
        this.embeddedHttpServer = embeddedHttpServer;
    }

    public boolean getTestInactiveSimEnable()
    {
        return testInactiveSimEnable;
    }

    public void setTestInactiveSimEnable(boolean testInactiveSimEnable)
    {
        this.testInactiveSimEnable = testInactiveSimEnable;
    }

    public int getTestInactiveSim()
    {
        return testInactiveSim;
    }

    /**
     * Any int is stored as given, including 0 or a negative count; callers must check the range.
     */
    public void setTestInactiveSim(int testInactiveSim)
    {
        this.testInactiveSim = testInactiveSim;
    }

    public boolean isFirmwareChangeCode()
    {
        return isFirmwareChangeCode;
    }

    /**
     * The getter for this flag is isFirmwareChangeCode, so the accessor pair is
     * isFirmwareChangeCode / setIsFirmwareChangeCode.
     */
    public void setIsFirmwareChangeCode(boolean isFirmwareChangeCode)
    {
        this.isFirmwareChangeCode = isFirmwareChangeCode;
    }

    public String getFirmwareChangeCode()
    {
        return firmwareChangeCode;
    }

    public void setFirmwareChangeCode(String firmwareChangeCode)
    {
        this.firmwareChangeCode = firmwareChangeCode;
    }

    public boolean isDeviceMonitoringCode()
    {
        return isDeviceMonitoringCode;
    }

    public void setIsDeviceMonitoringCode(boolean isDeviceMonitoringCode)
    {
        this.isDeviceMonitoringCode = isDeviceMonitoringCode;
    }

    public String getDeviceMonitoringCode()
    {
        return deviceMonitoringCode;
    }

    public void setDeviceMonitoringCode(String deviceMonitoringCode)
    {
        this.deviceMonitoringCode = deviceMonitoringCode;
    }

    public boolean isEnable2Sime()
    {
        return enable2Sime;
    }

    /**
     * Changing this switch leaves SIMCardPINBackup untouched, so a stored PIN stays when the
     * switch is turned off.
     */
    public void setEnable2Sime(boolean enable2Sime)
    {
        this.enable2Sime = enable2Sime;
    }
}
