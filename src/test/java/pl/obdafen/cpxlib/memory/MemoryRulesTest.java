/*
 * Checks low-level layout rules that block writing relies on. A container's serialized bytes are
 * cut at its section's end, and the following section is left untouched. The header CRC is the
 * CRC-32 of bytes 4 to 20 and is recomputed on serialize. Common.ConvertStringToBytes ends strings
 * with NUL and pads them with 0xFF.
 */
package pl.obdafen.cpxlib.memory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.paramscontainers.ConfigHeader;
import pl.obdafen.cpxlib.memory.paramstypes.Param;
import pl.obdafen.cpxlib.utils.Common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The rules the block jobs rest on: section bounds, the header CRC, string padding.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryRulesTest {

    @Test
    public void containerWriteIsClippedToItsSection() {
        // LX2NB: the STR8 section [528, 600) holds 9 of the 16 slots the container writes; the
        // DWORD section follows it
        Memory memory = new Memory(DeviceType.LX2NB);
        memory.getStr8Params().setPinCode("1111");
        memory.getStr8Params().setServerLine("12345");
        byte[] str8 = memory.getStr8Params().serialize();

        byte[] block = memory.getFileData();

        // 72 bytes is 600 − 528, which is 9 slots of 8 bytes. Only those 72 bytes of the
        // container's 128 serialized bytes may appear in the block.
        assertArrayEquals(Arrays.copyOf(str8, 72), Arrays.copyOfRange(block, 528, 600));
        // The bytes from 600 to 860 are compared with a default LX2NB block, so any spill from the
        // extra STR8 slots would show up here.
        byte[] untouched = new Memory(DeviceType.LX2NB).getFileData();
        assertArrayEquals(Arrays.copyOfRange(untouched, 600, 860), Arrays.copyOfRange(block, 600, 860));
    }

    @Test
    public void headerCrcCoversVersionPoolEndAndReserved() {
        byte[] block = new Memory(DeviceType.EPX400).getFileData();
        ConfigHeader header = new ConfigHeader();
        header.deserialize(block);

        // The stored CRC is the CRC-32 of the 16 bytes from offset 4 to 20.
        assertEquals(Common.CalculateCRC32(Arrays.copyOfRange(block, 4, 20), 16), header.getCrc());
        assertEquals(1574, header.getPool());
        assertEquals(1434, header.getTypeSections()[Param.ParamType.DTA.getType()].getBegin());

        // Changing end and serializing again must change the first word. This shows serialize
        // recomputes the CRC instead of copying the one it read.
        header.setEnd(header.getEnd() + 1);
        assertNotEquals(ByteBuffer.wrap(block).getInt(0), ByteBuffer.wrap(header.serialize()).getInt(0));
    }

    @Test
    public void stringsEndWithNulAndArePaddedWith0xFF() {
        byte f = (byte) 0xFF;
        // "ab" in 8 bytes gives two characters, a NUL, and five 0xFF bytes.
        assertArrayEquals(new byte[]{'a', 'b', 0, f, f, f, f, f}, Common.ConvertStringToBytes("ab", 8));
        // A string too long for the field is cut to 3 characters, so the NUL still fits in the 4
        // bytes.
        assertArrayEquals(new byte[]{'a', 'b', 'c', 0}, Common.ConvertStringToBytes("abcdef", 4));
        // null is written like an empty string: a NUL, then 0xFF padding.
        assertArrayEquals(new byte[]{0, f, f, f}, Common.ConvertStringToBytes(null, 4));
    }
}
