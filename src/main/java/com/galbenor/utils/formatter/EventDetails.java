/*
 * Holds an enum of the ways an event was carried out. Each constant has a numeric index and,
 * optionally, a string resource.
 */
package com.galbenor.utils.formatter;

import android.content.Context;
import android.content.res.Resources;

import com.galbenor.R;

public class EventDetails {
    public enum EventDetailsListDoneWith {

		Auto(0),
		Keypad(1, R.string.done_with_keypad),
        RemoteController(2, R.string.done_with_remote_controller),
		ATS_SMS(3),
		ATS_GPRS(4),
		SMS(5);

		private int index;
		private int stringID;

		/**
		 * -1 means there is no resource, so getText falls back to name(). For example, ATS_SMS
		 * gives "ATS_SMS".
		 */
		private EventDetailsListDoneWith(int i) {
			index = i;
			stringID = -1;
		}

        private EventDetailsListDoneWith(int i, int stringID) {
			index = i;
			this.stringID = stringID;
		}

		public int getIndex() {
			return index;
		}
		
		/**
		 * Scans every constant. The indexes 0–5 are distinct, so at most one matches, and any
		 * other value returns null.
		 */
		public static EventDetailsListDoneWith getVaule(int i) {
			EventDetailsListDoneWith ret = null;
			for (EventDetailsListDoneWith item : EventDetailsListDoneWith.values()) {
				if (item.getIndex() == i) {
					ret = item;
				}	
			}
			
			return ret;
		}
		
		/**
		 * The Context and Resources overloads behave the same; only where the localized string
		 * comes from differs.
		 */
		public String getText(Context context) {
            if (stringID == -1)
                return this.name();

            return context.getString(stringID);
		}

        public String getText(Resources resources) {
            if (stringID == -1)
                return this.name();

            return resources.getString(stringID);
        }
	}
	
}
