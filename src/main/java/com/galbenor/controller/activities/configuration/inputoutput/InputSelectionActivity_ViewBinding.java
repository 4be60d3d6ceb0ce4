/*
 * Binds InputSelectionActivity's recycler view on top of the toolbar bindings made by the parent
 * binding class, and releases both on unbind.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class InputSelectionActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private InputSelectionActivity target;

  public InputSelectionActivity_ViewBinding(InputSelectionActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InputSelectionActivity_ViewBinding(InputSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InputSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The subclass field is cleared first; then the parent releases its toolbar bindings.
    super.unbind();
  }
}
