/*
 * Stores a list of user configuration records, each a counted list of short pairs. The body is
 * laid out as a big-endian short record count, then one int offset per record measured from the
 * start of the body, then the records' bytes back to back. parse reads the offset table and cuts
 * the body into slices. serialize encodes every record first so it can work out the offsets before
 * writing anything.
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

import lombok.Getter;
import lombok.Setter;
import pl.obdafen.cpxlib.memory.paramscontainers.ParamsContainer;

@Getter
@Setter
public class DtaParamUserConfig extends DtaParam.DtaParamInPool {
    private List<userConfig> stringLisit = new ArrayList<>();

    protected List<userConfig> parse() {
        ByteBuffer x = ByteBuffer.wrap(this.data);
        short elem = x.getShort();
        stringLisit = new ArrayList<>();
        ArrayList<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < elem; ++i) {
            offsets.add(x.getInt());
        }

        // Each record runs from its own offset to the next one; the last runs to the end of the
        // body, so any trailing bytes become part of it.
        for (int i = 0; i < offsets.size(); ) {
            int endPos;
            int startPos;
            startPos = (int) offsets.get(i);
            i++;
            if (i >= elem) {
                endPos = this.data.length;
            } else {
                endPos = (int) offsets.get(i);
            }
            byte[] array = Arrays.copyOfRange(this.data, startPos, endPos);
            userConfig s = new userConfig();
            s.deserialize(array);
            stringLisit.add(s);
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);
        List<byte[]> tmp = Stream.of(stringLisit).map(x -> x.serialize()).toList();
        try {
            dos.writeShort(tmp.size());
            // The first record starts right after the 2-byte count and the 4-byte offsets.
            // Example: records of 6 and 10 bytes give offsets 10 and 16 and a 26-byte body.
            int offset = 2 + tmp.size() * 4;
            for (byte[] bytes : tmp) {
                dos.writeInt(offset);
                offset += bytes.length;
            }
            for (byte[] bytes : tmp) {
                dos.write(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.data = out.toByteArray();
        return super.serialize();
    }

    @Getter
    @Setter
    public static class userConfig implements ParamsContainer {
        public static class Pair {
            public short telNumIdx;
            public short textIdx;

            public Pair(short telNumIdx, short textIdx) {
                this.telNumIdx = telNumIdx;
                this.textIdx = textIdx;
            }

            public Pair() {

            }
        }

        List<Pair> list = new ArrayList<>();

        @Override
        public void deserialize(byte[] data) {
            // Appends to the existing list without clearing it; parse uses a fresh instance for
            // each slice. The slice is a short count followed by that many pairs of shorts.
            ByteBuffer x = ByteBuffer.wrap(data);
            short elements = x.getShort();
            for (int i = 0; i < elements; ++i) {
                Pair pair = new Pair();
                pair.telNumIdx = x.getShort();
                pair.textIdx = x.getShort();
                list.add(pair);
            }
        }

        @Override
        public byte[] serialize() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            try {
                dos.writeShort(list.size());
                for (Pair pair : list) {
                    dos.writeShort(pair.telNumIdx);
                    dos.writeShort(pair.textIdx);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Unlike the outer class, this returns the bytes itself; the outer serialize places
            // them after the offset table.
            return out.toByteArray();
        }
    }
}
