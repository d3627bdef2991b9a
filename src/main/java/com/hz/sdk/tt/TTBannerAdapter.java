/*
 * Loads one banner through the TT ad SDK and hands back a rendered view through the base adapter's
 * listeners. loadCustomNetworkAd checks the app id and a unit id picked for the configured banner
 * size, then waits for TTInitManager before loadAd requests an express banner. The load callback
 * keeps the first ad, attaches the interaction listener and renders it; only a successful render
 * stores bannerView and reports the cache as loaded. Context, unitId and the ad sit in fields
 * shared by these callbacks, and destory clears them.
 */
package com.hz.sdk.tt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.hz.sdk.banner.api.BannerSize;
import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class TTBannerAdapter extends CustomBannerAdapter {
    /**
     * Log prefix such as "[TTBannerAdapter], " put in front of every message from this class.
     */
    public static final String TAG = "[" + TTBannerAdapter.class.getSimpleName() + "], ";

    /**
     * Holds the ad from the load callback; it stays null until a non-empty list arrives and is
     * released in destory.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Set only in onRenderSuccess, so getBannerView returns null until rendering has finished.
     */
    public View bannerView;
    public String unitId;
    /**
     * Kept so the load callback can bind the dislike dialog, which it does only when this is an
     * Activity.
     */
    public Context context;
    /**
     * Pixel size sent as both the image size and the express view size in loadAd, taken from
     * getAdSize or 640 by 100.
     */
    public int bannerWidth;
    public int bannerHeight;
    /**
     * Zero leaves the SDK's slide interval as it is; only a positive value is passed to
     * setSlideIntervalTime.
     */
    public int slideInterval = 0;


    @Override
    public void destory() {
        LogUtils.d(TAG + "TT Banner, destory() ");
        bannerView = null;
        // The interaction listener is detached before destroy() is called on the ad, and the
        // listener fields and context are then nulled so the adapter keeps no references.
        if (expressAd != null) {
            expressAd.setExpressInteractionListener(null);
            expressAd.destroy();
            expressAd = null;
        }
        expressInteractionListener = null;
        expressAdListener = null;
        context = null;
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
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> info) {
        // Load start is reported before any check, so a missing id still produces a start followed
        // by an error.
        if (mLoadListener != null) {
            mLoadListener.onAdLoadStart();
        }
        String appId = "";
        String unitId = "";
        if (info.containsKey("app_id")) {
            appId = String.valueOf(info.get("app_id"));
        }
        // The size-specific key wins and unit_id is only a fallback; see selectUnitId.
        unitId = selectUnitId(info);
        // Both ids must be non-empty; on failure nothing is stored and the SDK is not initialised.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "TT appid or unitId is empty.");
            }
            return;
        }
        // Stored before init because the callback reads this field rather than the local variable.
        this.unitId = unitId;
        this.context = context;
        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID", getAdUnitId(), getAdSourceType(), getShowLocation());
        // Loading waits for onFinish; this method requests no ad until that callback runs.
        TTInitManager.getInstance().initSDK(context, info, new TTInitManager.InitCallback() {
            @Override
            public void onFinish() {
                LogUtils.d(TAG + "TT banner, init finish");
                HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_CHECK_SDK_INIT", getAdUnitId(), getAdSourceType(), getShowLocation());
                loadAd(context, TTBannerAdapter.this.unitId);
            }
        });
    }

    /**
     * Picks the unit id key that matches getBannerSizeType, e.g. BANNER_SIZE_600_150 reads
     * unit_id_600_150. If that key is absent, or the type matches no case, it falls back to
     * unit_id; with neither key it returns null, which the caller rejects as empty.
     */
    private String selectUnitId(Map<String, Object> info) {
        String unitId = null;
        switch (getBannerSizeType()) {
            case BannerSize.BANNER_SIZE_600_90:
                if (info.containsKey("unit_id_600_90")) {
                    unitId = String.valueOf(info.get("unit_id_600_90"));
                }
                break;
            case BannerSize.BANNER_SIZE_600_150:
                if (info.containsKey("unit_id_600_150")) {
                    unitId = String.valueOf(info.get("unit_id_600_150"));
                }
                break;
            case BannerSize.BANNER_SIZE_600_260:
                if (info.containsKey("unit_id_600_260")) {
                    unitId = String.valueOf(info.get("unit_id_600_260"));
                }
                break;
            case BannerSize.BANNER_SIZE_600_300:
                if (info.containsKey("unit_id_600_300")) {
                    unitId = String.valueOf(info.get("unit_id_600_300"));
                }
                break;
            case BannerSize.BANNER_SIZE_600_400:
                if (info.containsKey("unit_id_600_400")) {
                    unitId = String.valueOf(info.get("unit_id_600_400"));
                }
                break;
            case BannerSize.BANNER_SIZE_600_500:
                if (info.containsKey("unit_id_600_500")) {
                    unitId = String.valueOf(info.get("unit_id_600_500"));
                }
                break;
            case BannerSize.BANNER_SIZE_640_100:
                if (info.containsKey("unit_id_640_100")) {
                    unitId = String.valueOf(info.get("unit_id_640_100"));
                }
                break;
            case BannerSize.BANNER_SIZE_690_388:
                if (info.containsKey("unit_id_690_388")) {
                    unitId = String.valueOf(info.get("unit_id_690_388"));
                }
                break;
        }
        if (TextUtils.isEmpty(unitId)) {
            if (info.containsKey("unit_id")) {
                unitId = String.valueOf(info.get("unit_id"));
                // This replaces whatever size the base class held, so a 600 by 150 slot that only
                // has unit_id makes loadAd request 640 by 100.
                setAdSize(new AdSize(640, 100));
            }
        }
        return unitId;
    }


    /**
     * Builds a one-ad slot whose image and express view sizes are both the banner's pixel size,
     * then requests an express banner whose results arrive in expressAdListener. An AdSize of 690
     * by 388 gives bannerWidth 690 and bannerHeight 388; a null one gives 640 and 100.
     */
    private void loadAd(Context context, String unitId) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        AdSize adSize = getAdSize();
        if (adSize == null) {
            adSize = new AdSize(640, 100);
        }
        bannerWidth = adSize.getWidth();
        bannerHeight = adSize.getHeight();
        TTAdNative adNative = ttAdManager.createAdNative(context);
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(unitId);
        builder.setImageAcceptedSize(bannerWidth, bannerHeight);
        builder.setAdCount(1);
        LogUtils.d(TAG + "TT Banner, ==bannerWidth: " + bannerWidth + ", bannerHeight: " + bannerHeight);
        builder.setExpressViewAcceptedSize(bannerWidth, bannerHeight);
        adNative.loadBannerExpressAd(builder.build(), expressAdListener);
    }

    /**
     * Receives the load result: errors pass straight to mLoadListener with the code as text, while
     * a loaded ad is reported only once rendering succeeds or fails in expressInteractionListener.
     */
    public TTAdNative.NativeExpressAdListener expressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int errorCode, String msg) {
            LogUtils.d(TAG + "TT Banner, onError(), errCode: " + errorCode + ", errMsg: " + msg);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(errorCode), msg);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            LogUtils.d(TAG + "TT Banner, onNativeExpressAdLoad()");
            if (ads != null && ads.size() > 0) {
                // Only the first ad is used, matching the single ad asked for with setAdCount(1).
                expressAd = ads.get(0);
                if (slideInterval > 0)
                    expressAd.setSlideIntervalTime(slideInterval);
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // render() leads to onRenderSuccess or onRenderFail, which decide how the load is
                // reported.
                expressAd.render();

                // Without an Activity no dislike callback is set, so the close event in
                // bindDislike cannot fire.
                if (context instanceof Activity) {
                    bindDislike((Activity) context, expressAd, false);
                }
            } else {
                // A null or empty list counts as a load error with an empty code.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", "Return Ad list is empty.");
                }
            }
        }
    };

    /**
     * Maps SDK render and user events onto the base adapter: render results go to mLoadListener,
     * while clicks and impressions go to mImpressionEventListener.
     */
    public TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.d(TAG + "TT Banner, onAdClicked()");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClicked();
            }

        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.d(TAG + "TT Banner, onAdShow()");
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdShow();
            }

        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtils.d(TAG + "TT Banner, onRenderFail(), errCode: " + code + ", errMsg: " + msg);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), msg);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtils.d(TAG + "TT Banner, onRenderSuccess(), width: " + width + ", height: " + height);
            // The rendered view, not the ad object, is what getBannerView hands out.
            bannerView = view;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }
    };

    /**
     * Hooks the SDK's default dislike dialog to the activity; picking a reason reports the banner
     * as closed, while cancel and refuse are only logged.
     */
    private void bindDislike(Activity activity, TTNativeExpressAd ad, boolean customStyle) {
        LogUtils.d(TAG + "TT Banner, bindDislike()");
        //使用默认模版中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClose();
                }
            }

            @Override
            public void onCancel() {
                LogUtils.d(TAG + "TT Banner, bindDislike().onCancel");
            }

            @Override
            public void onRefuse() {
                LogUtils.d(TAG + "TT Banner, bindDislike().onRefuse");
            }
        });
    }

    /**
     * Maps the banner size type to a pixel point, e.g. BANNER_SIZE_690_388 gives 690 by 388. A
     * type with no case leaves the point at 0 by 0, which the check at the end replaces with 640
     * by 100.
     */
    private Point getBannerSize() {
        Point bannerSize = new Point();
        switch (getBannerSizeType()) {
            case BannerSize.BANNER_SIZE_600_90:
                bannerSize.set(600, 90);
                break;
            case BannerSize.BANNER_SIZE_600_150:
                bannerSize.set(600, 150);
                break;
            case BannerSize.BANNER_SIZE_600_260:
                bannerSize.set(600, 260);
                break;
            case BannerSize.BANNER_SIZE_600_300:
                bannerSize.set(600, 300);
                break;
            case BannerSize.BANNER_SIZE_600_400:
                bannerSize.set(600, 400);
                break;
            case BannerSize.BANNER_SIZE_600_500:
                bannerSize.set(600, 500);
                break;
            case BannerSize.BANNER_SIZE_640_100:
                bannerSize.set(640, 100);
                break;
            case BannerSize.BANNER_SIZE_690_388:
                bannerSize.set(690, 388);
                break;
        }
        if (bannerSize.x == 0 || bannerSize.y == 0)
            bannerSize.set(640, 100);
        return bannerSize;
    }
}
