/*
 * Connects each view field of the dual GPRS screen's ViewHolder to the view with the matching id
 * under a given root, and clears those fields again on unbind. The constructor fills every field
 * in one pass, and unbind nulls the same set, so a field added to the holder must be added to
 * both. After unbind the instance holds no target, and any second unbind call fails.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.HeaderTextView;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchMinMaxIntComponent;
import com.galbenor.utils.component.TextViewIconComponent;

public class GprsDualCommunicationActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a repeated unbind is detected.
   */
  private GprsDualCommunicationActivity.ViewHolder target;

  /**
   * Each lookup searches source for the id and casts to the given component class; ButterKnife
   * throws if the view is missing or of another type, and the quoted field name appears in that
   * error message, so a layout lacking any of these ids fails here rather than later with a null
   * field.
   */
  public GprsDualCommunicationActivity$ViewHolder_ViewBinding(GprsDualCommunicationActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.channelRole = Utils.findRequiredViewAsType(source, R.id.channel_role, "field 'channelRole'", SpinnerComponent.class);
    target.testPeriod = Utils.findRequiredViewAsType(source, R.id.test_period, "field 'testPeriod'", MinMaxIntInputComponent.class);
    target.serverParamsMain = Utils.findRequiredViewAsType(source, R.id.server_params_main, "field 'serverParamsMain'", HeaderTextView.class);
    target.serverIpAddress = Utils.findRequiredViewAsType(source, R.id.server_ip_address, "field 'serverIpAddress'", EditTextComponent.class);
    target.serverPort = Utils.findRequiredViewAsType(source, R.id.server_port, "field 'serverPort'", EditTextComponent.class);
    target.moveToAdv = Utils.findRequiredViewAsType(source, R.id.move_to_adv, "field 'moveToAdv'", TextViewIconComponent.class);
    target.connectionDelay = Utils.findRequiredViewAsType(source, R.id.connection_delay, "field 'connectionDelay'", MinMaxIntInputComponent.class);
    target.numberOfConnectionAttempts = Utils.findRequiredViewAsType(source, R.id.number_of_connection_attempts, "field 'numberOfConnectionAttempts'", MinMaxIntInputComponent.class);
    target.alwaysTryToConnectPrimaryServerAtFirst = Utils.findRequiredViewAsType(source, R.id.always_try_to_connect_primary_server_at_first, "field 'alwaysTryToConnectPrimaryServerAtFirst'", SwitchComponent.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", HeaderTextView.class);
    target.enableSecondSim = Utils.findRequiredViewAsType(source, R.id.enable_second_sim, "field 'enableSecondSim'", SwitchComponent.class);
    target.serverIpAddressBack = Utils.findRequiredViewAsType(source, R.id.server_ip_address_back, "field 'serverIpAddressBack'", EditTextComponent.class);
    target.serverPortBack = Utils.findRequiredViewAsType(source, R.id.server_port_back, "field 'serverPortBack'", EditTextComponent.class);
    target.moveToAdv2 = Utils.findRequiredViewAsType(source, R.id.move_to_adv2, "field 'moveToAdv2'", TextViewIconComponent.class);
    target.connectionDelayBack = Utils.findRequiredViewAsType(source, R.id.connection_delay_back, "field 'connectionDelayBack'", MinMaxIntInputComponent.class);
    target.numberOfConnectionAttemptsBack = Utils.findRequiredViewAsType(source, R.id.number_of_connection_attempts_back, "field 'numberOfConnectionAttemptsBack'", MinMaxIntInputComponent.class);
    target.disconnectAfter = Utils.findRequiredViewAsType(source, R.id.disconnect_after, "field 'disconnectAfter'", SwitchMinMaxIntComponent.class);
  }

  @Override
  public void unbind() {
    GprsDualCommunicationActivity.ViewHolder target = this.target;
    // Guards against double unbinding: the target is cleared just below, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first leaves this binder holding nothing; the local copy is still
    // used to null each view field so the holder no longer keeps the views reachable.
    this.target = null;

    // Every field set in the constructor is nulled here, one for one.
    target.channelRole = null;
    target.testPeriod = null;
    target.serverParamsMain = null;
    target.serverIpAddress = null;
    target.serverPort = null;
    target.moveToAdv = null;
    target.connectionDelay = null;
    target.numberOfConnectionAttempts = null;
    target.alwaysTryToConnectPrimaryServerAtFirst = null;
    target.second = null;
    target.enableSecondSim = null;
    target.serverIpAddressBack = null;
    target.serverPortBack = null;
    target.moveToAdv2 = null;
    target.connectionDelayBack = null;
    target.numberOfConnectionAttemptsBack = null;
    target.disconnectAfter = null;
  }
}
