/*
 * Gives a monitoring title for an event. The event name is looked up in a map of resource names,
 * the string is loaded by that name and every {0} is replaced with the event's number. If the name
 * has no map entry, the result is null.
 */
package com.galbenor.utils.event;

import android.content.Context;

import com.galbenor.utils.AndroidResourcesUtil;

import java.util.HashMap;
import java.util.Map;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventName;
import pl.obdafen.cpxlib.models.transmitters.events.EventType;

public class EventsMonitorsUtils {
	Map<EventName, String> mapEventNameStringId = new HashMap<>();
	Map<EventType, String> maEventTypeStringId = new HashMap<>();
	
	public String getMonitoringTitle(Context context, final DeviceType deviceType, EventModel event) {
		String eventTitle = null;

		EventType eventType = event.getEventType();
		EventName eventName = eventType.getName();

		// Unlike the output-control titles, no prefix, trailing number or offset is added here.
		if (mapEventNameStringId.containsKey(eventName)) {
			String key = mapEventNameStringId.get(eventName);
			eventTitle = AndroidResourcesUtil.getStringByNameOfStringId(context, key, key);
			eventTitle = eventTitle.replace("{0}", "" + eventType.getNumber());
		}

		return eventTitle;
	}
}
