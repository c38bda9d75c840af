package net.nordetec.wzj.bean;

/**
 * Reply of the version check. Public fields: Kotlin reads info.isNewVersion.
 */
public class VersionInfo {

    /**
     * 0 up to date, 1 a newer version exists.
     */
    public int isNewVersion;
    public String updateNote;
    public String appURL;
}
