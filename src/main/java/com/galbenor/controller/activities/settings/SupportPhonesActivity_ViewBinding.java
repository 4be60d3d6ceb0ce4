/*
 * Looks up the activity's RecyclerView and FloatingActionButton by id and assigns them to its
 * fields. The superclass binds the toolbar views first. unbind reverses this: it clears the fields
 * and then the superclass bindings.
 */
package com.galbenor.controller.activities.settings;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class SupportPhonesActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SupportPhonesActivity target;

  @UiThread
  public SupportPhonesActivity_ViewBinding(SupportPhonesActivity target) {
    // Without an explicit view, lookups run against the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportPhonesActivity_ViewBinding(SupportPhonesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    SupportPhonesActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.floatingActionButton = null;

    super.unbind();
  }
}
