/*
 * Wraps one filter function with a display-string resource id and a selected flag. valid delegates
 * to the wrapped function and accepts everything when that function is null.
 */
package com.galbenor.utils.formatter;

import com.galbenor.core.services.DiagnosticPacket;

public class EventFilter implements IEventFilterFunction {
	private IEventFilterFunction mFilterFunction;
	/**
	 * Stays -1 unless a resource id is given, either through the two-argument constructor or the
	 * setter.
	 */
	private int nameStringResId = -1;

    /**
     * New filters start selected. cloneObject carries the current value over.
     */
    private boolean isSelected = true;

	public EventFilter(IEventFilterFunction filterFunction) {
		mFilterFunction = filterFunction;
		nameStringResId = nameStringResId;
	}
	
	public EventFilter(IEventFilterFunction filterFunction, int nameStringResId) {
		mFilterFunction = filterFunction;
		this.nameStringResId = nameStringResId;
	}

	@Override
	public boolean valid(DiagnosticPacket reference, DiagnosticPacket... nextPackets) {
		
		boolean result = true;
		if (mFilterFunction != null) {
			result = mFilterFunction.valid(reference, nextPackets);
		}
		
		return result;
	}

	public int getNameStringResId() {
		return nameStringResId;
	}

	public void setNameStringResId(int nameStringResId) {
		this.nameStringResId = nameStringResId;
	}

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The copy keeps the same function reference, so the original and the clone filter the same
     * way. After that, their resource id and selection can be changed on their own.
     */
    public EventFilter cloneObject() {
        EventFilter clone = new EventFilter(mFilterFunction, nameStringResId);
        clone.setSelected(isSelected);
        return clone;
    }
}
