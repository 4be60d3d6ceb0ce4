/*
 * Groups a transmitter's access and connection settings: general Parameters, two APN models, four
 * server-parameter models, service code and PIN, the eth network model, lock flags and an optional
 * oldCommunicationMode. The constructor gives every field except oldCommunicationMode its own new
 * instance. Getters return those live objects for in-place edits, and setters replace them as
 * given with no null checks.
 */
package pl.obdafen.cpxlib.models.transmitters.access;

public class AccessModel
{

    private Parameters parameters;
    /**
     * APNParameters and APN2Parameters are independent objects; nothing here copies values between
     * them.
     */
    private APNParametersModel APNParameters;
    private ServerParametersModel primaryServerParameters;
    private ServerParametersModel backupServerParameters;
    private ServerParametersModel ethBackupServerParameters;
    private ServerParametersModel ethPrimaryServerParameters;
    private ServiceCodeAndPINModel serviceCodeAndPIN;
    private EthNetworkParametersModel ethNetworkParametersModel;
    private LockParametersModel lockParameters;
    /**
     * Not created by the constructor, so getOldCommunicationMode returns null until
     * setOldCommunicationMode is called.
     */
    private OldCommunicationMode oldCommunicationMode;
    private APNParametersModel APN2Parameters;

    /**
     * Primary, backup, ethPrimary and ethBackup each get a separate ServerParametersModel, and
     * APN2Parameters gets one distinct from APNParameters. As a result, none of these share state
     * after construction.
     */
    public AccessModel()
    {
        parameters = new Parameters();
        APNParameters = new APNParametersModel();
        primaryServerParameters = new ServerParametersModel();
        backupServerParameters = new ServerParametersModel();
        ethBackupServerParameters = new ServerParametersModel();
        ethPrimaryServerParameters = new ServerParametersModel();
        serviceCodeAndPIN = new ServiceCodeAndPINModel();
        ethNetworkParametersModel = new EthNetworkParametersModel();
        lockParameters = new LockParametersModel();
        if(APN2Parameters == null)
            APN2Parameters = new APNParametersModel();
    }
    public Parameters getParameters()
    {
        return parameters;
    }

    public APNParametersModel getAPNParameters()
    {
        return APNParameters;
    }

    public ServerParametersModel getPrimaryServerParameters()
    {
        return primaryServerParameters;
    }

    public ServerParametersModel getBackupServerParameters()
    {
        return backupServerParameters;
    }

    public ServiceCodeAndPINModel getServiceCodeAndPIN()
    {
        return serviceCodeAndPIN;
    }

    public void setAPNParameters(APNParametersModel model)
    {
        APNParameters = model;
    }

    /**
     * Setting the same ServerParametersModel into two slots, such as primary and backup, makes
     * later edits through either getter change both.
     */
    public void setPrimaryServerParameters(ServerParametersModel primaryServerParameters)
    {
        this.primaryServerParameters = primaryServerParameters;
    }

    public void setBackupServerParameters(ServerParametersModel backupServerParameters)
    {
        this.backupServerParameters = backupServerParameters;
    }

    public void setServiceCodeAndPIN(ServiceCodeAndPINModel serviceCodeAndPIN)
    {
        this.serviceCodeAndPIN = serviceCodeAndPIN;
    }

    /**
     * Replacing Parameters discards its deviceMode and channel priorities along with the rest; the
     * new object keeps whatever state it was built with.
     */
    public void setParameters(Parameters parameters)
    {
        this.parameters = parameters;
    }

    public ServerParametersModel getEthBackupServerParameters()
    {
        return ethBackupServerParameters;
    }

    public void setEthBackupServerParameters(ServerParametersModel ethBackupServerParameters)
    {
        this.ethBackupServerParameters = ethBackupServerParameters;
    }

    public ServerParametersModel getEthPrimaryServerParameters()
    {
        return ethPrimaryServerParameters;
    }

    public void setEthPrimaryServerParameters(ServerParametersModel ethPrimaryServerParameters)
    {
        this.ethPrimaryServerParameters = ethPrimaryServerParameters;

    }

    public EthNetworkParametersModel getEthNetworkParametersModel()
    {
        return ethNetworkParametersModel;
    }

    public void setEthNetworkParametersModel(EthNetworkParametersModel ethNetworkParametersModel)
    {
        this.ethNetworkParametersModel = ethNetworkParametersModel;
    }

    public LockParametersModel getLockParameters()
    {
        return lockParameters;
    }

    public void setLockParameters(LockParametersModel lockParameters)
    {
        this.lockParameters = lockParameters;
    }

    public void setOldCommunicationMode(OldCommunicationMode oldCommunicationMode)
    {
        this.oldCommunicationMode = oldCommunicationMode;
    }

    public OldCommunicationMode getOldCommunicationMode()
    {
        return oldCommunicationMode;
    }

    public APNParametersModel getAPN2Parameters() {
        return APN2Parameters;
    }

    /**
     * Replaces the second APN model; passing the same object given to setAPNParameters makes both
     * slots share one instance.
     */
    public void setAPN2Parameters(APNParametersModel APN2Parameters) {
        this.APN2Parameters = APN2Parameters;
    }
}
