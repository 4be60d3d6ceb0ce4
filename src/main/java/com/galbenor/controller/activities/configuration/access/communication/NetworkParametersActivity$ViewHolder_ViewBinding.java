/*
 * Binds the six network-parameter views of NetworkParametersActivity's holder by id under a root
 * view, each required and type-checked, and nulls them all again on unbind; a second unbind throws
 * because the target reference is cleared on the first.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.SpinnerComponent;

public class NetworkParametersActivity$ViewHolder_ViewBinding implements Unbinder {
  private NetworkParametersActivity.ViewHolder target;

  /**
   * A missing id or a view of another class makes ButterKnife throw, naming the quoted field in
   * its message.
   */
  public NetworkParametersActivity$ViewHolder_ViewBinding(NetworkParametersActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", SpinnerComponent.class);
    target.serverIpAddress = Utils.findRequiredViewAsType(source, R.id.server_ip_address, "field 'serverIpAddress'", EditTextComponent.class);
    target.serverMaskAddress = Utils.findRequiredViewAsType(source, R.id.server_mask_address, "field 'serverMaskAddress'", EditTextComponent.class);
    target.gate = Utils.findRequiredViewAsType(source, R.id.gate, "field 'gate'", EditTextComponent.class);
    target.dns1 = Utils.findRequiredViewAsType(source, R.id.dns1, "field 'dns1'", EditTextComponent.class);
    target.dns2 = Utils.findRequiredViewAsType(source, R.id.dns2, "field 'dns2'", EditTextComponent.class);
  }

  @Override
  public void unbind() {
    NetworkParametersActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind call fails the null check above.
    this.target = null;

    target.channel = null;
    target.serverIpAddress = null;
    target.serverMaskAddress = null;
    target.gate = null;
    target.dns1 = null;
    target.dns2 = null;
  }
}
