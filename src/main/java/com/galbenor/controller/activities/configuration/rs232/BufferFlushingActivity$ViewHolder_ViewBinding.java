package com.galbenor.controller.activities.configuration.rs232;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchMinMaxIntComponent;

/**
 * Binds the holder's three fields to views of the activity layout by id.
 */
public class BufferFlushingActivity$ViewHolder_ViewBinding implements Unbinder {
  private BufferFlushingActivity.ViewHolder target;

  public BufferFlushingActivity$ViewHolder_ViewBinding(BufferFlushingActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type.
    target.sendTimeout = Utils.findRequiredViewAsType(source, R.id.send_timeout, "field 'sendTimeout'", MinMaxIntInputComponent.class);
    target.sendLen = Utils.findRequiredViewAsType(source, R.id.send_len, "field 'sendLen'", MinMaxIntInputComponent.class);
    target.sendChr = Utils.findRequiredViewAsType(source, R.id.send_chr, "field 'sendChr'", SwitchMinMaxIntComponent.class);
  }

  @Override
  public void unbind() {
    BufferFlushingActivity.ViewHolder target = this.target;
    // A second unbind throws; after the first, the holder no longer keeps the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendTimeout = null;
    target.sendLen = null;
    target.sendChr = null;
  }
}
