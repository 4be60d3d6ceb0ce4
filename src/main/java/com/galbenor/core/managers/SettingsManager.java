/*
 * Holds app settings in memory: a password and a list of support phones, both null until set, plus
 * fixed default constants. Nothing here loads or saves them, so the values last only as long as
 * this object.
 */
package com.galbenor.core.managers;

import com.galbenor.model.SupportPhone;

import java.util.List;

public class SettingsManager {


  public static final String DEFAULT_PASSWORD = "0000";
  public static final String DEFAULT_CONFIG_PIN = "0000";
  public static final String HELP_CALL_NUMBER = "+00 00 000 00 00";
  public static final boolean WITH_ALTERNATIVE_TITLE = true;
  public static final String ICON_AUTHOR_URL = "https://icons8.com/";
  private String password;
  private List<SupportPhone> supportPhones;

  public SettingsManager() {
  }


  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public List<SupportPhone> getSupportPhones() {
    return supportPhones;
  }

  public void setSupportPhones(List<SupportPhone> supportPhones) {
    this.supportPhones = supportPhones;
  }
}
