/*
 * Builds the list of event filters shown for a device's diagnostic history, each pairing a packet
 * test with a label resource. Each fixed test looks at one packet, reading its format code, its
 * status and report flags, or its event type. The last filter, "other", is built by nonOFFGroup
 * from the same tests already in the list. It accepts only packets that none of them match, so
 * every packet fits at least one filter. Whether the signal-strength filter exists depends on the
 * device type, and the "other" group follows that choice.
 */
package com.galbenor.utils;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.utils.formatter.EventFilter;
import com.galbenor.utils.formatter.IEventFilterFunction;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.utils.Utils;

public class EventsFiltersUtility {
    /**
     * Only nonOFFGroup uses nextPackets; the lambdas here ignore it.
     */
    private static IEventFilterFunction TEST_REPORT_CONNECTION = (DiagnosticPacket packet, DiagnosticPacket... nextPackets) -> {
        // Accepts any packet with a communication event, or with one of the listed format codes.
        int format = packet.getFormat();
        return packet.hasCommunicationEvent() || format == 6 || format == 5 || format == 4 || format == 34;
    };
    private static IEventFilterFunction STATE_EVENT = (DiagnosticPacket packet, DiagnosticPacket... nextPackets) -> {
        return packet.hasStatus();
    };
    private static IEventFilterFunction REPORT = (DiagnosticPacket packet, DiagnosticPacket... nextPackets) -> {
        return packet.hasReport();
    };
    private static IEventFilterFunction SEND_SMS = (DiagnosticPacket packet, DiagnosticPacket... nextPackets) -> {
        return packet.getFormat() == 8 || packet.getFormat() == 24;
    };
    private static IEventFilterFunction EVENT_INPUT = (DiagnosticPacket packet, DiagnosticPacket... nextPackets) -> {
        // Only packets carrying an event are checked against the listed event type codes. All
        // other packets are rejected.
        if(packet.hasEvent())
            return Utils.IfContainInt(packet.asEvent().getType(), 0, 1, 12, 13,
                    26, 27, 47, 8, 9, 10, 11);
        
        return false;
    };
    private static IEventFilterFunction EVENT_OUTPUT = (DiagnosticPacket packet, DiagnosticPacket... nextPackets) -> {
        if(packet.hasEvent()) {
            int type = packet.asEvent().getType();
            return type == 5 || type == 4 || type == 28 || type == 29;
        }
        return false;
    };
    private static IEventFilterFunction REPORT_SIGNAL_STRENGTH = (DiagnosticPacket packet, DiagnosticPacket... nextPackets) -> {
        // Relies on asEvent returning null for non-event packets, which gives false.
        DiagnosticPacket.Event event = packet.asEvent();
        if(event != null)
            return event.hasSignal();
        return false;
    };
    /**
     * Filled once in the constructor and returned as the same mutable list by getEventFiltersList.
     */
    private List<EventFilter> list;

    public static EventsFiltersUtility createEventsFiltersUtility(DeviceType deviceType) {
        return new EventsFiltersUtility(deviceType);
    }

    private EventsFiltersUtility(DeviceType deviceType) {
        list = new ArrayList<>();
        create(deviceType);
    }

    public List<EventFilter> getEventFiltersList(){
        return list;
    }
    private void create(DeviceType deviceType) {
        // List order sets display order, and "other" is always added last.
        list.add(new EventFilter(TEST_REPORT_CONNECTION, R.string.test_and_connection_report));
        list.add(new EventFilter(STATE_EVENT, R.string.state_event));
        list.add(new EventFilter(REPORT, R.string.report));
        list.add(new EventFilter(SEND_SMS, R.string.send_sms));
        list.add(new EventFilter(EVENT_INPUT, R.string.event_input));
        list.add(new EventFilter(EVENT_OUTPUT, R.string.event_output));
        // For a null device type, or one compatible with wireless inputs, no signal filter is
        // added and signal packets that match no other test land in "other".
        if(deviceType != null && !deviceType.isWirelessInputsCompatible()) {
            list.add(new EventFilter(REPORT_SIGNAL_STRENGTH, R.string.report_signal_strenght));
            // The group lists the same seven tests added above, so "other" stays the exact
            // complement of them.
            list.add(new EventFilter(nonOFFGroup(TEST_REPORT_CONNECTION, STATE_EVENT, REPORT, SEND_SMS,
                    EVENT_INPUT, EVENT_OUTPUT, REPORT_SIGNAL_STRENGTH), R.string.other));
        } else {
            list.add(new EventFilter(nonOFFGroup(TEST_REPORT_CONNECTION, STATE_EVENT, REPORT, SEND_SMS,
                    EVENT_INPUT, EVENT_OUTPUT), R.string.other));
        }
    }

    // matches packets that none of the given filters accept
    private static IEventFilterFunction nonOFFGroup(IEventFilterFunction... functions){
        return (DiagnosticPacket packet, DiagnosticPacket... nextPackets) -> {
            // The packet passes only if every given test rejects it. With no tests given, allMatch
            // returns true and every packet passes.
            return Stream.of(functions).allMatch(a-> !a.valid(packet, nextPackets));
        };
    }
}
