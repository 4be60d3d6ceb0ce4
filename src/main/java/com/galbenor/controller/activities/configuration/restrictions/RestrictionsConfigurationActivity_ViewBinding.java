/*
 * Assigns the one recycler view of a RestrictionsConfigurationActivity from its layout and clears
 * it on unbind. The parent binding is bound before it and unbound after it.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class RestrictionsConfigurationActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private RestrictionsConfigurationActivity target;

  public RestrictionsConfigurationActivity_ViewBinding(RestrictionsConfigurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RestrictionsConfigurationActivity_ViewBinding(RestrictionsConfigurationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no recyclerView id or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RestrictionsConfigurationActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
