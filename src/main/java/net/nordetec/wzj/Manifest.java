package net.nordetec.wzj;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Holds the package-scoped permission name, prefixed with the application id.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="net.nordetec.wzj.permission.JPUSH_MESSAGE";
  }
}
