/*
 * Holds one length-prefixed block cut from a memory image and decodes or encodes its payload.
 * DtaParam slices the image at its address and hands the tail to a DtaParamInPool. That container
 * reads an 8-byte header of allocated and used byte counts and keeps the payload in data. Each
 * nested subclass turns data into typed values after super.deserialize. On serialize it rebuilds
 * data from those values before super.serialize adds the header, so typed values and data agree
 * only right after one of these calls.
 */
package pl.obdafen.cpxlib.memory.paramscontainers.dta;

import android.util.Log;

import com.annimon.stream.Stream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.obdafen.cpxlib.memory.paramscontainers.ParamsContainer;
import pl.obdafen.cpxlib.utils.Common;

/**
 * This class carry the data that need to know how and where in memory data are narrowed. It also store data
 */
public class DtaParam<T extends DtaParam.DtaParamInPool> implements ParamsContainer {

    static Map<Integer, byte[]> dataOLd = new TreeMap<>();
    static Map<Integer, Boolean> isDiffrent = new TreeMap<>();
    static Map<Integer, List<Integer>> listIsDiffrent = new TreeMap<>();

    private DtaParamInPool dtaParamInPool;
    /**
     * Offset of the block's header within the full image given to deserialize; zero or negative
     * marks the parameter as absent.
     */
    private int address;

    /**
     * Returns the held container cast to T without a check; the no-argument and address
     * constructors hold a plain DtaParamInPool, not a subclass.
     */
    public T getDtaParamInPool() {
        return (T) dtaParamInPool;
    }

    public DtaParam() {
        dtaParamInPool = new DtaParamInPool();
        this.address = address;
    }

    public DtaParam(int address) {
        dtaParamInPool = new DtaParamInPool();
        this.address = address;
    }

