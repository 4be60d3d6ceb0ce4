/*
 * Binds LogsActivity's log label, scroll view and save-error message from the view tree when
 * constructed, and unbind clears those view references.
 */
package com.galbenor.controller.activities.diagnosis;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class LogsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private LogsActivity target;

  public LogsActivity_ViewBinding(LogsActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LogsActivity_ViewBinding(LogsActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or has the wrong type.
    target.lblLog = Utils.findRequiredViewAsType(source, R.id.log_lbl, "field 'lblLog'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    Context context = source.getContext();
    String error = context.getResources().getString(R.string.logs_save_error);
    // Gives LogsActivity the prefix that saveLogs uses for failure messages.
    target.logError = error;
  }

  @Override
  public void unbind() {
    LogsActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblLog = null;
    // logError is a String, not a view, so it is left set.
    target.scrollView = null;

    super.unbind();
  }
}
