// Stand-in for the ad SDK's entry point (the SDK is not served by any registry; its settings
// server is not rebuilt). init keeps nothing but the manager that hands out blank-ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static synchronized void init(Context context) {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
