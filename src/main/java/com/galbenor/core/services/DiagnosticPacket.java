package com.galbenor.core.services;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import pl.obdafen.cpxlib.diagnostics.ZoneStatus;

/*
 * One diagnostic frame of the device: a live log/status frame or one entry of the event history.
 *
 * HistoryParser.parseFrame fills the header (receive time, device time, CSQ, BER, format) and the
 * body bytes that follow the format byte. The views below (asEvent, asExtendedStatus,
 * asDescription, ...) decode the body each time they are called.
 *
 * Body layout per format (little-endian, the plainest layout the callers agree with):
 *  1  FORMAT_EVENT            type u8, number u8, [doneWith u8] (EventDetailsListDoneWith index)
 *  11 FORMAT_SIGNAL_EVENT     as FORMAT_EVENT; the event reports the signal level (CSQ of the header)
 *  2  FORMAT_STATUS           status records, as FORMAT_EXTENDED_STATUS
 *  10 FORMAT_EXTENDED_STATUS  records: key u8, length u8, value[length]
 *                               length 1..4: unsigned number (getData); key 0x04: server connection (0/1)
 *                               key 0x20: zones, length/3 x (position u8, signal u8, wireless status u8)
 *                               length > 4: bit array, bit n (LSB first) = input n (getBigDataBoolArray)
 *  3  FORMAT_DESCRIPTION      serial u32, firmware version u32 (0xCCAAFF), board version u32
 *  4  FORMAT_TEST             test transmission: channel u8, result u8 (0 = delivered)
 *  5  FORMAT_CONNECTION_OPEN  channel u8, result u8
 *  6  FORMAT_CONNECTION_CLOSE channel u8, result u8
 *  34 FORMAT_PING             channel u8, result u8
 *  7  FORMAT_REPORT           an event sent to the station: channel u8, type u8, number u8, result u8
 *  8  FORMAT_SMS_SENT         SMS sent to a user: phone number (ASCII)
 *  24 FORMAT_SMS_SENT_SERVER  SMS sent to the station: phone number (ASCII)
 *  9  FORMAT_COMMUNICATION    channel state change: channel u8, state u8 (0 = lost, 1 = restored)
 *  12 FORMAT_TEXT             a text line of the device (UTF-8)
 * Channels: 0 GSM, 1 GPRS, 2 Ethernet, 3 SMS.
 *
 * Aggregation (EventFormatterExt): every packet starts a group, and the reports of the same
 * event (same type and number) that follow an event or report join its group.
 */
public class DiagnosticPacket implements Parcelable {

    public static final int FORMAT_EVENT = 1;
    public static final int FORMAT_STATUS = 2;
    public static final int FORMAT_DESCRIPTION = 3;
    public static final int FORMAT_TEST = 4;
    public static final int FORMAT_CONNECTION_OPEN = 5;
    public static final int FORMAT_CONNECTION_CLOSE = 6;
    public static final int FORMAT_REPORT = 7;
    public static final int FORMAT_SMS_SENT = 8;
    public static final int FORMAT_COMMUNICATION = 9;
    public static final int FORMAT_EXTENDED_STATUS = 10;
    public static final int FORMAT_SIGNAL_EVENT = 11;
    public static final int FORMAT_TEXT = 12;
    public static final int FORMAT_SMS_SENT_SERVER = 24;
    public static final int FORMAT_PING = 34;

    public static final int CHANNEL_GSM = 0;
    public static final int CHANNEL_GPRS = 1;
    public static final int CHANNEL_ETH = 2;
    public static final int CHANNEL_SMS = 3;

    public static final int KEY_SERVER_CONNECTION = 0x04;
    public static final int KEY_ZONES = 0x20;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Receive time on the phone (ms), used as the log cursor.
     */
    private long ts;
    /**
     * Device time (ms).
     */
    private long devTs;
    private int signalQuality;
    private int signalBER;
    private int format;
    private byte[] bytes = new byte[0];

