/*
 * Binds the three views declared by HelpActivity.ViewHolder, looking each up by id in the given
 * source view and failing at once if one is missing or of another type, then nulls them again on
 * unbind.
 */
package com.galbenor.controller.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.TextViewIconComponent;
import com.galbenor.utils.component.TextViewX2Component;

public class HelpActivity$ViewHolder_ViewBinding implements Unbinder {
  private HelpActivity.ViewHolder target;

  public HelpActivity$ViewHolder_ViewBinding(HelpActivity.ViewHolder target, View source) {
    this.target = target;

    target.epx400pdf = Utils.findRequiredViewAsType(source, R.id.epx400pdf, "field 'epx400pdf'", TextViewIconComponent.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextViewX2Component.class);
    target.supportPhoneList = Utils.findRequiredViewAsType(source, R.id.support_phone_list, "field 'supportPhoneList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpActivity.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epx400pdf = null;
    target.version = null;
    target.supportPhoneList = null;
  }
}
