/*
 * Loads a Pangle native express ad and places its view into the base adapter's container.
 * loadCustomNetworkAd validates app_id and unit_id from the server extras, initializes the SDK
 * through TTInitManager, then requests one ad at the configured size. Loading reports in two
 * stages: data loaded when the ad arrives and rendering starts, then cached once rendering
 * succeeds, while a render failure is reported as a load error. isAdReady and show both require
 * the ad's view to exist, and destory releases the ad and clears the impression listener.
 */
package com.hz.sdk.tt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hz.sdk.core.api.HZCustomLoadListener;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.nexpress.space.CustomNativeExpressAdapter;
import com.hz.sdk.nexpress.space.CustomNativeExpressEventListener;

import java.util.List;
import java.util.Map;

public class TTNativeExpressAdapter extends CustomNativeExpressAdapter {

    private static final String LOG_TAG = "[" + TTNativeExpressAdapter.class.getSimpleName() + "], ";

    private TTNativeExpressAd expressAd;

    private String adUnitId;

    private TTAdNative.NativeExpressAdListener nativeAdLoadListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String msg) {
            LogUtils.d(LOG_TAG + "TT NativeExpress, onError(), errCode: " + code + ", errMsg: " + msg);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), msg);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            LogUtils.d(LOG_TAG + "TT NativeExpress, onNativeExpressAdLoad()");
            expressAd = ads.get(0);
            // The interaction listener is attached before render() so that the render success or
            // failure callbacks reach it.
            expressAd.setExpressInteractionListener(expressInteractionListener);
            expressAd.render();
            if (mLoadListener != null) {
                mLoadListener.onAdDataLoaded();
            }
        }

    };

    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.d(LOG_TAG + "TT NativeExpress, onAdClicked()");
            if (mImpressionListener != null) {
                mImpressionListener.onNativeExpressAdClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.d(LOG_TAG + "TT NativeExpress, onAdShow()");
            if (mImpressionListener != null) {
                mImpressionListener.onNativeExpressAdShow();
            }
        }

        // Render failure is sent to the load listener as an error, after onAdDataLoaded has
        // already been sent for the same ad.
        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtils.d(LOG_TAG + "TT NativeExpress, onRenderFail()");

            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), msg);
            }
        }

        // Only a successful render reports the ad as cached.
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtils.d(LOG_TAG + "TT NativeExpress, onRenderSuccess()," + width + ", " + height);
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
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
        // Ready means loaded and holding a view; a loaded ad whose getExpressAdView returns null
        // is not ready.
        return expressAd != null && expressAd.getExpressAdView() != null;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra) {
        String appId = "";
        String unitId = "";

        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }

        if (serverExtra.containsKey("app_id")) {
            appId = String.valueOf(serverExtra.get("app_id"));
        }
        if (serverExtra.containsKey("unit_id")) {
            unitId = String.valueOf(serverExtra.get("unit_id"));
        }

        // An empty id ends the load with an error, and no SDK call is made.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "TT appid or unitId is empty.");
            }
            return;
        }
        adUnitId = unitId;

        // The ad request waits for init to finish; TTInitManager also fires this callback when
        // init throws.
        TTInitManager.getInstance().initSDK(context, serverExtra, new TTInitManager.InitCallback() {
            @Override
            public void onFinish() {
                LogUtils.d(LOG_TAG + "TT, init finish");
                loadExpressAd(context, adUnitId);
            }
        });
    }

    private void loadExpressAd(final Context context, String unitId) {

        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //step4:创建广告请求参数
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(unitId);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // The image size is the full screen in pixels, while the express view size below comes
        // from getAdSize.
        builder.setImageAcceptedSize(width, height);

        AdSize adSize = getAdSize();
        // With no size configured, it falls back to 320 x 280, which is passed to the SDK
        // unchanged.
        if (adSize == null) {
            adSize = new AdSize(320, 280);
        }

        LogUtils.d(LOG_TAG + "TT, native express ad size: " + adSize.getWidth() + ", " + adSize.getHeight());
        builder.setExpressViewAcceptedSize(adSize.getWidth(), adSize.getHeight());

        builder.setAdCount(1);

        AdSlot adSlot = builder.build();
        mTTAdNative.loadNativeExpressAd(adSlot, nativeAdLoadListener);
    }

    @Override
    public void show(Context context) {
        // removeAllViews runs first so the container holds only this ad's view; nothing happens if
        // the view is not ready.
        if (expressAd != null && expressAd.getExpressAdView() != null){
            mContainer.removeAllViews();
            mContainer.addView(expressAd.getExpressAdView());
        }

    }

    @Override
    public void destory() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

        // clearImpressionListener is called even when no ad was loaded.
        clearImpressionListener();
    }

}
