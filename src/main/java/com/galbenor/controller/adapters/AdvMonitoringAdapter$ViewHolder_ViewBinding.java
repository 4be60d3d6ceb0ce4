/*
 * Fills an AdvMonitoringAdapter.ViewHolder's header text, switch, three toggle buttons and three
 * row layouts by looking each up by id in the item view. unbind nulls the same eight fields so the
 * holder no longer keeps references to those views.
 */
package com.galbenor.controller.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class AdvMonitoringAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvMonitoringAdapter.ViewHolder target;

  @UiThread
  public AdvMonitoringAdapter$ViewHolder_ViewBinding(AdvMonitoringAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view is not of the
    // given class, so the layout must contain all eight ids.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.switchWarp = Utils.findRequiredViewAsType(source, R.id.switchWarp, "field 'switchWarp'", Switch.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'button1'", ToggleButton.class);
    target.input1Layout = Utils.findRequiredViewAsType(source, R.id.input_1_layout, "field 'input1Layout'", LinearLayout.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'button2'", ToggleButton.class);
    target.input2Layout = Utils.findRequiredViewAsType(source, R.id.input_2_layout, "field 'input2Layout'", LinearLayout.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button_3, "field 'button3'", ToggleButton.class);
    target.input3Layout = Utils.findRequiredViewAsType(source, R.id.input_3_layout, "field 'input3Layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvMonitoringAdapter.ViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException because the target reference is cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.switchWarp = null;
    target.button1 = null;
    target.input1Layout = null;
    target.button2 = null;
    target.input2Layout = null;
    target.button3 = null;
    target.input3Layout = null;
  }
}
