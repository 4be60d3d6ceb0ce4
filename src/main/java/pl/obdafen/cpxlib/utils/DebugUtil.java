/*
 * Keeps named histories of byte and int arrays in one lazily created shared instance, so
 * successive snapshots can be compared. addToByteHistory and addToIntHistory append to a per-name
 * list created on first use, and the getters return that list, or null for an unknown name. The
 * static findDiffrent overloads report differing indexes, and asIntArray turns bytes into
 * big-endian ints for the int history.
 */
package pl.obdafen.cpxlib.utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugUtil {
    private static DebugUtil instance;
    private Map<String, List<int[]>> intArrayHistory = new HashMap<>();
    private Map<String, List<byte[]>> byteArrayHistory = new HashMap<>();

    /**
     * Created on first call; later calls return the same instance.
     */
    public static DebugUtil getInstance() {
        if (instance == null)
            instance = new DebugUtil();

        return instance;
    }

    private DebugUtil() {

    }

    public List<int[]> getIntArrayListforName(String identifer) {
        return intArrayHistory.get(identifer);
    }

    public List<byte[]> getByteArrayListforName(String identifer) {
        return byteArrayHistory.get(identifer);
    }

    /**
     * The list holds the array reference, so later changes to that array show in its history.
     */
    public void addToByteHistory(String identifer, byte[] array) {

        if (!byteArrayHistory.containsKey(identifer)) {
            byteArrayHistory.put(identifer, new ArrayList<>());
        }
        byteArrayHistory.get(identifer).add(array);
    }

    /**
     * Indexes where the arrays differ, plus every index of array1 past array2's end; extra array2
     * elements are ignored. {1,2,3} against {1,5} gives [1, 2].
     */
    public static List<Integer> findDiffrent(byte[] array1, byte[] array2) {
        List<Integer> diffrent = new ArrayList<>();
        for (int i1 = 0; i1 < array1.length; i1++) {
            if (i1 >= array2.length) {
                diffrent.add(i1);
            } else if (array1[i1] != array2[i1]) {
                diffrent.add(i1);
            }
        }
        return diffrent;
    }

    /**
     * item2 must be at least as long as item1; only item1's length bounds the loop.
     */
    public static List<Integer> findDiffrent(int[] item1, int[] item2) {
        List<Integer> diffrent = new ArrayList<>();

        for (int i1 = 0; i1 < item1.length; i1++) {
            if (item1[i1] != item2[i1]) {
                diffrent.add(i1);
            }
        }
        return diffrent;
    }

    public void addToIntHistory(String identifer, int[] array) {
        if (!intArrayHistory.containsKey(identifer)) {
            intArrayHistory.put(identifer, new ArrayList<>());
        }
        intArrayHistory.get(identifer).add(array);
    }

    public void addToIntHistory(String identifer, byte[] array) {
        addToIntHistory(identifer, asIntArray(array));
    }

    /**
     * Reads big-endian ints four bytes at a time; leftover bytes are dropped, so 6 bytes yield one
     * int.
     */
    public static int[] asIntArray(byte[] b) {
        DataInputStream dataInputStream =
                new DataInputStream(new ByteArrayInputStream(b));
        int[] intValues = new int[b.length / 4];
        try {
            for (int i = 0; i < b.length / 4; i++) {
                intValues[i] = dataInputStream.readInt();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return intValues;
    }
}
