/*
 * Rebuilds history pages from a raw memory dump and decodes the diagnostic packets stored in them.
 * Bytes enter through feed(byte[]), which hands each one to the state machine in feed(byte) and,
 * while no page mark is being matched, jumps to the next FIFO page boundary. Four mark bytes open
 * a page, and the next _pageSize bytes are buffered in _currentPage. A full page goes to
 * parsePage, which checks the page number and finds guarded entries; parseEntry verifies each
 * entry's CRC32 and parseFrame decodes it. Pages holding at least one packet collect in pages,
 * which getPages returns.
 */
package com.galbenor.core.services;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.CRC32;

import pl.obdafen.cpxlib.utils.Common;

/*
 * Parsuje strumień danych historii.
 *
 * Dane historii składają się z:
 * - stron pamięci (numer strony, błędy strony)
 *   - wpisów historii (suma kontrolna, rozmiar, pakiet)
 *     - pakiety
 */
public class HistoryParser {

    /**
     * One decoded memory page: its page number, the packets of its accepted entries in page order,
     * and text errors for a doubtful page number or rejected entries. Pages sort by ascending page
     * number.
     */
    public class HistoryPage implements Comparable<HistoryPage> {
        ArrayList<String> pageErrors = new ArrayList<>();
        ArrayList<DiagnosticPacket> packets = new ArrayList<>();
        int pageNum;
        public HistoryPage(int pageNum) {
            this.pageNum = pageNum;
        }
        public void addPageError(String error) {
            pageErrors.add(error);
        }
        public void addHistoryEntry(DiagnosticPacket packet) {
            packets.add(packet);
        }
        public int getHistoryEntriesCount() {
            return packets.size();
        }
        public ArrayList<DiagnosticPacket> getPackets() {
            return packets;
        }
        public int getPageNum() {
            return pageNum;
        }
        public ArrayList<String> getPageErrors() {
            return pageErrors;
        }

        @Override
        public String toString() {
            return "HistoryPage{" +
                    "pageNum=" + pageNum +
                    ", size=" + packets.size() +
                    ", pageErrors=" + pageErrors +
                    ", packets=" + packets +
                    '}';
        }

        @Override
        public int compareTo(HistoryPage other) {
            return compareInt(pageNum, other.pageNum);
        }

        /**
         * Gives the same ordering as Integer.compare, returning -1, 0 or 1 without a subtraction
         * that could overflow.
         */
        private int compareInt(int left, int right) {
            return left < right ? -1 : left == right ? 0 : 1;
        }
    }

    /**
     * Buffer for the page body being collected; _currentPageMark is both the write index into it
     * and the count of bytes filled so far.
     */
    private byte[] _currentPage;
    /**
     * Page body size without the four mark bytes. A constructor argument of 1024 gives 1020, so
     * marks plus body fill exactly one 1024-byte FIFO page.
     */
    int _pageSize;
    private int _currentPageMark;
    /**
     * Accumulates across all feed calls and is never cleared here; only pages with at least one
     * packet are added.
     */
    private ArrayList<HistoryPage> pages = new ArrayList<>();
    private int _fifoVer;
    /**
     * Base that device seconds are added to in parseFrame. The deprecated Date constructor counts
     * years from 1900 and uses the default time zone, so this value depends on the zone setting.
     */
    private static long TIME_BASE = new Date(100, 0, 2).getTime();

    private enum ParserState {
        START,
        PAGE_MARK_1_FOUND,
        PAGE_MARK_2_FOUND,
        PAGE_MARK_3_FOUND,
        IN_PAGE,
    }


    public ArrayList<HistoryPage> getPages() {
        return pages;
    }

    ParserState _state = ParserState.START;


    /**
     * fifoVer here selects the header layout in parsePage; the fifoVer passed to feed(byte[], int)
     * only sets the skip stride.
     */
    public HistoryParser(int pageSize, int fifoVer) {
        this._pageSize = pageSize - 4;
        _currentPage = new byte[_pageSize];
        _fifoVer = fifoVer;
    }

    private static final byte EFIFO_PAGE_MARK_1 = (byte) '\252';
    private static final byte EFIFO_PAGE_MARK_4 = (byte) '\252';
    private static final byte EFIFO_PAGE_MARK_3 = (byte) 'U';
    private static final byte EFIFO_PAGE_MARK_2 = (byte) 'U';
    private static final byte EFIFO_SYSLOG_END_MARK = (byte)'\365';
    private static final byte EFIFO_SYSLOG_GUARD_MARK = (byte)'\245';

