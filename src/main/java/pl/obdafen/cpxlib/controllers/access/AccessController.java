/*
 * Loads and saves the communication section: nine sub-controllers handle APN, server, Ethernet
 * network, service code and lock fields, and this class converts the shared test timers and SMS
 * fields and works out the channel mode. Load and Save call the sub-controllers in the same order.
 * Save first runs CheckCorrectData and throws AccessException before anything is written. Device
 * types reporting Ethernet keep three channel-priority bytes and a DeviceMode; other types get an
 * OldCommunicationMode built from the GPRS flag, the primary server and the SMS server phone.
 */
package pl.obdafen.cpxlib.controllers.access;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.AccessModel;
import pl.obdafen.cpxlib.models.transmitters.access.DeviceMode;
import pl.obdafen.cpxlib.models.transmitters.access.OldCommunicationMode;
import pl.obdafen.cpxlib.utils.AccessException;

public class AccessController implements IController {

    private AccessModel model;
    private APNParametersController apnParameters;
    private SecondAPNParametersController secondApnParameters;
    private ServerParametersController primaryServerParameters;
    private BackupServerParametersController backupServerParameters;
    private ServiceCodeAndPINController serviceCodeAndPINController;
    private EthBackupServerParametersController ethBackupServerParameters;
    private EthServerParametersController ethPrimaryServerParameters;
    private EthNetworkParametersController ethNetworkParametersController;
    private LockParametersController lockParametersController;

    public AccessController(AccessModel model ) {
        this.model = model;
        // Both APN controllers are given the same APN model object.
        apnParameters = new APNParametersController(model.getAPNParameters());
        secondApnParameters = new SecondAPNParametersController(model.getAPNParameters());
        primaryServerParameters = new ServerParametersController(model.getPrimaryServerParameters());
        backupServerParameters = new BackupServerParametersController(model.getBackupServerParameters());
        serviceCodeAndPINController = new ServiceCodeAndPINController(model.getServiceCodeAndPIN());
        ethBackupServerParameters = new EthBackupServerParametersController(model.getEthBackupServerParameters());
        ethPrimaryServerParameters = new EthServerParametersController(model.getEthPrimaryServerParameters());
        ethNetworkParametersController = new EthNetworkParametersController(model.getEthNetworkParametersModel());
        lockParametersController = new LockParametersController(model.getLockParameters());
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        ethNetworkParametersController.LoadConfiguration(memory);
        apnParameters.LoadConfiguration(memory);
        secondApnParameters.LoadConfiguration(memory);
        primaryServerParameters.LoadConfiguration(memory);
        backupServerParameters.LoadConfiguration(memory);
        serviceCodeAndPINController.LoadConfiguration(memory);
        ethBackupServerParameters.LoadConfiguration(memory);
        ethPrimaryServerParameters.LoadConfiguration(memory);
        lockParametersController.LoadConfiguration(memory);

        // The GPRS and Ethernet test periods are stored at 100 times the model value: 6000 loads
        // as 60, and 6050 also loads as 60 because integer division truncates. SaveConfiguration
        // multiplies by 100 again. The SMS values are copied unscaled.
        model.getParameters().setGprsTestTime(memory.getDwordParams().getGPRSTestPeriod()/100);
        model.getParameters().setSmsAttempts(memory.getDwordParams().getSMSModeDelay());
        model.getParameters().setSmsTestTime(memory.getDwordParams().getSMSTestPeriod());
        model.getParameters().setEthTestTime(memory.getDwordParams().getEthTestPeriod()/100);
        model.getParameters().setServerPhone(memory.getStr16Params().getSmsServer());
        model.getParameters().setServerPhoneBack(memory.getStr16Params().getSmsServerBack());
        model.getParameters().setSendEventsViaSmsImmediately(memory.getDwordParams().getGlobalOptions().getFastSms());

        boolean isGSM = false;

        // Reads the server phone set just above and the primary server address and port loaded at
        // the top, so those steps must run first.
        boolean gsmMode = model.getParameters().getServerPhone().length() > 0;
        boolean gprsMode = memory.getDwordParams().getGlobalOptions().getGprsMode();
        boolean gprsAdress = model.getPrimaryServerParameters().getServerAdress().length() > 0;
        boolean gprsPort = model.getPrimaryServerParameters().getServerPort().length() > 0;

        if (memory.getDeviceType().hasEthernt()){

            // Each priority byte is mapped to a ChannelPriority, and the triple picks the
            // DeviceMode stored in the model.
            DeviceMode.ChannelPriority l_ethChannelPriority = DeviceMode.ChannelPriority.valueOf(memory.getByteParams().getChannelEthPriority());
            DeviceMode.ChannelPriority l_gprsChannelPriority = DeviceMode.ChannelPriority.valueOf(memory.getByteParams().getChannelGprsPriority());
            DeviceMode.ChannelPriority l_smsChannelPriority = DeviceMode.ChannelPriority.valueOf(memory.getByteParams().getChannelGsmPriority());

            model.getParameters().setEthChannelPriority(l_ethChannelPriority);
            model.getParameters().setGprsChannelPriority(l_gprsChannelPriority);
            model.getParameters().setGsmChannelPriority(l_smsChannelPriority);

            DeviceMode l_deviceMode = DeviceMode.valueOf(l_ethChannelPriority,l_gprsChannelPriority,l_smsChannelPriority);
            model.getParameters().setDeviceMode(l_deviceMode);
        } else {

            // a configured primary server turns GPRS mode on even if the flag is off
            if(gprsAdress && gprsPort && !gprsMode)
                isGSM = true;

            // isGSM ? true : gprsMode equals isGSM || gprsMode. For example, with address and port
            // set and the flag off, this is valueOf(true, gsmMode).
            model.setOldCommunicationMode(
                    OldCommunicationMode.valueOf(  isGSM ? true : gprsMode, gsmMode));

            // True only when the two-SIM option is on and GPRS is in effect, from either the flag
            // or a configured server. The two-SIM option comes from serviceCodeAndPINController,
            // loaded earlier.
            boolean checkDual2SimGPRS = false;
            if (model.getServiceCodeAndPIN().isEnable2Sime() && (isGSM || gprsMode)) {
                checkDual2SimGPRS = true;
            }
            model.getParameters().setDualSimGprsEnable(checkDual2SimGPRS);
        }

    }

