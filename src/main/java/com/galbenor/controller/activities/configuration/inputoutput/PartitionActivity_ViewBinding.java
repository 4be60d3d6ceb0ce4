/*
 * Binds a PartitionActivity's tab strip and view pager to the views with ids tabs and viewpager,
 * after the toolbar base binding has set its own fields; unbind reverses this, clearing this
 * class's fields before handing off to the base.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PartitionActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private PartitionActivity target;

  @UiThread
  public PartitionActivity_ViewBinding(PartitionActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartitionActivity_ViewBinding(PartitionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PartitionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;

    super.unbind();
  }
}
