/*
 * Finds the sender and recipient labels, their value views and the row container by id and stores
 * them in a SMSForwardAdapter holder. unbind clears all five fields and the target, so the
 * holder's views can be released.
 */
package com.galbenor.controller.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class SMSForwardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SMSForwardAdapter.ViewHolder target;

  @UiThread
  public SMSForwardAdapter$ViewHolder_ViewBinding(SMSForwardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the row layout lacks the id or holds a different view class,
    // rather than leaving a null field.
    target.senderLabel = Utils.findRequiredViewAsType(source, R.id.sender_label, "field 'senderLabel'", TextView.class);
    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.recipientLabel = Utils.findRequiredViewAsType(source, R.id.recipient_label, "field 'recipientLabel'", TextView.class);
    target.recipient = Utils.findRequiredViewAsType(source, R.id.recipient, "field 'recipient'", TextView.class);
    target.libraryItemLayout = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'libraryItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSForwardAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind, since target is set to null just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderLabel = null;
    target.sender = null;
    target.recipientLabel = null;
    target.recipient = null;
    target.libraryItemLayout = null;
  }
}
