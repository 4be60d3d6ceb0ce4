/*
 * Keeps a map of short keys to short values and stores it as a big-endian short count followed by
 * that many key/value short pairs. deserialize passes the bytes to the parent and then rebuilds
 * the map from data; serialize writes the map into data before calling the parent's serialize.
 */
package pl.obdafen.cpxlib.memory.paramscontainers.dta;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

public class DtaParamPair extends DtaParam.DtaParamInPool {
    @Getter
    private Map<Short, Short> map = new HashMap<>();

    protected Map<Short, Short> getDataAsPartytionLogic() {
        map = new HashMap<>();
        ByteBuffer byteBuffer = ByteBuffer.wrap(this.data);
        short size = byteBuffer.getShort();
        for (int i = 0; i < size; i++) {
            short key = byteBuffer.getShort();
            short value = byteBuffer.getShort();
            // When a key repeats in the body, its last value wins, so serializing again writes
            // fewer pairs than the stored count.
            map.put(key, value);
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);
        try {
            dos.writeShort(map.size());
            for (Map.Entry<Short, Short> entry : map.entrySet()) {
                dos.writeShort(entry.getKey());
                dos.writeShort(entry.getValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.data = out.toByteArray();
        return super.serialize();
    }
}
