/*
 * Converts a list of output notifications to and from a byte body: a byte with the number of
 * outputs, a byte with bits per output, then one byte per notification that packs that many 2-bit
 * codes from the lowest bits up. deserialize lets the parent take the bytes, then rebuilds the
 * list from data. serialize first sets every notification's output count to the length of the
 * longest code list, writes into data, and only then calls the parent's serialize.
 */
package pl.obdafen.cpxlib.memory.paramscontainers.dta;

import com.annimon.stream.Stream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DtaParamOutputNotification extends DtaParam.DtaParamInPool {
    /**
     * Number of default notifications the constructor creates, each holding three VAL_NOP codes.
     */
    private int defaultEventCount = 117;
    private short nrOfOutputs = 3;
    private short bitsPerOutput = 2;

    List<OutputNotification> outputNotifications = new ArrayList<>();

    public DtaParamOutputNotification() {
        super();
        for (int i = 0; i < defaultEventCount; i++) {
            outputNotifications.add(new OutputNotification());
        }
    }

    public List<OutputNotification> getOutputNotifications() {
        return outputNotifications;
    }

    public void setOutputNotifications(List<OutputNotification> outputNotifications) {
        this.outputNotifications = outputNotifications;
    }

    protected List<OutputNotification> getDataAsPartytionLogic() {
        ByteBuffer buff = ByteBuffer.wrap(this.data);
        // A body of fewer than two bytes leaves the current list untouched, including the 117
        // defaults.
        if (buff.remaining() >= 2) {
            outputNotifications = new ArrayList<>();
            nrOfOutputs = getUByteValue(buff);
            bitsPerOutput = getUByteValue(buff);
            // Every byte after the two header bytes becomes one notification, so a 5-byte body
            // yields 3 notifications; splitting uses each notification's own 2-bit width, not the
            // header's bits-per-output.
            for (int i = 2; i < this.data.length; ++i) {
                OutputNotification oNot = new OutputNotification();
                oNot.split(getUByteValue(buff), nrOfOutputs);
                outputNotifications.add(oNot);
            }
        }
        return outputNotifications;
    }

    @Override
    public void deserialize(byte[] data) {
        super.deserialize(data);
        getDataAsPartytionLogic();
    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);
        // This must run first, because the header byte and every merge call use the nrOfOutputs it
        // sets.
        fixOutputNotificationsSize();
        try {
            dos.write(getUByte(nrOfOutputs));
            dos.write(getUByte(bitsPerOutput));
            for (OutputNotification oNot : outputNotifications) {
                // DataOutputStream.write(int) keeps only the low 8 bits of the short, so each
                // notification takes exactly one byte.
                dos.write(oNot.merge());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.data = out.toByteArray();
        return super.serialize();
    }

    private void fixOutputNotificationsSize() {
        // An empty notification list gives 0; every notification's code list must hold at least
        // this maximum, since merge reads each index below it.
        nrOfOutputs = (short) Stream.of(outputNotifications).mapToInt(notification -> notification.outputNotificationValues.size()).max().orElse(0);
        Stream.of(outputNotifications).forEach(oNot -> oNot.nrOfOutputs = nrOfOutputs);
    }


    public enum OutputNotificationValue {
        VAL_NOP(0x00),
        VAL_OFF(0x01),
        OVAL_ON_BISTABLE(0x02),
        AL_ON_MONOSTABLE(0x03);

        private int value;

        public int getValue() {
            return value;
        }

        OutputNotificationValue(int value) {
            this.value = value;
        }

        /**
         * Returns null for a code with no matching constant; split masks codes to 0..3, and all
         * four of those match a constant.
         */
        public static OutputNotificationValue valueOf(byte value) {
            for (OutputNotificationValue v : values()) {
                if (value == v.getValue()) {
                    return v;
                }
            }
            return null;
        }
    }

    public static class OutputNotification {
        private short nrOfOutputs = 3;

        private short bitsPerOutput = 2;

        List<OutputNotificationValue> outputNotificationValues = new LinkedList<>(Arrays.asList(
                OutputNotificationValue.VAL_NOP,
                OutputNotificationValue.VAL_NOP,
                OutputNotificationValue.VAL_NOP
        ));

        byte mask = 0b11;
        private byte vaule = 0;

        public List<OutputNotificationValue> getOutputNotificationValues() {
            return outputNotificationValues;
        }

        public void setOutputNotificationValues(List<OutputNotificationValue> outputNotificationValues) {
            this.outputNotificationValues = outputNotificationValues;
        }

        /**
         * Replaces the codes with nrOfOutputs fields read from the low bits upward. Example: 0x36
         * (0011 0110) with 3 outputs gives 2, 1, 3, that is OVAL_ON_BISTABLE, VAL_OFF,
         * AL_ON_MONOSTABLE.
         */
        public void split(short packedValues, short nrOfOutputs) {
            this.nrOfOutputs = nrOfOutputs;
            outputNotificationValues.clear();
            for (int i = 0; i < this.nrOfOutputs; ++i) {
                byte b = (byte) (((byte) (packedValues >> (bitsPerOutput * i))) & mask);
                outputNotificationValues.add(OutputNotificationValue.valueOf(b));
            }
        }

        /**
         * Inverse of split, with null codes written as VAL_NOP: for codes 2, 1, 3 it gives 2 |
         * 1<<2 | 3<<4 = 54 = 0x36.
         */
        public short merge() {
            short v = 0;
            for (int i = 0; i < nrOfOutputs; i++) {
                OutputNotificationValue x = outputNotificationValues.get(i);
                if (x == null) {
                    x = OutputNotificationValue.VAL_NOP;
                }
                v |= ((byte) (x.value << (bitsPerOutput * i)));
            }
            return v;
        }
    }

    /**
     * Reads one byte as unsigned, giving 0..255, and advances the buffer by one.
     */
    private static short getUByteValue(ByteBuffer byteBuffer) {
        return (short) (byteBuffer.get() & 0x00FF);
    }

    /**
     * Keeps the low 8 bits, so 300 becomes 44.
     */
    private static byte getUByte(Short stream) {
        return (byte) (stream.shortValue() & 0xFF);
    }
}
