package pl.obdafen.cpxlib.models.transmitters.access;

/**
 * Settings of one server slot (GPRS or ETH, primary or backup). Address, port, interval, attempts
 * and disconnect time come from BackupServerParametersModel; this class adds the "always primary
 * first" flag and the disconnect switch.
 * <p>
 * The disconnect switch and the disconnect time are kept in step, because the screens know only
 * the time (0 means off) while the controllers also use the switch: a time of 0 turns the switch
 * off and any other time turns it on, and while the switch is off getDisconnectAfter gives 0. A
 * time kept while the switch is off comes back when the switch is turned on again.
 */
public class ServerParametersModel extends BackupServerParametersModel
{

    private boolean alwaysTryToConnectToPrimaryServerAtFirst;
    private boolean disconnectAfterCheckBox;

    public boolean getAlwaysTryToConnectToPrimaryServerAtFirst()
    {
        return alwaysTryToConnectToPrimaryServerAtFirst;
    }

    public void setAlwaysTryToConnectToPrimaryServerAtFirst(boolean alwaysTryToConnectToPrimaryServerAtFirst)
    {
        this.alwaysTryToConnectToPrimaryServerAtFirst = alwaysTryToConnectToPrimaryServerAtFirst;
    }

    public boolean getDisconnectAfterCheckBox()
    {
        return disconnectAfterCheckBox;
    }

    public void setDisconnectAfterCheckBox(boolean disconnectAfterCheckBox)
    {
        this.disconnectAfterCheckBox = disconnectAfterCheckBox;
    }

    @Override
    public long getDisconnectAfter()
    {
        return disconnectAfterCheckBox ? super.getDisconnectAfter() : 0;
    }

    /**
     * 0 switches disconnecting off and keeps the previous time; any other value is stored and
     * switches it on.
     */
    @Override
    public void setDisconnectAfter(long disconnectAfter)
    {
        disconnectAfterCheckBox = disconnectAfter != 0;
        if (disconnectAfter != 0)
            super.setDisconnectAfter(disconnectAfter);
    }
}
