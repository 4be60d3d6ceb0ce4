/*
 * Removes duplicate phone entries from event models so that each phone index appears once.
 */
package com.galbenor.utils;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.obdafen.cpxlib.models.transmitters.events.EventModel;

public class EventModelUtils {
    public static void makeSmsNumberUnique(List<EventModel> list) {
        for (EventModel eventModel : list) {
            makeSmsNumberUnique(eventModel);
        }
    }

    public static void makeSmsNumberUnique(EventModel eventModel) {
        Map<Integer, EventModel.MessageNrPhone> phones = new HashMap<>();
        for (EventModel.MessageNrPhone messageNrPhone : eventModel.getMessageNrPhone()) {
            // Entries are keyed by telNumIdx, so a later entry with the same index replaces an
            // earlier one. For example, indexes [2,5,2] keep the second entry with index 2.
            phones.put((int) messageNrPhone.telNumIdx, messageNrPhone);
        }
        // The model's own list is cleared and refilled. The new order follows the HashMap's
        // iteration, not the original order.
        eventModel.getMessageNrPhone().clear();
        Stream.of(phones).forEach(a -> eventModel.getMessageNrPhone().add(a.getValue()));
    }

}
