package com.syroren.im.db;

public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.syroren.im.db";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syroren.im.db";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
