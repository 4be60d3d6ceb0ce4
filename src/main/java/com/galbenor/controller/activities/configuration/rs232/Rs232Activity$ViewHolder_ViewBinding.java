/*
 * Wires the RS-232 screen's view holder to its layout: the constructor looks up the switch and the
 * three entry views by id inside the source view and stores them in the holder, and unbind drops
 * those references again.
 */
package com.galbenor.controller.activities.configuration.rs232;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.TextViewIconComponent;

public class Rs232Activity$ViewHolder_ViewBinding implements Unbinder {
  private Rs232Activity.ViewHolder target;

  /**
   * Each lookup is required, so a missing id or a view of another type fails here rather than
   * leaving a null field.
   */
  public Rs232Activity$ViewHolder_ViewBinding(Rs232Activity.ViewHolder target, View source) {
    this.target = target;

    target.turnOn = Utils.findRequiredViewAsType(source, R.id.turn_on, "field 'turnOn'", SwitchComponent.class);
    target.serialPortSettings = Utils.findRequiredViewAsType(source, R.id.serial_port_settings, "field 'serialPortSettings'", TextViewIconComponent.class);
    target.bufferFlushing = Utils.findRequiredViewAsType(source, R.id.buffer_flushing, "field 'bufferFlushing'", TextViewIconComponent.class);
    target.advancedPortSettings = Utils.findRequiredViewAsType(source, R.id.advanced_port_settings, "field 'advancedPortSettings'", TextViewIconComponent.class);
  }

  @Override
  public void unbind() {
    Rs232Activity.ViewHolder target = this.target;
    // Clearing target first makes unbind single-use; a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.turnOn = null;
    target.serialPortSettings = null;
    target.bufferFlushing = null;
    target.advancedPortSettings = null;
  }
}
