package com.quavivex.app.multirelayctrl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.quavivex.app.multirelayctrl";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 20210913;
  public static final String VERSION_NAME = "V1.1.0.20210913";
}
