/*
 * Fills the four view fields of an ApnsAdapter.ViewHolder from an inflated row by looking up each
 * one by id, and clears them again on unbind. The constructor fails at once if any view is missing
 * or has the wrong type. unbind may run only once per binding.
 */
package com.galbenor.controller.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class ApnsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApnsAdapter.ViewHolder target;

  public ApnsAdapter$ViewHolder_ViewBinding(ApnsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the class;
    // the quoted field name goes into that error message.
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.titleLbl = Utils.findRequiredViewAsType(source, R.id.title_lbl, "field 'titleLbl'", TextView.class);
    target.libraryItemLayout = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'libraryItemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ApnsAdapter.ViewHolder target = this.target;
    // A second call finds target already nulled by the first and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconCheck = null;
    target.icon = null;
    target.titleLbl = null;
    target.libraryItemLayout = null;
  }
}
