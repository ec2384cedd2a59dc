/*
 * Shows a splash ad before opening MainActivity, or opens MainActivity straight away. When
 * ParUtils.isAgree() is true, onCreate builds the ad loader, takes overrides from the intent, then
 * reads the stored ad config "control_kaiping": its ad id replaces the code id, and its show flag
 * decides whether loadSplashAd runs. Load errors, timeouts, a missing ad view, the countdown's end
 * and a tap on the countdown each lead to goToMainActivity, which starts MainActivity and finishes
 * this screen. Once the screen has been stopped, coming back to it also goes straight to
 * MainActivity.
 */
package com.melvivia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.melvivia.model.AdInfo;
import com.melvivia.utils.ParUtils;
import com.melvivia.utils.TTAdManagerHolder;
import com.melvivia.view.CountdownView;

public class SplashActivity extends AppCompatActivity {

    /**
     * 要请求广告的代码位ID
     */
    private String mCodeId = "887592677";
    /**
     * 是否请求模板广告
     */
    private boolean mIsExpress = false;
    /**
     * 开屏广告是否请求半屏开屏广告
     */
    private boolean mIsHalfSize = false;
    private static final String TAG = "SplashActivity";
    /**
     * Timeout passed with the splash request; when the SDK reports it through onTimeout, the flow
     * moves on to MainActivity.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;
    /**
     * 是否强制跳转到主页面
     */
    private boolean mForceGoMain;
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        isAgree = ParUtils.isAgree();
        if (isAgree) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            getExtraInfo();
            Log.i("Test1","-------------loadSplashAd-------111--");
            // Runs after getExtraInfo, so an ad id from this config overrides a "splash_rit"
            // intent extra. Without a config, no ad is requested at all.
            AdInfo adData = ParUtils.getAdData("control_kaiping");
            if (adData != null) {
                Log.i("Test1","-------------loadSplashAd------222---");
                this.mCodeId = adData.getAdId();
                if (adData.isShowAd()) {
                    Log.i("Test1","-------------loadSplashAd------33---");
                    loadSplashAd();
                } else {
                    Log.i("Test1","-------------loadSplashAd----44-----");
                    goToMainActivity();
                }
            } else {
                Log.i("Test1","-------------loadSplashAd------555---");
                goToMainActivity();
            }
        } else {
            Log.i("Test1","-------------loadSplashAd----666-----");
            goToMainActivity();
        }
    }
    /**
     * A null intent keeps the defaults. An empty "splash_rit" leaves mCodeId as it was, and both
     * flags fall back to false when their extras are absent.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            mCodeId = codeId;
        }

        mIsExpress = intent.getBooleanExtra("is_express", false);
        mIsHalfSize = intent.getBooleanExtra("is_half_size", false);
    }

    @Override
    protected void onResume() {
        // Set by onStop, so a screen that resumes after being stopped goes straight to
        // MainActivity instead of waiting on the ad.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private TTAdNative mTTAdNative;

    /**
     * Express requests give their size through the express accepted size and the others through
     * the image accepted size, 1080 by 1920 in both cases. The listener is registered together
     * with AD_TIME_OUT.
     */
    private void loadSplashAd() {
        Log.i("Test1","-------------loadSplashAd---------");
        AdSlot adSlot;
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setExpressViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.i("Test1","-------------开屏广告加载超时---------");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }

                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the activity is not finishing and both the
                // view and the container exist; otherwise the flow moves on to MainActivity.
                if (!mIsHalfSize) {
                    if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                        mSplashContainer.setVisibility(View.VISIBLE);
                        //把SplashView 添加到ViewGroup中
                        mSplashContainer.removeAllViews();
                        mSplashContainer.addView(view);
                        useCustomCountdownButton(true, ad);
                    } else {
                        goToMainActivity();
                    }

                } else {
                    //半屏开屏广告
                    if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                        //把SplashView 添加到ViewGroup中
                        mSplashContainer.removeAllViews();
                        mSplashContainer.addView(view);
                        useCustomCountdownButton(true, ad);
                    } else {
                        goToMainActivity();
                    }


                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Both callers pass true. The SDK's own countdown is turned off, and a CountdownView is laid
     * over the ad at the top end corner with 20 px margins. Either the countdown ending or a tap
     * on it calls startClickEye and then leaves for MainActivity.
     */
    private void useCustomCountdownButton(boolean isSplashListenerSupported, final TTSplashAd ad) {
        if (isSplashListenerSupported) {
            ad.setNotAllowSdkCountdown();
            //添加自定义倒计时按钮
            CountdownView mCountdownView = new CountdownView(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.END;

            lp.topMargin = 20;
            lp.rightMargin = 20;
            mCountdownView.setLayoutParams(lp);
            mCountdownView.startCountDown();
            mCountdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.startClickEye();
                    goToMainActivity();
                }
            });
            mCountdownView.setCountdownListener(new CountdownView.CountdownListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onEnd() {
                    ad.startClickEye();
                    goToMainActivity();
                }
            });
            if (mSplashContainer != null) {
                mSplashContainer.addView(mCountdownView);
            }
        }
    }

    /**
     * Starts MainActivity first, then detaches the ad and countdown views from the container
     * before finishing.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

}
