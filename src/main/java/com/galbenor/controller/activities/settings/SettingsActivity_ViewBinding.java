/*
 * Finds the settings RecyclerView and assigns it to SettingsActivity.recyclerView after the
 * toolbar parent binding runs. unbind clears it, throws if called a second time, then defers to
 * the parent.
 */
package com.galbenor.controller.activities.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks recyclerView or that view isn't a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
