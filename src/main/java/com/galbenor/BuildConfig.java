package com.galbenor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galbenor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100027;
  public static final String VERSION_NAME = "1.00.027";
  public static final boolean DEBUG_MODE = false;
  public static final boolean DEBUG_TOOLS = false;
  public static final boolean ELG_IMPORT = false;
}
