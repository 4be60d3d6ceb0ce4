/*
 * Wires AboutActivity to its layout: finds the version label, attaches tap handlers to the icons
 * and privacy policy buttons that forward to the activity, and loads the fallback text. The two
 * button views are kept in fields so unbind can detach their listeners. unbind throws on a second
 * call and finishes by letting the toolbar parent binding clear its part.
 */
package com.galbenor.controller.activities.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AboutActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this view.
   */
  private View iconsLinkBtnView;

  private View privacyPolicyBtnView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.lblVersion = Utils.findRequiredViewAsType(source, R.id.version_lbl, "field 'lblVersion'", TextView.class);
    // findRequiredView throws if the id is missing, and the description string names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.icons_link_btn, "method 'onIconLinkClick'");
    iconsLinkBtnView = view;
    // The debouncing listener drops taps that follow within the same main-thread pass, so a quick
    // double tap opens one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconLinkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_btn, "method 'onPrivacyPolicyLinkClick'");
    privacyPolicyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyLinkClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.unknown = res.getString(R.string.unknown);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblVersion = null;

    // Removing the listeners breaks the link from the views back to the activity.
    iconsLinkBtnView.setOnClickListener(null);
    iconsLinkBtnView = null;
    privacyPolicyBtnView.setOnClickListener(null);
    privacyPolicyBtnView = null;

    super.unbind();
  }
}
