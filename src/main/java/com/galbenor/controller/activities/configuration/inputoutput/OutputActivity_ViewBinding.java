/*
 * Binds OutputActivity's tab strip and view pager on top of the toolbar bindings made by the
 * parent binding class, and releases all of them on unbind.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OutputActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private OutputActivity target;

  public OutputActivity_ViewBinding(OutputActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public OutputActivity_ViewBinding(OutputActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OutputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;

    // The activity's two fields are cleared before the parent releases the toolbar bindings.
    super.unbind();
  }
}
