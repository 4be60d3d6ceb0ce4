/*
 * Lists the restriction configuration sub-screens for SMS authorization, GSM authorization, SMS
 * expiration and SMS restrictions. Each holds a display string resource, a drawer action and the
 * activity class to open. It has the same shape as InputOutputConfigurationModel, and all four
 * constants use the three-argument constructor.
 */
package com.galbenor.controller.enums;

import com.galbenor.R;
import com.galbenor.controller.activities.configuration.restrictions.GsmAuthorizationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsAuthorizationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsExpirationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsRestrictionsActivity;

public enum RestrictionConfigurationModel {
    SMS_AUTHORIZATION(R.string.sms_authorization, DrawerAction.OPEN_ACTIVITY, SmsAuthorizationActivity.class),
    GSM_AUTHORIZATION(R.string.gsm_authorization, DrawerAction.OPEN_ACTIVITY, GsmAuthorizationActivity.class),
    SMS_EXPIRATION(R.string.sms_expiration, DrawerAction.OPEN_ACTIVITY, SmsExpirationActivity.class),
    SMS_RESTRICTIONS(R.string.sms_restrictions, DrawerAction.OPEN_ACTIVITY, SmsRestrictionsActivity.class);

    private int textResId;
    private DrawerAction drawerAction;
    /**
     * Activity Class to start when the action is OPEN_ACTIVITY; it is null if a shorter
     * constructor built the entry.
     */
    private Object actionObject;

    /**
     * Also leaves drawerAction null, so callers that switch on it must handle null.
     */
    RestrictionConfigurationModel(int textResId) {
        this.textResId = textResId;
    }

    RestrictionConfigurationModel(int textResId, DrawerAction drawerAction) {
        this.textResId = textResId;
        this.drawerAction = drawerAction;
    }

    RestrictionConfigurationModel(int textResId, DrawerAction drawerAction, Object actionObject) {
        this.textResId = textResId;
        this.drawerAction = drawerAction;
        this.actionObject = actionObject;
    }

    public int getTextResId() {
        return textResId;
    }

    public DrawerAction getDrawerAction() {
        return drawerAction;
    }

    public Object getActionObject() {
        return actionObject;
    }
}
