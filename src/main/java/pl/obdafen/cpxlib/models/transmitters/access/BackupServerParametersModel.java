/*
 * Holds backup-server connection settings as plain fields: a disconnect time, the address and port
 * as strings, the interval between connection attempts and the number of attempts before switching
 * to the backup server. Getters and setters store and return values unchanged, with no range or
 * format checks.
 */
package pl.obdafen.cpxlib.models.transmitters.access;

public class BackupServerParametersModel
{

    /**
     * The long fields start at 0 and accept any value, negatives included.
     */
    private long   disconnectAfter;
    /**
     * Address and port start as empty strings, so their getters return non-null text until a
     * setter passes null; the port is kept as text and never parsed here.
     */
    private String serverAdress = "";
    private String serverPort = "";
    private long   intervalBetweenSubsequentConnectionAttempts;
    private long   numberOfConnectionAttemptsBeforeSwitchingToBackupServer;

    public long getDisconnectAfter()
    {
        return disconnectAfter;
    }

    public void setDisconnectAfter(long disconnectAfter)
    {
        this.disconnectAfter = disconnectAfter;
    }

    public String getServerAdress()
    {
        return serverAdress;
    }

    public void setServerAdress(String serverAdress)
    {
        this.serverAdress = serverAdress;
    }

    public String getServerPort()
    {
        return serverPort;
    }

    public void setServerPort(String serverPort)
    {
        this.serverPort = serverPort;
    }

    public long getIntervalBetweenSubsequentConnectionAttempts()
    {
        return intervalBetweenSubsequentConnectionAttempts;
    }

    public void setIntervalBetweenSubsequentConnectionAttempts(
            long intervalBetweenSubsequentConnectionAttempts)
    {
        this.intervalBetweenSubsequentConnectionAttempts = intervalBetweenSubsequentConnectionAttempts;
    }

    public long getNumberOfConnectionAttemptsBeforeSwitchingToBackupServer()
    {
        return numberOfConnectionAttemptsBeforeSwitchingToBackupServer;
    }

    public void setNumberOfConnectionAttemptsBeforeSwitchingToBackupServer(
            long numberOfConnectionAttemptsBeforeSwitchingToBackupServer)
    {
        this.numberOfConnectionAttemptsBeforeSwitchingToBackupServer = numberOfConnectionAttemptsBeforeSwitchingToBackupServer;
    }
}
