package com.sina.ggt.ytxplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sina.ggt.ytxplayer";
  public static final String BUILD_TYPE = "releasePro";
}
