/*
 * Loads and shows a full-screen video ad for the slot stored under the "control_quanping" key.
 * showAd(Context) looks up that setting through ParUtils and, if it is enabled, starts a load; the
 * video is shown as soon as the SDK reports it cached. loopShowAd starts an executor that posts a
 * message to the static handler every 30 seconds, and the handler calls showAd(mContext). mContext
 * and schedule are static, so the last caller's context and executor are the ones used. A failed
 * load schedules its own retry 30 seconds later.
 */
package com.melvivia.tyad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.melvivia.model.AdInfo;
import com.melvivia.utils.ParUtils;
import com.melvivia.utils.TTAdManagerHolder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FullAdUtil {
    private static TTFullScreenVideoAd mttFullScreenVideoAd = null;
    /**
     * The setting is read again on every call, so switching showAd off stops the next load. A null
     * setting or a false flag does nothing.
     */
    public static void showAd(Context context) {
        mContext = context;
        AdInfo adInfo = ParUtils.getAdData("control_quanping");
        if (adInfo != null && adInfo.isShowAd())
            showAd(mContext, adInfo.getAdId());
    }
    /**
     * Context from the most recent showAd(Context) or loopShowAd call. The handler uses it for
     * every tick.
     */
    private static Context mContext;
    /** The executor of the last loopShowAd call. */
    private static ScheduledExecutorService schedule;
    /**
     * Drops any earlier ad reference, creates a new TTAdNative from the shared manager and sends
     * one load request. Display happens later in the cached callback.
     */
    public static void showAd(Context context, String codeId) {
        if (mttFullScreenVideoAd != null) {
            mttFullScreenVideoAd = null;
        }
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // Requests a 1080x1920 portrait ad; orientation 1 is portrait.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setExpressViewAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setOrientation(1)//竖屏
                .build();
        // Each failed load starts another load for the same slot 30 seconds later.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("Test1", "---------"+code+","+message);
                // Tries again after 30 seconds, the pace of loopShowAd, rather than at once.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAd(context, codeId);
                    }
                }, 30000);
            }

            // A finished load does not show anything; display waits for the cached callback that
            // carries the ad.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i("Test1", "---------onFullScreenVideoAdLoad-----------ad="+ad);
            }

            // This overload has no ad to show, so it does nothing; only the overload below shows
            // the ad.
            @Override
            public void onFullScreenVideoCached() {
            }

            // The context must be an Activity here, or the cast throws ClassCastException. The
            // shown ad is released so the next call starts from a fresh load. A null ad starts a
            // new load at once, with no delay.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.i("Test1", "--------onFullScreenVideoCached onFullScreenVideoCached-");
                mttFullScreenVideoAd = ad;
                if (mttFullScreenVideoAd != null) {
                    mttFullScreenVideoAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullScreenVideoAd = null;
                }else {
                    showAd(context, codeId);
                }
            }
        });
    }

    /**
     * The first tick comes after 30 seconds and then every 30 seconds. Each call shuts down the
     * executor of the call before, so the rate stays the same.
     */
    public static void loopShowAd(Context context) {
        mContext = context;
        if (schedule != null) {
            schedule.shutdownNow();
        }
        schedule = Executors.newSingleThreadScheduledExecutor();
        //每隔30秒
        schedule.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Log.i("Test1", "----------------runAd----------------");
                // Ticks run on the executor thread, so each one goes through the handler to reach
                // showAd on the handler's thread.
                Message message = new Message();
                handler.sendMessage(message);
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class.
     * Any message, whatever its content, triggers showAd(mContext).
     */
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAd(mContext);
        }
    };
}
