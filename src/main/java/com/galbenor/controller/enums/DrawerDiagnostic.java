/*
 * Lists the diagnostic menu entries, each pairing a display string resource with a drawer action
 * and, for OPEN_ACTIVITY, the activity class to launch. All three constants open an activity, and
 * callers read the action and its target through the getters.
 */
package com.galbenor.controller.enums;

import com.galbenor.R;
import com.galbenor.controller.activities.diagnosis.InputOutputActivity;
import com.galbenor.controller.activities.diagnosis.LogsActivity;
import com.galbenor.controller.activities.diagnosis.StatusActivity;

public enum DrawerDiagnostic {
    STATUS(R.string.status, DrawerAction.OPEN_ACTIVITY, StatusActivity.class),
    INPUT_OUTPUT(R.string.input_output, DrawerAction.OPEN_ACTIVITY, InputOutputActivity.class),
    LOGS(R.string.logs, DrawerAction.OPEN_ACTIVITY, LogsActivity.class);

    private int nameStringId;
    private final DrawerAction drawerAction;
    /**
     * Holds the activity Class to start, or null when the entry has no action.
     */
    private final Object actionObject;

    public DrawerAction getDrawerAction() {
        return drawerAction;
    }

    public Object getActionObject() {
        return actionObject;
    }

    /**
     * Builds an entry with action NONE and no target.
     */
    DrawerDiagnostic(int nameStringId) {
        this.nameStringId = nameStringId;
        this.drawerAction = DrawerAction.NONE;
        this.actionObject = null;
    }

    DrawerDiagnostic(int nameStringId, DrawerAction drawerAction, Object openActivity) {
        this.nameStringId = nameStringId;
        this.drawerAction = drawerAction;
        this.actionObject = openActivity;
    }

    public int getNameStringId() {
        return nameStringId;
    }
}
