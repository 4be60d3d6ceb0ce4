/*
 * Wires ConfigurationActivity's RecyclerView and floating action button to views in its layout and
 * clears them again on unbind; the superclass binding handles whatever ToolbarBaseActivity
 * declares.
 */
package com.galbenor.controller.activities;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;

public class ConfigurationActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ConfigurationActivity target;

  public ConfigurationActivity_ViewBinding(ConfigurationActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigurationActivity_ViewBinding(ConfigurationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ConfigurationActivity target = this.target;
    // A second unbind throws instead of doing nothing; the target is cleared before the fields so
    // that the check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.floatingActionButton = null;

    super.unbind();
  }
}
