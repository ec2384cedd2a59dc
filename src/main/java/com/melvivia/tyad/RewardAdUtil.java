/*
 * Loads and shows a rewarded video for the slot stored under the "control_jili" key.
 * showAd(Context) reads that setting through ParUtils and requests the slot with a reward of 3
 * "金币" and a portrait 500x500 size. The video is shown as soon as the SDK reports it cached.
 * loopShowAd drives the same call every 30 seconds through an executor and the static handler. The
 * context and executor are static and shared by all callers. A load error schedules another
 * request for the same slot 30 seconds later.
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.melvivia.model.AdInfo;
import com.melvivia.utils.ParUtils;
import com.melvivia.utils.TTAdManagerHolder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RewardAdUtil {
    private static TTRewardVideoAd mttRewardVideoAd = null;
    /**
     * The setting is fetched on each call, so a change takes effect at the next call or tick. A
     * null setting or a false flag skips the load.
     */
    public static void showAd(Context context) {
        mContext = context;
        AdInfo adInfo = ParUtils.getAdData("control_jili");
        if (adInfo != null && adInfo.isShowAd())
            showAd(mContext, adInfo.getAdId());
    }
    /**
     * Context saved by the latest showAd(Context) or loopShowAd. The handler passes it to every
     * tick's showAd.
     */
    private static Context mContext;
    /** The executor of the last loopShowAd call. */
    private static ScheduledExecutorService schedule;
    /**
     * Clears any earlier ad, then makes a new TTAdNative and one reward-video request. Showing
     * happens in the cached callback.
     */
    public static void showAd(Context context, String codeId) {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setExpressViewAcceptedSize(500,500)
                .setUserID("tag123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //竖屏
                .build();
        // On error the same slot is requested again 30 seconds later.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("Test1", "Callback --> onError: " + code + ", " + message);
                // Tries again after 30 seconds, the pace of loopShowAd, rather than at once.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAd(context, codeId);
                    }
                }, 30000);
            }
            // This callback only logs; the reward video is shown from
            // onRewardVideoCached(TTRewardVideoAd).
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("Test1", "onRewardVideoAdLoad --> ttRewardVideoAd="+ad);
            }

            // The no-argument overload carries no ad, so it only logs.
            @Override
            public void onRewardVideoCached() {
                Log.e("Test1", "Callback --> onRewardVideoCached");
            }

            // Shows the video on the context cast to Activity, which throws ClassCastException for
            // any other context. It uses the CUSTOMIZE_SCENES scene with the scene name
            // "scenes_test". The reference is cleared after showing. A null ad requests the slot
            // again at once, with no delay.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e("Test1", "Callback --> onRewardVideoCached ttRewardVideoAd  ");
                mttRewardVideoAd = ad;
                if (mttRewardVideoAd != null) {
                    Log.e("Test1", "Callback --> onRewardVideoCached ttRewardVideoAd 2222 ");
                    mttRewardVideoAd.showRewardVideoAd((Activity) context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                }else {
                    showAd(context, codeId);
                }
            }
        });
    }

    /**
     * The first run is at 30 seconds, then one every 30 seconds. A repeated call shuts down the
     * executor of the call before.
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
                // The executor thread only sends a message; the handler runs showAd on its own
                // thread.
                Message message = new Message();
                handler.sendMessage(message);
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    /**
     * Bound to the looper of the thread that first initializes this class, since no looper is
     * given. Any incoming message calls showAd(mContext).
     */
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAd(mContext);
        }
    };

}
