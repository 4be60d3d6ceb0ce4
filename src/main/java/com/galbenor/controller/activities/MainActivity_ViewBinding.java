/*
 * Fills MainActivity's list and connection label from the given view tree after the toolbar base
 * binding has run, and on unbind clears them before handing over to the base unbind.
 */
package com.galbenor.controller.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galbenor.R;

/**
 * Binds the entry list and the connection state label for MainActivity.
 */
public class MainActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root the lookup covers the whole window, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if a view is missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lblConnectionState = Utils.findRequiredViewAsType(source, R.id.connection_state_lbl, "field 'lblConnectionState'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind fails at the check above instead of clearing
    // twice.
    this.target = null;

    target.recyclerView = null;
    target.lblConnectionState = null;

    super.unbind();
  }
}
