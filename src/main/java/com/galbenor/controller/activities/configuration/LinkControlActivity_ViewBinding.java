/*
 * Looks up the tab strip and view pager for a LinkControlActivity after the parent binding has set
 * its own fields, and on unbind clears them before the parent clears its own.
 */
package com.galbenor.controller.activities.configuration;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class LinkControlActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private LinkControlActivity target;

  @UiThread
  public LinkControlActivity_ViewBinding(LinkControlActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkControlActivity_ViewBinding(LinkControlActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LinkControlActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;

    super.unbind();
  }
}
