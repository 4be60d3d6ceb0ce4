/*
 * Maps the permitted SMS number list in memory to and from an SMSAuthorizedModel. The list encodes
 * the mode: empty means allow-all, a first entry of "A" means deny-all, and anything else means
 * allow-chosen with those numbers. LoadConfiguration sets the numbers and mode, and
 * SaveConfiguration rebuilds the list from the mode.
 */
package pl.obdafen.cpxlib.controllers.restriction;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.restriction.SMSAuthorizedModel;

public class SMSAuthorizedController implements IController {
    private static final int ALLOW_ALL = 0;
    private static final int DENY_ALL = 2;
    private static final int ALLOW_CHOSEN = 1;
    private SMSAuthorizedModel model;

    public SMSAuthorizedController(SMSAuthorizedModel model)
    {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory)
    {
        model.getPhoneNumbers().clear();
        model.getPhoneNumbers().addAll(memory.getDtaParams().getPermittedSmsNumbers().getDtaParamInPool().getStringLisit());

        // The size test runs before get(0), so an empty stored list never reaches the "A" check. A
        // stored ["A"] gives DENY_ALL with an empty number list.
        if(model.getPhoneNumbers().size() == 0) {
            model.setWhoAllow(ALLOW_ALL);
        } else if(model.getPhoneNumbers().get(0).equals("A")) {
            model.setWhoAllow(DENY_ALL);
            model.getPhoneNumbers().clear();
        } else {
            model.setWhoAllow(ALLOW_CHOSEN);
        }
    }

    @Override
    public void SaveConfiguration(Memory memory)
    {
        List<String> numbers = new ArrayList<>();

        if (model.getWhoAllow() == ALLOW_ALL) {
            // an empty list means every number is allowed
        } else if (model.getWhoAllow() == DENY_ALL) {
            numbers.add("A");
        } else if (model.getWhoAllow() == ALLOW_CHOSEN) {
            // The cap is five entries. A model holding three numbers writes three, and one holding
            // eight writes only the first five.
            for (int i = 0; i < 5; i++) {
                if (i < model.getPhoneNumbers().size()) {
                    numbers.add(model.getPhoneNumbers().get(i));
                }
            }
        }

        // The stored list is replaced as a whole. Numbers kept in the model while the mode is
        // ALLOW_ALL or DENY_ALL are not written.
        memory.getDtaParams().getPermittedSmsNumbers().getDtaParamInPool().setStringLisit(numbers);
    }
}
