/*
 * Holds a list of gate entries, each a pair of ints named not and and, encoded as a big-endian
 * short count followed by the pairs.
 */
package pl.obdafen.cpxlib.memory.paramscontainers.dta;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.obdafen.cpxlib.memory.paramscontainers.ParamsContainer;

public class PartytionLogic implements ParamsContainer {
    /**
     * Starts with one all-zero gate in a fixed-size list; deserialize replaces it with a list that
     * can grow.
     */
    List<PartytionLogic.AndGates> andGates = Arrays.asList(new PartytionLogic.AndGates());

    public List<PartytionLogic.AndGates> getAndGates() {
        return andGates;
    }

    @Override
    public void deserialize(byte[] data) {
        ByteBuffer buff = ByteBuffer.wrap(data);
        // The list is replaced before reading starts, so a truncated body keeps the gates read so
        // far, and the exception is only printed.
        try {
            andGates = new ArrayList<>();
            short count = buff.getShort();
            for (int i = 0; i < count; ++i) {
                PartytionLogic.AndGates andGate = new PartytionLogic.AndGates();
                andGate.not = buff.getInt();
                andGate.and = buff.getInt();
                andGates.add(andGate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);
        try {
            dos.writeShort(andGates.size());
            for (AndGates andGate : andGates) {
                dos.writeInt(andGate.not);
                dos.writeInt(andGate.and);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * This is an inner, non-static class, so creating one outside an instance method needs an
     * enclosing PartytionLogic.
     */
    public class AndGates {
        public int not = 0;
        public int and = 0;
    }
}
