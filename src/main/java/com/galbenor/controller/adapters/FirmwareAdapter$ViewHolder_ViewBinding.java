/*
 * Wires the four views of a FirmwareAdapter row holder to its fields by id, and clears them again
 * on unbind. Each lookup is required, so a layout missing any of icon_check, icon, title_lbl or
 * library_item_layout, or holding a view of another class under one of those ids, throws while
 * this binding is built.
 */
package com.galbenor.controller.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class FirmwareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirmwareAdapter.ViewHolder target;

  @UiThread
  public FirmwareAdapter$ViewHolder_ViewBinding(FirmwareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.titleLbl = Utils.findRequiredViewAsType(source, R.id.title_lbl, "field 'titleLbl'", TextView.class);
    target.libraryItemLayout = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'libraryItemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareAdapter.ViewHolder target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconCheck = null;
    target.icon = null;
    target.titleLbl = null;
    target.libraryItemLayout = null;
  }
}
