/*
 * Looks up the title, value and container views of a PairStringSelectedAdapter row by id and
 * assigns them to the holder, and nulls them once on unbind.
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

public class PairStringSelectedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PairStringSelectedAdapter.ViewHolder target;

  @UiThread
  public PairStringSelectedAdapter$ViewHolder_ViewBinding(PairStringSelectedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent from the layout or has another
    // view type.
    target.titleLbl = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLbl'", TextView.class);
    target.valueLbl = Utils.findRequiredViewAsType(source, R.id.value, "field 'valueLbl'", TextView.class);
    target.libraryItemLayout = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'libraryItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairStringSelectedAdapter.ViewHolder target = this.target;
    // target is cleared below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLbl = null;
    target.valueLbl = null;
    target.libraryItemLayout = null;
  }
}
