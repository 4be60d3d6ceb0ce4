/*
 * Names the input wiring types and looks up each one's label by index in a string-array resource.
 */
package com.galbenor.controller.enums;

import android.content.Context;

import com.galbenor.R;

public enum InputTypesEnum {
    NO(0),
    NC(1),
    EOL_NO(2),
    EOL_NC(3),
    DEOL_NO(4),
    DEOL_NC(5);

    private int index = 0;
    private final static int STRING_ARRAY_ID = R.array.input_types;

    InputTypesEnum(int index) {
        this.index = index;
    }

    public String getString(Context context){
        // The resource array needs at least six entries, since DEOL_NC reads index 5.
        return context.getResources().getStringArray(STRING_ARRAY_ID)[index];
    }
}
