/*
 * Loads and shows a full-screen video ad through the TT ad SDK for the base full-screen adapter.
 * loadCustomNetworkAd checks the app and unit ids, waits for TTInitManager, and then loadAd
 * requests one ad sized to the screen. The loaded ad is stored in fullVideoAd, which makes
 * isAdReady true, and show attaches the interaction listener and plays it. Playback events are
 * forwarded to mImpressionListener.
 */
package com.hz.sdk.tt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoAdapter;

import java.util.Map;

public class TTFullVideoAdapter extends CustomFullScreenVideoAdapter {
    public static final String TAG = "[" + TTFullVideoAdapter.class.getSimpleName() + "], ";

    /**
     * Set by the load callback and cleared in destory; isAdReady reports whether it is present.
     */
    public TTFullScreenVideoAd fullVideoAd;
    public String unitId;

    @Override
    public void destory() {
        // The listener is detached before the reference is dropped, so the ad no longer holds this
        // adapter's listener.
        if (fullVideoAd != null) {
            fullVideoAd.setFullScreenVideoAdInteractionListener(null);
            fullVideoAd = null;
        }
        interactionListener = null;
        adLoadListener = null;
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
        return fullVideoAd != null;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> info) {
        // Load start is reported first, so an invalid config gives a start and then an error.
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
        LogUtils.d(TAG + "TT FullVideo, appId:" + appId + ", unitId: " + unitId);
        // Both ids must be non-empty; otherwise the error is reported and no init or request
        // happens.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "TT appid or unitId is empty.");
            }
            return;
        }
        // Stored before init because onFinish reads this field when it calls loadAd.
        this.unitId = unitId;
        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
        TTInitManager.getInstance().initSDK(context, info, new TTInitManager.InitCallback() {
            @Override
            public void onFinish() {
                LogUtils.d(TAG + "TT, init finish");
                HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                loadAd(context, TTFullVideoAdapter.this.unitId);
            }
        });
    }

    /**
     * Requests one full-screen video sized to the display, with the image size in pixels and the
     * express view size in density-independent units. For example, a 1080 by 2340 pixel screen at
     * density 3.0 gives an express size of 360 by 780.
     */
    private void loadAd(final Context context, String unitId) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        LogUtils.d(TAG + "TT sdk version: " + ttAdManager.getSDKVersion());
        TTAdNative adNative = ttAdManager.createAdNative(context);
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(unitId);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        builder.setImageAcceptedSize(widthPixels, heightPixels);
        builder.setExpressViewAcceptedSize(widthPixels / displayMetrics.density, heightPixels / displayMetrics.density);
        builder.setAdCount(1);
        adNative.loadFullScreenVideoAd(builder.build(), adLoadListener);
    }

    /**
     * Handles the load result; errors go to mLoadListener with the code converted to text.
     */
    public TTAdNative.FullScreenVideoAdListener adLoadListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String errMsg) {
            LogUtils.d(TAG + "TT FullVideo, onError(), errCode: " + code + ", errMsg: " + errMsg);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), errMsg);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            LogUtils.d(TAG + "TT FullVideo, onFullScreenVideoAdLoad()");
            // Data loaded and cache loaded are both reported here on load, not from
            // onFullScreenVideoCached, which only logs.
            fullVideoAd = ad;
            if (mLoadListener != null) {
                mLoadListener.onAdDataLoaded();
                mLoadListener.onAdCacheLoaded();
            }

        }

        @Override
        public void onFullScreenVideoCached() {
            LogUtils.d(TAG + "TT FullVideo, onFullScreenVideoCached()");
        }
    };

    /**
     * Requires isAdReady to be true, since fullVideoAd is used with no null check; the interaction
     * listener is attached at show time rather than at load.
     */
    @Override
    public void show(Activity activity) {
        fullVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        fullVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * Turns playback events into base adapter callbacks; the skip handler only logs, so it reports
     * neither a reward nor a play end.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdClose() {
            LogUtils.d(TAG + "TT FullVideo, onAdClose()");
            if (mImpressionListener != null) {
                mImpressionListener.onFullScreenVideoAdClosed();
            }

        }

        @Override
        public void onAdShow() {
            LogUtils.d(TAG + "TT FullVideo, onAdShow()");
            if (mImpressionListener != null) {
                mImpressionListener.onFullScreenVideoAdPlayStart();
            }

        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d(TAG + "TT FullVideo, onAdVideoBarClick()");
            if (mImpressionListener != null) {
                mImpressionListener.onFullScreenVideoAdPlayClicked();
            }

        }

        @Override
        public void onSkippedVideo() {
            LogUtils.d(TAG + "TT FullVideo, onSkippedVideo()");

        }

        @Override
        public void onVideoComplete() {
            LogUtils.d(TAG + "TT FullVideo, onVideoComplete()");
            // Completion reports the reward first and then the end of play.
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
                mImpressionListener.onFullScreenVideoAdPlayEnd();
            }
        }
    };
}
