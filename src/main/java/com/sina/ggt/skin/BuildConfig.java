package com.sina.ggt.skin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.sina.ggt.skin";
  public static final String LIBRARY_PACKAGE_NAME = "com.sina.ggt.skin";
  public static final String BUILD_TYPE = "releasePro";
  // Fields from product flavor: 
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
