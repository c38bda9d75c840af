// Stand-in for Umeng U-Share: com.umeng.socialize.PlatformConfig (keeps the WeChat app keys; nothing is sent).
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