    public void feed(byte[] data, int fifoVer) {

        int fifoPageSize = HistoryParser.getFifoPageSize(fifoVer);

        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            feed(b);

            //while no page mark is being matched, skip to the next FIFO page boundary
            if (this._state == ParserState.START) {
                // With 1024-byte pages, a mismatch at i = 1 sets i = 1023, so the loop's i++ reads
                // byte 1024 next. A full page that ends at i = 1023 leaves i unchanged. Marks are
                // therefore only looked for at page starts.
                i = ((i / fifoPageSize) + 1) * fifoPageSize - 1;
            }

        }

    }

    public void feed(byte b) {

        switch (this._state) {
            case START:
                if (b == EFIFO_PAGE_MARK_1) {
                    _state = ParserState.PAGE_MARK_1_FOUND;
                }
                break;
            case PAGE_MARK_1_FOUND:

                if (b == EFIFO_PAGE_MARK_2) {
                    _state = ParserState.PAGE_MARK_2_FOUND;
                } else if (b == EFIFO_PAGE_MARK_1) {
                    _state = ParserState.PAGE_MARK_1_FOUND;
                } else {
                    _state = ParserState.START;
                }
                break;

            case PAGE_MARK_2_FOUND:

                if (b == EFIFO_PAGE_MARK_3) {
                    _state = ParserState.PAGE_MARK_3_FOUND;
                } else if (b == EFIFO_PAGE_MARK_1) {
                    _state = ParserState.PAGE_MARK_1_FOUND;
                } else {
                    _state = ParserState.START;
                }
                break;

            case PAGE_MARK_3_FOUND:
                if (b == EFIFO_PAGE_MARK_4) {
                    _state = ParserState.IN_PAGE;
                    // The body starts with the next byte, so any pending buffer is flushed and the
                    // write index reset first.
                    newPage();
                } else {
                    _state = ParserState.START;
                }
                break;

            case IN_PAGE:
                boolean fullPage = feedPage(b);
                if (fullPage) {
                    // Going back to START after exactly _pageSize body bytes makes the caller skip
                    // to the next FIFO page. The index is zeroed so newPage finds nothing pending.
                    _state = ParserState.START;
                    _currentPageMark = 0;
                }
                break;

            default:
                break;
        }


    }

    private void newPage() {
        if (_currentPageMark != 0) {
            parsePage(_currentPage, _currentPageMark);
        }
        _currentPageMark = 0;

    }

    private boolean feedPage(byte b) {

        _currentPage[_currentPageMark++] = b;

        if (_currentPageMark >= _pageSize) {
            parsePage(_currentPage, _currentPageMark);
            return true;
        }

        return false;
    }


    private void parsePage(byte[] page, int len) {

        ByteBuffer buff = ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN);

        //calculate page header offset
        if (len >= 8) {

            //dla wersji 1 naglowek strony jest przesuniety o 4 bajty
            int headerOffset = 0;
            if (_fifoVer == 1)
            {
                headerOffset = 4;
            }

            int pageNum = buff.getInt(0 + headerOffset);
            int pageNumInverse = buff.getInt(4 + headerOffset);


            HistoryPage hPage = new HistoryPage(pageNum);

            // The second word must be the bitwise complement of the first. A mismatch is only
            // recorded as an error, and the entries are still parsed.
            if (pageNum != (~pageNumInverse)) {
                hPage.addPageError("Page number may be incorrect!");
            }

            int pos = 8+headerOffset;

            // Entry header: guard byte, a four-byte checksum at +1 and a four-byte payload size at
            // +5. Versions 0 and 2 stop there at 9 bytes; other versions have 14, with five more
            // bytes before the payload.
            final int entryHeaderSize = _fifoVer == 0 || _fifoVer == 2?9:14;
            //przepisanie danych z bufora urzadzenia do historii aplikacji
            int entryNo = 1;
            while (pos < len) {

                //historia jest rozpoczeta gdy guard ma wartosc 0xa5 - to nas interesuje
                if (page[pos] != EFIFO_SYSLOG_GUARD_MARK) {
                    //niepoprawne dane
                    pos++;
                    continue;
                }

                //sprawdzenie czy mozna odczytac rekord
                if (page.length >= pos + entryHeaderSize) {

                    int payloadSize = buff.getInt(pos + 5);

                    // This bound keeps the end byte inside the buffer. For example, pos 8 with a
                    // 9-byte header and a 20-byte payload gives endPos 37.
                    if (payloadSize > 0 && payloadSize < page.length - pos - entryHeaderSize)
                    {
                        //znajdz koniec rekordu - aby sprawdzic czy istnieje
                        int endPos = (pos + entryHeaderSize + payloadSize);

                        //sprwadz czy wartosc end_mark jest poprawna lub wskazuje na znacznik GUARD
                        if (endPos < page.length && (page[endPos] == EFIFO_SYSLOG_GUARD_MARK || page[endPos] == EFIFO_SYSLOG_END_MARK))
                        {
                            //poprawnosc rekordu zostala sprawdzona, parsuj
                            parseEntry(hPage, entryNo++, buff, page, pos, endPos, entryHeaderSize);
                            // Together with pos++ below, scanning resumes at endPos, so a guard
                            // byte there starts the next entry.
                            pos = endPos-1;
                        }
                    }
                }
                pos++;
            }


            //dodanie strony do listy stron
            if (hPage.getHistoryEntriesCount() > 0) {
                addHistoryPage(hPage);
            }

        }
    }

    private void addHistoryPage(HistoryPage historyPage) {
        pages.add(historyPage);
    }

    private void parseEntry(HistoryPage page, int entryNum, ByteBuffer buff, byte[] rawPage, int offsetStart, int offsetEnd, int entryHeaderSize) {
        // Counts from the guard byte through the end byte inclusive. Start 8 and end 37 give 30,
        // which leaves 21 bytes after a 9-byte header for a 20-byte payload.
        int entrySize = (offsetEnd - offsetStart) + 1;

        //wpis zawierajacy sam naglowek jest pomijany
        if (entrySize <= entryHeaderSize) return;

        long checksum = (long) buff.getInt(offsetStart + 1) & 0xFFFFFFFFL;//zamiana liczby ze znakiem do postaci bez znaku - long
        int size = buff.getInt(offsetStart + 5);

        if (size <= 0 || entrySize - entryHeaderSize < size) {
            //niepoprawny wpis
            page.addPageError("Entry " + entryNum + " has too short size!");
            return;
        }

        CRC32 crcCalc = new CRC32();
        // The CRC covers the size field, the rest of the header and the payload, but not the guard
        // or checksum bytes. With start 8, a 9-byte header and size 20, it spans 24 bytes from
        // offset 13. The stored value was read unsigned so it can equal getValue, which is never
        // negative.
        crcCalc.update(rawPage, offsetStart + 5, entryHeaderSize + size - 5);
        long crcVal = crcCalc.getValue();
        if (crcVal != checksum) {
            //niepoprawne dane
            page.addPageError("Entry " + entryNum + " has checksum error!");
            return;
        }

        byte[] data = new byte[size];
        // Frames rejected by parseFrame's length or CRC-8 checks are dropped without a page error.
        DiagnosticPacket pkt = parseFrame(rawPage, offsetStart + entryHeaderSize, size);
        if (page != null && pkt != null) {
            page.addHistoryEntry(pkt);
        }

    }

    /**
     * Layout: CRC-8 byte, type byte, 32-bit device seconds, tick, signal quality, bit error rate
     * and format, then the payload. These ten fixed bytes explain the minimum length, so a 10-byte
     * frame has an empty payload.
     */
    static DiagnosticPacket parseFrame(byte[] data, int offset, int len) {
        if (len < 10) {
            return null;
        }
        // The wrapped buffer starts at offset, so the relative reads below walk the frame in order
        // and remaining() is what is left of len.
        ByteBuffer db = ByteBuffer.wrap(data, offset, len).order(ByteOrder.LITTLE_ENDIAN);

        // The first byte must equal Common.crc_8 over the following len - 1 bytes, called with the
        // arguments 24 and 0.
        if (Common.crc_8(data, offset + 1, len - 1, 24, 0) != (db.get() & 0xFF))
        {
            return null;
        }

        db.get(); //typ ramki - pomijany
        // The int is read signed and then widened, so a word with its top bit set becomes negative
        // seconds.
        long dev_time = db.getInt();
        int tick = db.get() & 0xFF;
        int sig_quality = db.get() & 0xFF;
        int sig_ber = db.get() & 0xFF;

        int format = db.get() & 0xFF;

        byte[] buff = new byte[db.remaining()];
        db.get(buff);


        DiagnosticPacket pkt = new DiagnosticPacket();
        pkt.setTs(System.currentTimeMillis());
        // Tick counts 10 ms units. For example, dev_time 60 and tick 5 give TIME_BASE plus 60050
        // ms.
        pkt.setDevTs(TIME_BASE + dev_time * 1000 + tick * 10);
        pkt.setSignalQuality(sig_quality);
        pkt.setSignalBER(sig_ber);
        pkt.setFormat(format);
        pkt.setBytes(buff);
        return pkt;

    }

    /**
     * Versions 0 and 1 use 1024-byte FIFO pages; any other value gets 4096.
     */
    public static int getFifoPageSize(int fifoVer) {

        int fifoPageSize = fifoVer == 0 || fifoVer == 1 ? 1024 : 4096;

        return fifoPageSize;
    }


}
