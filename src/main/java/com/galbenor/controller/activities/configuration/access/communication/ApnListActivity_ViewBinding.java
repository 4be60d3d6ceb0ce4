/*
 * Binds ApnListActivity's list and add button on top of the toolbar and drawer fields that the
 * base binding sets.
 */
package com.galbenor.controller.activities.configuration.access.communication;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class ApnListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ApnListActivity target;

  @UiThread
  public ApnListActivity_ViewBinding(ApnListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApnListActivity_ViewBinding(ApnListActivity target, View source) {
    // The base constructor runs first, so toolbar and drawerLayout are found before the list
    // views. A missing base id throws before this class looks up its own.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ApnListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.floatingActionButton = null;

    // This class's fields are cleared before the base ones. A second unbind throws here, before it
    // reaches the base check.
    super.unbind();
  }
}
