/*
 * Adds log-line output to the inherited formatter, using its lastPacket buffer and tail text.
 * Consecutive packets that can aggregate are collected into one group, and its formatted text is
 * kept in tail while the group stays open. When a packet can't join the group, the group is closed
 * and returned as a line. The new packet then either starts a new group or is formatted at once.
 * flush closes the last group. Empty strings never appear in a returned list.
 */
package com.galbenor.utils.formatter;

import android.content.Context;

import com.galbenor.core.services.DiagnosticPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class EventFormatterExt extends EventFormatter {
	public EventFormatterExt(Context context) {
		super(context);
	}

	public List<String> appendToLog(DiagnosticPacket nextPacket) {
		// Holds at most two lines: a closed group and one non-aggregating packet.
		List<String> events = new ArrayList<>(2);
		if(lastPacket.size() > 0) {
			DiagnosticPacket refrencePacket = lastPacket.get(lastPacket.size() - 1);
			// The check is against the most recently buffered packet, not the group's first one.
			if(refrencePacket.canAggregateTo(nextPacket)) {
				lastPacket.add(nextPacket);
				// With false, tail is recomputed for the larger group and the buffer is kept. The
				// null return is ignored, and the caller gets an empty list.
				formatAggregate(false);
				return events;
			} else {
				addIfNotEmpthy(events, formatAggregate(true));
			}
		}
		
		// After a group is closed the buffer is empty, so an aggregatable packet starts a fresh
		// group here.
		if(nextPacket.canAggregate()) {
			lastPacket.add(nextPacket);
			tail = formatPacket(nextPacket);
		} else {
			StringBuilder builder = new StringBuilder();
			// Any pending tail text is put in front of this packet's line and then cleared.
			if(tail != null) {
				builder.append(tail);
				tail = null;
			}
			addIfNotEmpthy(events, builder.append(formatPacket(nextPacket)).toString());
		}
		
		return events;
	}
	
	/**
	 * Closes the open group and returns its line (none when nothing is buffered or it is filtered
	 * out), so the last packet fed is not left out of the log.
	 */
	public List<String> flush() {
		List<String> events = new ArrayList<>(1);
		if(lastPacket.size() > 0) {
			addIfNotEmpthy(events, formatAggregate(true));
		}
		return events;
	}

	/**
	 * Expects non-null text; empty strings are not added.
	 */
	private void addIfNotEmpthy(Collection<String> collection, String text) {
		if(!text.isEmpty()) {
			collection.add(text);
		}
	}
	
	/**
	 * Needs a non-empty buffer, because next() on an empty iterator throws, and both callers check
	 * size first. For a buffer of [A, B, C], the reference is A and nextPackets is [B, C].
	 */
	private String formatAggregate(boolean clearBefore) {
		Iterator<DiagnosticPacket> iterator = lastPacket.iterator();
		DiagnosticPacket reference = iterator.next();
		DiagnosticPacket[] nextPackets = new DiagnosticPacket[lastPacket.size() - 1];
		int index = 0;
		while(iterator.hasNext()) {
			nextPackets[index++] = iterator.next();
		}
		tail = formatPacket(reference, nextPackets);
		// Only the closing path empties the buffer and hands back the text. The open path leaves
		// the result in tail.
		if(clearBefore) {
			lastPacket.clear();
			String text = tail;
			tail = null;
			return text;
		} else {
			return null;
		}
	}
}
