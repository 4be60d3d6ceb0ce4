/*
 * Lists the main drawer entries, each opening a configuration activity. Besides the display
 * string, action and activity class, every entry carries a hasRestrictions flag and a predicate on
 * DeviceType that tells whether the entry applies to a given device. Only RS232 narrows that
 * predicate, to devices whose hasRS232() returns true; every other entry accepts any device type.
 * The four constructors add these extras step by step and fill in the always-true predicate where
 * none is given.
 */
package com.galbenor.controller.enums;

import com.annimon.stream.function.Function;
import com.galbenor.R;
import com.galbenor.controller.activities.configuration.LinkControlActivity;
import com.galbenor.controller.activities.configuration.access.AccessActivity;
import com.galbenor.controller.activities.configuration.inputoutput.InputOutputConfigurationActivity;
import com.galbenor.controller.activities.configuration.monitoring.MonitoringActivity;
import com.galbenor.controller.activities.configuration.phoneline.PhoneLineActivity;
import com.galbenor.controller.activities.configuration.restrictions.RestrictionsConfigurationActivity;
import com.galbenor.controller.activities.configuration.rs232.Rs232Activity;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsNotificationsConfigurationActivity;

import pl.obdafen.cpxlib.devices.DeviceType;

public enum DrawerMainItem {
    /**
     * Uses the three-argument constructor, so hasRestrictions stays false, the same value
     * MONITORING sets explicitly.
     */
    INPUT_OUTPUT(R.string.input_output, DrawerAction.OPEN_ACTIVITY, InputOutputConfigurationActivity.class),
    MONITORING(R.string.monitoring, DrawerAction.OPEN_ACTIVITY, MonitoringActivity.class, false),
    RESTRICTION(R.string.Locks, DrawerAction.OPEN_ACTIVITY, RestrictionsConfigurationActivity.class, true),
    ACCESS(R.string.access, DrawerAction.OPEN_ACTIVITY, AccessActivity.class, true),
    SMS_NOTIFICATIONS(R.string.sms_notifications, DrawerAction.OPEN_ACTIVITY, SmsNotificationsConfigurationActivity.class, true),
    LINK_CONTROL(R.string.link_control, DrawerAction.OPEN_ACTIVITY, LinkControlActivity.class, true),
    /**
     * Shown only for device types that report an RS232 port.
     */
    RS232(R.string.rs232, DrawerAction.OPEN_ACTIVITY, Rs232Activity.class, true, deviceType -> deviceType.hasRS232()),
    PHONE_TELEPHONE(R.string.phone_line, DrawerAction.OPEN_ACTIVITY, PhoneLineActivity.class, true);

    private int nameStringId;
    private final DrawerAction drawerAction;
    private final Object actionObject;

    public DrawerAction getDrawerAction() {
        return drawerAction;
    }

    public Object getActionObject() {
        return actionObject;
    }

    /**
     * Yields action NONE, no target and an always-true predicate.
     */
    DrawerMainItem(int nameStringId) {
        this.nameStringId = nameStringId;
        this.drawerAction = DrawerAction.NONE;
        this.actionObject = null;
        this.deviceTypeFunction = deviceType -> true;
    }

    DrawerMainItem(int nameStringId, DrawerAction drawerAction, Object openActivity) {
        this.nameStringId = nameStringId;
        this.drawerAction = drawerAction;
        this.actionObject = openActivity;
        this.deviceTypeFunction = deviceType -> true;
    }

    DrawerMainItem(int nameStringId, DrawerAction drawerAction, Object openActivity, boolean hasRestrictions) {
        this.nameStringId = nameStringId;
        this.drawerAction = drawerAction;
        this.actionObject = openActivity;
        this.hasRestrictions = hasRestrictions;
        this.deviceTypeFunction = deviceType -> true;
    }

    DrawerMainItem(int nameStringId, DrawerAction drawerAction, Object openActivity, boolean hasRestrictions, Function<DeviceType, Boolean> deviceTypeFunction) {
        this.nameStringId = nameStringId;
        this.drawerAction = drawerAction;
        this.actionObject = openActivity;
        this.hasRestrictions = hasRestrictions;
        this.deviceTypeFunction = deviceTypeFunction;
    }

    /**
     * Callers apply this to a DeviceType; a result of true means the entry suits that device.
     */
    public Function<DeviceType, Boolean> getDeviceTypeFunction() {
        return deviceTypeFunction;
    }

    public int getNameStringId() {
        return nameStringId;
    }

    public boolean hasRestrictions() {
        return hasRestrictions;
    }

    /**
     * Field initializers run before any constructor body, so this false is only a default, which
     * the four- and five-argument constructors overwrite even though it is written below them.
     */
    private boolean hasRestrictions = false;
    /**
     * Never null, because every constructor assigns it.
     */
    private final Function<DeviceType, Boolean> deviceTypeFunction;
}
