package com.renvaza;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renvaza";
  @Deprecated
  public static final String APPLICATION_ID = "com.renvaza";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fullDynamic";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "2.1.5";
  public static final boolean IS_DYNAMIC = true;
}
