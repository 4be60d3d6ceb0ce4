/*
 * Copies the SMS sending-limit settings between memory and an SMSLimitsModel. These are four
 * per-category flags from the global options, the maximum SMS count and the counter-reset timeout.
 * No separate enable flag is stored: the model's on/off switch is derived from that timeout.
 */
package pl.obdafen.cpxlib.controllers.restriction;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.restriction.SMSLimitsModel;

public class SMSLimitsController implements IController {
    private SMSLimitsModel model;

    public SMSLimitsController(SMSLimitsModel model) {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        // A timeout above zero means limits are on, and zero or a negative value reads as off.
        model.setTurnOnSMSLimits(memory.getDwordParams().getSMSLimitTimeout() > 0);

        model.setCyclicSMSTestsSendToserver(memory.getDwordParams().getGlobalOptions().getSmsLimitTest());
        model.setSMSEventsSentToServer(memory.getDwordParams().getGlobalOptions().getSmsLimitEvents());
        model.setSMSEventsSentToUser(memory.getDwordParams().getGlobalOptions().getSmsLimitUser());
        model.setCommandAnswers(memory.getDwordParams().getGlobalOptions().getSmsLimitCmd());

        model.setMaxSMSQuantity(memory.getDwordParams().getSMSLimitCNT());
        // The reset value is copied even when it is zero, so with limits off the model shows a
        // reset of 0.
        model.setSMSCounterReset(memory.getDwordParams().getSMSLimitTimeout());
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getDwordParams().getGlobalOptions().setSmsLimitTest(model.getCyclicSMSTestsSendToserver());
        memory.getDwordParams().getGlobalOptions().setSmsLimitEvents(model.getSMSEventsSentToServer());
        memory.getDwordParams().getGlobalOptions().setSmsLimitUser(model.getSMSEventsSentToUser());
        memory.getDwordParams().getGlobalOptions().setSmsLimitCmd(model.getCommandAnswers());

        memory.getDwordParams().setSMSLimitCNT(model.getMaxSMSQuantity());

        // Turning limits off writes a timeout of 0, which load reads back as off, so the model's
        // reset value is not kept. Turning them on with a reset of 0 also saves 0, and the next
        // load then shows limits as off.
        if (model.getTurnOnSMSLimits()) {
            memory.getDwordParams().setSMSLimitTimeout(model.getSMSCounterReset());
        } else {
            memory.getDwordParams().setSMSLimitTimeout(0L);
        }
    }
}
