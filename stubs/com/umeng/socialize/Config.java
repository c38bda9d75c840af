// Stand-in for Umeng U-Share: com.umeng.socialize.Config (debug switch).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
