/*
 * Loads and shows a Pangle interstitial express ad for the mediation layer. loadCustomNetworkAd
 * reports the start and reads app_id and unit_id from the server extras, then stops with an error
 * if either is empty. Otherwise it initializes the SDK through TTInitManager before requesting one
 * ad sized to the screen. The load listener keeps the first returned ad, renders it and reports it
 * cached, which makes isAdReady true. show then attaches the interaction listener and displays the
 * ad, those callbacks forward show, click and close events, and destory releases the ad and drops
 * both listeners.
 */
package com.hz.sdk.tt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZCustomLoadListener;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.interstitial.space.CustomInterstitialAdapter;
import com.hz.sdk.interstitial.space.CustomInterstitialEventListener;

import java.util.List;
import java.util.Map;

public class TTInterstitialAdapter extends CustomInterstitialAdapter {

    private static final String LOG_TAG = "[" + TTInterstitialAdapter.class.getSimpleName() + "], ";

    private TTNativeExpressAd expressAd;

    private String adUnitId;

    /**
     * Load result listener; SDK errors reach the load listener with the numeric code turned into a
     * string.
     */
    private TTAdNative.NativeExpressAdListener nativeAdLoadListener = new TTAdNative.NativeExpressAdListener() {

        @Override
        public void onError(int code, String msg) {
            LogUtils.d(LOG_TAG + "TT Interstitial, onError(), errCode: " + code + ", errMsg: " + msg);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), msg);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            LogUtils.d(LOG_TAG + "TT Interstitial, onNativeExpressAdLoad()");
            // Only one ad is requested through setAdCount(1), so the first entry is the one used;
            // rendering starts here, before the ad is reported as cached.
            expressAd = ads.get(0) ;
            expressAd.render();

            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

    };

    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdDismiss() {
            LogUtils.d(LOG_TAG + "TT Interstitial, onAdDismiss()");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }

            // Dismissal destroys the SDK ad right after the close is reported.
            if(expressAd!= null) {
                expressAd.destroy();
            }
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.d(LOG_TAG + "TT Interstitial, onAdClicked()");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.d(LOG_TAG + "TT Interstitial, onAdShow()");
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }

        // Render outcomes are only logged; readiness depends on the load callback alone.
        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtils.d(LOG_TAG + "TT Interstitial, onRenderFail()");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtils.d(LOG_TAG + "TT Interstitial, onRenderSuccess()");
        }

    };

    @Override
    public String getAdSourceType() {
        return "tt";
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean isAdReady() {
        return expressAd != null;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra) {
        String appId = "";
        String unitId = "";

        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }

        // A missing key leaves the empty default, which the check below turns into a load error.
        if (serverExtra.containsKey("app_id")) {
            appId = String.valueOf(serverExtra.get("app_id"));
        }
        if (serverExtra.containsKey("unit_id")) {
            unitId = String.valueOf(serverExtra.get("unit_id"));
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "TT appid or unitId is empty.");
            }
            return;
        }
        // Saved before init so that getAdUnitId can report it in the stats and the init callback
        // can read it.
        adUnitId = unitId;

        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
        // Loading waits for this callback, which TTInitManager also fires after a failed init, so
        // the ad request is still made in that case.
        TTInitManager.getInstance().initSDK(context, serverExtra, new TTInitManager.InitCallback() {
            @Override
            public void onFinish() {
                LogUtils.d(LOG_TAG + "TT, init finish");
                HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                loadInterstitialAd(context, adUnitId);
            }
        });
    }

    private void loadInterstitialAd(final Context context, String UnitId) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(UnitId);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        builder.setImageAcceptedSize(width, height);
        float density = context.getResources().getDisplayMetrics().density;
        // Dividing by density turns pixels into density-independent units: a 1080 x 2340 screen at
        // density 3.0 gives 360 x 780.
        builder.setExpressViewAcceptedSize(width / density, height / density);

        builder.setAdCount(1);

        AdSlot adSlot = builder.build();
        mTTAdNative.loadInteractionExpressAd(adSlot, nativeAdLoadListener);
    }

    @Override
    public void show(Activity activity) {
        // If no ad was loaded, expressAd is null; the resulting exception is caught here and
        // reported as a show error to the impression listener.
        try {
            expressAd.setExpressInteractionListener(interactionListener);

            //展示广告
            expressAd.showInteractionExpressAd(activity);
        } catch (Throwable e){
            LogUtils.e(LOG_TAG + "TT Interstitial, show fail", e);
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError("", "show fail, " + e.getMessage());
            }
        }
    }

    /**
     * Clears expressAd so isAdReady turns false, and drops both listener fields.
     */
    @Override
    public void destory() {
        if (expressAd != null) {
            expressAd.setExpressInteractionListener(null);
            expressAd.destroy();
            expressAd = null;
        }
        nativeAdLoadListener = null;
        interactionListener = null;
    }

}
