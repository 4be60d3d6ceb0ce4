/*
 * Groups the restriction settings under one controller. The constructor builds one sub-controller
 * for each sub-model of the RestrictionModel. Load and save handle the users' remote-management
 * flag here and then pass the same Memory to each sub-controller in turn.
 */
package pl.obdafen.cpxlib.controllers.restriction;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.restriction.RestrictionModel;

public class RestrictionController implements IController {
    private RestrictionModel model;
    private SMSAuthorizedController smsAuthorized;
    private GSMAuthorizedController gsmAuthorized;
    private SMSLimitsController smsLimits;
    private SMSValidityPeriodController smsValidityPeriod;

    public RestrictionController(RestrictionModel model) {
        this.model = model;
        // Each sub-controller is bound once, to the sub-model object returned at construction
        // time, and all later loads and saves go through that object.
        smsAuthorized = new SMSAuthorizedController(this.model.getSmsAuthorized());
        gsmAuthorized = new GSMAuthorizedController(this.model.getGsmAuthorized());
        smsLimits = new SMSLimitsController(this.model.getSmsLimits());
        smsValidityPeriod = new SMSValidityPeriodController(this.model.getSmsValidityPeriod());
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        // The flag comes from the user mask of the RCMD enable parameter, and SaveConfiguration
        // writes it back to the same mask.
        model.setUsersRemoteManagementEnable(memory.getDwordParams().getRcmdEnableParam().getRcmdEnableMskCpuser());

        // Each sub-controller reads and writes its own memory fields: CSD numbers, SMS numbers,
        // SMS limits and validity periods.
        smsAuthorized.LoadConfiguration(memory);
        gsmAuthorized.LoadConfiguration(memory);
        smsLimits.LoadConfiguration(memory);
        smsValidityPeriod.LoadConfiguration(memory);
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getDwordParams().getRcmdEnableParam().setRcmdEnableMskCpuser(model.getUsersRemoteManagementEnable());

        smsAuthorized.SaveConfiguration(memory);
        gsmAuthorized.SaveConfiguration(memory);
        smsLimits.SaveConfiguration(memory);
        smsValidityPeriod.SaveConfiguration(memory);
    }
}
