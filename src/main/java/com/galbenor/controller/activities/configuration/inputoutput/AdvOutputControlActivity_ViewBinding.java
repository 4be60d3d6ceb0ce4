/*
 * Finds the time input and the event RecyclerView of AdvOutputControlActivity by resource id,
 * alongside the toolbar base binding, and clears both again on unbind.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.galbenor.utils.component.MinMaxInputComponent;

public class AdvOutputControlActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AdvOutputControlActivity target;

  @UiThread
  public AdvOutputControlActivity_ViewBinding(AdvOutputControlActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvOutputControlActivity_ViewBinding(AdvOutputControlActivity target, View source) {
    // The base bindings are made first; unbind works in reverse, clearing these fields before
    // calling the base.
    super(target, source);

    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", MinMaxInputComponent.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdvOutputControlActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.recyclerView = null;

    super.unbind();
  }
}
