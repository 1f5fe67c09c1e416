package com.pritetix.nddb;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pritetix.nddb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.2.0";
  public static final String BASE_URL_FRONT_END = "https://survey.example/";
  public static final String SERVER_URL_ROOT = "https://survey.example:3035/";
}
