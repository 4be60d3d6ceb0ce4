/*
 * Maps the permitted CSD number list in memory to and from a GSMAuthorizedModel, storing the
 * access mode inside the list itself. An empty list means allow-all, a list whose first entry is
 * "A" means deny-all, and any other list means allow-chosen with those numbers. LoadConfiguration
 * replaces the model's numbers and works out the mode from them, and SaveConfiguration rebuilds
 * the list from the mode.
 */
package pl.obdafen.cpxlib.controllers.restriction;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.restriction.GSMAuthorizedModel;

public class GSMAuthorizedController implements IController {
    private static final int ALLOW_ALL = 0;
    private static final int DENY_ALL = 2;
    private static final int ALLOW_CHOSEN = 1;

    private GSMAuthorizedModel model;

    public GSMAuthorizedController(GSMAuthorizedModel model) {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        for (int i = 0; i < 5; i++) {
        }
        model.getPhoneNumbers().clear();
        model.getPhoneNumbers().addAll(memory.getDtaParams().getPermittedCsdNumbers().getDtaParamInPool().getStringLisit());

        // The empty check has to come before get(0). For a stored list ["A"] the mode becomes
        // DENY_ALL and the list is emptied, so the marker never shows up as a phone number.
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
    public void SaveConfiguration(Memory memory) {
        List<String> numbers = new ArrayList<>();

        if (model.getWhoAllow() == ALLOW_ALL) {
            // an empty list means every number is allowed
        } else if (model.getWhoAllow() == DENY_ALL) {
            numbers.add("A");
        } else if (model.getWhoAllow() == ALLOW_CHOSEN) {
            // Only the first five numbers are written. With seven in the model, entries 0 to 4 are
            // stored and the last two are dropped.
            for (int i = 0; i < 5; i++) {
                if (i < model.getPhoneNumbers().size()) {
                    numbers.add(model.getPhoneNumbers().get(i));
                }
            }
        }

        memory.getDtaParams().getPermittedCsdNumbers().getDtaParamInPool().setStringLisit(numbers);
    }
}