    public DiagnosticPacket() {
    }

    protected DiagnosticPacket(Parcel in) {
        ts = in.readLong();
        devTs = in.readLong();
        signalQuality = in.readInt();
        signalBER = in.readInt();
        format = in.readInt();
        bytes = in.createByteArray();
        if (bytes == null) {
            bytes = new byte[0];
        }
    }

    public static final Creator<DiagnosticPacket> CREATOR = new Creator<DiagnosticPacket>() {
        @Override
        public DiagnosticPacket createFromParcel(Parcel in) {
            return new DiagnosticPacket(in);
        }

        @Override
        public DiagnosticPacket[] newArray(int size) {
            return new DiagnosticPacket[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ts);
        dest.writeLong(devTs);
        dest.writeInt(signalQuality);
        dest.writeInt(signalBER);
        dest.writeInt(format);
        dest.writeByteArray(bytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // region header

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getDevTs() {
        return devTs;
    }

    public void setDevTs(long devTs) {
        this.devTs = devTs;
    }

    public int getSignalQuality() {
        return signalQuality;
    }

    public void setSignalQuality(int signalQuality) {
        this.signalQuality = signalQuality;
    }

    public int getSignalBER() {
        return signalBER;
    }

    public void setSignalBER(int signalBER) {
        this.signalBER = signalBER;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * null is kept as an empty body.
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    // endregion

    // region classifiers

    public boolean hasEvent() {
        return (format == FORMAT_EVENT || format == FORMAT_SIGNAL_EVENT) && bytes.length >= 2;
    }

    public boolean hasStatus() {
        return format == FORMAT_STATUS;
    }

    public boolean hasReport() {
        return format == FORMAT_REPORT && bytes.length >= 3;
    }

    public boolean hasCommunicationEvent() {
        return format == FORMAT_COMMUNICATION && bytes.length >= 2;
    }

    public boolean hasExtendedStatus() {
        return format == FORMAT_EXTENDED_STATUS;
    }

    public boolean hasDescription() {
        return format == FORMAT_DESCRIPTION && bytes.length >= 12;
    }

    // endregion

    // region views

    /**
     * null unless hasEvent().
     */
    public Event asEvent() {
        if (!hasEvent()) {
            return null;
        }
        int doneWith = bytes.length >= 3 ? bytes[2] & 0xFF : -1;
        return new Event(bytes[0] & 0xFF, bytes[1] & 0xFF, doneWith, format == FORMAT_SIGNAL_EVENT);
    }

    /**
     * null unless hasReport().
     */
    public Report asReport() {
        if (!hasReport()) {
            return null;
        }
        int result = bytes.length >= 4 ? bytes[3] & 0xFF : 0;
        return new Report(bytes[0] & 0xFF, bytes[1] & 0xFF, bytes[2] & 0xFF, result);
    }

    /**
     * Decodes the records of a status or extended status frame; null for other formats.
     */
    public ExtendedStatus asExtendedStatus() {
        if (format != FORMAT_EXTENDED_STATUS && format != FORMAT_STATUS) {
            return null;
        }
        return ExtendedStatus.parse(bytes);
    }

    /**
     * null unless hasDescription().
     */
    public Description asDescription() {
        if (!hasDescription()) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        long serial = buffer.getInt(0) & 0xFFFFFFFFL;
        long firmware = buffer.getInt(4) & 0xFFFFFFFFL;
        long board = buffer.getInt(8) & 0xFFFFFFFFL;
        return new Description(serial, firmware, board);
    }

    /**
     * The channel byte of test, connection, ping, report and communication frames, or -1.
     */
    public int getChannel() {
        switch (format) {
            case FORMAT_TEST:
            case FORMAT_CONNECTION_OPEN:
            case FORMAT_CONNECTION_CLOSE:
            case FORMAT_PING:
            case FORMAT_REPORT:
            case FORMAT_COMMUNICATION:
                return bytes.length >= 1 ? bytes[0] & 0xFF : -1;
            default:
                return -1;
        }
    }

    /**
     * The result or state byte of test, connection, ping and communication frames (0 when absent).
     */
    public int getResult() {
        switch (format) {
            case FORMAT_TEST:
            case FORMAT_CONNECTION_OPEN:
            case FORMAT_CONNECTION_CLOSE:
            case FORMAT_PING:
            case FORMAT_COMMUNICATION:
                return bytes.length >= 2 ? bytes[1] & 0xFF : 0;
            case FORMAT_REPORT:
                return bytes.length >= 4 ? bytes[3] & 0xFF : 0;
            default:
                return 0;
        }
    }

    /**
     * The body as text, for SMS and text frames.
     */
    public String getText() {
        return new String(bytes, UTF8).trim();
    }

    // endregion

    // region aggregation

    /**
     * Every packet can start a group; a group stays open until a packet that does not join it
     * arrives (EventFormatterExt emits the group then).
     */
    public boolean canAggregate() {
        return true;
    }

    /**
     * next joins the group of this packet (an event, or a report already in the group) when it is
     * a report of the same event.
     */
    public boolean canAggregateTo(DiagnosticPacket next) {
        if (next == null || !next.hasReport()) {
            return false;
        }
        Report report = next.asReport();
        if (hasEvent()) {
            Event event = asEvent();
            return event.getType() == report.getType() && event.getNumber() == report.getNumber();
        }
        if (hasReport()) {
            Report own = asReport();
            return own.getType() == report.getType() && own.getNumber() == report.getNumber();
        }
        return false;
    }

    // endregion

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return "DiagnosticPacket{" +
                "ts=" + ts +
                ", devTs=" + devTs +
                ", signalQuality=" + signalQuality +
                ", signalBER=" + signalBER +
                ", format=" + format +
                ", bytes=" + hex +
                '}';
    }

    /**
     * An event of the device: its type and number as in the event list of the configuration.
     */
    public static class Event {
        private final int type;
        private final int number;
        private final int doneWith;
        private final boolean signal;

        public Event(int type, int number, int doneWith, boolean signal) {
            this.type = type;
            this.number = number;
            this.doneWith = doneWith;
            this.signal = signal;
        }

        public int getType() {
            return type;
        }

        public int getNumber() {
            return number;
        }

        /**
         * EventDetails.EventDetailsListDoneWith index, or -1 when the frame has none.
         */
        public int getDoneWith() {
            return doneWith;
        }

        /**
         * True for an event that reports the signal level.
         */
        public boolean hasSignal() {
            return signal;
        }
    }

    /**
     * An event sent to the monitoring station over a channel.
     */
    public static class Report {
        private final int channel;
        private final int type;
        private final int number;
        private final int result;

        public Report(int channel, int type, int number, int result) {
            this.channel = channel;
            this.type = type;
            this.number = number;
            this.result = result;
        }

        public int getChannel() {
            return channel;
        }

        public int getType() {
            return type;
        }

        public int getNumber() {
            return number;
        }

        /**
         * 0 when delivered.
         */
        public int getResult() {
            return result;
        }
    }

    /**
     * Keyed status values of a (multi) status frame. A frame may carry only some keys;
     * supplement fills the others from the previous status.
     */
    public static class ExtendedStatus {
        private final Map<Integer, Integer> data = new HashMap<>();
        private final Map<Integer, Boolean[]> bigData = new HashMap<>();
        private Map<Integer, ZoneStatus> zoneStatusMap = new TreeMap<>();
        private Boolean serverConn;

        static ExtendedStatus parse(byte[] body) {
            ExtendedStatus status = new ExtendedStatus();
            int pos = 0;
            while (pos + 2 <= body.length) {
                int key = body[pos] & 0xFF;
                int length = body[pos + 1] & 0xFF;
                pos += 2;
                if (pos + length > body.length) {
                    break;
                }
                if (key == KEY_ZONES) {
                    for (int i = pos; i + 3 <= pos + length; i += 3) {
                        status.zoneStatusMap.put(body[i] & 0xFF, new ZoneStatus(body[i + 1] & 0xFF, body[i + 2] & 0xFF));
                    }
                } else if (length >= 1 && length <= 4) {
                    int value = 0;
                    for (int i = length - 1; i >= 0; i--) {
                        value = (value << 8) | (body[pos + i] & 0xFF);
                    }
                    status.data.put(key, value);
                    if (key == KEY_SERVER_CONNECTION) {
                        status.serverConn = value != 0;
                    }
                } else if (length > 4) {
                    Boolean[] bits = new Boolean[length * 8];
                    for (int i = 0; i < bits.length; i++) {
                        bits[i] = (body[pos + i / 8] & (1 << (i % 8))) != 0;
                    }
                    status.bigData.put(key, bits);
                }
                pos += length;
            }
            return status;
        }

        /**
         * null when the server connection is not in this status.
         */
        public Boolean getServerConn() {
            return serverConn;
        }

        /**
         * null when the key is absent or carried as a bit array.
         */
        public Integer getData(int key) {
            return data.get(key);
        }

        /**
         * One entry per input number. A key carried as a 32-bit word is expanded to 64 entries
         * (the upper 32 false); null when the key is absent.
         */
        public Boolean[] getBigDataBoolArray(int key) {
            Boolean[] bits = bigData.get(key);
            if (bits != null) {
                return bits;
            }
            Integer word = data.get(key);
            if (word == null) {
                return null;
            }
            Boolean[] expanded = new Boolean[64];
            for (int i = 0; i < expanded.length; i++) {
                expanded[i] = i < 32 && (word & (1 << i)) != 0;
            }
            return expanded;
        }

        /**
         * Zone position to its wireless state; empty when the frame has no zones.
         */
        public Map<Integer, ZoneStatus> getZoneStatusMap() {
            return zoneStatusMap;
        }

        /**
         * Takes from previous every key this status lacks. previous may be null.
         */
        public void supplement(ExtendedStatus previous) {
            if (previous == null) {
                return;
            }
            for (Map.Entry<Integer, Integer> entry : previous.data.entrySet()) {
                if (!data.containsKey(entry.getKey()) && !bigData.containsKey(entry.getKey())) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<Integer, Boolean[]> entry : previous.bigData.entrySet()) {
                if (!data.containsKey(entry.getKey()) && !bigData.containsKey(entry.getKey())) {
                    bigData.put(entry.getKey(), entry.getValue());
                }
            }
            if (zoneStatusMap.isEmpty()) {
                zoneStatusMap.putAll(previous.zoneStatusMap);
            }
            if (serverConn == null) {
                serverConn = previous.serverConn;
            }
        }
    }

    /**
     * The device's identity from a description frame.
     */
    public static class Description {
        private final long serialNumber;
        private final long firmwareVersion;
        private final long boardVersion;

        public Description(long serialNumber, long firmwareVersion, long boardVersion) {
            this.serialNumber = serialNumber;
            this.firmwareVersion = firmwareVersion;
            this.boardVersion = boardVersion;
        }

        public long getSerialNumber() {
            return serialNumber;
        }

        /**
         * Packed 0xCCAAFF (core, api, fix; bit 7 of fix marks a release).
         */
        public long getFirmwareVersion() {
            return firmwareVersion;
        }

        public long getBoardVersion() {
            return boardVersion;
        }

        /**
         * 0xCCAAFF as core.api.fix, "RC" before fix when its release bit (0x80) is clear.
         */
        public static String formatVersion(long version) {
            int core = (int) ((version >> 16) & 0xFF);
            int api = (int) ((version >> 8) & 0xFF);
            int fix = (int) (version & 0xFF);
            if ((fix & 0x80) != 0) {
                return core + "." + api + "." + (fix - 0x80);
            }
            return core + "." + api + ".RC" + fix;
        }
    }
}
