/*
 * Turns an event into a short title for advanced output control. The constructor fills a table
 * that maps each supported event name to a string-resource name, an on/off prefix, a flag for a
 * trailing number and an offset for that number. getOutputEventTitle looks up the event, loads the
 * text by resource name and puts the event number into any {0} placeholder. It then puts a
 * bracketed short on/off label in front and, if the flag is set, appends the number. Start/end or
 * lost/restore pairs share one resource name and differ only by prefix. Events with no table entry
 * give null.
 */
package com.galbenor.utils.event;

import android.content.Context;

import com.galbenor.R;
import com.galbenor.utils.AndroidResourcesUtil;

import java.util.HashMap;
import java.util.Map;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventName;
import pl.obdafen.cpxlib.models.transmitters.events.EventType;

public class EventsAdvOutputControlUtils {
	/**
	 * Keyed by event name and filled in the constructor. A name that is missing here is what makes
	 * getOutputEventTitle return null.
	 */
	Map<EventName, NameStringId> mapEventNameStringId = new HashMap<>();
	Map<EventType, String> maEventTypeStringId = new HashMap<>();
	
	/**
	 * Chooses the bracketed label put in front of the title. NONE matches no switch case, so the
	 * title gets no label.
	 */
	enum Prefix {
		NONE, ON, OFF
	}
	
	/**
	 * Display rule for one event. hasNumber defaults to true, so a trailing number is added unless
	 * a constructor passes false. hasNumberDiff is added to the event number both in the {0}
	 * substitution and in the trailing number.
	 */
	class NameStringId {	
		String stringId;
		Prefix prefix = Prefix.NONE;
		boolean hasNumber = true;
		int hasNumberDiff = 0;
		public NameStringId(String stringId) {
			this.stringId = stringId;
		}
		public NameStringId(String stringId, Prefix prefix) {
			this.stringId = stringId;
			this.prefix = prefix;
		}
		public NameStringId(String stringId, Prefix prefix, boolean hasNumber) {
			this.stringId = stringId;
			this.prefix = prefix;
			this.hasNumber = hasNumber;
		}
		public NameStringId(String stringId, Prefix prefix, boolean hasNumber, int hasNumberDiff) {
			this.stringId = stringId;
			this.prefix = prefix;
			this.hasNumber = hasNumber;
			this.hasNumberDiff = hasNumberDiff;
		}
	}

