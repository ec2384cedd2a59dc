// Stand-in for the ad SDK's reward video ad (the SDK is not served by any registry): showing it
// displays nothing and returns.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
    }
}