    @Override
    public void SaveConfiguration(Memory memory) throws AccessException {
        // Validation runs before any sub-controller writes, so a failed check leaves memory
        // untouched by this section.
        CheckCorrectData();
        ethNetworkParametersController.SaveConfiguration(memory);
        apnParameters.SaveConfiguration(memory);
        secondApnParameters.SaveConfiguration(memory);
        primaryServerParameters.SaveConfiguration(memory);
        backupServerParameters.SaveConfiguration(memory);
        serviceCodeAndPINController.SaveConfiguration(memory);
        ethBackupServerParameters.SaveConfiguration(memory);
        ethPrimaryServerParameters.SaveConfiguration(memory);
        lockParametersController.SaveConfiguration(memory);

        // Reverse of the load scaling: a model value of 60 is stored as 6000.
        memory.getDwordParams().setGPRSTestPeriod(model.getParameters().getGprsTestTime()*100);
        memory.getDwordParams().setSMSModeDelay(model.getParameters().getSmsAttempts());
        memory.getDwordParams().setSMSTestPeriod(model.getParameters().getSmsTestTime());
        memory.getDwordParams().setEthTestPeriod(model.getParameters().getEthTestTime()*100);
        // Only the primary SMS server phone is written here. The backup phone is written below.
        memory.getStr16Params().setSmsServer(model.getParameters().getServerPhone());

        DeviceMode  l_deviceMode = model.getParameters().getDeviceMode();

        if (memory.getDeviceType().hasEthernt()){
            // A custom mode keeps the user's three priorities and turns the GPRS flag on unless
            // GPRS is UNUSED. A preset mode sets the flag from the preset and also overwrites the
            // model's three priorities with the preset's, so the model changes during a save.
            if (l_deviceMode.isCustom()){
                memory.getDwordParams().getGlobalOptions().setGprsMode(model.getParameters().getGprsChannelPriority() != DeviceMode.ChannelPriority.UNUSED);
            } else {
                memory.getDwordParams().getGlobalOptions().setGprsMode(l_deviceMode.isGprs());
                model.getParameters().setEthChannelPriority(l_deviceMode.getEth());
                model.getParameters().setGprsChannelPriority(l_deviceMode.getGprs());
                model.getParameters().setGsmChannelPriority(l_deviceMode.getSms());
            }
            // Bytes are written from the model, which for a preset mode now holds the preset's
            // priorities. Each value is narrowed by a cast to byte.
            memory.getByteParams().setChannelEthPriority((byte)model.getParameters().getEthChannelPriority().getVaule());
            memory.getByteParams().setChannelGprsPriority((byte)model.getParameters().getGprsChannelPriority().getVaule());
            memory.getByteParams().setChannelGsmPriority((byte)model.getParameters().getGsmChannelPriority().getVaule());
        }

        memory.getDwordParams().getGlobalOptions().setFastSms(model.getParameters().isSendEventsViaSmsImmediately());
        memory.getStr16Params().setSmsServerBack(model.getParameters().getServerPhoneBack());

        // Runs after backupServerParameters has saved. With two SIMs on but dual-SIM GPRS off, it
        // clears memory slot 1 of the server and port arrays and overwrites the backup server just
        // written. The model keeps its values.
        if (!model.getParameters().getDualSimGprsEnable() && model.getServiceCodeAndPIN().isEnable2Sime()){
            memory.getStr32Params().getServer()[1]="";
            memory.getStr8Params().getPortNumber()[1]="";
        }
    }

    /**
     * GPRS and SMS are judged from DeviceMode when one is set, otherwise from the old
     * communication mode. GPRS needs a primary address and port, and a backup port only if a
     * backup address is given. SMS needs a server phone. The first failing check throws. For
     * example, GPRS with backup address set and an empty backup port throws "Server backup port".
     */
    private void CheckCorrectData() throws AccessException {

        if ((model.getParameters().getDeviceMode() != null && model.getParameters().getDeviceMode().isGprs()) ||
                (model.getParameters().getDeviceMode() == null && model.getOldCommunicationMode().isGprs())){

                if(model.getPrimaryServerParameters().getServerAdress().length() == 0){
                    throw new AccessException("Server address");
                }
                if(model.getPrimaryServerParameters().getServerPort().length() == 0){
                    throw new AccessException("Server port");
                }

                if(model.getBackupServerParameters().getServerAdress().length() != 0) {
                    if (model.getBackupServerParameters().getServerPort().length() == 0)
                        throw new AccessException("Server backup port");
                }


        }

        if ((model.getParameters().getDeviceMode() != null && model.getParameters().getDeviceMode().isSms()) ||
                (model.getParameters().getDeviceMode() == null && model.getOldCommunicationMode().isSms())){
                if(model.getParameters().getServerPhone().length() == 0){
                    throw new AccessException("Server phone number");
                }
        }

    }
}
