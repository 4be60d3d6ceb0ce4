/*
 * Builds the filter list EventsFiltersUtility gives for a device type and runs hand-made
 * DiagnosticPackets through it. The helper only() gathers the name of every filter a packet passes
 * and requires exactly one, so overlaps and gaps both fail. The two device types differ by one
 * filter, and a signal event falls to "other" where that filter is missing.
 */
package com.galbenor.utils;

import static org.junit.Assert.assertEquals;

import com.galbenor.R;
import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.utils.formatter.EventFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;

/**
 * The history screen's event filters: each kind of packet passes exactly one filter, and "other"
 * takes what no other filter takes.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsFiltersUtilityTest {

    @Test
    public void eachPacketPassesItsOwnFilter() {
        // LX20B yields eight filters, one of them for signal strength.
        List<EventFilter> filters = EventsFiltersUtility.createEventsFiltersUtility(DeviceType.LX20B).getEventFiltersList();
        assertEquals(8, filters.size());
        assertEquals(R.string.test_and_connection_report, only(filters, packet(DiagnosticPacket.FORMAT_TEST, 0, 0)));
        assertEquals(R.string.test_and_connection_report, only(filters, packet(DiagnosticPacket.FORMAT_COMMUNICATION, 1, 1)));
        assertEquals(R.string.state_event, only(filters, packet(DiagnosticPacket.FORMAT_STATUS, 7, 2, 0x10, 0x2e)));
        assertEquals(R.string.report, only(filters, packet(DiagnosticPacket.FORMAT_REPORT, 1, 1, 3, 0)));
        assertEquals(R.string.send_sms, only(filters, packet(DiagnosticPacket.FORMAT_SMS_SENT_SERVER, '1', '2')));
        // Events with types 12 and 28 go to the input and output filters respectively.
        assertEquals(R.string.event_input, only(filters, packet(DiagnosticPacket.FORMAT_EVENT, 12, 1)));
        assertEquals(R.string.event_output, only(filters, packet(DiagnosticPacket.FORMAT_EVENT, 28, 1)));
        assertEquals(R.string.report_signal_strenght, only(filters, packet(DiagnosticPacket.FORMAT_SIGNAL_EVENT, 2, 0)));
        assertEquals(R.string.other, only(filters, packet(DiagnosticPacket.FORMAT_TEXT, 'o', 'k')));
        // an event frame too short to hold type and number is no event
        assertEquals(R.string.other, only(filters, packet(DiagnosticPacket.FORMAT_EVENT, 12)));
    }

    @Test
    public void wirelessDevicesHaveNoSignalFilter() {
        // CPX220NWB yields seven filters, one fewer than LX20B.
        List<EventFilter> filters = EventsFiltersUtility.createEventsFiltersUtility(DeviceType.CPX220NWB).getEventFiltersList();
        assertEquals(7, filters.size());
        assertEquals(R.string.other, only(filters, packet(DiagnosticPacket.FORMAT_SIGNAL_EVENT, 2, 0)));
    }

    /**
     * Only the format and body bytes are set; times and signal fields keep their defaults.
     */
    private static DiagnosticPacket packet(int format, int... body) {
        byte[] bytes = new byte[body.length];
        for (int i = 0; i < body.length; i++) {
            bytes[i] = (byte) body[i];
        }
        DiagnosticPacket packet = new DiagnosticPacket();
        packet.setFormat(format);
        packet.setBytes(bytes);
        return packet;
    }

    /** The name of the one filter that passes the packet (fails when none or several do). */
    private static int only(List<EventFilter> filters, DiagnosticPacket packet) {
        List<Integer> names = new ArrayList<>();
        for (EventFilter filter : filters) {
            // Every filter is asked, not just the first match, so a packet passed by two filters
            // is caught.
            if (filter.valid(packet)) {
                names.add(filter.getNameStringResId());
            }
        }
        // Zero names means no filter took the packet, and two or more means filters overlap.
        assertEquals(1, names.size());
        return names.get(0);
    }
}
