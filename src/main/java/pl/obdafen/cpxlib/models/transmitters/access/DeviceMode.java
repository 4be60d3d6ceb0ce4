/*
 * Names preset combinations of channel priorities for the eth, gprs and sms channels. It also maps
 * any triple of priorities back to a preset, falling back to CUSTOM. Parameters uses it in both
 * directions.
 */
package pl.obdafen.cpxlib.models.transmitters.access;

public enum DeviceMode
{
    ETH_GPRS_SMS(ChannelPriority.MAIN, ChannelPriority.BACKUP, ChannelPriority.EMERGENCY),

    ETH_GPRS(ChannelPriority.MAIN, ChannelPriority.BACKUP, ChannelPriority.UNUSED),

    ETH(ChannelPriority.MAIN, ChannelPriority.UNUSED, ChannelPriority.UNUSED),

    SERVERLESS(ChannelPriority.UNUSED, ChannelPriority.UNUSED, ChannelPriority.UNUSED),

    CUSTOM(ChannelPriority.UNUSED, ChannelPriority.UNUSED, ChannelPriority.UNUSED);

    private ChannelPriority gprs;

    private ChannelPriority sms;

    private ChannelPriority eth;

    /**
     * Arguments come in eth, gprs, sms order, matching how the constants are written rather than
     * the field order above.
     */
    DeviceMode(ChannelPriority eth, ChannelPriority gprs, ChannelPriority sms)
    {
        this.gprs = gprs;
        this.sms = sms;
        this.eth = eth;
    }

    /**
     * Scans in declaration order, so the all-UNUSED triple returns SERVERLESS, never CUSTOM. Any
     * unlisted triple, such as MAIN, MAIN, UNUSED, or one containing null, returns CUSTOM.
     */
    public static DeviceMode valueOf(ChannelPriority ethPriority,
            ChannelPriority gprsPriority, ChannelPriority smsPriority)
    {
        for (DeviceMode mode : DeviceMode.values())
        {
            if (mode.eth == ethPriority && mode.gprs == gprsPriority
                    && mode.sms == smsPriority)
                return mode;
        }
        return CUSTOM;
    }

    /**
     * Gives the constant's position in declaration order, the same as ordinal(); for example ETH
     * is 2.
     */
    public int getIndex()
    {
        for (int i = 0; i < values().length; i++)
            if (values()[i] == this)
                return i;

        return -1;
    }

    public ChannelPriority getGprs()
    {
        return gprs;
    }

    public ChannelPriority getSms()
    {
        return sms;
    }

    public ChannelPriority getEth()
    {
        return eth;
    }

    /**
     * CUSTOM always reports false here and in isSms, because its stored priorities are all UNUSED.
     */
    public boolean isGprs()
    {
        return gprs != ChannelPriority.UNUSED;
    }

    public boolean isSms()
    {
        return sms != ChannelPriority.UNUSED;
    }

    public boolean isCustom()
    {
        return this == CUSTOM;
    }

    public enum ChannelPriority
    {
        UNUSED(0),

        MAIN(1),

        BACKUP(2),

        EMERGENCY(3);

        private int vaule;

        ChannelPriority(int vaule)
        {
            this.vaule = vaule;
        }

        /**
         * Unknown codes map to UNUSED rather than null; for example 7 gives UNUSED.
         */
        public static ChannelPriority valueOf(int value)
        {
            for (ChannelPriority priority : ChannelPriority.values())
            {
                if (priority.getVaule() == value)
                    return priority;
            }
            return UNUSED;
        }

        public int getVaule()
        {
            return vaule;
        }
    }
}
