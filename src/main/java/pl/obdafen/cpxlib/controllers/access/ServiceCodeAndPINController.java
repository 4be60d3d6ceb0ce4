/*
 * Moves access codes, SIM PINs, the embedded HTTP server switch, the optional firmware and
 * monitoring change codes, and the second-SIM settings between memory and the service-code model.
 * The firmware and monitoring codes are guarded by their own flags, and the second-SIM options are
 * saved only when the device type reports two SIMs.
 */
package pl.obdafen.cpxlib.controllers.access;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.ServiceCodeAndPINModel;

public class ServiceCodeAndPINController implements IController {
    private ServiceCodeAndPINModel model;

    public ServiceCodeAndPINController(ServiceCodeAndPINModel model) {
        this.model = model;
    }

    public void LoadConfiguration(Memory memory) {

        model.setServiceCode(memory.getStr8Params().getServiceCode());
        model.setRestrictedUsersServiceCode(memory.getStr8Params().getInstallerCode());
        model.setSIMCardPIN(memory.getStr8Params().getPinCode());
        model.setSIMCardPINBackup(memory.getStr8Params().getPinCodeBackup());
        model.setEmbeddedHttpServer(memory.getDwordParams().getGlobalOptions().getEnableHttp());
        // A stored timeout of zero means the inactive-SIM test is off. The model keeps the timeout
        // divided by 360000, so 720000 becomes 2, and any remainder is truncated.
        model.setTestInactiveSimEnable(memory.getDwordParams().getInactiveSimTestTimeout()>0);
        model.setTestInactiveSim((int)(memory.getDwordParams().getInactiveSimTestTimeout()/360000));

        model.setIsFirmwareChangeCode(memory.getDwordParams().getIsFirmwareChangeCode().isValue());
        // When the flag is off the code string is not read, so the model keeps whatever code it
        // already held.
        if (model.isFirmwareChangeCode())
            model.setFirmwareChangeCode(memory.getStr16Params().getFirmawareChangeCode());

        model.setIsDeviceMonitoringCode(memory.getDwordParams().getIsMonitoringChangeCode().isValue());
        if (model.isDeviceMonitoringCode())
            model.setDeviceMonitoringCode(memory.getStr16Params().getMonitoringChangeCode());

        // The backup SIM switch is loaded only on two-SIM devices. On other devices the model
        // keeps its previous value.
        if (memory.getDeviceType().has2SIM()) {
            model.setEnable2Sime(memory.getDwordParams().getGlobalOptions().isBackupSimEnable());
        }

    }


    public void SaveConfiguration(Memory memory) {
        memory.getStr8Params().setServiceCode(model.getServiceCode());
        memory.getStr8Params().setInstalatorCode(model.getRestrictedUsersServiceCode());
        memory.getStr8Params().setPinCode(model.getSIMCardPIN());
        memory.getStr8Params().setPinCodeBackup(model.getSIMCardPINBackup());
        memory.getDwordParams().getGlobalOptions().setEnableHttp(model.getEmbeddedHttpServer());

        memory.getDwordParams().getIsFirmwareChangeCode().setValue(model.isFirmwareChangeCode());
        memory.getDwordParams().getIsMonitoringChangeCode().setValue(model.isDeviceMonitoringCode());

        // With a flag off, an empty string is written, which erases any code stored in memory.
        memory.getStr16Params().setMonitoringChangeCode(model.isDeviceMonitoringCode()?model.getDeviceMonitoringCode():"");
        memory.getStr16Params().setFirmawareChangeCode(model.isFirmwareChangeCode()?model.getFirmwareChangeCode():"");



        // On single-SIM devices neither the backup SIM switch nor the inactive-SIM timeout is
        // written, so memory keeps its existing values even though Load still read the timeout.
        if (memory.getDeviceType().has2SIM()) {
            memory.getDwordParams().getGlobalOptions().setBackupSimEnable(model.isEnable2Sime());
            // Disabled writes 0, which Load reads back as disabled. Enabled with 2 writes 720000.
            long value=model.getTestInactiveSimEnable()?model.getTestInactiveSim()*360000L:0;
            memory.getDwordParams().setInactiveSimTestTimeout(value);
        }
    }
}
