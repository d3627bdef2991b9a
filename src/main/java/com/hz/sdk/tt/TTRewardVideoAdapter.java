/*
 * Loads and shows a rewarded video from the TT network for the mediation layer.
 * loadCustomNetworkAd reads app_id and unit_id from the info map, rejects empty ids, records two
 * stat events and has TTInitManager initialise the SDK, whose callback then runs loadAd. The
 * loaded ad is kept in rewardVideoAd, which isAdReady tests and show plays; load results go to
 * mLoadListener and playback events go to mImpressionListener.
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.rewardvideo.space.CustomRewardVideoAdapter;

import java.util.Map;

public class TTRewardVideoAdapter extends CustomRewardVideoAdapter {
    public static final String TAG = "[" + TTRewardVideoAdapter.class.getSimpleName() + "], ";

    public TTRewardVideoAd rewardVideoAd;
    public String unitId;

    @Override
    public void destory() {
        super.destory();
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(null);
            rewardVideoAd = null;
        }
        interactionListener = null;
        // After this, isAdReady is false and both listener fields are null, so show throws and a
        // later load passes a null listener to the SDK.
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
        return rewardVideoAd != null;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> info) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }
        String appId = "";
        String unitId = "";
        // String.valueOf turns a present null value into "null", which is not empty and passes the
        // check below; only a missing key leaves the empty default.
        if (info.containsKey("app_id")) {
            appId = String.valueOf(info.get("app_id"));
        }
        if (info.containsKey("unit_id")) {
            unitId = String.valueOf(info.get("unit_id"));
        }
        LogUtils.d(TAG + "TT RewardVideo, appId:" + appId + ", unitId: " + unitId);
        // Both ids are required. The failure is reported with an empty code, and no SDK call or
        // stat event follows.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "TT appid or unitId is empty.");
            }
            return;
        }
        // Stored only after validation, so after a rejected request getAdUnitId still returns the
        // previous id, or null if no id was ever accepted.
        this.unitId = unitId;
        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
        TTInitManager.getInstance().initSDK(context, info, new TTInitManager.InitCallback() {
            @Override
            public void onFinish() {
                LogUtils.d(TAG + "TT, init finish");
                HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                // Reads the field, not the local, so if another load stored a newer unit id before
                // init finished, the newer id is the one loaded.
                loadAd(context, TTRewardVideoAdapter.this.unitId);
            }
        });
    }

    private void loadAd(final Context context, String unitId) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative adNative = ttAdManager.createAdNative(context);
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(unitId);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Image size is in pixels and express size is in dp; for example, a 1080x1920 screen at
        // density 3.0 asks for 1080x1920 and 360x640.
        builder.setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
        builder.setExpressViewAcceptedSize(displayMetrics.widthPixels / displayMetrics.density,
                displayMetrics.heightPixels / displayMetrics.density);
        builder.setAdCount(1);
        adNative.loadRewardVideoAd(builder.build(), adLoadListener);
    }

    public TTAdNative.RewardVideoAdListener adLoadListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String errMsg) {
            LogUtils.d(TAG + "TT RewardVideo, onError(), errCode: " + code + ", errMsg: " + errMsg);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), errMsg);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtils.d(TAG + "TT RewardVideo, onRewardVideoAdLoad()");
            // Data loaded and cache loaded are both reported as soon as the ad object arrives.
            // onRewardVideoCached below only logs, so readiness does not wait for that callback.
            rewardVideoAd = ad;
            if (mLoadListener != null) {
                mLoadListener.onAdDataLoaded();
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onRewardVideoCached() {
            LogUtils.d(TAG + "TT RewardVideo, onRewardVideoCached()");
        }
    };

    /**
     * Requires isAdReady. rewardVideoAd is null before a load and after destory, and this line
     * then throws a NullPointerException. The interaction listener is attached here, at show time,
     * not at load.
     */
    @Override
    public void show(Activity activity) {
        rewardVideoAd.setRewardAdInteractionListener(interactionListener);
        rewardVideoAd.showRewardVideoAd(activity);
    }

    public TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            LogUtils.d(TAG + "TT RewardVideo, onAdShow()");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d(TAG + "TT RewardVideo, onAdVideoBarClick()");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG + "TT RewardVideo, onAdClose()");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d(TAG + "TT RewardVideo, onVideoComplete()");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoError() {
            LogUtils.d(TAG + "TT RewardVideo, onVideoError()");
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("", "TT reward video play error");
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            LogUtils.d(TAG + "TT RewardVideo, onRewardVerify(), verify: " + rewardVerify + ", amount: " + rewardAmount + ", name: " + rewardName);
            // Only a verified reward is forwarded; the amount and name are logged but not passed
            // on.
            if (rewardVerify && mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onSkippedVideo() {
            // A skip is only logged, and nothing reaches mImpressionListener for it.
            LogUtils.d(TAG + "TT RewardVideo, onSkippedVideo()");
        }
    };
}