	public EventsAdvOutputControlUtils() {

	    // Input entries keep the default hasNumber=true with offset 0, so an input event numbered
	    // 3 ends in " 3".
	    mapEventNameStringId.put(EventName.INPUT_ARM, new NameStringId("input", Prefix.ON));
	    mapEventNameStringId.put(EventName.INPUT_DISARM, new NameStringId("input", Prefix.OFF));
	    mapEventNameStringId.put(EventName.STATE_BEGIN_SERVICE, new NameStringId("service", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.STATE_END_SERVICE, new NameStringId("service", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.FAILURE_POWER, new NameStringId("power", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.FAILURE_END_POWER, new NameStringId("power", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.FAILURE_BATTERY, new NameStringId("battery", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.FAILURE_END_BATTERY, new NameStringId("battery", Prefix.OFF, false));
	    // Partitions add 1 to the event number: a partition arm event numbered 2 gives "[<on
	    // label>] <text with {0}→3> 3".
	    mapEventNameStringId.put(EventName.PARTITION_ARM, new NameStringId("partition", Prefix.ON, true, 1));
	    mapEventNameStringId.put(EventName.PARTITION_DISARM, new NameStringId("partition", Prefix.OFF, true, 1));

	    // This entry and every one after it pass hasNumber=false, so a number shows only if the
	    // resource text has a {0} placeholder.
	    mapEventNameStringId.put(EventName.RS232TEST, new NameStringId("rs232test", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.RS232TEST_OFF, new NameStringId("rs232test", Prefix.OFF, false));

	    mapEventNameStringId.put(EventName.PHONE_LINE, new NameStringId("phone_line", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.PHONE_LINE_OFF, new NameStringId("phone_line", Prefix.OFF, false));

	    mapEventNameStringId.put(EventName.OFFHOOK, new NameStringId("off_hock", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.OFFHOOK_OFF, new NameStringId("off_hock", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.OFFHOOKIDLE, new NameStringId("off_hock_timeout", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.OFFHOOKIDLE_OFF, new NameStringId("off_hock_timeout", Prefix.OFF, false));

	    mapEventNameStringId.put(EventName.INPUT_LOCK, new NameStringId("InputLock", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.INPUT_UNLOCK, new NameStringId("InputLock", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.TAMPER, new NameStringId("InputTamper", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.TAMPER_RESTORE, new NameStringId("InputTamper", Prefix.OFF, false));

	    mapEventNameStringId.put(EventName.Limit_SMS, new NameStringId("limit_sms", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.Limit_SMS_OFF, new NameStringId("limit_sms", Prefix.OFF, false));

	    mapEventNameStringId.put(EventName.STATE_BEGIN_CSD_CALL, new NameStringId("state_begin_csd_call_normal", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.STATE_END_CSD_CALL, new NameStringId("state_begin_csd_call_normal", Prefix.OFF, false));

	    mapEventNameStringId.put(EventName.GSM_RESTORE, new NameStringId("gsm", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.GSM_LOST, new NameStringId("gsm", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.GPRS_RESTORE, new NameStringId("gprs_restore", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.GPRS_LOST, new NameStringId("gprs_restore", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.SERVER_RESTORE, new NameStringId("server_restore", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.SERVER_LOST, new NameStringId("server_restore", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.SMSCHANNEL_RESTORE, new NameStringId("smschannel_restore", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.SMSCHANNEL_LOST, new NameStringId("smschannel_restore", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.ETH_CHANNEL_RESTORE, new NameStringId("eth_channel_restore", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.ETH_CHANNEL_LOST, new NameStringId("eth_channel_restore", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.STATE_BEGIN_GSM_JAMMING, new NameStringId("jamming", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.STATE_END_GSM_JAMMING, new NameStringId("jamming", Prefix.OFF, false));


	    mapEventNameStringId.put(EventName.EVENT_2G_RESTORE, new NameStringId("event_2g_restore", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.EVENT_2G_LOST, new NameStringId("event_2g_restore", Prefix.OFF, false));
	    mapEventNameStringId.put(EventName.EVENT_3G_RESTORE, new NameStringId("event_3g_restore", Prefix.ON, false));
	    mapEventNameStringId.put(EventName.EVENT_3G_LOST, new NameStringId("event_3g_restore", Prefix.OFF, false));
	}

	/**
	 * The lookup uses the event type's name, and the number comes from the same event type.
	 * deviceType does not affect the result.
	 */
	public String getOutputEventTitle(final Context context, final DeviceType deviceType, EventModel event) {
		String eventTitle = null;
		EventType eventType = event.getEventType();
		EventName eventName = eventType.getName();

		if (mapEventNameStringId.containsKey(eventName)) {
			NameStringId nameStringId = mapEventNameStringId.get(eventName);
			String key = nameStringId.stringId;
			// The text is found by the resource's name, not by a compiled id. The key is passed as
			// both arguments.
			eventTitle = AndroidResourcesUtil.getStringByNameOfStringId(context, key, key);
			// replace changes every {0}. Text without a placeholder stays the same.
			eventTitle = eventTitle.replace("{0}", "" + (eventType.getNumber() + nameStringId.hasNumberDiff));

			switch (nameStringId.prefix) {
				case ON: {
					eventTitle = "["+context.getString(R.string.prefix_on_short)+"] " + eventTitle;
					break;
				}
				case OFF: {
					eventTitle = "["+context.getString(R.string.prefix_off_short)+"] " + eventTitle;
					break;
				}
			}

			// The number is added after the prefix, so the final shape is "[label] text N".
			if (nameStringId.hasNumber) {
				eventTitle = eventTitle + " " + (eventType.getNumber() + nameStringId.hasNumberDiff);
			}
		}

		return eventTitle;
	}
}
