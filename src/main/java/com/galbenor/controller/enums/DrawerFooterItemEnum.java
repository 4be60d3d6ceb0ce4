/*
 * Lists the drawer footer entries: a send entry that opens the start-configuration activity, plus
 * help and save-and-exit entries that carry only an action. Each constructor overrides the field
 * defaults only for the values it receives.
 */
package com.galbenor.controller.enums;

import com.galbenor.R;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity;

public enum DrawerFooterItemEnum {
    BEGIN( R.string.send, DrawerAction.OPEN_ACTIVITY, StartConfigurationActivity.class),
    HELP( R.string.help, DrawerAction.HELP),
    SAVE_EXIT( R.string.save_and_exit, DrawerAction.EXIT);

    private int nameStringId;
    /**
     * These defaults apply when a constructor omits them, so HELP and SAVE_EXIT keep a null
     * actionObject.
     */
    private DrawerAction drawerAction = DrawerAction.NONE;
    private Object actionObject = null;

    DrawerFooterItemEnum(int nameStringId) {
        this.nameStringId = nameStringId;
    }

    DrawerFooterItemEnum(int nameStringId, DrawerAction drawerAction) {
        this.nameStringId = nameStringId;
        this.drawerAction = drawerAction;
    }

    DrawerFooterItemEnum(int nameStringId, DrawerAction drawerAction, Object openActivity) {
        this.nameStringId = nameStringId;
        this.drawerAction = drawerAction;
        this.actionObject = openActivity;
    }

    public int getNameStringId() {
        return nameStringId;
    }
    public DrawerAction getDrawerAction() {
        return drawerAction;
    }

    public Object getActionObject() {
        return actionObject;
    }
}
