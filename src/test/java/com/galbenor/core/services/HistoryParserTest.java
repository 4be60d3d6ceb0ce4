/*
 * Builds raw FIFO page bytes with the helpers at the bottom (frame inside entry inside page, each
 * with its own checksum) and feeds them to BluetoothUtil, then reads the parsed HistoryParser
 * pages back. One test decodes times, signal values and bodies, one damages each checksum and
 * header in turn, and one switches the FIFO version to check offsets and page size. setPagesRaw
 * replaces the stored data and addPagesRaw appends to it, so each test starts with setPagesRaw.
 */
package com.galbenor.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbenor.utils.BluetoothUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.CRC32;

import pl.obdafen.cpxlib.utils.Common;

/**
 * The event history as the app reads it: raw FIFO pages go into BluetoothUtil (as BluetoothService
 * and the ELG import put them) and come out as HistoryParser pages of DiagnosticPackets.
 * A FIFO page: AA 55 55 AA | page no u32 | ~page no u32 | entries | F5; an entry: A5 | crc32 u32 |
 * size u32 | frame (version 1: 4 more bytes before the page number, 5 more before the frame).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryParserTest {

    /**
     * Device times are seconds counted from BASE; at 111, dev_time 86400 with tick 50 gives BASE +
     * 86 400 000 + 500 ms, one day and half a second after BASE.
     */
    private static final long BASE = new GregorianCalendar(2000, Calendar.JANUARY, 2).getTimeInMillis();

    /**
     * JUnit makes a new test object per method, so each test gets its own BluetoothUtil.
     */
    private final BluetoothUtil util = new BluetoothUtil(RuntimeEnvironment.getApplication());

    @Test
    public void historyPagesBecomePacketsWithTimesFormatsAndEvents() {
        long before = System.currentTimeMillis();
        // Empty data clears anything stored before the two appends below.
        util.setPagesRaw(new byte[0], 0);
        // Page 8 is added before page 7, so the sort at 103 has to order them by page number.
        util.addPagesRaw(page(0, 8, true, entry(0, true, frame(20, 0, 99, 0, DiagnosticPacket.FORMAT_SMS_SENT, '+', '4', '8'))));
        util.addPagesRaw(page(0, 7, true,
                entry(0, true, frame(86400, 50, 21, 3, DiagnosticPacket.FORMAT_EVENT, 1, 3, 2)),
                entry(0, true, frame(86401, 0, 21, 3, DiagnosticPacket.FORMAT_REPORT, 1, 1, 3, 0))));
        long after = System.currentTimeMillis();

        List<HistoryParser.HistoryPage> pages = new ArrayList<>(util.getPages());
        Collections.sort(pages);
        assertEquals(2, pages.size());
        assertEquals(7, pages.get(0).getPageNum());
        assertEquals(8, pages.get(1).getPageNum());
        assertTrue(pages.get(0).getPageErrors().isEmpty());

        DiagnosticPacket event = pages.get(0).getPackets().get(0);
        // getTs is the moment of parsing, bounded by the clock readings taken around the appends;
        // only getDevTs comes from the frame.
        assertTrue(event.getTs() >= before && event.getTs() <= after);
        assertEquals(BASE + 86400 * 1000L + 500, event.getDevTs());
        assertEquals(21, event.getSignalQuality());
        assertEquals(3, event.getSignalBER());
        assertEquals(1, event.asEvent().getType());
        assertEquals(3, event.asEvent().getNumber());
        DiagnosticPacket report = pages.get(0).getPackets().get(1);
        assertEquals(DiagnosticPacket.FORMAT_REPORT, report.getFormat());
        // The report follows the event by one second with the same CSQ and BER, and the event is
        // expected to aggregate to it.
        assertTrue(event.canAggregateTo(report));
        DiagnosticPacket sms = pages.get(1).getPackets().get(0);
        assertEquals(DiagnosticPacket.FORMAT_SMS_SENT, sms.getFormat());
        assertEquals("+48", sms.getText());
    }

    /**
     * An erased FIFO page is skipped; a wrong page number inverse is noted but the page is kept;
     * an entry with a wrong crc32 is noted and dropped; a frame with a wrong crc8 is dropped; a
     * page left without entries is not listed.
     */
    @Test
    public void damagedDataIsNotedOrDropped() {
        // Changing byte 0 after the frame is built breaks only its crc8; entry() computes the
        // crc32 over the changed bytes, so only the frame-level check can drop it.
        byte[] badFrame = frame(2, 0, 10, 0, DiagnosticPacket.FORMAT_EVENT, 1, 2);
        badFrame[0]++;
        // A 1024-byte block of 0xFF in front of the pages stands for an erased page.
        byte[] erased = new byte[1024];
        Arrays.fill(erased, (byte) 0xFF);
        util.setPagesRaw(concat(erased,
                page(0, 3, false,
                        entry(0, true, frame(1, 0, 10, 0, DiagnosticPacket.FORMAT_EVENT, 1, 1)),
                        entry(0, false, frame(2, 0, 10, 0, DiagnosticPacket.FORMAT_EVENT, 1, 2)),
                        entry(0, true, badFrame),
                        entry(0, true, frame(4, 0, 10, 0, DiagnosticPacket.FORMAT_EVENT, 1, 4))),
                page(0, 4, true, entry(0, false, frame(5, 0, 10, 0, DiagnosticPacket.FORMAT_EVENT, 1, 5)))), 0);

        List<HistoryParser.HistoryPage> pages = util.getPages();
        // Page 4's only entry has a bad crc32, so it ends up empty and is not listed; page 3
        // remains.
        assertEquals(1, pages.size());
        // "Entry 2" counts entries from 1: the second entry of page 3, whose crc32 is off by one.
        assertEquals(Arrays.asList("Page number may be incorrect!", "Entry 2 has checksum error!"),
                pages.get(0).getPageErrors());
        List<DiagnosticPacket> packets = pages.get(0).getPackets();
        // Of page 3's four entries, the second fails its crc32 and the third its crc8, leaving
        // events 1 and 4.
        assertEquals(2, packets.size());
        assertEquals(1, packets.get(0).asEvent().getNumber());
        assertEquals(4, packets.get(1).asEvent().getNumber());
    }

    /**
     * Version 1 shifts the page header by 4 bytes and has 14-byte entry headers; version 2 has
     * 4096-byte pages.
     */
    @Test
    public void layoutFollowsTheFifoVersion() {
        // With version 1 the page number sits at offset 8 and each entry carries 5 extra bytes;
        // reading type 28 shows both shifts were applied.
        util.setPagesRaw(page(1, 1, true, entry(1, true, frame(7, 0, 5, 0, DiagnosticPacket.FORMAT_EVENT, 28, 1))), 1);
        assertEquals(28, util.getPages().get(0).getPackets().get(0).asEvent().getType());

        // The second page's event is reached only if the parser steps 4096 bytes, the size page()
        // allocates for version 2.
        util.setPagesRaw(concat(page(2, 1, true, entry(2, true, frame(7, 0, 5, 0, DiagnosticPacket.FORMAT_EVENT, 4, 1))),
                page(2, 2, true, entry(2, true, frame(8, 0, 5, 0, DiagnosticPacket.FORMAT_EVENT, 5, 1)))), 2);
        assertEquals(2, util.getPages().size());
        assertEquals(5, util.getPages().get(1).getPackets().get(0).asEvent().getType());
    }

    /** crc8 | type | dev_time u32 | tick | CSQ | BER | format | body */
    private static byte[] frame(int devTime, int tick, int csq, int ber, int format, int... body) {
        // Ten header bytes, then the body; all puts are absolute, so the buffer position is never
        // used.
        ByteBuffer frame = ByteBuffer.allocate(10 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.put(1, (byte) 0).putInt(2, devTime).put(6, (byte) tick).put(7, (byte) csq).put(8, (byte) ber)
                .put(9, (byte) format);
        for (int i = 0; i < body.length; i++) {
            frame.put(10 + i, (byte) body[i]);
        }
        byte[] bytes = frame.array();
        // The crc8 over bytes 1 to the end is written last, after every field is set, so any later
        // change to the frame invalidates it.
        bytes[0] = (byte) Common.crc_8(bytes, 1, bytes.length - 1, 24, 0);
        return bytes;
    }

    private static byte[] entry(int fifoVer, boolean goodCrc, byte[] frame) {
        // Version 1 entries have 5 zero bytes between the size field and the frame.
        int extra = fifoVer == 1 ? 5 : 0;
        ByteBuffer entry = ByteBuffer.allocate(9 + extra + frame.length).order(ByteOrder.LITTLE_ENDIAN);
        // The crc32 slot is written as 0 first and filled at 188, once the rest of the entry is in
        // place.
        entry.put((byte) 0xA5).putInt(0).putInt(frame.length).position(9 + extra);
        entry.put(frame);
        CRC32 crc = new CRC32();
        // The crc32 covers everything from the size field on: for a 12-byte frame in version 0 the
        // entry is 21 bytes and bytes 5 to 20 are hashed.
        crc.update(entry.array(), 5, entry.capacity() - 5);
        // Adding 1 to a correct crc32 gives a value that cannot match it.
        entry.putInt(1, (int) crc.getValue() + (goodCrc ? 0 : 1));
        return entry.array();
    }

    private static byte[] page(int fifoVer, int pageNum, boolean goodInverse, byte[]... entries) {
        ByteBuffer page = ByteBuffer.allocate(HistoryParser.getFifoPageSize(fifoVer)).order(ByteOrder.LITTLE_ENDIAN);
        // Unused bytes stay 0xFF, so the space after the end marker reads as erased.
        Arrays.fill(page.array(), (byte) 0xFF);
        // For version 1, bytes 4 to 7 are left as 0xFF and the page number starts at 8.
        page.put(new byte[]{(byte) 0xAA, 0x55, 0x55, (byte) 0xAA}).position(fifoVer == 1 ? 8 : 4);
        page.putInt(pageNum).putInt(goodInverse ? ~pageNum : pageNum);
        for (byte[] entry : entries) {
            page.put(entry);
        }
        // 0xF5 ends the entry list; entries that do not fit the page size raise a
        // BufferOverflowException.
        page.put((byte) 0xF5);
        return page.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
