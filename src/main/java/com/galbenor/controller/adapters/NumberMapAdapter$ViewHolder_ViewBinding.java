/*
 * Looks up the four views of a NumberMapAdapter row by id and stores them in the holder's fields,
 * then clears them again on unbind. The constructor must run on the inflated row before the
 * holder's bind touches those fields, and unbind can succeed only once.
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

public class NumberMapAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NumberMapAdapter.ViewHolder target;

  @UiThread
  public NumberMapAdapter$ViewHolder_ViewBinding(NumberMapAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class; the quoted field name appears only in that error message.
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.titleLbl = Utils.findRequiredViewAsType(source, R.id.title_lbl, "field 'titleLbl'", TextView.class);
    target.libraryItemLayout = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'libraryItemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberMapAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconCheck = null;
    target.icon = null;
    target.titleLbl = null;
    target.libraryItemLayout = null;
  }
}
