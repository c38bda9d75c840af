// Stand-in for the Baidu Map SDK: com.baidu.mapapi.BMapManager (hands out the context given at SDKInitializer.initialize).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private static Context context;

    static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getContext() {
        return context;
    }
}
