// Stand-in for the ad SDK's splash ad (the SDK is not served by any registry): its view is a
// plain blank view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final View splashView;

    TTSplashAd(Context context) {
        splashView = new View(context);
    }

    public View getSplashView() {
        return splashView;
    }

    public void setNotAllowSdkCountdown() {
    }

    public void startClickEye() {
    }
}
