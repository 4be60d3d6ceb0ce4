/*
 * Maps a pair of gprs and sms switches to one of four modes and back, using Lightweight-Stream-API
 * for the lookup.
 */
package pl.obdafen.cpxlib.models.transmitters.access;

import com.annimon.stream.Stream;

public enum OldCommunicationMode
{
    GPRS_SMS(true, true),
    GPRS(true, false),
    SMS(false, true),
    SERVERLESS(false, false);

    private boolean gprs;
    private boolean sms;

    /**
     * The four constants cover every combination of the two booleans, so a match always exists;
     * for example false, true gives SMS.
     */
    public static OldCommunicationMode valueOf(boolean gprsEnabled, boolean smsEnabled)
    {
        return Stream.of(OldCommunicationMode.values()).filter((mode) ->
                mode.gprs == gprsEnabled && mode.sms == smsEnabled).findFirst().orElse(SERVERLESS);
    }

    public boolean isGprs()
    {
        return gprs;
    }

    public boolean isSms()
    {
        return sms;
    }

    /**
     * Returns the position in declaration order, the same as ordinal(); for example SMS is 2.
     */
    public int getIndex()
    {
        for (int i = 0; i < OldCommunicationMode.values().length; i++)
            if (OldCommunicationMode.values()[i] == this)
                return i;

        return -1;
    }

    OldCommunicationMode(boolean gprs, boolean sms)
    {
        this.gprs = gprs;
        this.sms = sms;
    }
}
