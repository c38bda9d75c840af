// Stand-in for the Baidu Map SDK: com.baidu.mapapi.SDKInitializer (only keeps the application context; no map service here).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.init(context.getApplicationContext());
    }
}
