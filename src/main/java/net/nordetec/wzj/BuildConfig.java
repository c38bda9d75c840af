package net.nordetec.wzj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.nordetec.wzj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "beautifulHome";
  public static final int VERSION_CODE = 346;
  public static final String VERSION_NAME = "3.4.6";
}
