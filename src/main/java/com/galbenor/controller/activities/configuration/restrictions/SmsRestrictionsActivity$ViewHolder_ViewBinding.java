/*
 * Connects the switches and number inputs of SmsRestrictionsActivity.ViewHolder to views under a
 * given root view. In the activity's onCreate the holder is built, and so this lookup runs, only
 * after a configuration with restrictions has been found.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchComponent;

/**
 * Binds the seven SMS limit views by id. A missing id or wrong view type throws at bind time, and
 * unbind clears the references and may be called only once.
 */
public class SmsRestrictionsActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until the first unbind; null marks the bindings as cleared.
   */
  private SmsRestrictionsActivity.ViewHolder target;

  public SmsRestrictionsActivity$ViewHolder_ViewBinding(SmsRestrictionsActivity.ViewHolder target, View source) {
    this.target = target;

    // The five switches are looked up first and the two integer inputs last. A missing or mistyped
    // id stops the constructor at that point, leaving the earlier fields set and the later ones
    // null.
    target.turnOnSmsLimits = Utils.findRequiredViewAsType(source, R.id.turn_on_sms_limits, "field 'turnOnSmsLimits'", SwitchComponent.class);
    target.smsTestsServer = Utils.findRequiredViewAsType(source, R.id.sms_tests_server, "field 'smsTestsServer'", SwitchComponent.class);
    target.smsEventsServer = Utils.findRequiredViewAsType(source, R.id.sms_events_server, "field 'smsEventsServer'", SwitchComponent.class);
    target.smsEventsUser = Utils.findRequiredViewAsType(source, R.id.sms_events_user, "field 'smsEventsUser'", SwitchComponent.class);
    target.commandAnswers = Utils.findRequiredViewAsType(source, R.id.command_answers, "field 'commandAnswers'", SwitchComponent.class);
    target.maxSmsQuantity = Utils.findRequiredViewAsType(source, R.id.max_sms_quantity, "field 'maxSmsQuantity'", MinMaxIntInputComponent.class);
    target.smsCounterReset = Utils.findRequiredViewAsType(source, R.id.sms_counter_reset, "field 'smsCounterReset'", MinMaxIntInputComponent.class);
  }

  @Override
  public void unbind() {
    SmsRestrictionsActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.turnOnSmsLimits = null;
    target.smsTestsServer = null;
    target.smsEventsServer = null;
    target.smsEventsUser = null;
    target.commandAnswers = null;
    target.maxSmsQuantity = null;
    target.smsCounterReset = null;
  }
}
