/*
 * Connects each field of PhoneLineActivity's ViewHolder to the view with the matching id under a
 * given root, and unbind sets all ten fields back to null. Unlike the activity bindings, it
 * implements Unbinder directly and has no toolbar base to chain to, so nothing is bound or cleared
 * beyond these fields.
 */
package com.galbenor.controller.activities.configuration.phoneline;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.MinMaxInputComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchMinMaxDoubleComponent;
import com.galbenor.utils.component.SwitchMinMaxIntComponent;
import com.galbenor.utils.component.TextViewIconComponent;

public class PhoneLineActivity$ViewHolder_ViewBinding implements Unbinder {
  private PhoneLineActivity.ViewHolder target;

  @UiThread
  public PhoneLineActivity$ViewHolder_ViewBinding(PhoneLineActivity.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not of the given class, and
    // the quoted text names the field in that error, so a layout lacking any of these ten ids
    // fails at bind time.
    target.phoneSettings = Utils.findRequiredViewAsType(source, R.id.phone_settings, "field 'phoneSettings'", TextViewIconComponent.class);
    target.useExternalPhoneLine = Utils.findRequiredViewAsType(source, R.id.use_external_phone_line, "field 'useExternalPhoneLine'", SwitchComponent.class);
    target.disconnectExternalPhoneLineWhenServerConnected = Utils.findRequiredViewAsType(source, R.id.disconnect_external_phone_line_when_server_connected, "field 'disconnectExternalPhoneLineWhenServerConnected'", SwitchComponent.class);
    target.monitoryExternalPhoneLineVoltage = Utils.findRequiredViewAsType(source, R.id.monitory_external_phone_line_voltage, "field 'monitoryExternalPhoneLineVoltage'", SwitchComponent.class);
    target.minimalTimeOfVoltageAbsence = Utils.findRequiredViewAsType(source, R.id.minimal_time_of_voltage_absence, "field 'minimalTimeOfVoltageAbsence'", MinMaxInputComponent.class);
    target.reportOffHookTimeLongerThan = Utils.findRequiredViewAsType(source, R.id.report_off_hook_time_longer_than, "field 'reportOffHookTimeLongerThan'", SwitchMinMaxDoubleComponent.class);
    target.reportWhenIntervalsBetween = Utils.findRequiredViewAsType(source, R.id.report_when_intervals_between, "field 'reportWhenIntervalsBetween'", SwitchMinMaxDoubleComponent.class);
    target.generateDialtone = Utils.findRequiredViewAsType(source, R.id.generate_dialtone, "field 'generateDialtone'", SwitchMinMaxIntComponent.class);
    target.default100Ms = Utils.findRequiredViewAsType(source, R.id.default_100_ms, "field 'default100Ms'", SwitchComponent.class);
    target.afterMs = Utils.findRequiredViewAsType(source, R.id.after_ms, "field 'afterMs'", SwitchMinMaxIntComponent.class);
  }

  @Override
  public void unbind() {
    PhoneLineActivity.ViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind hits this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views, so they can no longer be
    // reached through it after unbind.
    target.phoneSettings = null;
    target.useExternalPhoneLine = null;
    target.disconnectExternalPhoneLineWhenServerConnected = null;
    target.monitoryExternalPhoneLineVoltage = null;
    target.minimalTimeOfVoltageAbsence = null;
    target.reportOffHookTimeLongerThan = null;
    target.reportWhenIntervalsBetween = null;
    target.generateDialtone = null;
    target.default100Ms = null;
    target.afterMs = null;
  }
}
