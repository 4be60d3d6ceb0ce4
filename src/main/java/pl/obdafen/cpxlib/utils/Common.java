/*
 * Static helpers for the library's byte-level work: fixed-size NUL-terminated string fields,
 * packing integers in either byte order, CRC-8, CRC-16 and CRC-32 checksums, bit and boolean
 * conversions, array joins and list padding. Apart from the constant hex digit table, no fields
 * are shared, so the methods can be called in any order. The helpers differ in byte order. The
 * getLE* methods, ConvertBytesToWord, ConvertBytesToDWord, ReverseByteArray* and the my_*_le pair
 * are little-endian. getBEUint, ConvertWordToBytes, ConvertDWordToBytes and the my_*_be pair are
 * big-endian.
 */
package pl.obdafen.cpxlib.utils;

import com.annimon.stream.function.Function;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import pl.obdafen.cpxlib.memory.EFlash;
import pl.obdafen.cpxlib.memory.paramstypes.Param;

public class Common {
    /**
     * Uppercase hex digits indexed by nibble value 0 to 15; bytesToHex looks up each half-byte
     * here.
     */
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Builds a size-byte field: fill with the memory empty value, copy in the UTF-8 text, then
     * NUL-terminate it. At most size - 1 text bytes are copied, so the terminator always has room;
     * e.g. "ABC" with size 3 gives 'A','B',0, and "A" with size 4 gives 'A',0 and two fill bytes.
     * size must be at least 1 because index 0 is written unconditionally.
     */
    public static byte[] ConvertStringToBytes(String text, int size) {
        byte[] bytes = new byte[size];

        for (int i = 0; i < size; i++)
            bytes[i] = (byte) EFlash.DEFAULT_MAP_MEMORY_EMPTY_VALUE;

        // Zeroing the first byte makes a null text read back as an empty string.
        bytes[0] = 0x00;
        if (text == null) {
            return bytes;
        }
        byte[] txtbytes;
        try {
            txtbytes = text.getBytes("UTF-8");

            int i = 0;
            for (; i < Math.min(size - 1, txtbytes.length); i++)
                bytes[i] = txtbytes[i];

            // i stops at the copied length, so the terminator lands right after the text.
            bytes[i] = 0x00;
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Same layout as the other overload, but padded with the caller's fill byte instead of the
     * memory empty value.
     */
    public static byte[] ConvertStringToBytes(String text, int size, byte emptyFillValue) {
        byte[] bytes = new byte[size];

        for (int i = 0; i < size; i++)
            bytes[i] = emptyFillValue;

        bytes[0] = 0x00;
        if (text == null) {
            return bytes;
        }
        byte[] txtbytes;
        try {
            txtbytes = text.getBytes("UTF-8");
            int i = 0;
            for (; i < Math.min(size - 1, txtbytes.length); i++)
                bytes[i] = txtbytes[i];
            bytes[i] = 0x00;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Decodes at most len bytes with the platform default charset and cuts at the first NUL; e.g.
     * 'O','K',0,'x' with len 4 gives "OK". A len beyond the buffer is clamped to its length.
     */
    public static String ConvertBytesToString(byte[] buf, int len) {
        if (buf.length == 0)
            return "";
        String text = new String(buf, 0, Math.min(len, buf.length));

        // Cut the text at the first NUL terminator
        int i = text.indexOf(0);
        if (i == -1)
            return text;
        return text.substring(0, i);
    }

    /**
     * Reads four bytes at offset as an unsigned big-endian value; e.g. 01 02 03 04 gives
     * 0x01020304. Returns 0 for a null array or when fewer than four bytes remain from offset.
     */
    public static long getBEUint(byte[] data, int offset) {
        // Create our working buffer
        int[] bytes = new int[4];

        if (data != null && offset + 3 < data.length) {
            for (int i = 0; i < 4; i++) {
                bytes[i] = data[offset + i];
            }
            // Masking with 0xFF undoes signed byte widening, and the long cast before each shift
            // keeps a top byte of 0x80 or more from going negative.
            return (long) (bytes[0] & 0xFF) << 24 | (long) (bytes[1] & 0xFF) << 16 | (long) (bytes[2] & 0xFF)
                    << 8 | bytes[3] & 0xFF;
        }
        return 0;
    }

    /**
     * Little-endian counterpart of getBEUint: 04 03 02 01 gives 0x01020304, with the same bounds
     * rule.
     */
    public static long getLEUint(byte[] data, int offset) {
        // Create our working buffer
        int bytes[] = new int[4];

        if (data != null && offset + 3 < data.length) {
            for (int i = 0; i < 4; i++) {
                bytes[i] = data[offset + i];
            }
            return (long) (bytes[3] & 0xFF) << 24 | (long) (bytes[2] & 0xFF) << 16 | (long) (bytes[1] & 0xFF)
                    << 8 | bytes[0] & 0xFF;
        }
        return 0;
    }

    /**
     * Unsigned 16-bit little-endian read, e.g. 0x34 0x12 gives 0x1234, or 0 when two bytes are not
     * available at offset.
     */
    public static int getLEUshort(byte[] data, int offset) {
        // Create our working buffer
        int bytes[] = new int[2];

        if (data != null && offset + 1 < data.length) {
            for (int i = 0; i < 2; i++) {
                bytes[i] = data[offset + i];
            }
            return (bytes[1] & 0xFF) << 8 | bytes[0] & 0xFF;
        }
        return 0;
    }

    /**
     * Collects the indexes of the first howmuch bytes equal to valueToFind, scanning from 0. The
     * list is shorter if the data runs out and is empty when howmuch is 0 or less.
     */
    public static List<Integer> findIndexesList(byte[] data, byte valueToFind, int howmuch) {
        List<Integer> rtn = new ArrayList<>();
        int index = 0;
        while (rtn.size() < howmuch) {
            if (data.length <= index)
                break;

            if (data[index] == valueToFind) {
                rtn.add(index);
            }
            index++;
        }
        return rtn;
    }

    /**
     * Returns the index of the howmuch-th match at or after offset, or the last match if there are
     * fewer; e.g. {5,1,5,5} with value 5, offset 0 and howmuch 2 gives 2. With no match, get(-1)
     * throws IndexOutOfBoundsException.
     */
    public static int findlastIndex(byte[] data, byte valueToFind, int offset, int howmuch) {
        List<Integer> rtn = new ArrayList<>();
        int index = offset;
        while (rtn.size() < howmuch) {
            if (data.length <= index)
                break;

            if (data[index] == valueToFind) {
                rtn.add(index);
            }
            index++;
        }
        return rtn.get(rtn.size() - 1);
    }

    /**
     * Pads the list in place with nulls up to size and returns the same list; a longer list is
     * left as is.
     */
    public static <T> List<T> ensureListSize(List<T> list, int size) {
        // Prepare the list of the required size
        while (list.size() < size) {
            list.add(null);
        }
        return list;
    }

    /**
     * Pads with nulls or trims from the end so the list has exactly size elements; mutates and
     * returns the same list.
     */
    public static <T> List<T> ensureExactSize(List<T> list, int size) {
        // Prepare the list of the required size
        while (list.size() < size) {
            list.add(null);
        }
        if (list.size() > size)
            while (list.size() != size) {
                // Removing at index size repeatedly drops the tail one element at a time.
                list.remove(size);
            }
        return list;
    }

    /**
     * New elements come from producer, which receives the index each will occupy; growing from 2
     * to 4 calls it with 2, then 3.
     */
    public static <T> List<T> ensureExactSize(List<T> list, int size, Function<Integer, T> producer) {
        while (list.size() < size) {
            T p = producer.apply(list.size());
            list.add(p);
        }
        if (list.size() > size)
            while (list.size() != size) {
                list.remove(size);
            }
        return list;
    }

    /**
     * Grow-only variant with a producer. A null list is replaced by a new ArrayList, so callers
     * must use the returned list.
     */
    public static <T> List<T> ensureListSize(List<T> list, int size, Function<Integer, T> producer) {
        if (list == null)
            list = new ArrayList<>();

        while (list.size() < size) {
            list.add(producer.apply(list.size()));
        }
        return list;
    }

    /**
     * Standard java.util.zip CRC-32 over the first len bytes, returned unsigned in a long.
     */
    public static long CalculateCRC32(byte[] bytes, int len) {
        Checksum checksum = new CRC32();
        checksum.reset();
        // update the current checksum
        checksum.update(bytes, 0, len);
        return checksum.getValue();
    }

    public static long CalculateCRC32(byte[] bytes, int offset, int len) {
        Checksum checksum = new CRC32();
        checksum.reset();
        // update the current checksum
        checksum.update(bytes, offset, len);
        return checksum.getValue();
    }

    /**
     * Bitwise CRC-8, least significant bit first. When the CRC's low bit differs from the data
     * bit, the polynomial is XORed in before the right shift and bit 7 is set after it. nCrcValue
     * is the start value, so a result can be passed back in to continue over a further chunk. With
     * an 8-bit polynomial and start value, the result stays within 0 to 255.
     */
    public static int crc_8(byte[] data, int offset, int len, int polynomial, int nCrcValue) {
        int i, tmp;
        for (i = offset; i < offset + len; i++) {
            byte b = data[i];
            for (int j = 0; j < 8; j++) {
                tmp = ((nCrcValue ^ b) & 0x01);
                if (tmp > 0) {
                    nCrcValue ^= polynomial;
                }
                nCrcValue = nCrcValue >> 1;
                if (tmp > 0) {
                    nCrcValue = nCrcValue | 0x00000080;
                }
                // Sign extension does not matter: only bit 0 is read, and after j shifts it holds
                // bit j of the original byte.
                b = (byte) (b >> 1);
            }
        }
        return nCrcValue;
    }

    /**
     * Splits a byte into 8 flags, least significant bit first; 0x05 gives true, false, true, then
     * five false.
     */
    public static boolean[] byteToBoolArr(byte bIn) {
        boolean[] arr = new boolean[8];
        byte b;
        for (int i = 0; i < 8; i++) {
            // For i = 7, 128.0 narrows to byte 0x80, so the top bit is still tested.
            b = (byte) Math.pow(2, i);
            arr[i] = (b & bIn) != 0;
        }
        return arr;
    }

    public static Boolean[] byteToBooleanArr(byte bIn) {
        Boolean[] arr = new Boolean[8];
        byte b;
        for (int i = 0; i < 8; i++) {
            b = (byte) Math.pow(2, i);
            arr[i] = (b & bIn) != 0;
        }
        return arr;
    }

    /**
     * Tests only bits 0 to 31 of the long, least significant first. Math.pow is exact for these
     * powers of two.
     */
    public static boolean[] intToBoolArr(long bIn) {
        boolean[] arr = new boolean[32];
        long b;
        for (int i = 0; i < 32; i++) {
            b = (long) Math.pow(2, i);
            arr[i] = (b & bIn) != 0;
        }
        return arr;
    }

    public static boolean[] intToBoolArr(int bIn) {
        boolean[] arr = new boolean[32];
        int b;
        for (int i = 0; i < 32; i++) {
            b = 1 << i;
            arr[i] = (b & bIn) != 0;
        }
        return arr;
    }

    /**
     * Inverse of intToBoolArr: entry i sets bit i. Entries past index 31 land on bit i mod 32,
     * since Java masks int shift distances to five bits.
     */
    public static int booleanArrayToInt(boolean[] boolArray) {
        int result = 0;
        int len = boolArray.length;
        for (int i = 0; i < len; i++) {
            result |= (boolArray[i] ? 1 : 0) << i;
        }
        return result;
    }

    /**
     * Bitwise CRC-16, most significant bit first. Each byte is XORed into the high byte of the
     * register, then each of eight left shifts applies the polynomial if bit 15 was set. Bits
     * pushed above bit 15 never feed back, so the final 16-bit mask gives the result. nCrcValue is
     * the start value, which allows chaining over chunks.
     */
    public static int crc16(byte[] data, int offset, int len, int polynomial, int nCrcValue) {
        int i, j;
        for (i = 0; i < len; i++) {
            // Masking after the shift removes the sign extension of negative bytes.
            nCrcValue ^= ((data[offset + i] << 8) & 0x0000ff00);
            for (j = 0; j < 8; j++) {
                if ((nCrcValue & 0x00008000) != 0) {
                    nCrcValue = (nCrcValue << 1) ^ polynomial;
                } else {
                    nCrcValue = nCrcValue << 1;
                }
            }
        }
        return nCrcValue & 0x0000ffff;
    }

    /**
     * First non-null argument, or null when all are null or none are given.
     */
    public static <T> T coalesce(T... values) {
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Two uppercase digits per byte, high nibble first; {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    /**
     * Signed decimals, e.g. "[1 , -1]", or "[0:1 , 1:-1]" with showIndex.
     */
    public static String printByteArray(byte[] a, boolean showIndex) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        String separator = "";
        for (int i = 0; i < a.length; i++) {
            sb.append(separator);
            if (showIndex)
                sb.append(i + ":");

            sb.append(a[i]);
            separator = " , ";
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * ByteBuffer writes big-endian, so reversing yields little-endian: 0x01020304 gives 04 03 02
     * 01.
     */
    public static byte[] ReverseByteArrayInt(int a) {
        byte[] tmps = ByteBuffer.allocate(4).putInt(a).array();
        byte[] bytes = new byte[tmps.length];
        int z = bytes.length - 1;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = tmps[z];
            z = z - 1;
        }
        return bytes;
    }

    /**
     * Two-byte version: 0x1234 gives 0x34 0x12.
     */
    public static byte[] ReverseByteArrayShort(short a) {
        byte[] tmps = ByteBuffer.allocate(2).putShort(a).array();
        byte[] bytes = new byte[tmps.length];
        int z = bytes.length - 1;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = tmps[z];
            z = z - 1;
        }
        return bytes;
    }

    /**
     * Little-endian decode of the first WORD-length input bytes; extra bytes are ignored.
     */
    public static short ConvertBytesToWord(byte[] bytes) {
        int len = Param.ParamType.WORD.getLength();

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < len; i++) {
            bb.put(bytes[i]);
        }

        return bb.getShort(0);
    }

    /**
     * Default big-endian order: 0x1234 becomes 0x12 0x34.
     */
    public static byte[] ConvertWordToBytes(short val) {
        ByteBuffer b = ByteBuffer.allocate(2);
        b.putShort(val);
        return b.array();
    }

    public static Byte[] toBytes(byte[] buff) {

        Byte[] bytes = new Byte[buff.length];
        for (int i = 0; i < buff.length; i++) {
            bytes[i] = (byte) (buff[i] & 0xFF);
        }

        return bytes;
    }

    /**
     * Big-endian: 0x01020304 becomes 01 02 03 04.
     */
    public static byte[] ConvertDWordToBytes(int val) {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putInt(val);
        return b.array();
    }

    /**
     * Little-endian decode of the first DWORD-length bytes: 04 03 02 01 gives 0x01020304.
     */
    public static int ConvertBytesToDWord(byte[] bytes) {
        int len = Param.ParamType.DWORD.getLength();

        ByteBuffer bb = ByteBuffer.allocate(len);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < len; i++) {
            bb.put(bytes[i]);
        }

        return bb.getInt(0);
    }

    /**
     * Concatenates in argument order; no arguments give an empty array.
     */
    public static long[] joinLongArrays(long[]... arrs) {
        int ln = 0;
        for (long[] arr : arrs) {
            ln += arr.length;
        }
        long[] n = new long[ln];
        int progress = 0;

        for (int i = 0; i < arrs.length; i++) {
            // progress is the running total of earlier lengths; joining {1,2} and {3} copies the
            // second array at offset 2.
            if (i > 0)
                progress += arrs[i - 1].length;
            int l = arrs[i].length;
            System.arraycopy(arrs[i], 0, n, progress, l);
        }
        return n;
    }

    public static int[] joinIntArrays(int[]... arrs) {
        int ln = 0;
        for (int[] arr : arrs) {
            ln += arr.length;
        }
        int[] n = new int[ln];
        int progress = 0;

        for (int i = 0; i < arrs.length; i++) {
            if (i > 0)
                progress += arrs[i - 1].length;
            int l = arrs[i].length;
            System.arraycopy(arrs[i], 0, n, progress, l);
        }
        return n;
    }

    public static byte[] joinByteArrays(byte[]... arrs) {
        int ln = 0;
        for (byte[] arr : arrs) {
            ln += arr.length;
        }
        byte[] n = new byte[ln];
        int progress = 0;

        for (int i = 0; i < arrs.length; i++) {
            if (i > 0)
                progress += arrs[i - 1].length;
            int l = arrs[i].length;
            System.arraycopy(arrs[i], 0, n, progress, l);
        }
        return n;
    }

    /**
     * The result's component type comes from the first array, so at least one array is needed.
     * Later elements must fit that type, or System.arraycopy throws ArrayStoreException.
     */
    public static <T> T[] joinArrayGeneric(T[]... arrays) {
        int length = 0;
        for (T[] array : arrays) {
            length += array.length;
        }

        @SuppressWarnings("unchecked")
        final T[] result = (T[]) Array.newInstance(
                arrays[0].getClass().getComponentType(), length);

        int offset = 0;
        for (T[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }

        return result;
    }

    /**
     * Little-endian: 1 becomes 01 00 00 00.
     */
    public static byte[] my_int_to_bb_le(int val) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(val).array();
    }

    /**
     * Decodes the first four bytes; fewer throw BufferUnderflowException.
     */
    public static int my_bb_to_int_le(byte[] val) {
        return ByteBuffer.wrap(val).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static byte[] my_int_to_bb_be(int val) {
        return ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(val).array();
    }

    public static int my_bb_to_int_be(byte[] val) {
        return ByteBuffer.wrap(val).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    /**
     * Reads length bytes from the current position and advances it, throwing
     * BufferUnderflowException if fewer remain.
     */
    public static byte[] getByteArray(ByteBuffer bb, int length) {
        byte[] dst = new byte[length];
        bb.get(dst);
        return dst;
    }

    /**
     * Reads a NUL-terminated string, mapping each byte to a code point from 0 to 255, and consumes
     * the terminator; 'H','i',0,'X' returns "Hi" with the position on 'X'. Returns null when
     * nothing remains, or the bytes read so far if no NUL follows.
     */
    public static String readString(ByteBuffer bb) {
        if (bb.remaining() == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        byte b = bb.get();
        while (b != 0) {
            sb.appendCodePoint(b & 0xFF);
            if (bb.remaining() == 0)
                break;
            b = bb.get();
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public static <T> void addAt(List<T> list, int index, T item) {
        addAt(list, index, item, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> void addAt(List<T> list, int index, T item, T defaultItem) {
        while (list.size() <= index) {
            list.add(defaultItem);
        }
        list.set(index, item);
    }

    /**
     * Reverses bit order but stops once no set bits remain, so only bits up to the highest set bit
     * take part: 6 (110) gives 3 (011). A negative input has bit 31 set, so all 32 bits are
     * reversed.
     */
    public static int ReverseBytes(int i) {
        // The mask treats the int as unsigned, so right shifts bring in zeros.
        long in = i & 0xffffffffL;
        int out = 0;

        for (int j = 0; j != 32 && in != 0; j++) {
            out = (int) ((out << 1) | (in & 1L));
            in >>= 1;
        }

        return out;
    }

    // 1 byte
    public static byte reverseBitsByte(byte x) {
        // Mirrors all 8 bits: 0x06 becomes 0x60 and 0x01 becomes (byte) 0x80. Compound += narrows
        // back to byte and keeps the bit pattern.
        int intSize = 8;
        byte y = 0;
        for (int position = intSize - 1; position >= 0; position--) {
            y += ((x & 1) << position);
            x >>= 1;
        }
        return y;
    }

    /**
     * 16-bit mirror; 0x0001 becomes (short) 0x8000.
     */
    public static short reverseBitsShort(short x) {
        int intSize = 16;
        short y = 0;
        for (int position = intSize - 1; position >= 0; position--) {
            y += ((x & 1) << position);
            x >>= 1;
        }
        return y;
    }
}
