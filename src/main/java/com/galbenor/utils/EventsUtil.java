/*
 * Builds display titles for alarm-panel events and pairs related events. getTitle starts from the
 * event type's string resource, or the raw enum name when no resource exists, and then adds a
 * suffix from the configured input, the configured output or the partition. getMonitoringTitle and
 * getAdvOutputTitle first ask a specialised helper and fall back to getTitle when that helper
 * returns null. getPaireventModel uses the same type codes 0 to 3 as isGetSkipStateVisible to find
 * an event's counterpart.
 */
package com.galbenor.utils;

import android.content.Context;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.event.EventsAdvOutputControlUtils;
import com.galbenor.utils.event.EventsMonitorsUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import pl.obdafen.cpxlib.models.transmitters.events.EventCategory;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventName;
import pl.obdafen.cpxlib.models.transmitters.events.EventRelationType;
import pl.obdafen.cpxlib.models.transmitters.events.EventVisibility;

public class EventsUtil {

    /**
     * Shared static helper instances, created once with the class and used by the two title
     * methods that consult a specialised helper before getTitle.
     */
    static EventsMonitorsUtils eventsMonitorsUtil = new EventsMonitorsUtils();
    static EventsAdvOutputControlUtils eventsadvoutputcontrolutils = new EventsAdvOutputControlUtils();

    /**
     * True only for the raw type codes 0, 1, 2 and 3, which are exactly the codes
     * getPaireventModel knows how to pair.
     */
    public static boolean isGetSkipStateVisible(EventModel eventModel) {
        int type = eventModel.getType();
        return type == 2 || type == 3 || type == 0 || type == 1;
    }

    /**
     * The resource name is the event name lower-cased in the English locale, so an id of 0 means
     * no translation exists and the enum name is shown as is. Events without an event type fall
     * through to the model's own stored name.
     */
    public static String getTitle(Context context, ConfigurationManager configurationManager, EventModel eventModel, EventVisibility visibility) {
        if (eventModel.getEventType() != null) {
            int stringId = AndroidResourcesUtil.getStringIdByName(context, eventModel.getEventType().getName().name().toLowerCase(Locale.ENGLISH));
            String name = stringId != 0 ? context.getResources().getString(stringId) : eventModel.getEventType().getName().name();
            // In monitoring view the placeholder is removed; otherwise it becomes K plus the
            // zero-based number plus one. For example, number 0 gives "K1" and number 2 gives
            // "K3".
            if (name.contains("{K}")) {
                if (visibility.equals(EventVisibility.MONITORING)) name = name.replace("{K}", "");
                name = name.replace("{K}", "K" + (eventModel.getNumber() + 1));

            }
            // Monitoring titles for all-number or wireless event types stop here, so they get no
            // input, output or partition suffix.
            if (eventModel.getEventType().isMonitoringOptionForAllNumbers() && visibility.equals(EventVisibility.MONITORING)) {
                return name;
            } else if (eventModel.getEventType().getEventCategory() == EventCategory.WIRELESS && visibility.equals(EventVisibility.MONITORING)) {
                return name;
            } else {
                if (eventModel.getEventType().getRelationType().equals(EventRelationType.INPUT)) {
                    String translatedInputLabel;
                    // Event numbers are treated as one-based input positions: number 3 with five
                    // inputs reads index 2. When the number is beyond the list, the first input
                    // supplies the name, still labelled with the event's own number.
                    if (configurationManager.getConfiguration().getInputOutputs().getInputs().getInputs().size() > (eventModel.getNumber() - 1)) {
                        translatedInputLabel = configurationManager.getConfiguration().getInputOutputs().getInputs().getInputs().get(eventModel.getNumber() - 1).getNameWithLineNumber(configurationManager.getDeviceType(), eventModel.getNumber());
                    } else {
                        translatedInputLabel = configurationManager.getConfiguration().getInputOutputs().getInputs().getInputs().get(0).getNameWithLineNumber(configurationManager.getDeviceType(), eventModel.getNumber());
                    }
                    if (visibility.equals(EventVisibility.MONITORING) && (eventModel.getEventType().getName() == EventName.INPUT_POWER_FAILURE || eventModel.getEventType().getName() == EventName.INPUT_POWER_RESTORE)) {
                        return name;
                    }

                    return name + " " + translatedInputLabel;
                } else if (eventModel.getEventType().getRelationType().equals(EventRelationType.OUTPUT)) {
                    return name + " " + configurationManager.getConfiguration().getInputOutputs().getOutputs().getOutputs().get(eventModel.getNumber() - 1).getNameWithLineNumber(eventModel.getNumber());
                } else if (eventModel.getEventType().getRelationType().equals(EventRelationType.PARTITION)) {
                    // The partition suffix alternates with the number's parity: number 0 gives P1,
                    // 1 gives P2 and 2 gives P1 again.
                    int partNumber = eventModel.getNumber() % 2 + 1;
                    return name + " P" + partNumber;
                }


                return name;
            }
        } else {
            return eventModel.getName();
        }
    }

    /**
     * Looks up an R.string field by reflection, using the lower-cased enum name, and returns its
     * int id. Any failure, such as no field with that name, yields 0.
     */
    private static int getEventName(EventName eventName) {
        int resourceFile = 0;
        try {
            Field id = R.string.class.getDeclaredField(eventName.name().toLowerCase());
            resourceFile = id.getInt(id);
        } catch (Exception e) {
            resourceFile = 0;
        }
        return resourceFile;
    }

    /**
     * Types 0 and 1 pair with each other, as do types 2 and 3, and the partner must also share the
     * event number. Because get() is called on findFirst, the list is expected to hold that
     * partner. Other type codes return null.
     */
    public static EventModel getPaireventModel(EventModel model, List<EventModel> eventModels) {
        EventModel eventModif = null;
        if (isGetSkipStateVisible(model)) {
            switch (model.getType()) {
                case 0:
                case 1: {
                    eventModif = Stream.of(eventModels).filter(eventModel2 -> eventModel2.getType() == (model.getType() == 0 ? 1 : 0) && eventModel2.getNumber() == model.getNumber()).findFirst().get();
                    break;
                }
                case 2:
                case 3: {
                    eventModif = Stream.of(eventModels).filter(eventModel2 -> eventModel2.getType() == (model.getType() == 2 ? 3 : 2) && eventModel2.getNumber() == model.getNumber()).findFirst().get();
                    break;
                }
            }
        }
        return eventModif;
    }

    /**
     * A null from the monitoring helper means it has no special title for this event, so the
     * generic getTitle result is used instead.
     */
    public static String getMonitoringTitle(Context context, ConfigurationManager configurationManager, EventModel eventModel, EventVisibility eventVisibility) {
        String title = eventsMonitorsUtil.getMonitoringTitle(context,configurationManager.getConfiguration().getDeviceType(), eventModel);
        if (title == null){
            return getTitle(context,configurationManager, eventModel, eventVisibility);
        }else {
            return title;
        }

    }

    public static String getAdvOutputTitle(Context context, ConfigurationManager configurationManager, EventModel eventModel, EventVisibility eventVisibility) {
        String title = eventsadvoutputcontrolutils.getOutputEventTitle(context,configurationManager.getConfiguration().getDeviceType(), eventModel);
        if (title == null){
            return getTitle(context,configurationManager, eventModel, eventVisibility);
        }else {
            return title;
        }

    }
}
