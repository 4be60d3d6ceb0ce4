/*
 * Looks up the fragment's four views by resource id and assigns them to its package-private
 * fields. unbind later clears those fields and can run only once per binding.
 */
package com.galbenor.controller.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SpinnerComponent;

public class PartitionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private PartitionFragment target;

  public PartitionFragment_ViewBinding(PartitionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that error message.
    target.inputArming = Utils.findRequiredViewAsType(source, R.id.input_arming, "field 'inputArming'", SpinnerComponent.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.timeForExit = Utils.findRequiredViewAsType(source, R.id.time_for_exit, "field 'timeForExit'", MinMaxIntInputComponent.class);
    target.timeForEntry = Utils.findRequiredViewAsType(source, R.id.time_for_entry, "field 'timeForEntry'", MinMaxIntInputComponent.class);
  }

  @Override
  public void unbind() {
    PartitionFragment target = this.target;
    // A second unbind fails here instead of clearing a fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are cleared, so the binding no longer refers to the fragment.
    this.target = null;

    target.inputArming = null;
    target.recyclerView = null;
    target.timeForExit = null;
    target.timeForEntry = null;
  }
}
