/*
 * Looks up the SMS status row's labels, values and clickable layout by resource id, stores them in
 * the holder's fields, and nulls them all again on unbind.
 */
package com.galbenor.controller.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class SmsStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmsStatusAdapter.ViewHolder target;

  public SmsStatusAdapter$ViewHolder_ViewBinding(SmsStatusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view type differs, so a layout change fails
    // when the holder is created, not later while binding.
    target.senderLabel = Utils.findRequiredViewAsType(source, R.id.sender_label, "field 'senderLabel'", TextView.class);
    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.recipientLabel = Utils.findRequiredViewAsType(source, R.id.recipient_label, "field 'recipientLabel'", TextView.class);
    target.recipient = Utils.findRequiredViewAsType(source, R.id.recipient, "field 'recipient'", TextView.class);
    target.mainLabel = Utils.findRequiredViewAsType(source, R.id.main_label, "field 'mainLabel'", TextView.class);
    target.libraryItemLayout = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'libraryItemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmsStatusAdapter.ViewHolder target = this.target;
    // The target is dropped after the first unbind, so calling it twice is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderLabel = null;
    target.sender = null;
    target.recipientLabel = null;
    target.recipient = null;
    target.mainLabel = null;
    target.libraryItemLayout = null;
  }
}
