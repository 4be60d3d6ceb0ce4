/*
 * Binds the five spinner fields of the serial port settings holder to views found by id in the
 * source view, and nulls them again on unbind.
 */
package com.galbenor.controller.activities.configuration.rs232;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.SpinnerComponent;

public class RsSerialPortSettingsActivity$ViewHolder_ViewBinding implements Unbinder {
  private RsSerialPortSettingsActivity.ViewHolder target;

  public RsSerialPortSettingsActivity$ViewHolder_ViewBinding(RsSerialPortSettingsActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if its id is missing from the layout or the view is not a
    // SpinnerComponent.
    target.baudRate = Utils.findRequiredViewAsType(source, R.id.baud_rate, "field 'baudRate'", SpinnerComponent.class);
    target.dataBits = Utils.findRequiredViewAsType(source, R.id.data_bits, "field 'dataBits'", SpinnerComponent.class);
    target.parity = Utils.findRequiredViewAsType(source, R.id.parity, "field 'parity'", SpinnerComponent.class);
    target.stopBits = Utils.findRequiredViewAsType(source, R.id.stop_bits, "field 'stopBits'", SpinnerComponent.class);
    target.flowControl = Utils.findRequiredViewAsType(source, R.id.flow_control, "field 'flowControl'", SpinnerComponent.class);
  }

  @Override
  public void unbind() {
    RsSerialPortSettingsActivity.ViewHolder target = this.target;
    // Nulling target before the fields makes a second unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baudRate = null;
    target.dataBits = null;
    target.parity = null;
    target.stopBits = null;
    target.flowControl = null;
  }
}
