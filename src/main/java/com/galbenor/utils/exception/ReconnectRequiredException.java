/*
 * Checked exception with no fields or message; callers must catch or declare it.
 */
package com.galbenor.utils.exception;

public class ReconnectRequiredException extends Exception {

}
