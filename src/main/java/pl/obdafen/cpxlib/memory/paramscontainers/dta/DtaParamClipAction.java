/*
 * Stores a list of clip-action entries as one block payload: a short count, a table of big-endian
 * int offsets from the payload start, then each entry's bytes. Each ClipActionData is itself a
 * short element count, a short element size and the raw element bytes. deserialize fills the
 * entries after the base class strips the 8-byte header. serialize rebuilds the payload from the
 * entries before the base class adds the header back.
 */
package pl.obdafen.cpxlib.memory.paramscontainers.dta;

import com.annimon.stream.Stream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.obdafen.cpxlib.memory.paramscontainers.ParamsContainer;

public class DtaParamClipAction extends DtaParam.DtaParamInPool {

    private List<ClipActionData> clipActionData;

    public DtaParamClipAction() {
        clipActionData = new ArrayList<>();

    }

    public List<ClipActionData> getClipActionData() {
        return clipActionData;
    }

    public void setClipActionData(List<ClipActionData> clipActionData) {
        this.clipActionData = clipActionData;
    }

    /**
     * Replaces the list on each call. Each entry gets the bytes from its offset to the payload end
     * and reads its own header and elements from them. An empty payload makes getShort throw
     * BufferUnderflowException.
     */
    protected List<ClipActionData> getDataAsPartytionLogic() {
        clipActionData = new ArrayList<>();
        ByteBuffer bb = ByteBuffer.wrap(this.data);

        short size = bb.getShort();
        for (int i = 0; i < size; i++) {
            int offset = bb.getInt();
            ClipActionData partytionLogic = new ClipActionData();
            partytionLogic.deserialize(Arrays.copyOfRange(this.data, offset, this.data.length));
            clipActionData.add(partytionLogic);

        }

        return clipActionData;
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

        List<byte[]> bytes = Stream.of(clipActionData).map((logic) -> {
            return logic.serialize();
        }).toList();

        try {

            dos.writeShort(bytes.size());
            // The first entry starts after the 2-byte count and 4 bytes per offset; entries of 6
            // and 5 bytes get offsets 10 and 16.
            int offest = (2 + (4 * bytes.size()));

            for (byte[] item : bytes) {
                dos.writeInt(offest);
                offest += item.length;

            }

            for (byte[] item : bytes) {
                dos.write(item);

            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        data = byteArrayOutput.toByteArray();
        return super.serialize();
    }

    /**
     * Elements are kept as a flat byte list, with elementSize bytes making one element.
     */
    public static class ClipActionData implements ParamsContainer {

        private List<Byte> dataList;
        private short nrOfElements;
        private short elementSize;

        public ClipActionData() {
            this.dataList = new ArrayList<>();
            this.elementSize = 1;
        }

        public ClipActionData(byte data) {
            this.dataList = new ArrayList<>();
            this.elementSize = 1;
            dataList.add(data);
        }

        public ClipActionData(int data) {
            this.dataList = new ArrayList<>();
            this.elementSize = 1;
            // Only the low 8 bits are kept, so 300 is stored as 44.
            dataList.add((byte) data);
        }

        public List<Byte> getDataList() {
            return dataList;
        }

        public void setDataList(List<Byte> dataList) {
            this.dataList = dataList;
        }

        public short getNrOfElements() {
            return nrOfElements;
        }

        public void setNrOfElements(short nrOfElements) {
            this.nrOfElements = nrOfElements;
        }

        public short getElementSize() {
            return elementSize;
        }

        public void setElementSize(short elementSize) {
            this.elementSize = elementSize;
        }

        @Override
        public void deserialize(byte[] data) {
            ByteBuffer bb = ByteBuffer.wrap(data);

            nrOfElements = bb.getShort();
            elementSize = bb.getShort();

            // Reads nrOfElements times elementSize bytes, so 3 and 2 read 6. A product above the
            // bytes left makes get throw BufferUnderflowException, and a zero or negative product
            // reads nothing. Bytes are appended to dataList.
            for (int i = 0; i < nrOfElements * elementSize; i++) {

                dataList.add(bb.get());

            }

        }

        @Override
        public byte[] serialize() {
            ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(byteArrayOutput);
            try {
                // The element count is derived from the byte count and the element size.
                dos.writeShort(this.elementSize > 1 ? this.dataList.size() / this.elementSize : this.dataList.size());
                // The stored nrOfElements is not written; 6 bytes with elementSize 2 give the
                // header 0,3 then 0,2, followed by the 6 bytes.
                dos.writeShort(this.elementSize);
                for (Byte data : dataList) {
                    dos.write((byte) data);

                }

            } catch (IOException e) {
                e.printStackTrace();
            }


            return byteArrayOutput.toByteArray();
        }
    }
}
