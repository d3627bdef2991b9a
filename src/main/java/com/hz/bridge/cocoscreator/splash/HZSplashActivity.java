/*
 * Launch screen that may show a splash ad, then a static page, and then starts the game activity.
 * onCreate shows the ad only if more than 60 seconds have passed since the last recorded showing,
 * kept in a static field so it spans instances within the process; otherwise it goes straight
 * home. Every transition runs as a delayed message on a main-looper Handler: after 500 ms the ad
 * is requested, a 3 s timeout falls through to the wallow page unless the ad reports loaded or
 * failed, and the wallow page waits 2 s before going home.
 */
package com.hz.bridge.cocoscreator.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.hz.bridge.cocoscreator.R;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.splash.api.HZSplashAd;
import com.hz.sdk.splash.api.HZSplashAdListener;
import com.zenbevio.qr.g;

public class HZSplashActivity extends Activity {

    private FrameLayout adContainer;

    private HZSplashAd splashAd;

    /**
     * Message codes for mHandler: 200 shows the ad, 201 goes to the wallow page, 202 goes home.
     */
    private int GOTO_TYPE_0 = 200;
    private int GOTO_TYPE_1 = 201;
    private int GOTO_TYPE_2 = 202;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == GOTO_TYPE_0) {
                showSplash();
            } else if (msg.what == GOTO_TYPE_1) {
                goWallowPage();
            } else if (msg.what == GOTO_TYPE_2) {
                goHomeActivity();
            }
        }
    };

    /**
     * Static, so the wallow page appears only on the first pass per process; later calls to
     * goWallowPage go directly home.
     */
    private static boolean isFirst = true;

    private static long lastShowTime = 0L;
    private static long splashShowInterval = 60 * 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        g.r(this);
        super.onCreate(savedInstanceState);
        if (!isNeedShowSplash()) {
            //不需要展示开屏广告
            goHomeActivity();
            return;
        }

        // Recorded before the ad loads, so the interval counts from this attempt even if no ad
        // appears; a reopen 30 000 ms later gives 30 000 > 60 000, false, and skips the ad.
        setLastSplashShowTime(System.currentTimeMillis());

        setContentView(R.layout.hz_activity_splash);
        adContainer = findViewById(R.id.adContainer);
        // onDestroy clears this pending message if the activity goes away before the 500 ms pass.
        mHandler.sendEmptyMessageDelayed(GOTO_TYPE_0, 500);

    }

    private void showSplash() {

        // Fallback: unless onAdLoaded or onNoAdError removes this message, the wallow page is
        // reached after 3 s without the ad.
        mHandler.sendEmptyMessageDelayed(GOTO_TYPE_1, 3000);

        // The fallback is already queued, so a missing container still ends in goWallowPage after
        // 3 s.
        if (adContainer == null) {
            LogUtils.e("[开屏广告], ad container is null");
            return;
        }
        splashAd = new HZSplashAd(this, adContainer, new HZSplashAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.e("[开屏广告], onAdLoaded");
                mHandler.removeMessages(GOTO_TYPE_1);
            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtils.e("[开屏广告], onNoAdError, adError: " + adError.printStackTrace());
                mHandler.removeMessages(GOTO_TYPE_1);
                goWallowPage();
            }

            @Override
            public void onAdShow() {
                LogUtils.e("[开屏广告], onAdShow");
            }

            @Override
            public void onAdClick() {
                LogUtils.e("[开屏广告], onAdClick");
            }

            @Override
            public void onAdDismiss() {
                LogUtils.e("[开屏广告], onAdDismiss");
                // Dismissal is the normal exit after a loaded ad, because onAdLoaded cancelled the
                // timeout.
                goWallowPage();
            }
        });
    }

    private void goWallowPage() {
        try {
            if (isFirst) {
                isFirst = false;
                // The ad is released before its container's layout is replaced.
                if (splashAd != null) {
                    splashAd.onDestory();
                }
                setContentView(R.layout.hz_activity_wallow);
                mHandler.sendEmptyMessageDelayed(GOTO_TYPE_2, 2000);
            } else {
                goHomeActivity();
            }
        } catch (Throwable e) {
            LogUtils.e("[开屏广告] 跳转失败", e);
        }
    }

    private void goHomeActivity() {
        try {
            finish();

            // The game activity is resolved by name at runtime; if it cannot be found, the
            // exception is logged, and since finish() already ran the splash still closes.
            Class<?> aClz = Class.forName("org.cocos2dx.javascript.AppActivity");

            Intent intent = new Intent(this, aClz);
            startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e("[开屏广告] 跳转失败", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed here instead of being passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.onDestory();
        }
        // Drops every pending transition so no delayed message runs after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static void setLastSplashShowTime(long time) {
        lastShowTime = time;
    }

    /**
     * With lastShowTime still 0, the difference far exceeds 60 000 ms, so the first check in a
     * process passes unless setLastSplashShowTime was called earlier.
     */
    public static boolean isNeedShowSplash() {
        return System.currentTimeMillis() - lastShowTime > splashShowInterval;
    }
}
