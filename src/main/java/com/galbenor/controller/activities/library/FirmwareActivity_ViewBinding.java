/*
 * Binds FirmwareActivity's list and floating button from its view tree and fills its two error
 * strings from resources, after the parent binding has set up the toolbar. The one-argument
 * constructor uses the window's decor view as the root for lookups. unbind clears the view
 * references, throws if called a second time, then lets the parent clear its own bindings.
 */
package com.galbenor.controller.activities.library;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class FirmwareActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private FirmwareActivity target;

  public FirmwareActivity_ViewBinding(FirmwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareActivity_ViewBinding(FirmwareActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read through the source view's context, so they follow that context's resource
    // configuration, such as its locale.
    target.exportError = res.getString(R.string.export_error);
    target.importError = res.getString(R.string.import_error);
  }

  @Override
  public void unbind() {
    FirmwareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The error strings stay set; only the view references are dropped.
    target.recyclerView = null;
    target.floatingActionButton = null;

    super.unbind();
  }
}
