/*
 * Connects EventFragment's recyclerView and floatingActionButton fields to views found in an
 * inflated layout, and acts as the Unbinder that sets those fields back to null.
 */
package com.galbenor.controller.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class EventFragment_ViewBinding implements Unbinder {
	private EventFragment target;

	@UiThread
	public EventFragment_ViewBinding(EventFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type, and
		// the quoted field name goes into that error message.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		EventFragment target = this.target;
		// target is cleared before the fields are, so a second unbind reaches this check and
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.floatingActionButton = null;
	}
}
