/*
 * Looks up the message list row's number label, message label and clickable layout by resource id,
 * stores them in the holder's fields, and clears them again on unbind.
 */
package com.galbenor.controller.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class SMSMesseageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SMSMesseageAdapter.ViewHolder target;

  public SMSMesseageAdapter$ViewHolder_ViewBinding(SMSMesseageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so a layout
    // change shows up as soon as the holder is created.
    target.mainNumber = Utils.findRequiredViewAsType(source, R.id.main_number, "field 'mainNumber'", TextView.class);
    target.textMesseage = Utils.findRequiredViewAsType(source, R.id.textMesseage, "field 'textMesseage'", TextView.class);
    target.libraryItemLayout = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'libraryItemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SMSMesseageAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the target reference is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainNumber = null;
    target.textMesseage = null;
    target.libraryItemLayout = null;
  }
}
