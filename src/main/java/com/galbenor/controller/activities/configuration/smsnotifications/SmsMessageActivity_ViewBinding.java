/*
 * Binds SmsMessageActivity's two spinner components, message edit text, character count label and
 * time input by layout id, on top of the base toolbar bindings, and nulls them on unbind. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.TimeInputComponent;

public class SmsMessageActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SmsMessageActivity target;

  @UiThread
  public SmsMessageActivity_ViewBinding(SmsMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsMessageActivity_ViewBinding(SmsMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when its id is absent or holds another view type, so the layout must
    // contain all five views, including the time input that the activity hides outside test mode.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", SpinnerComponent.class);
    target.SpinnerTextUpdate = Utils.findRequiredViewAsType(source, R.id.Spinner_text_update, "field 'SpinnerTextUpdate'", SpinnerComponent.class);
    target.phoneMessageEditText = Utils.findRequiredViewAsType(source, R.id.phone_messeage_editText, "field 'phoneMessageEditText'", EditText.class);
    target.charactersCountLabel = Utils.findRequiredViewAsType(source, R.id.characters_count_label, "field 'charactersCountLabel'", TextView.class);
    target.timeInputComponent = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeInputComponent'", TimeInputComponent.class);
  }

  @Override
  public void unbind() {
    SmsMessageActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's own fields are cleared before the base bindings are released.
    target.phone = null;
    target.SpinnerTextUpdate = null;
    target.phoneMessageEditText = null;
    target.charactersCountLabel = null;
    target.timeInputComponent = null;

    super.unbind();
  }
}
