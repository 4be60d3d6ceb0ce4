/*
 * Fills the four SpinnerComponent fields of SmsExpirationActivity.ViewHolder from a source view by
 * id, and unbind sets them back to null. It has no parent binding, so only these four fields are
 * touched.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.SpinnerComponent;

@SuppressWarnings("unchecked")
public class SmsExpirationActivity$ViewHolder_ViewBinding implements Unbinder {
  private SmsExpirationActivity.ViewHolder target;

  @UiThread
  public SmsExpirationActivity$ViewHolder_ViewBinding(SmsExpirationActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or is not a SpinnerComponent, so the layout must
    // contain all four.
    target.smsTestsServer = Utils.findRequiredViewAsType(source, R.id.sms_tests_server, "field 'smsTestsServer'", SpinnerComponent.class);
    target.smsEventsServer = Utils.findRequiredViewAsType(source, R.id.sms_events_server, "field 'smsEventsServer'", SpinnerComponent.class);
    target.smsEventsUser = Utils.findRequiredViewAsType(source, R.id.sms_events_user, "field 'smsEventsUser'", SpinnerComponent.class);
    target.commandAnswers = Utils.findRequiredViewAsType(source, R.id.command_answers, "field 'commandAnswers'", SpinnerComponent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsExpirationActivity.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsTestsServer = null;
    target.smsEventsServer = null;
    target.smsEventsUser = null;
    target.commandAnswers = null;
  }
}
