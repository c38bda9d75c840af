// Stand-in for Umeng U-Share: com.umeng.socialize.common.QueuedWork (thread pool switch).
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
