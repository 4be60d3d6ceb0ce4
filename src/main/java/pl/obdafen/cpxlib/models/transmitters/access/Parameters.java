/*
 * Holds the general access parameters: test times, SMS attempts, server phone numbers, a dual-SIM
 * flag and the channel setup. The channel setup is kept twice, as a DeviceMode and as three
 * separate priorities. The two views are synced only by explicit calls: updateDeviceMode pushes a
 * preset's priorities into the fields, and updateChannelMode derives the mode from them.
 */
package pl.obdafen.cpxlib.models.transmitters.access;

public class Parameters
{
    private long gprsTestTime;

    private long smsAttempts;

    private long smsTestTime;

    private long ethTestTime;

    /**
     * deviceMode and the three priorities start as null until set.
     */
    private DeviceMode deviceMode;

    private DeviceMode.ChannelPriority gprsChannelPriority;

    private DeviceMode.ChannelPriority gsmChannelPriority;

    private DeviceMode.ChannelPriority ethChannelPriority;

    private String serverPhone = "";

    private boolean sendEventsViaSmsImmediately;

    /**
     * Unlike serverPhone, which starts empty, this starts as null.
     */
    private String serverPhoneBack;

    private boolean dualSimGprsEnable;

    /**
     * Call this after using any priority setter, since those do not touch deviceMode. For example,
     * eth MAIN, gprs BACKUP and gsm EMERGENCY give ETH_GPRS_SMS, and with any priority still null
     * the result is CUSTOM.
     */
    public void updateChannelMode()
    {
        this.deviceMode = DeviceMode.valueOf(ethChannelPriority, gprsChannelPriority, gsmChannelPriority);
    }


    public DeviceMode getDeviceMode()
    {
        return deviceMode;
    }


    public void setEthChannelPriority(DeviceMode.ChannelPriority ethChannelPriority)
    {
        this.ethChannelPriority = ethChannelPriority;
    }


    public DeviceMode.ChannelPriority getEthChannelPriority()
    {
        return ethChannelPriority;
    }


    public void setGprsChannelPriority(DeviceMode.ChannelPriority gprsChannelPriority)
    {
        this.gprsChannelPriority = gprsChannelPriority;
    }


    public DeviceMode.ChannelPriority getGprsChannelPriority()
    {
        return gprsChannelPriority;
    }


    public void setGsmChannelPriority(DeviceMode.ChannelPriority gsmChannelPriority)
    {
        this.gsmChannelPriority = gsmChannelPriority;
    }


    public DeviceMode.ChannelPriority getGsmChannelPriority()
    {
        return gsmChannelPriority;
    }


    /**
     * Stores the mode only; unlike updateDeviceMode, it leaves the priorities at their old values.
     */
    public void setDeviceMode(DeviceMode deviceMode)
    {
        this.deviceMode = deviceMode;
    }


    public long getGprsTestTime()
    {
        return gprsTestTime;
    }


    public void setGprsTestTime(long gprsTestTime)
    {
        this.gprsTestTime = gprsTestTime;
    }


    public long getSmsAttempts()
    {
        return smsAttempts;
    }


    public void setSmsAttempts(long smsAttempts)
    {
        this.smsAttempts = smsAttempts;
    }


    public long getSmsTestTime()
    {
        return smsTestTime;
    }


    public void setSmsTestTime(long smsTestTime)
    {
        this.smsTestTime = smsTestTime;
    }


    public String getServerPhone()
    {
        return serverPhone;
    }


    public void setServerPhone(String serverPhone)
    {
        this.serverPhone = serverPhone;
    }


    public boolean isSendEventsViaSmsImmediately()
    {
        return sendEventsViaSmsImmediately;
    }


    public void setSendEventsViaSmsImmediately(boolean sendEventsViaSmsImmediately)
    {
        this.sendEventsViaSmsImmediately = sendEventsViaSmsImmediately;
    }

    /**
     * For a preset, overwrites all three priorities with the preset's; for example ETH sets eth to
     * MAIN and gprs and gsm to UNUSED. For CUSTOM the current priorities are kept. A null mode is
     * stored first and then throws NullPointerException at isCustom.
     */
    public void updateDeviceMode(DeviceMode mode)
    {
        setDeviceMode(mode);
        if(!mode.isCustom())
        {
            this.ethChannelPriority = mode.getEth();
            this.gprsChannelPriority = mode.getGprs();
            this.gsmChannelPriority = mode.getSms();
        }
    }

    public void setEthTestTime(long ethTestTime)
    {
        this.ethTestTime = ethTestTime;
    }

    public long getEthTestTime()
    {
        return ethTestTime;
    }

    public void setServerPhoneBack(String serverPhoneBack)
    {
        this.serverPhoneBack = serverPhoneBack;
    }

    public String getServerPhoneBack()
    {
        return serverPhoneBack;
    }

    public void setDualSimGprsEnable(boolean dualSimGprsEnable)
    {
        this.dualSimGprsEnable = dualSimGprsEnable;
    }

    public boolean getDualSimGprsEnable()
    {
        return dualSimGprsEnable;
    }
}
