/*
 * Binds and unbinds the four widgets of CommunicationActivity.ViewHolder: the channel spinner and
 * the Ethernet, GPRS and SMS entries. Each one is found by id under the source view with a
 * required lookup, which throws if the id is missing or the view has another type. unbind() nulls
 * the stored holder first and then its fields, so a second call throws IllegalStateException.
 */
package com.galbenor.controller.activities.configuration.access;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.TextViewIconComponent;

public class CommunicationActivity$ViewHolder_ViewBinding implements Unbinder {
  private CommunicationActivity.ViewHolder target;

  public CommunicationActivity$ViewHolder_ViewBinding(CommunicationActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", SpinnerComponent.class);
    target.ethernet = Utils.findRequiredViewAsType(source, R.id.ethernet, "field 'ethernet'", TextViewIconComponent.class);
    target.gprs = Utils.findRequiredViewAsType(source, R.id.gprs, "field 'gprs'", TextViewIconComponent.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", TextViewIconComponent.class);
  }

  @Override
  public void unbind() {
    CommunicationActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channel = null;
    target.ethernet = null;
    target.gprs = null;
    target.sms = null;
  }
}
