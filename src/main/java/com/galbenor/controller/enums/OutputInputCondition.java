/*
 * Lists the output conditions, each with a stable integer index used as a spinner position and a
 * string resource for its label.
 */
package com.galbenor.controller.enums;

import com.galbenor.R;

public enum OutputInputCondition implements HasGetIndex {

    NO_NETWORK(0, R.string.no_network),
    NEVER(1, R.string.never),
    ALWAYS(2, R.string.always),
    NETWORK_AVAILABLE(3, R.string.network_available);

    private final int index;
    private final int stringId;

    @Override
    public int getIndex() {
        return index;
    }

    public int getStringId() {
        return stringId;
    }

    OutputInputCondition(int index, int stringId) {
        this.index = index;
        this.stringId = stringId;
    }

    /**
     * Linear lookup by index; an unknown index such as 7 falls back to NO_NETWORK instead of
     * throwing.
     */
    public static OutputInputCondition valueOf(int index) {
        for (OutputInputCondition status : OutputInputCondition.values())
            if (status.getIndex() == index)
                return status;
        return NO_NETWORK;
    }

}
