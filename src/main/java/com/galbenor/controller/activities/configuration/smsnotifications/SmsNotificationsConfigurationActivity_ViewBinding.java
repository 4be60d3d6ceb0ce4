/*
 * Binds the activity's recyclerView field to the view with that id in the window's decor view,
 * after the parent binding's constructor has run, and clears the field again in unbind.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class SmsNotificationsConfigurationActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SmsNotificationsConfigurationActivity target;

  public SmsNotificationsConfigurationActivity_ViewBinding(
      SmsNotificationsConfigurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmsNotificationsConfigurationActivity_ViewBinding(
      SmsNotificationsConfigurationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks a RecyclerView with this id, so the layout and the field must
    // match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SmsNotificationsConfigurationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's field is cleared before the parent unbinds its own views.
    target.recyclerView = null;

    super.unbind();
  }
}
