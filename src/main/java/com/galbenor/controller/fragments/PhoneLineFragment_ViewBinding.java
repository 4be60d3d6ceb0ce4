/*
 * Looks up the phone-line fragment's six views by resource id and assigns them to its
 * package-private fields. unbind later sets those fields to null and can run only once per
 * binding, so the fragment holds no views after onDestroyView.
 */
package com.galbenor.controller.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.EditTextComponent;
import com.galbenor.utils.component.MinMaxInputComponent;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.SwitchComponent;

public class PhoneLineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private PhoneLineFragment target;

  public PhoneLineFragment_ViewBinding(PhoneLineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error message. Every view is required, so a
    // layout without one of these ids makes binding fail.
    target.dtmfPhoneNumber = Utils.findRequiredViewAsType(source, R.id.dtmf_phone_number, "field 'dtmfPhoneNumber'", EditTextComponent.class);
    target.protocolSpiner = Utils.findRequiredViewAsType(source, R.id.protocolSpiner, "field 'protocolSpiner'", SpinnerComponent.class);
    target.handshakeDelay = Utils.findRequiredViewAsType(source, R.id.handshake_delay, "field 'handshakeDelay'", MinMaxInputComponent.class);
    target.disableCrcChecking = Utils.findRequiredViewAsType(source, R.id.disable_crc_checking, "field 'disableCrcChecking'", SwitchComponent.class);
    target.enableSmsSending = Utils.findRequiredViewAsType(source, R.id.enable_sms_sending, "field 'enableSmsSending'", SwitchComponent.class);
    target.dontTransmitData = Utils.findRequiredViewAsType(source, R.id.dont_transmit_data, "field 'dontTransmitData'", SwitchComponent.class);
  }

  @Override
  public void unbind() {
    PhoneLineFragment target = this.target;
    // A second unbind fails here instead of clearing a fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are cleared, so the binding no longer refers to the fragment.
    this.target = null;

    target.dtmfPhoneNumber = null;
    target.protocolSpiner = null;
    target.handshakeDelay = null;
    target.disableCrcChecking = null;
    target.enableSmsSending = null;
    target.dontTransmitData = null;
  }
}
