/*
 * Kinds of action a menu entry can trigger: open an activity, nothing, exit or help.
 */
package com.galbenor.controller.enums;

public enum  DrawerAction {
    OPEN_ACTIVITY,
    NONE,
    EXIT,
    HELP
}
