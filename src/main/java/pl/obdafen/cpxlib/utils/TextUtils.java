/*
 * Trims a string and forces the case of its first character.
 */
package pl.obdafen.cpxlib.utils;

public class TextUtils {
    public static String forceFirstCharUpper(String sourceString) {
        // A blank or empty string has no index 0, so charAt throws
        // StringIndexOutOfBoundsException.
        String trimmed = sourceString.trim();
        char first = trimmed.charAt(0);
        StringBuilder sb = new StringBuilder(trimmed);
        sb.setCharAt(0, Character.toUpperCase(first));
        return sb.toString();
    }

    public static String forceFirstChar(String sourceString, boolean uppercase) {
        String trimmed = sourceString.trim();
        char first = trimmed.charAt(0);
        StringBuilder sb = new StringBuilder(trimmed);
        sb.setCharAt(0, uppercase ? Character.toUpperCase(first) : Character.toLowerCase(first));
        return sb.toString();
    }
}
