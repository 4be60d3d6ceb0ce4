package pl.obdafen.cpxlib.utils;

/**
 * Thrown when saving the access settings finds a required field empty. The message is the name of
 * that field, e.g. "Server port".
 */
public class AccessException extends Exception {

    public AccessException(String missingField) {
        super(missingField);
    }
}
