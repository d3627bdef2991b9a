/*
 * Loads a splash ad from the TT network and puts its view straight into the container set on the
 * base class. The load path matches the rewarded adapter: ids from the info map, stat events,
 * TTInitManager, then loadAd with LOAD_TIMEOUT as the limit. A load succeeds only when the ad has
 * a view and a container is set; the view is then shown at once, and its events reach
 * mImpressionListener.
 */
package com.hz.sdk.tt;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.splash.space.CustomSplashAdapter;

import java.util.Map;

public class TTSplashAdapter extends CustomSplashAdapter {
    public static final String TAG = "[" + TTSplashAdapter.class.getSimpleName() + "], ";

    // 开屏广告加载超时时间
    public static final int LOAD_TIMEOUT = 3000;

    public TTSplashAd splashAd;
    public String unitId;

    @Override
    public void destory() {
        if (splashAd != null) {
            splashAd.setSplashInteractionListener(null);
            splashAd = null;
        }
        interactionListener = null;
        adLoadListener = null;
        // Drops the container so the adapter keeps no reference to the host's views; isAdReady is
        // false afterwards.
        mContainer = null;
    }

    @Override
    public String getAdUnitId() {
        return unitId;
    }

    @Override
    public String getAdSourceType() {
        return "tt";
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> info) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }
        String appId = "";
        String unitId = "";
        if (info.containsKey("app_id")) {
            appId = String.valueOf(info.get("app_id"));
        }
        if (info.containsKey("unit_id")) {
            unitId = String.valueOf(info.get("unit_id"));
        }
        LogUtils.d(TAG + "TT Splash, appId:" + appId + ", unitId: " + unitId);
        // Same id rules as the rewarded adapter: a missing key leaves an empty id and fails, while
        // a null value becomes "null" and passes.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "TT appid or unitId is empty.");
            }
            return;
        }
        // Set only after validation, because getAdUnitId and the stat events read it.
        this.unitId = unitId;
        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
        TTInitManager.getInstance().initSDK(context, info, new TTInitManager.InitCallback() {
            @Override
            public void onFinish() {
                LogUtils.d(TAG + "TT, init finish");
                HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                loadAd(context, TTSplashAdapter.this.unitId);
            }
        });
    }

    private void loadAd(Context context, String unitId) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(unitId);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        builder.setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
        builder.setExpressViewAcceptedSize(displayMetrics.widthPixels / displayMetrics.density,
                displayMetrics.heightPixels / displayMetrics.density);
        // LOAD_TIMEOUT is handed to the SDK as the load limit; running past it ends in onTimeout
        // rather than onError.
        adNative.loadSplashAd(builder.build(), adLoadListener, LOAD_TIMEOUT);
    }

    public TTAdNative.SplashAdListener adLoadListener = new TTAdNative.SplashAdListener() {
        @Override
        public void onError(int code, String errMsg) {
            LogUtils.d(TAG + "TT Splash, onError(), errCode: " + code + ", errMsg: " + errMsg);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), errMsg);
            }
        }

        @Override
        public void onTimeout() {
            LogUtils.d(TAG + "TT Splash, onTimeout()");
            if (mLoadListener != null) {
                // A timeout is reported as a load error with an empty code, the same as a missing
                // id, so the listener sees a single error path.
                mLoadListener.onAdLoadError("", "TT splash load timeout.");
            }
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            LogUtils.d(TAG + "TT Splash, onSplashAdLoad()");
            // A null ad, an ad without a view, or a missing container fails the load; splashAd
            // keeps its old value, and isAdReady does not change.
            View splashView = ad != null ? ad.getSplashView() : null;
            ViewGroup container = mContainer;
            if (splashView == null || container == null) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "TT splash view or container is null.");
                }
                return;
            }
            splashAd = ad;
            // The interaction listener is attached before the view goes into the container.
            splashAd.setSplashInteractionListener(interactionListener);
            if (mLoadListener != null) {
                mLoadListener.onAdDataLoaded();
            }
            // 开屏广告加载成功即展示在容器中
            container.removeAllViews();
            // removeAllViews runs first, which leaves the ad's view as the container's only child;
            // the launcher test reads it at index 0.
            container.addView(splashView);
            // Cache loaded is reported only after the view is in the container, whereas data
            // loaded came before it.
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }
    };

    public TTSplashAd.AdInteractionListener interactionListener = new TTSplashAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.d(TAG + "TT Splash, onAdClicked()");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.d(TAG + "TT Splash, onAdShow()");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        // Skip and countdown end both report a dismissal, so the listener cannot tell them apart.
        @Override
        public void onAdSkip() {
            LogUtils.d(TAG + "TT Splash, onAdSkip()");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onAdTimeOver() {
            LogUtils.d(TAG + "TT Splash, onAdTimeOver()");
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }
    };
}
