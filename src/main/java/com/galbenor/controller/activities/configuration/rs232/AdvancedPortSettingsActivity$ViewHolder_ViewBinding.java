package com.galbenor.controller.activities.configuration.rs232;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchEditTextComponent;

/**
 * Binds the holder's six fields to views of the activity layout by id.
 */
public class AdvancedPortSettingsActivity$ViewHolder_ViewBinding implements Unbinder {
  private AdvancedPortSettingsActivity.ViewHolder target;

  public AdvancedPortSettingsActivity$ViewHolder_ViewBinding(AdvancedPortSettingsActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, so
    // the layout must contain all six.
    target.rxDisable = Utils.findRequiredViewAsType(source, R.id.rx_disable, "field 'rxDisable'", SwitchComponent.class);
    target.txDisable = Utils.findRequiredViewAsType(source, R.id.tx_disable, "field 'txDisable'", SwitchComponent.class);
    target.halfDuplex = Utils.findRequiredViewAsType(source, R.id.half_duplex, "field 'halfDuplex'", SwitchComponent.class);
    target.removeTest = Utils.findRequiredViewAsType(source, R.id.remove_test, "field 'removeTest'", SwitchComponent.class);
    target.testMessage = Utils.findRequiredViewAsType(source, R.id.test_message, "field 'testMessage'", SwitchEditTextComponent.class);
    target.testTimeout = Utils.findRequiredViewAsType(source, R.id.test_timeout, "field 'testTimeout'", MinMaxIntInputComponent.class);
  }

  @Override
  public void unbind() {
    AdvancedPortSettingsActivity.ViewHolder target = this.target;
    // A second unbind throws; after the first, the holder no longer keeps the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rxDisable = null;
    target.txDisable = null;
    target.halfDuplex = null;
    target.removeTest = null;
    target.testMessage = null;
    target.testTimeout = null;
  }
}
