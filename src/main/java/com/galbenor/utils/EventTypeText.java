/*
 * Maps each export radio button id to a file extension.
 */
package com.galbenor.utils;

import com.galbenor.R;

enum EventTypeText {
    TXT(R.id.radioButtonTxt, "txt"), ELG(R.id.radioButtonELg, "elg"), RAW(R.id.radioButtonRaw, "raw");

    private int radioButtonId;
    private String extension;

    EventTypeText(int radioButtonId, String extension) {
        this.radioButtonId = radioButtonId;
        this.extension = extension;
    }

    /**
     * Returns null when the id belongs to none of the three buttons.
     */
    public static EventTypeText getEvent(int id) {
        for (EventTypeText eventTypeText : values()) {
            if (id == eventTypeText.radioButtonId) {
                return eventTypeText;
            }
        }
        return null;
    }

    public String getExtension() {
        return extension;
    }
}
