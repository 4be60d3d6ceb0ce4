/*
 * Joins several filter functions with OR. Packets pass if any member accepts them, or if the group
 * has no members. Null entries given to the varargs constructor are dropped first.
 */
package com.galbenor.utils.formatter;

import com.annimon.stream.Stream;
import com.galbenor.core.services.DiagnosticPacket;

import io.reactivex.Observable;

public class EventFilterGroup implements IEventFilterFunction {

	private Observable<IEventFilterFunction> filterFunctions;

	public EventFilterGroup(IEventFilterFunction... functions) {
		this(Observable.fromIterable(Stream.of(functions).filter(i -> i != null).toList()));
	}

	public EventFilterGroup(Observable<IEventFilterFunction> filterFunctions) {
		this.filterFunctions = filterFunctions;
	}

	@Override
	public boolean valid(DiagnosticPacket reference, DiagnosticPacket... nextPackets) {
		
		// Counting first lets an empty group pass, because contains(true) on no items would give
		// false. Each call blocks and subscribes to the source again.
		boolean result = filterFunctions.count().blockingGet() == 0;
		
		if(!result) {
			// contains emits true at the first member that accepts, so later members may not be
			// evaluated.
			result = filterFunctions.map(i -> i.valid(reference, nextPackets))
					.contains(true)
					.blockingGet();
		}
		
		return result;
	}

}
