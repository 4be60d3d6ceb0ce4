/*
 * Locates and decodes an event table inside a DTA section of a larger memory image. deserialize
 * takes only the first 4 bytes of its input as an unsigned big-endian address, which
 * deserializeEventData uses as the section's offset in the image it is given, so deserialize or
 * setDataAddress must run first. The section starts with two big-endian ints, a section size and a
 * DTA size, then a little-endian event count and record size, then fixed-size records that each
 * become an EventData. serializeEventData builds the same layout from eventDataList.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.utils.Logger;

public class DtaParamsContainerOld implements ParamsContainer {
    /**
     * Offset of the DTA section inside the image given to deserializeEventData; held as a long so
     * the unsigned 32-bit value read by deserialize stays non-negative.
     */
    private long dataAddress;
    private DataHeader dataHeader = new DataHeader();
    private List<EventData> eventDataList = new ArrayList<>();

    public long getDataAddress() {
        return dataAddress;
    }

    public void setDataAddress(long dataAddress) {
        this.dataAddress = dataAddress;
    }

    public DataHeader getDataHeader() {
        return dataHeader;
    }

    public void setDataHeader(DataHeader dataHeader) {
        this.dataHeader = dataHeader;
    }

    public List<EventData> getEventDataList() {
        return eventDataList;
    }

    public void setEventDataList(List<EventData> eventDataList) {
        this.eventDataList = eventDataList;
    }

    public void addEvents(List<EventData> newEvents) {
        eventDataList.addAll(newEvents);
    }

    public void deserializeEventData(byte[] data) {
        // The list is replaced, not appended to, so a call that stops at the size check leaves it
        // empty.
        eventDataList = new ArrayList<>();
        // The position starts at dataAddress and all later positions count from the start of data;
        // a dataAddress beyond the array length makes wrap throw.
        ByteBuffer byteString = ByteBuffer.wrap(data, (int) dataAddress, (int) (data.length - dataAddress));
        byteString.order(ByteOrder.BIG_ENDIAN);
        int sectionSize = byteString.getInt();
        int dtaSize = byteString.getInt();

        if (dtaSize > sectionSize) {
            Logger.e("SNAP", "Invalid DTA section");
            return;
        }
        // Position just after the two size ints, from which the loop measures how far it has read
        // against dtaSize.
        int iniPosition = byteString.position();

        byteString.order(ByteOrder.LITTLE_ENDIAN);
        short eventAmount = byteString.getShort();
        short eventSize = byteString.getShort();
        // One array is reused for every record and is sized by the record size read from the
        // section, not by EVENT_DATA_SIZE; if it is shorter than 8 bytes, EventData.deserialize
        // reaches the end of input and leaves the remaining fields at zero.
        byte[] inputArray = new byte[eventSize];

        // The limit is checked before each read, so a record that starts exactly at dtaSize is
        // still read. Example: count 5, record size 8, dtaSize 20: the offset is 4, then 12, then
        // 20 before the reads, so three records are read and the fourth check sees 28 and stops.
        for (int x = 0; x < eventAmount && (byteString.position() - iniPosition) <= dtaSize; x++) {
            byteString.get(inputArray);
            EventData eventData = new EventData();
            try {
                eventData.deserialize(inputArray);
                // EventData.deserialize reads the bitmask big-endian; the section stores it little-endian.
                eventData.eventSmsNumbersBitmask = Short.reverseBytes(eventData.eventSmsNumbersBitmask);
            } catch (Exception e) {
                Logger.e("SNAP", "Parse dta", e);
            }
            eventDataList.add(eventData);
        }
    }

    public byte[] serializeEventData() {
        int eventAmount = eventDataList.size();
        // 12 header bytes: two size ints and two shorts. Three events give 8 * 3 + 12 = 36 bytes,
        // and both size ints are written as 28.
        int size = EventData.EVENT_DATA_SIZE * eventAmount + 12;
        byte[] result = new byte[size];
        ByteBuffer byteBuffer = ByteBuffer.wrap(result);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        int dtaSize = size - 8;
        byteBuffer.putInt(dtaSize);
        byteBuffer.putInt(dtaSize);
        // Because the buffer turns little-endian before the records, pack writes each bitmask
        // little-endian, the order that deserializeEventData reverses on reading.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putShort((short) eventAmount);
        byteBuffer.putShort((short) EventData.EVENT_DATA_SIZE);
        for (EventData eventData : eventDataList) {
            eventData.pack(byteBuffer);
        }
        return result;
    }

    @Override
    public void deserialize(byte[] data) {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        try {
            // Masking keeps the value unsigned, so a read of -1 becomes 4294967295; input shorter
            // than 4 bytes leaves dataAddress unchanged after the stack trace is printed.
            dataAddress = (long) dis.readInt() & 0xFFFFFFFFL;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // The cast keeps the low 32 bits, so any value that deserialize read is written back
            // as the same bytes.
            dos.writeInt((int) dataAddress);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    /**
     * Holds the section's two size words as unsigned values; DTA_HEADER_SIZE is their combined
     * length of two 4-byte ints.
     */
    public class DataHeader implements ParamsContainer {
        public final int DTA_HEADER_SIZE = 8;

        long dtaSize;
        long dtaLength;

        public long getDtaSize() {
            return dtaSize;
        }

        public void setDtaSize(long dtaSize) {
            this.dtaSize = dtaSize;
        }

        public long getDtaLength() {
            return dtaLength;
        }

        public void setDtaLength(long dtaLength) {
            this.dtaLength = dtaLength;
        }

        @Override
        public void deserialize(byte[] data) {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            try {
                dtaSize = (long) dis.readInt() & 0xFFFFFFFFL;
                dtaLength = (long) dis.readInt() & 0xFFFFFFFFL;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public byte[] serialize() {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try {
                dos.writeInt((int) dtaSize);
                dos.writeInt((int) dtaLength);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bos.toByteArray();
        }
    }

    /**
     * One 8-byte event record: six one-byte fields followed by a 2-byte bitmask.
     */
    public class EventData implements ParamsContainer {
        public static final int EVENT_DATA_SIZE = 8;

        public int eventType;
        public int eventNumber;
        public int eventPriority;
        public int eventOptions;
        public int eventOutputNotifyMask;
        public int eventSmsTextIndex;
        public short eventSmsNumbersBitmask;

        @Override
        public String toString() {
            return "EventData{" +
                    "eventType=" + eventType +
                    ", eventNumber=" + eventNumber +
                    ", eventPriority=" + eventPriority +
                    ", eventOptions=" + eventOptions +
                    ", eventOutputNotifyMask=" + eventOutputNotifyMask +
                    ", eventSmsTextIndex=" + eventSmsTextIndex +
                    ", eventSmsNumbersBitmask=" + eventSmsNumbersBitmask +
                    '}';
        }

        @Override
        public void deserialize(byte[] data) {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            try {
                // Each byte field is read unsigned into an int, so it holds 0 to 255; serialize
                // and pack write back only its low 8 bits.
                eventType = dis.readUnsignedByte();
                eventNumber = dis.readUnsignedByte();
                eventPriority = dis.readUnsignedByte();
                eventOptions = dis.readUnsignedByte();
                eventOutputNotifyMask = dis.readUnsignedByte();
                eventSmsTextIndex = dis.readUnsignedByte();
                eventSmsNumbersBitmask = (short) dis.readUnsignedShort();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public byte[] serialize() {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try {
                dos.writeByte(eventType);
                dos.writeByte(eventNumber);
                dos.writeByte(eventPriority);
                dos.writeByte(eventOptions);
                dos.writeByte(eventOutputNotifyMask);
                dos.writeByte(eventSmsTextIndex);
                dos.writeShort(eventSmsNumbersBitmask);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bos.toByteArray();
        }

        /**
         * Unlike serialize, which always writes the bitmask big-endian, this writes it in the
         * buffer's current byte order and advances the buffer by 8 bytes.
         */
        public void pack(ByteBuffer buffer) {
            buffer.put((byte) eventType);
            buffer.put((byte) eventNumber);
            buffer.put((byte) eventPriority);
            buffer.put((byte) eventOptions);
            buffer.put((byte) eventOutputNotifyMask);
            buffer.put((byte) eventSmsTextIndex);
            buffer.putShort(eventSmsNumbersBitmask);
        }
    }
}
