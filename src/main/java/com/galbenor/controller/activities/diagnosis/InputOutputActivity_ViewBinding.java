/*
 * Binds InputOutputActivity's two "no data" labels and two grids to their views by id once the
 * base toolbar bindings are done, and clears the same four fields on unbind.
 */
package com.galbenor.controller.activities.diagnosis;

import android.view.View;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;
import com.galbenor.view.ExpandableHeightGridView;

public class InputOutputActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private InputOutputActivity target;

  public InputOutputActivity_ViewBinding(InputOutputActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public InputOutputActivity_ViewBinding(InputOutputActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    target.lblNoInputData = Utils.findRequiredView(source, R.id.no_input_data_lbl, "field 'lblNoInputData'");
    target.lblNoOutputData = Utils.findRequiredView(source, R.id.no_output_data_lbl, "field 'lblNoOutputData'");
    target.gridInputs = Utils.findRequiredViewAsType(source, R.id.inputs_grid, "field 'gridInputs'", ExpandableHeightGridView.class);
    target.gridOutputs = Utils.findRequiredViewAsType(source, R.id.outputs_grid, "field 'gridOutputs'", ExpandableHeightGridView.class);
  }

  @Override
  public void unbind() {
    InputOutputActivity target = this.target;
    // A second unbind throws, since target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblNoInputData = null;
    target.lblNoOutputData = null;
    target.gridInputs = null;
    target.gridOutputs = null;

    // Fields of this class are cleared before the base class clears its own.
    super.unbind();
  }
}
