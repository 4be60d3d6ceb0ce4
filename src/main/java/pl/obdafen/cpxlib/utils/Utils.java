/*
 * Varargs membership tests; IfContain compares references with ==, so equal but distinct objects
 * do not match.
 */
package pl.obdafen.cpxlib.utils;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

public class Utils {
    public static <T> boolean IfContain(T typeIn, T... types) {
        return Stream.of(types).anyMatch(n -> n == typeIn);
    }

    public static boolean IfContainInt(int typeIn, int... types) {
        return IntStream.of(types).anyMatch(n -> n == typeIn);
    }
}
