package pl.obdafen.cpxlib.utils;

/**
 * Thrown when the CRC stored in a file does not match its contents.
 */
public class CRCError extends Exception {

    public CRCError() {
        super("Wrong CRC");
    }
}
