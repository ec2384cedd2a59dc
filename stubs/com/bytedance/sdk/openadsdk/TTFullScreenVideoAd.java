// Stand-in for the ad SDK's full-screen video ad (the SDK is not served by any registry): showing
// it displays nothing and returns.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
    }
}
