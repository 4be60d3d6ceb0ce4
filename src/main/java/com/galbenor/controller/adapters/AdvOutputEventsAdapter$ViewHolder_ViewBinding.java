/*
 * Fills an AdvOutputEventsAdapter.ViewHolder's fields by looking up views by id in the item view.
 * These are a header, three text views, three ThreeStateButton controls and three row layouts.
 * unbind clears the same ten fields and drops the holder reference. The field names inpu2 and
 * inpu3 match the ids inpu_2 and inpu_3.
 */
package com.galbenor.controller.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.ThreeStateButton;

public class AdvOutputEventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvOutputEventsAdapter.ViewHolder target;

  @UiThread
  public AdvOutputEventsAdapter$ViewHolder_ViewBinding(AdvOutputEventsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType fail while binding, so
    // the layout must define every id used here.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.input1 = Utils.findRequiredViewAsType(source, R.id.input_1, "field 'input1'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'button1'", ThreeStateButton.class);
    target.input1Layout = Utils.findRequiredViewAsType(source, R.id.input_1_layout, "field 'input1Layout'", LinearLayout.class);
    target.inpu2 = Utils.findRequiredViewAsType(source, R.id.inpu_2, "field 'inpu2'", TextView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'button2'", ThreeStateButton.class);
    target.input2Layout = Utils.findRequiredViewAsType(source, R.id.input_2_layout, "field 'input2Layout'", LinearLayout.class);
    target.inpu3 = Utils.findRequiredViewAsType(source, R.id.inpu_3, "field 'inpu3'", TextView.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.button_3, "field 'button3'", ThreeStateButton.class);
    target.input3Layout = Utils.findRequiredViewAsType(source, R.id.input_3_layout, "field 'input3Layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvOutputEventsAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.input1 = null;
    target.button1 = null;
    target.input1Layout = null;
    target.inpu2 = null;
    target.button2 = null;
    target.input2Layout = null;
    target.inpu3 = null;
    target.button3 = null;
    target.input3Layout = null;
  }
}
