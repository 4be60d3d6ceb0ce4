/*
 * Binds EventActivity's tabs and viewpager fields to views by id, after the parent binding has
 * bound its own fields. unbind clears both fields and then lets the parent clear its own. A second
 * unbind throws IllegalStateException.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class EventActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private EventActivity target;

  public EventActivity_ViewBinding(EventActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EventActivity_ViewBinding(EventActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;

    super.unbind();
  }
}
