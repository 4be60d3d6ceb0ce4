/*
 * Binds EventListActivity.ViewHolder's recycler view, character counter label and counter row
 * (linearLayout4) to views of the shared list layout by id. unbind nulls them so the holder no
 * longer refers to the views.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class EventListActivity$ViewHolder_ViewBinding implements Unbinder {
  private EventListActivity.ViewHolder target;

  public EventListActivity$ViewHolder_ViewBinding(EventListActivity.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.charactersCountLabel = Utils.findRequiredViewAsType(source, R.id.characters_count_label, "field 'charactersCountLabel'", TextView.class);
    // This lookup is required even though EventListActivity hides the row, so the layout must
    // still contain linearLayout4.
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventListActivity.ViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.charactersCountLabel = null;
    target.linearLayout4 = null;
  }
}
