/*
 * Builds, reads and writes a config header made of five unsigned 32-bit fields (crc, version,
 * pool, end, reserved) followed by one begin/end address pair per Param.ParamType.
 * setDefaultHeader lays the type sections out back to back for a device's parameter counts.
 * serialize then computes a CRC32 over version, pool, end and reserved and writes everything
 * big-endian. deserialize reads the same layout back, masking each value to an unsigned long.
 * serialize needs typeSections to be set first, by setDefaultHeader, deserialize or
 * setTypeSections.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

import android.util.Log;

import com.annimon.stream.Stream;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.EFlash;
import pl.obdafen.cpxlib.memory.TypeSection;
import pl.obdafen.cpxlib.memory.paramstypes.Param;
import pl.obdafen.cpxlib.utils.Common;

public class ConfigHeader  implements ParamsContainer {

    public static int CONFIG_CHOICE_LEN = 16;

    private long crc;
    private long version;
    private long pool;
    private long end;
    private long reserved;

    private TypeSection[] typeSections;
    private long lastAddress;

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getPool() {
        return pool;
    }

    public void setPool(long pool) {
        this.pool = pool;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getReserved() {
        return reserved;
    }

    public void setReserved(long reserved) {
        this.reserved = reserved;
    }

    public TypeSection[] getTypeSections() {
        return typeSections;
    }

    public void setTypeSections(TypeSection[] typeSections) {
        this.typeSections = typeSections;
    }


    @Override
    public void deserialize(byte[] data) {

        DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

        // If the data ends early, the EOFException skips the remaining header fields, which keep
        // their previous values.
        try {
            // Masking gives the unsigned value, so 0xFFFFFFFF reads as 4294967295 rather than -1;
            // serialize's (int) cast writes the same 32 bits back.
            crc         = input.readInt() & 0xFFFFFFFFL;
            version     = input.readInt() & 0xFFFFFFFFL;
            pool        = input.readInt() & 0xFFFFFFFFL;
            end         = input.readInt() & 0xFFFFFFFFL;
            reserved    = input.readInt() & 0xFFFFFFFFL;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // One 8-byte pair per ParamType in declaration order, right after the 20-byte header. Each
        // pair has its own try, so a short buffer leaves the later sections as freshly
        // constructed.
        TypeSection[] typeSections = new TypeSection[Param.ParamType.values().length];

        for (int i = 0; i < typeSections.length; i++) {
            typeSections[i] = new TypeSection();

            try {
                long begin  = input.readInt() & 0xFFFFFFFFL;
                long end    = input.readInt() & 0xFFFFFFFFL;
                typeSections[i].setBegin(begin);
                typeSections[i].setEnd(end);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Element counts for the log only: (end - begin) / type length, e.g. begin 100, end 164
        // and length 32 give 2.
        List list = Stream.ofNullable(typeSections).mapIndexed((idx, type) -> {
            Param.ParamType.values()[idx].getLength();
            return (type.getEnd() - type.getBegin()) / Param.ParamType.values()[idx].getLength();
        }).toList();

        Log.i("ConfigHeader", "deserialize: \n" + new Gson().toJson(list));

        setTypeSections(typeSections);
    }


    public void setDefaultHeader(DeviceType deviceType) {
        typeSections = new TypeSection[Param.ParamType.values().length];
        for (int i =0; i < typeSections.length; i++)
            typeSections[i] = new TypeSection();

        // The first section starts 20 bytes past the data block start, leaving room for the five
        // 4-byte header fields.
        lastAddress = EFlash.BLOCK_START_DATA_LEN + 20;

        // The call order fixes the address order of the sections, from STR256 through STR;
        // reordering these calls moves every later section.
        setTypesection(deviceType, Param.ParamType.STR256);
        setTypesection(deviceType, Param.ParamType.STR128);
        setTypesection(deviceType, Param.ParamType.STR64);
        setTypesection(deviceType, Param.ParamType.STR32);
        setTypesection(deviceType, Param.ParamType.STR16);
        setTypesection(deviceType, Param.ParamType.STR8);
        setTypesection(deviceType, Param.ParamType.DWORD);
        setTypesection(deviceType, Param.ParamType.WORD);
        setTypesection(deviceType, Param.ParamType.BYTE);
        setTypesection(deviceType, Param.ParamType.DTA);
        setTypesection(deviceType, Param.ParamType.STR);

        // pool and end both point just past the last section laid out.
        version = EFlash.DEFAULT_VERSION_VALUE;
        pool = lastAddress;
        end = pool;
        reserved = EFlash.DEFAULT_PTR_NULL;

    }

    /**
     * For a type with parameters, this records its section at lastAddress and advances lastAddress
     * by length times count. For example, lastAddress 120 and a type of length 4 with 3 parameters
     * give begin 120 and end 132. Types with no parameters keep the section created in
     * setDefaultHeader. The section is stored at index paramType.getType(), so that value must
     * match the type's position in values().
     */
    private void setTypesection(DeviceType deviceType, Param.ParamType paramType) {
        TypeSection section = new TypeSection();

        if (lastAddress == EFlash.BLOCK_START_DATA_LEN) {
            lastAddress = ((EFlash.BLOCK_START_DATA_LEN / lastAddress) + (
                    EFlash.BLOCK_START_DATA_LEN % lastAddress > 0 ? 1 : 0)) * lastAddress; // przesunięcie na nastepny blok
        }
        if (deviceType.getParams().getParamCount(paramType.getType()) > 0) {

            typeSections[paramType.getType()].setBegin(lastAddress);
            lastAddress += paramType.getLength() * deviceType.getParams().getParamCount(paramType.getType());
            typeSections[paramType.getType()].setEnd(lastAddress);
        } else {
            section.setBegin(0);
            section.setEnd(0);
        }
    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(output);

        // header fields are written once to compute the CRC, then rewritten with it in front
        try {
            dos.writeInt((int) version);
            dos.writeInt((int) pool);
            dos.writeInt((int) end);
            dos.writeInt((int) reserved);
            byte[] crcTemp = output.toByteArray();
            crc = Common.CalculateCRC32(crcTemp, crcTemp.length);
            // reset empties the buffer that dos keeps writing into, so the final output starts
            // with crc, in the order deserialize reads it.
            output.reset();
            dos.writeInt((int) crc);
            dos.writeInt((int) version);
            dos.writeInt((int) pool);
            dos.writeInt((int) end);
            dos.writeInt((int) reserved);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Pairs are written in array index order, the same order deserialize reads them.
        for (int i = 0; i < typeSections.length; i++) {
            try {

                dos.writeInt((int) typeSections[i].getBegin());
                dos.writeInt((int) typeSections[i].getEnd());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return output.toByteArray();
    }

}
