/*
 * Predicate that accepts or rejects a reference packet along with the packets that follow it.
 */
package com.galbenor.utils.formatter;

import com.galbenor.core.services.DiagnosticPacket;

public interface IEventFilterFunction {
	boolean valid(DiagnosticPacket reference, DiagnosticPacket... nextPackets);
}
