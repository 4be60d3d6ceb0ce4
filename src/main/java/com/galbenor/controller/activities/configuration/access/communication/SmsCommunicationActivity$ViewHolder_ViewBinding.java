/*
 * Binds the seven widgets of the SMS communication screen's view holder. Each widget is looked up
 * by its resource id under a root view and cast to its declared component type, and unbind
 * releases all of them. The constructor runs on the UI thread and must finish before any holder
 * field is read. Unbind may run only once.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.HeaderTextView;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.SwitchComponent;

public class SmsCommunicationActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only between construction and unbind; null means the bindings have been
   * cleared.
   */
  private SmsCommunicationActivity.ViewHolder target;

  @UiThread
  public SmsCommunicationActivity$ViewHolder_ViewBinding(SmsCommunicationActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with this id or the view has a different type; the quoted field
    // name only labels that error.
    target.channelRole = Utils.findRequiredViewAsType(source, R.id.channel_role, "field 'channelRole'", SpinnerComponent.class);
    target.testPeriod = Utils.findRequiredViewAsType(source, R.id.test_period, "field 'testPeriod'", MinMaxIntInputComponent.class);
    target.serverPhone = Utils.findRequiredViewAsType(source, R.id.server_phone, "field 'serverPhone'", EditTextComponent.class);
    target.fastEventsMode = Utils.findRequiredViewAsType(source, R.id.fast_events_mode, "field 'fastEventsMode'", SwitchComponent.class);
    target.smsModeSwitchCount = Utils.findRequiredViewAsType(source, R.id.sms_mode_switch_count, "field 'smsModeSwitchCount'", MinMaxIntInputComponent.class);
    target.serverParamsBack = Utils.findRequiredViewAsType(source, R.id.server_params_back, "field 'serverParamsBack'", HeaderTextView.class);
    target.serverPhoneBackup = Utils.findRequiredViewAsType(source, R.id.server_phone_backup, "field 'serverPhoneBackup'", EditTextComponent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCommunicationActivity.ViewHolder target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this binding no longer references the holder; the
    // nulls below remove the holder's references to the views.
    this.target = null;

    target.channelRole = null;
    target.testPeriod = null;
    target.serverPhone = null;
    target.fastEventsMode = null;
    target.smsModeSwitchCount = null;
    target.serverParamsBack = null;
    target.serverPhoneBackup = null;
  }
}
