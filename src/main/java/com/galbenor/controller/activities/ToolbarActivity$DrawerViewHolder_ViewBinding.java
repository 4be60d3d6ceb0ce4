/*
 * Finds the drawer title, the sections list and the footer list under the view passed in and
 * stores them in a DrawerViewHolder; unbind nulls the three fields once and throws if it is called
 * again.
 */
package com.galbenor.controller.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class ToolbarActivity$DrawerViewHolder_ViewBinding implements Unbinder {
  private ToolbarActivity.DrawerViewHolder target;

  @UiThread
  public ToolbarActivity$DrawerViewHolder_ViewBinding(ToolbarActivity.DrawerViewHolder target,
      View source) {
    // source is the drawer menu view, so the three ids are searched only inside it; a missing id
    // or a view of another type throws.
    this.target = target;

    target.drawerTitle = Utils.findRequiredViewAsType(source, R.id.drawer_title, "field 'drawerTitle'", TextView.class);
    target.drawerRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_recycler_view, "field 'drawerRecyclerView'", RecyclerView.class);
    target.drawerFooterRecyclerView = Utils.findRequiredViewAsType(source, R.id.drawer_footer_recycler_view, "field 'drawerFooterRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarActivity.DrawerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerTitle = null;
    target.drawerRecyclerView = null;
    target.drawerFooterRecyclerView = null;
  }
}
