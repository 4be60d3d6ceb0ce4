/*
 * Looks up the six widgets of the input settings form inside a given root view and stores them in
 * the fields of an InputConfigurationActivity.ViewHolder. The constructor fills the holder's
 * fields, and unbind sets them back to null.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.SwitchComponent;

public class InputConfigurationActivity$ViewHolder_ViewBinding implements Unbinder {
  private InputConfigurationActivity.ViewHolder target;

  /**
   * The holder is kept in target only so that unbind can reach it later. The widgets themselves
   * are found under source.
   */
  public InputConfigurationActivity$ViewHolder_ViewBinding(InputConfigurationActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view there is
    // not of the given class. So after construction every widget field is non-null.
    target.blockSwitch = Utils.findRequiredViewAsType(source, R.id.blockSwitch, "field 'blockSwitch'", SwitchComponent.class);
    target.inputType = Utils.findRequiredViewAsType(source, R.id.input_type, "field 'inputType'", SpinnerComponent.class);
    target.sensitivity = Utils.findRequiredViewAsType(source, R.id.sensitivity, "field 'sensitivity'", EditTextComponent.class);
    target.tempBlockSwitch = Utils.findRequiredViewAsType(source, R.id.temp_blockSwitch, "field 'tempBlockSwitch'", SwitchComponent.class);
    target.violations = Utils.findRequiredViewAsType(source, R.id.violations, "field 'violations'", EditTextComponent.class);
    target.timeMin = Utils.findRequiredViewAsType(source, R.id.time_min, "field 'timeMin'", EditTextComponent.class);
  }

  @Override
  public void unbind() {
    InputConfigurationActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockSwitch = null;
    target.inputType = null;
    target.sensitivity = null;
    target.tempBlockSwitch = null;
    target.violations = null;
    target.timeMin = null;
  }
}
