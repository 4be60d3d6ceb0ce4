/*
 * Unchecked exception, with or without a detail message; throwing it needs no declaration.
 */
package com.galbenor.utils.exception;

public class WrongPinException extends RuntimeException {
  public WrongPinException(String detailMessage) {
    super(detailMessage);
  }

  public WrongPinException() {
  }
}
