/*
 * Connects LinkControlFragment's seven component fields (the watchdog switch, the inactivity-time
 * input, two reset switches and three output switches) to views in an inflated layout by id. It
 * also acts as the Unbinder that nulls them again. The fields are package-private, which lets this
 * class in the same package assign them directly.
 */
package com.galbenor.controller.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.utils.component.MinMaxIntInputComponent;
import com.galbenor.utils.component.SwitchComponent;

public class LinkControlFragment_ViewBinding implements Unbinder {
	private LinkControlFragment target;

	@UiThread
	public LinkControlFragment_ViewBinding(LinkControlFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the layout or the view is not of the
		// expected component type, and the quoted field name is used in that error message.
		target.turnWatchdogOn = Utils.findRequiredViewAsType(source, R.id.turn_watchdog_on, "field 'turnWatchdogOn'", SwitchComponent.class);
		target.reactAfterInactivityTimeMin = Utils.findRequiredViewAsType(source, R.id.react_after_inactivity_time_min, "field 'reactAfterInactivityTimeMin'", MinMaxIntInputComponent.class);
		target.resetSubmodule = Utils.findRequiredViewAsType(source, R.id.reset_submodule, "field 'resetSubmodule'", SwitchComponent.class);
		target.resetTransmitter = Utils.findRequiredViewAsType(source, R.id.reset_transmitter, "field 'resetTransmitter'", SwitchComponent.class);
		target.turnOnOutput1 = Utils.findRequiredViewAsType(source, R.id.turn_on_output_1, "field 'turnOnOutput1'", SwitchComponent.class);
		target.turnOnOutput2 = Utils.findRequiredViewAsType(source, R.id.turn_on_output_2, "field 'turnOnOutput2'", SwitchComponent.class);
		target.turnOnOutput3 = Utils.findRequiredViewAsType(source, R.id.turn_on_output_3, "field 'turnOnOutput3'", SwitchComponent.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LinkControlFragment target = this.target;
		// A second unbind fails here, because target was cleared by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields leaves the fragment holding no views after its view is destroyed.
		target.turnWatchdogOn = null;
		target.reactAfterInactivityTimeMin = null;
		target.resetSubmodule = null;
		target.resetTransmitter = null;
		target.turnOnOutput1 = null;
		target.turnOnOutput2 = null;
		target.turnOnOutput3 = null;
	}
}
