package pl.obdafen.cpxlib.utils;

import android.util.Log;

import com.annimon.stream.function.Supplier;

/**
 * Static wrapper around android.util.Log. The tag may be any object: a String is used as it is,
 * anything else by its class's simple name, so callers can pass "this". A null tag logs as "null".
 */
public class Logger {

    private Logger() {
    }

    private static String tag(Object tag) {
        if (tag == null)
            return "null";
        if (tag instanceof String)
            return (String) tag;
        return tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), msg);
    }

    /**
     * The message is built by the supplier at the time of the call.
     */
    public static void d(Object tag, Supplier<String> msg) {
        Log.d(tag(tag), msg.get());
    }

    public static void i(Object tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void w(Object tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void e(Object tag, String msg, Throwable t) {
        Log.e(tag(tag), msg, t);
    }
}
