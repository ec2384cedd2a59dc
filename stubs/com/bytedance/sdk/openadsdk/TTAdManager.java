// Stand-in for the ad SDK's manager (the SDK is not served by any registry). Each load serves one
// blank ad; its callbacks are posted to the main looper, never called from inside the load call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads here ignore the AdSlot and timeout and never call onError or onTimeout; each posts a
     * blank ad as success, while the SDK requests ads by code id and can fail.
     */
    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashAdLoad(new TTSplashAd(context));
                    }
                });
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                        listener.onFullScreenVideoAdLoad(ad);
                        listener.onFullScreenVideoCached();
                        listener.onFullScreenVideoCached(ad);
                    }
                });
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TTRewardVideoAd ad = new TTRewardVideoAd();
                        listener.onRewardVideoAdLoad(ad);
                        listener.onRewardVideoCached();
                        listener.onRewardVideoCached(ad);
                    }
                });
            }
        };
    }
}
