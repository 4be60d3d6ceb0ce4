/*
 * Exception that carries a ConfigurationLoadStatus, which callers read and may replace through the
 * getter and setter. The static factory turns a one-character error code into a specific status.
 */
package com.galbenor.utils.exception;

import com.galbenor.model.ConfigurationLoadStatus;

public class ConfigurationLoadStatusException extends Exception {
  private ConfigurationLoadStatus status;

  public ConfigurationLoadStatusException(ConfigurationLoadStatus status) {
    this.status = status;
  }

  /**
   * Any character not listed keeps the generic ERROR status. For example, 'F' gives OUT_OF_SPACE
   * and 'X' gives ERROR. Matching is case-sensitive, so 'f' also gives ERROR.
   */
  public static ConfigurationLoadStatusException createForAddDeviceErrorCode(char errorCode) {
    ConfigurationLoadStatus status = ConfigurationLoadStatus.ERROR;

    switch (errorCode) {
      case 'E':
        status = ConfigurationLoadStatus.FLASH_MEMORY_ERROR;
        break;
      case 'S':
        status = ConfigurationLoadStatus.DEVICE_WITH_SN_ALREADY_EXIST;
        break;
      case 'N':
        status = ConfigurationLoadStatus.DEVICE_DONT_EXIST;
        break;
      case 'I':
        status = ConfigurationLoadStatus.DEVICE_WITH_ID_ALREADY_EXIST;
        break;
      case 'F':
        status = ConfigurationLoadStatus.OUT_OF_SPACE;
        break;
      case 'T':
        status = ConfigurationLoadStatus.WROND_DEVICE_TYPE;
        break;
    }

    return new ConfigurationLoadStatusException(status);
  }

  public ConfigurationLoadStatus getStatus() {
    return status;
  }

  public void setStatus(ConfigurationLoadStatus status) {
    this.status = status;
  }
}
