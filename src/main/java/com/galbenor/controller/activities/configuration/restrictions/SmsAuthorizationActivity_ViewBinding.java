/*
 * Looks up the channel spinner, the RecyclerView and the add button by id and writes them into
 * SmsAuthorizationActivity's fields, after the parent binding has handled the toolbar base
 * activity's views. unbind clears these three fields before handing over to the parent's unbind.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.galbenor.utils.component.SpinnerComponent;

public class SmsAuthorizationActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SmsAuthorizationActivity target;

  @UiThread
  public SmsAuthorizationActivity_ViewBinding(SmsAuthorizationActivity target) {
    // Uses the window's decor view as the root in which ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsAuthorizationActivity_ViewBinding(SmsAuthorizationActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, and
    // names the field in its message.
    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", SpinnerComponent.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    SmsAuthorizationActivity target = this.target;
    // A second unbind throws, because target is cleared to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channel = null;
    target.recyclerView = null;
    target.floatingActionButton = null;

    super.unbind();
  }
}
