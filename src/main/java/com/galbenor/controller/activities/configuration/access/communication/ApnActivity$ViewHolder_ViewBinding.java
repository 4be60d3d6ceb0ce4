/*
 * Connects the fields of ApnActivity.ViewHolder to views found under a given root view, and
 * detaches them again.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.EditTextComponent;

/**
 * Binds the six access point fields by id. A missing id or wrong view type throws at bind time,
 * and unbind clears the references and may be called only once.
 */
public class ApnActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private ApnActivity.ViewHolder target;

  public ApnActivity$ViewHolder_ViewBinding(ApnActivity.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so a failure at dns1 leaves apnName through apnPassword set and
    // dns1 and dns2 still unset.
    target.apnName = Utils.findRequiredViewAsType(source, R.id.apn_name, "field 'apnName'", EditTextComponent.class);
    target.apn = Utils.findRequiredViewAsType(source, R.id.apn, "field 'apn'", EditTextComponent.class);
    target.apnUser = Utils.findRequiredViewAsType(source, R.id.apn_user, "field 'apnUser'", EditTextComponent.class);
    target.apnPassword = Utils.findRequiredViewAsType(source, R.id.apn_password, "field 'apnPassword'", EditTextComponent.class);
    target.dns1 = Utils.findRequiredViewAsType(source, R.id.dns1, "field 'dns1'", EditTextComponent.class);
    target.dns2 = Utils.findRequiredViewAsType(source, R.id.dns2, "field 'dns2'", EditTextComponent.class);
  }

  @Override
  public void unbind() {
    ApnActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields, which makes the check above throw on
    // every later call.
    this.target = null;

    target.apnName = null;
    target.apn = null;
    target.apnUser = null;
    target.apnPassword = null;
    target.dns1 = null;
    target.dns2 = null;
  }
}
