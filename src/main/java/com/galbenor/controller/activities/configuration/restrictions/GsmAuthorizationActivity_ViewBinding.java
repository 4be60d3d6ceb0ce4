/*
 * Finds the spinner component, recycler and add button of a GsmAuthorizationActivity and assigns
 * them to its fields, clearing them again on unbind. The parent binding runs first when binding
 * and last when unbinding.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.galbenor.utils.component.SpinnerComponent;

public class GsmAuthorizationActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private GsmAuthorizationActivity target;

  public GsmAuthorizationActivity_ViewBinding(GsmAuthorizationActivity target) {
    // With no explicit root, lookups search the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GsmAuthorizationActivity_ViewBinding(GsmAuthorizationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so a layout missing
    // any of these three ids fails at bind time.
    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", SpinnerComponent.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    GsmAuthorizationActivity target = this.target;
    // target is cleared first so that a repeated unbind throws rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channel = null;
    target.recyclerView = null;
    target.floatingActionButton = null;

    super.unbind();
  }
}
