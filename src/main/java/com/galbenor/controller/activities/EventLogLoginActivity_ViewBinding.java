/*
 * Connects EventLogLoginActivity to its layout. Four views are looked up into fields, three
 * buttons get click handlers that forward to the activity's next, filter and previous methods, and
 * an error string is loaded from resources. unbind reverses this by clearing the fields and
 * detaching the listeners, then lets the superclass binding clean up its own part.
 */
package com.galbenor.controller.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.MotionEventScrollView;

public class EventLogLoginActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private EventLogLoginActivity target;

  /**
   * Kept only so unbind can detach the click listener from this button; the same holds for the two
   * view fields after it.
   */
  private View view2131296315;

  private View view2131296428;

  private View view2131296316;

  public EventLogLoginActivity_ViewBinding(EventLogLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventLogLoginActivity_ViewBinding(final EventLogLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.logView = Utils.findRequiredViewAsType(source, R.id.log_lbl, "field 'logView'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    target.motionEventScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'motionEventScrollView'", MotionEventScrollView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBarLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    view2131296315 = view;
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so a
    // double tap calls onNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "method 'onPresFilter'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPresFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev, "method 'onPrevClick'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick(p0);
      }
    });

    // The string is read through the source view's context, the same source the views above were
    // found in.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.logError = res.getString(R.string.logs_save_error);
  }

  @Override
  public void unbind() {
    EventLogLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logView = null;
    target.searchView = null;
    target.motionEventScrollView = null;
    target.progressBarLayout = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // anonymous listeners, which capture target.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;

    super.unbind();
  }
}
