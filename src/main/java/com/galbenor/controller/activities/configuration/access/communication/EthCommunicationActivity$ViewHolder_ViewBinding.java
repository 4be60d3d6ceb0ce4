/*
 * Connects each widget field of the Ethernet/GPRS screen's view holder to its view in a given view
 * tree, and later clears those links. The constructor looks up fifteen views by id under source
 * and stores each one in the holder, checked against the expected component class. unbind then
 * drops the holder and nulls every field, so the holder no longer references the views.
 * Construction comes first, and unbind may run only once per instance.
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
import com.galbenor.utils.component.SwitchMinMaxIntComponent;
import com.galbenor.utils.component.TextViewIconComponent;

public class EthCommunicationActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the binding as cleared.
   */
  private EthCommunicationActivity.ViewHolder target;

  /**
   * Runs on the UI thread with source already inflated. Each ButterKnife lookup throws if an id is
   * absent from source or its view is not of the named class, and the quoted field name appears in
   * the error, so a layout lacking any of these ids fails here.
   */
  @UiThread
  public EthCommunicationActivity$ViewHolder_ViewBinding(EthCommunicationActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.channelRole = Utils.findRequiredViewAsType(source, R.id.channel_role, "field 'channelRole'", SpinnerComponent.class);
    target.testPeriod = Utils.findRequiredViewAsType(source, R.id.test_period, "field 'testPeriod'", MinMaxIntInputComponent.class);
    target.moveToAdv = Utils.findRequiredViewAsType(source, R.id.move_to_adv, "field 'moveToAdv'", TextViewIconComponent.class);
    target.serverParamsMain = Utils.findRequiredViewAsType(source, R.id.server_params_main, "field 'serverParamsMain'", HeaderTextView.class);
    target.serverIpAddress = Utils.findRequiredViewAsType(source, R.id.server_ip_address, "field 'serverIpAddress'", EditTextComponent.class);
    target.serverPort = Utils.findRequiredViewAsType(source, R.id.server_port, "field 'serverPort'", EditTextComponent.class);
    target.connectionDelay = Utils.findRequiredViewAsType(source, R.id.connection_delay, "field 'connectionDelay'", MinMaxIntInputComponent.class);
    target.numberOfConnectionAttempts = Utils.findRequiredViewAsType(source, R.id.number_of_connection_attempts, "field 'numberOfConnectionAttempts'", MinMaxIntInputComponent.class);
    target.alwaysTryToConnectPrimaryServerAtFirst = Utils.findRequiredViewAsType(source, R.id.always_try_to_connect_primary_server_at_first, "field 'alwaysTryToConnectPrimaryServerAtFirst'", SwitchComponent.class);
    target.serverParamsBack = Utils.findRequiredViewAsType(source, R.id.server_params_back, "field 'serverParamsBack'", HeaderTextView.class);
    target.serverIpAddressBack = Utils.findRequiredViewAsType(source, R.id.server_ip_address_back, "field 'serverIpAddressBack'", EditTextComponent.class);
    target.serverPortBack = Utils.findRequiredViewAsType(source, R.id.server_port_back, "field 'serverPortBack'", EditTextComponent.class);
    target.connectionDelayBack = Utils.findRequiredViewAsType(source, R.id.connection_delay_back, "field 'connectionDelayBack'", MinMaxIntInputComponent.class);
    target.numberOfConnectionAttemptsBack = Utils.findRequiredViewAsType(source, R.id.number_of_connection_attempts_back, "field 'numberOfConnectionAttemptsBack'", MinMaxIntInputComponent.class);
    // disconnectAfter is the only switch-plus-number component; the activity reads both its
    // checked state and its value.
    target.disconnectAfter = Utils.findRequiredViewAsType(source, R.id.disconnect_after, "field 'disconnectAfter'", SwitchMinMaxIntComponent.class);
  }

  /**
   * Because of CallSuper, a subclass overriding this must call through, or the holder fields stay
   * set.
   */
  @Override
  @CallSuper
  public void unbind() {
    EthCommunicationActivity.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later unbind hit the check above.
    this.target = null;

    // Nulls the same fifteen fields the constructor set; a field added there must be added here
    // too, or the holder keeps referencing its view.
    target.channelRole = null;
    target.testPeriod = null;
    target.moveToAdv = null;
    target.serverParamsMain = null;
    target.serverIpAddress = null;
    target.serverPort = null;
    target.connectionDelay = null;
    target.numberOfConnectionAttempts = null;
    target.alwaysTryToConnectPrimaryServerAtFirst = null;
    target.serverParamsBack = null;
    target.serverIpAddressBack = null;
    target.serverPortBack = null;
    target.connectionDelayBack = null;
    target.numberOfConnectionAttemptsBack = null;
    target.disconnectAfter = null;
  }
}