    /**
     * address stays 0 here, so deserialize only marks the container empty until setAddress gives a
     * positive offset.
     */
    public DtaParam(T dtaParamInPool) {
        this.dtaParamInPool = dtaParamInPool;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    @Override
    public void deserialize(byte[] data) {

        // The slice runs from address to the end of the image and must begin with the header; for
        // example address 16 on a 100-byte image passes 84 bytes. On the empty path data and the
        // counts keep whatever they held before.
        if (address > 0) dtaParamInPool.deserialize(Arrays.copyOfRange(data, address, data.length));
        else dtaParamInPool.setEmpty(true);

    }

    @Override
    public byte[] serialize() {
        return dtaParamInPool.serialize();
    }

    public void deserialize(byte[] data, Integer bytes) {
        if (address > 0)
            dtaParamInPool.deserialize(Arrays.copyOfRange(data, address, data.length));
        else {
            dtaParamInPool.setEmpty(true);
        }
    }


    /**
     * Base block layout: big-endian int allocatedBytes, big-endian int usedBytes, then
     * allocatedBytes payload bytes.
     */
    public static class DtaParamInPool implements ParamsContainer {
        /**
         * Set true by DtaParam when it has no address and cleared by a successful deserialize;
         * serialize does not look at it.
         */
        private boolean empty;
        int allocatedBytes;
        int usedBytes;

        /**
         * Starts empty, so serializing before any deserialize yields eight zero bytes.
         */
        byte[] data = new byte[]{};

        /**
         * Returns the array itself, so changes made through it alter the stored payload.
         */
        public byte[] getRawData(){
            return data;
        };

        @Override
        public void deserialize(byte[] data) {
            ByteBuffer bb = ByteBuffer.wrap(data);
            bb.order(ByteOrder.BIG_ENDIAN);
            // Fewer than eight bytes makes getInt throw BufferUnderflowException.
            allocatedBytes = bb.getInt();
            usedBytes = bb.getInt();

            // A negative value in either count zeroes both, so the block is read as an empty
            // payload instead of failing.
            if (allocatedBytes < 0 || usedBytes < 0) {
                Log.e("DtaParamInPool", "error allocatedBytes , allocatedBytes <0 bug in configutration.");
                allocatedBytes = 0;
                usedBytes = 0;
            }

            // The whole allocated area must follow the header; for example allocatedBytes 20 with
            // 12 bytes left throws. Bytes after the area are ignored.
            if (allocatedBytes > bb.remaining()) {
                throw new BufferUnderflowException();
            }

            // Keeps all allocated bytes, including any tail past usedBytes; only the single-string
            // subclass trims to usedBytes.
            byte[] readedBuf = new byte[allocatedBytes];
            bb.get(readedBuf);
            this.data = readedBuf;
            empty = false;
        }

        @Override
        public byte[] serialize() {
            ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(byteArrayOutput);
            try {
                // Both counts are recomputed from data, so the written header always has allocated
                // equal to used. A 3-byte payload gives 0,0,0,3 then 0,0,0,3 then the 3 bytes, 11
                // in all, big-endian as deserialize expects.
                usedBytes = data.length;
                if (usedBytes > 0) {
                    allocatedBytes = data.length;

                    dos.writeInt(allocatedBytes);
                    dos.writeInt(usedBytes);

                    dos.write(data);
                } else if (usedBytes == 0) {
                    // An empty payload still gets a header so a reader sees zero counts: eight
                    // zero bytes.
                    dos.writeInt(0);
                    dos.writeInt(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return byteArrayOutput.toByteArray();
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public boolean isEmpty() {
            return empty;
        }
    }


    /**
     * Payload is the bytes of one string, optionally with one trailing extra byte.
     */
    public static class DtaParamInPoolSingleString extends DtaParamInPool {

        private String stringData;

        /**
         * When false, serialize drops the last byte of the converted string before writing.
         */
        private boolean putEndVaule;

        public DtaParamInPoolSingleString() {
            stringData = "";
            putEndVaule = true;
        }

        public DtaParamInPoolSingleString(boolean putEndVaule) {
            stringData = "";
            this.putEndVaule = putEndVaule;
        }

        public String getStringData() {
            return stringData;
        }

        public void setStringData(String stringData) {
            this.stringData = stringData;
        }

        @Override
        public void deserialize(byte[] data) {
            super.deserialize(data);
            // Converts the whole payload first; the branch below replaces that result when the
            // header says fewer bytes are in use.
            stringData = Common.ConvertBytesToString(this.data, this.data.length);

            // For example allocated 16 and used 6 gives a string built from the first 6 bytes
            // only. usedBytes cannot exceed data.length here, because it is below allocatedBytes,
            // which equals data.length.
            if (usedBytes < allocatedBytes) {

                ByteBuffer bb = ByteBuffer.wrap(this.data);
                byte[] trimm = new byte[usedBytes];
                bb.get(trimm);
                stringData = Common.ConvertBytesToString(trimm, trimm.length);
            }
        }

        @Override
        public byte[] serialize() {
            // Asks for one byte more than the string's character count; putEndVaule decides
            // whether that last byte is kept.
            data = Common.ConvertStringToBytes(stringData, stringData.length() + 1);

            if (putEndVaule == false && data.length > 0) {
                data = Arrays.copyOf(data, data.length - 1);
            }

            return super.serialize();
        }
    }

    /**
     * Payload is a run of big-endian 4-byte ints.
     */
    public static class DtaParamInPoolInt extends DtaParamInPool {


        /**
         * Replaced as a whole by deserialize, so a list taken from the getter before that call no
         * longer follows the block.
         */
        protected List<Integer> dataAsInteger;

        public DtaParamInPoolInt() {
            dataAsInteger = new ArrayList<>();
        }

        public List<Integer> getDataAsInteger() {
            return dataAsInteger;
        }

        public void setDataAsInteger(List<Integer> dataAsInteger) {
            this.dataAsInteger = dataAsInteger;
        }

        protected List<Integer> parseDataAsInteger() {
            List<Integer> dataAsInteger = new ArrayList<>();
            ByteBuffer bb = ByteBuffer.wrap(this.data);
            // Stops when fewer than four bytes remain, so a 10-byte payload yields 2 ints and its
            // last 2 bytes are dropped.
            while (bb.remaining() >= Integer.SIZE / Byte.SIZE) {
                int int32 = bb.getInt();
                dataAsInteger.add(int32);
            }


            return dataAsInteger;
        }

        @Override
        public void deserialize(byte[] data) {
            super.deserialize(data);
            dataAsInteger = parseDataAsInteger();
        }


        @Override
        public byte[] serialize() {
            ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(byteArrayOutput);
            try {

                for (Integer param : dataAsInteger) {
                    dos.writeInt(param);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // data is rebuilt from the list, so edits made directly to data are lost here; a list
            // [1, 256] gives 8 payload bytes and a 16-byte block.
            data = byteArrayOutput.toByteArray();

            return super.serialize();
        }
    }


    /**
     * Same as the int variant but with big-endian 2-byte values.
     */
    public static class DtaParamInPoolShort extends DtaParamInPool {


        protected List<Short> dataAsInteger;

        public DtaParamInPoolShort() {
            dataAsInteger = new ArrayList<>();
        }

        public List<Short> getDataAsInteger() {
            return dataAsInteger;
        }

        public void setDataAsInteger(List<Short> dataAsInteger) {
            this.dataAsInteger = dataAsInteger;
        }

        protected List<Short> parseDataAsInteger() {
            List<Short> dataAsInteger = new ArrayList<>();
            ByteBuffer bb = ByteBuffer.wrap(this.data);
            // A 7-byte payload yields 3 shorts; the odd byte is dropped.
            while (bb.remaining() >= Short.SIZE / Byte.SIZE) {
                short int32 = bb.getShort();
                dataAsInteger.add(int32);
            }


            return dataAsInteger;
        }

        @Override
        public void deserialize(byte[] data) {
            super.deserialize(data);
            dataAsInteger = parseDataAsInteger();
        }


        @Override
        public byte[] serialize() {
            ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(byteArrayOutput);
            try {

                for (Short param : dataAsInteger) {
                    dos.writeShort(param);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            data = byteArrayOutput.toByteArray();

            return super.serialize();
        }
    }


    /**
     * Payload: a short count, then count big-endian int offsets counted from the payload start,
     * then the string bytes back to back.
     */
    public static class DtaParamInPoolStrings extends DtaParamInPool {
        private List<String> stringLisit;

        public DtaParamInPoolStrings() {
            stringLisit = new ArrayList<>();
        }

        public List<String> getStringLisit() {
            return stringLisit;
        }

        public void setStringLisit(List<String> stringLisit) {
            this.stringLisit = stringLisit;
        }

        protected List<String> parse() {
            ByteBuffer bb = ByteBuffer.wrap(data);
            // A payload shorter than two bytes makes getShort throw BufferUnderflowException; a
            // negative count reads no offsets and gives an empty list.
            short size = bb.getShort();

            stringLisit = new ArrayList<>();
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                offsets.add(bb.getInt());
            }

            // i is advanced inside the loop body while looking up the next offset
            for (int i = 0; i < offsets.size(); ) {

                int started = offsets.get(i);
                int end;

                // Each string ends where the next offset begins, clamped to the payload length,
                // and the last one runs to the payload end. Offsets 10 and 13 on a 15-byte payload
                // give [10,13) and [13,15). copyOfRange throws if a start lies past its end or
                // past the payload.
                if (++i >= size) {
                    end = data.length;
                } else {
                    end = Math.min(offsets.get(i), data.length);
                }

                byte[] row = Arrays.copyOfRange(this.data, started, end);
                stringLisit.add(Common.ConvertBytesToString(row, row.length));
            }

            return stringLisit;
        }

        @Override
        public void deserialize(byte[] data) {
            super.deserialize(data);
            parse();
        }

        @Override
        public byte[] serialize() {
            ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(byteArrayOutput);

            List<byte[]> bytes = Stream.of(stringLisit).map((param) -> {

                // Each string gets room for length()+1 bytes, like the single-string form with its
                // trailing byte kept.
                return Common.ConvertStringToBytes(param, param.length() + 1);
            }).toList();

            try {

                dos.writeShort(bytes.size());
                // Strings start after the 2-byte count and 4 bytes per offset; two items of 3 and
                // 2 bytes get offsets 10 and 13 and make a 15-byte payload.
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
    }

    /**
     * Same count-and-offset layout as the string list, with each entry decoded by PartytionLogic.
     */
    public static class DtaParamInPoolPartLogic extends DtaParamInPool {


        private List<PartytionLogic> partytionLogics;

        public DtaParamInPoolPartLogic() {

            // Arrays.asList gives a fixed-size list, so add or remove throws
            // UnsupportedOperationException until the setter or deserialize replaces it.
            partytionLogics = Arrays.asList(new PartytionLogic(), new PartytionLogic());

        }

        public List<PartytionLogic> getPartytionLogics() {
            return partytionLogics;
        }

        public void setPartytionLogics(List<PartytionLogic> partytionLogics) {
            this.partytionLogics = partytionLogics;
        }

        protected List<PartytionLogic> getDataAsPartytionLogic() {
            partytionLogics = new ArrayList<>();
            ByteBuffer bb = ByteBuffer.wrap(this.data);
            short size = bb.getShort();
            for (int i = 0; i < size; i++) {
                int offset = bb.getInt();
                PartytionLogic partytionLogic = new PartytionLogic();
                // Each entry gets the bytes from its offset to the payload end, not just up to the
                // next offset.
                partytionLogic.deserialize(Arrays.copyOfRange(this.data, offset, this.data.length));

                partytionLogics.add(partytionLogic);

            }

            return partytionLogics;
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

            List<byte[]> bytes = Stream.of(partytionLogics).map((logic) -> {
                return logic.serialize();
            }).toList();

            try {

                dos.writeShort(bytes.size());
                // Offsets are built as in the string list: 2 plus 4 per entry, then each entry's
                // serialized length in turn.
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


    }


}
