/*
 * Binds LoginCodesActivity's three code inputs and routes confirm taps to onConfirmClick through a
 * debouncing listener, after the toolbar parent binding. The confirm view is kept so unbind can
 * drop its listener. unbind clears the inputs and the listener, throwing if called again.
 */
package com.galbenor.controller.activities.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class LoginCodesActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private LoginCodesActivity target;

  private View confirmBtnView;

  public LoginCodesActivity_ViewBinding(LoginCodesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listener can capture it.
   */
  public LoginCodesActivity_ViewBinding(final LoginCodesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.inputOldAccessCode = Utils.findRequiredViewAsType(source, R.id.old_access_code_input, "field 'inputOldAccessCode'", EditText.class);
    target.inputNewAccessCode = Utils.findRequiredViewAsType(source, R.id.new_access_code_input, "field 'inputNewAccessCode'", EditText.class);
    target.inputRepeatAccessCode = Utils.findRequiredViewAsType(source, R.id.repeat_access_code_input, "field 'inputRepeatAccessCode'", EditText.class);
    // Throws if confirm_btn is missing; the description appears in that error.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmClick'");
    confirmBtnView = view;
    // Debouncing drops a tap that follows within the same main-thread pass, so a double tap can't
    // save and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginCodesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputOldAccessCode = null;
    target.inputNewAccessCode = null;
    target.inputRepeatAccessCode = null;

    // Detaching the listener removes the button's reference to the activity.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    super.unbind();
  }
}
