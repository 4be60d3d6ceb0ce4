/*
 * Copies four SMS validity-period values between the model and memory's Str8 parameters, with no
 * conversion. The four values cover cyclic tests, events sent to the server, events sent to the
 * user and command answers.
 */
package pl.obdafen.cpxlib.controllers.restriction;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.restriction.SMSValidityPeriodModel;

public class SMSValidityPeriodController implements IController {
    private SMSValidityPeriodModel model;

    public SMSValidityPeriodController(SMSValidityPeriodModel model) {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        model.setCyclicSMSTestsSendToServer(memory.getStr8Params().getTestVP());
        model.setSMSEventsSentToserver(memory.getStr8Params().getEventVP());
        model.setSMSEventsSentToUser(memory.getStr8Params().getUserVP());
        model.setCommandAnswers(memory.getStr8Params().getResponseVP());
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        // Save uses the same four field pairs as load, so if the model is unchanged it writes back
        // exactly what was loaded.
        memory.getStr8Params().setTestVP(model.getCyclicSMSTestsSendToServer());
        memory.getStr8Params().setEventVP(model.getSMSEventsSentToserver());
        memory.getStr8Params().setUserVP(model.getSMSEventsSentToUser());
        memory.getStr8Params().setResponseVP(model.getCommandAnswers());
    }
}
