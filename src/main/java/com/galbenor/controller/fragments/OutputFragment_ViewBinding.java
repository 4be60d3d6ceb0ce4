/*
 * Connects OutputFragment's seven view fields to an inflated layout by id: four switches, the
 * timing input, the CLIP switch with its text field, and the input-condition list. It also acts as
 * the Unbinder that clears them. Assignment works because those fields are package-private and
 * this class is in the same package.
 */
package com.galbenor.controller.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.MinMaxInputComponent;
import com.galbenor.utils.component.SwitchComponent;
import com.galbenor.utils.component.SwitchEditTextComponent;

public class OutputFragment_ViewBinding implements Unbinder {
	private OutputFragment target;

	@UiThread
	public OutputFragment_ViewBinding(OutputFragment target, View source) {
		this.target = target;

		// Each lookup throws when the id is missing or the view is not the expected type, and the
		// quoted field name appears in that error.
		target.bistable = Utils.findRequiredViewAsType(source, R.id.bistable, "field 'bistable'", SwitchComponent.class);
		target.timeOfAction = Utils.findRequiredViewAsType(source, R.id.time_of_action, "field 'timeOfAction'", MinMaxInputComponent.class);
		target.outputNoServer = Utils.findRequiredViewAsType(source, R.id.output_no_server, "field 'outputNoServer'", SwitchComponent.class);
		target.outputNoGsm = Utils.findRequiredViewAsType(source, R.id.output_no_gsm, "field 'outputNoGsm'", SwitchComponent.class);
		target.outputClip = Utils.findRequiredViewAsType(source, R.id.output_clip, "field 'outputClip'", SwitchEditTextComponent.class);
		target.outputInputs = Utils.findRequiredViewAsType(source, R.id.output_inputs, "field 'outputInputs'", SwitchComponent.class);
		target.inputsRec = Utils.findRequiredViewAsType(source, R.id.inputs_rec, "field 'inputsRec'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OutputFragment target = this.target;
		// target is cleared before the fields, so calling unbind twice throws here instead of
		// clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After these assignments the fragment keeps no references to views from its destroyed
		// layout.
		target.bistable = null;
		target.timeOfAction = null;
		target.outputNoServer = null;
		target.outputNoGsm = null;
		target.outputClip = null;
		target.outputInputs = null;
		target.inputsRec = null;
	}
}
