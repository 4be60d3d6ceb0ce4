/*
 * Reads and writes a block payload made of two-byte pairs, each an unsigned event type followed by
 * an unsigned event number. deserialize decodes the pairs after the base class strips the header.
 * serialize writes the list back as pairs before the base class adds the header.
 */
package pl.obdafen.cpxlib.memory.paramscontainers.dta;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DtaParamEventTranslation extends DtaParam.DtaParamInPool {

    public static class EventTranslation {
        public short evenType = 0;
        public short eventNr = 0;

        public EventTranslation(short evenType, short eventNr) {
            this.evenType = evenType;
            this.eventNr = eventNr;
        }

        @Override
        public String toString() {
            return "[evenType=" + evenType + ", eventNr=" + eventNr + "]";
        }
    }

    /**
     * Replaced as a whole by deserialize, so a list taken from getMap earlier no longer belongs to
     * the block.
     */
    private List<EventTranslation> map;

    public DtaParamEventTranslation() {
        this.map = new ArrayList<>();
    }

    public List<EventTranslation> getMap() {
        return map;
    }

    protected List<EventTranslation> getDataAsPartytionLogic() {
        map = new ArrayList<>();
        // An odd trailing byte is left unread, so a 5-byte payload yields 2 pairs.
        int size = data.length / 2;

        ByteBuffer bb = ByteBuffer.wrap(this.data);
        for (int i = 0; i < size; i++) {
            // Masking with 0xFF reads each byte as 0 to 255, so 0xC8 becomes 200 rather than -56.
            short eventType = (short) (bb.get() & 0xFF);
            short eventFrom = (short) (bb.get() & 0xFF);
            map.add(new EventTranslation(eventType, eventFrom));
        }

        return map;
    }

    @Override
    public void deserialize(byte[] data) {
        super.deserialize(data);
        getDataAsPartytionLogic();
    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(byteArrayOutput);


        try {

            for (EventTranslation item : map) {
                // Only the low 8 bits are written, so a value of 300 goes out as 44 and reads back
                // as 44.
                dos.write((byte) (item.evenType & 0xFF));
                dos.write((byte) (item.eventNr & 0xFF));
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        data = byteArrayOutput.toByteArray();
        return super.serialize();
    }
}
