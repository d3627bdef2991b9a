/*
 * Rewarded-video loading and showing on top of CommonAdManager. startLoadAd reads the space
 * strategy map, keeps the strategies checkStrategyAdapter returns, and hands them with a
 * RewardedVideoLoadParams to the inherited loader; createFormatMediationManager turns those params
 * into a RewardVideoMediationManager, and getAdAdapter maps a source type to an adapter created by
 * class name. show takes the cached rewarded-video offer, points its adapter at the activity and
 * show location, and starts playback with a RewardedVideoEventListener. The process-wide instance
 * is created with the first context, and its context is refreshed on each getInstance call.
 */
package com.hz.sdk.rewardvideo.common;

import android.app.Activity;
import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.common.base.CommonAdManager;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.common.base.CustomAdapterFactory;
import com.hz.sdk.core.model.dto.AdCacheInfo;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.rewardvideo.api.HZRewardVideoListener;
import com.hz.sdk.rewardvideo.space.CustomRewardVideoAdapter;

import java.util.List;
import java.util.Map;

public class AdLoadManager extends CommonAdManager<RewardedVideoLoadParams> {


    /**
     * Fully qualified adapter class names passed to CustomAdapterFactory.createAdapter; adapters
     * are found by name, not by import.
     */
    public static final String TT_ADAPTER_CLASS = "com.hz.sdk.tt.TTRewardVideoAdapter";
    public static final String GDT_ADAPTER_CLASS = "com.hz.sdk.gdt.GDTRewardVideoAdapter";
    public static final String TTM_ADAPTER_CLASS = "com.hz.sdk.ttm.TTMRewardVideoAdapter";
    public static final String TOPON_ADAPTER_CLASS = "com.hz.sdk.topon.ToponRewardVideoAdapter";
    public static final String M4399_ADAPTER_CLASS = "com.hz.sdk.m4399.M4399RewardVideoAdapter";

    public static AdLoadManager instance;

    public AdLoadManager(Context context) {
        super(context);
    }



    /**
     * Only the first call constructs; later calls reuse the instance but call refreshContext with
     * the caller's context, so the last caller's context is current.
     */
    public static AdLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoadManager(context);
        }
        instance.refreshContext(context);
        return instance;
    }


    /**
     * Copies listener, refresh flag and show location from the params into a new
     * RewardVideoMediationManager built on the params' context; the refresh flag controls whether
     * load failures reach the listener.
     */
    @Override
    public CommonMediationManager createFormatMediationManager(RewardedVideoLoadParams loadParams) {
        RewardVideoMediationManager mediationManager = new RewardVideoMediationManager(loadParams.context);
        mediationManager.setCallbackListener(loadParams.listener);
        mediationManager.setRefresh(loadParams.isRefresh);
        mediationManager.setShowLocation(loadParams.showLocation);
        return mediationManager;
    }

    @Override
    public HZBaseAdAdapter getAdAdapter(String adSourceType) {
        String className = null;
        // adSourceType must be non-null, since switching on a null String throws
        // NullPointerException; example: "gdt" yields GDT_ADAPTER_CLASS, while an unknown value
        // such as "abc" leaves className null and the method returns null.
        switch (adSourceType) {
            case "gdt":
                className = GDT_ADAPTER_CLASS;
                break;
            case "tt":
                className = TT_ADAPTER_CLASS;
                break;
            case "ttm":
                className = TTM_ADAPTER_CLASS;
                break;
            case "topon":
                className = TOPON_ADAPTER_CLASS;
                break;
            case "m4399":
                className = M4399_ADAPTER_CLASS;
                break;
            default:
                break;
        }
        if (className == null) {
            return null;
        }
        return CustomAdapterFactory.createAdapter(className);

    }

    @Override
    public void onCallbackOfferHasExist(RewardedVideoLoadParams loadParams, String spaceType) {
        // Answers with onRewardedVideoAdLoaded; a null params or listener makes this a no-op.
        if (loadParams != null && loadParams.listener != null) {
            loadParams.listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void onCallbacInternalError(RewardedVideoLoadParams loadParams, String spaceType, AdError adError) {
        // Forwards adError as a load failure to the params' listener, if any.
        if (loadParams != null && loadParams.listener != null) {
            loadParams.listener.onRewardedVideoAdFailed(adError);
        }
    }


    public void show(Activity activity, String showLocation, final HZRewardVideoListener adListener) {
        AdCacheInfo adCache = AdCacheManager.getInstance().getAdCache("rewardedVideo");

        // first: check ad cache
        if (adCache == null) {
            AdError error = ErrorCode.getErrorCode("4001", "", "No Cache.");
            if (adListener != null) {
                adListener.onRewardedVideoAdPlayFailed(error);
            }
            return;
        }
        HZAdStat.addSdkActionStat("rewardedVideo", "AD_EVENT_TYPE_SHOW_CHECK_AD_CACHE", showLocation);
        AdTrackManager.onAdSpaceFlowEvent("rewardedVideo", "5_AdCache");

        // second: check adapter
        CustomRewardVideoAdapter rewardVideoAdapter = (CustomRewardVideoAdapter) adCache.getBaseAdapter();
        if (rewardVideoAdapter == null) {
            AdError error = ErrorCode.getErrorCode("2002", "", "rewardVideo Adapter is null");
            if (adListener != null) {
                adListener.onRewardedVideoAdPlayFailed(error);
            }
            return;

        }
        // third : show
        rewardVideoAdapter.setShowLocation(showLocation);
        rewardVideoAdapter.refreshActivityContext(activity);
        HZAdStat.addSdkActionStat("rewardedVideo", "AD_EVENT_TYPE_SHOW_CHECK_AD_ADAPTER", rewardVideoAdapter.getAdUnitId(), rewardVideoAdapter.getAdSourceType(), showLocation);
        AdTrackManager.onAdSpaceFlowEvent("rewardedVideo", "6_Adapter");
        // A new RewardedVideoEventListener is built for each show from this adapter and
        // adListener.
        rewardVideoAdapter.internalShow(activity, new RewardedVideoEventListener(rewardVideoAdapter, adListener));
    }

    public void startLoadAd(Context context, boolean isRefresh, String showLocation, final HZRewardVideoListener rewardedVideoListener) {

        Map<String, SdkStrategyInfo> strategyInfoMap = NetWorkSdkManager.getInstance().getSpaceStrategyMap("rewardedVideo");

        // A null or empty strategy map fails the load at once with code 4001 and message "strategy
        // is null".
        if (strategyInfoMap == null || strategyInfoMap.isEmpty()) {
            LogUtils.i("[RewardVideo] start load ad, strategy is null !!! ");
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAdFailed(ErrorCode.getErrorCode("4001", "", "strategy is null"));
            }
            return;
        }
        HZAdStat.addSdkActionStat("rewardedVideo", "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY", showLocation);

        List<SdkStrategyInfo> strategyList = checkStrategyAdapter(strategyInfoMap);
        // An empty list from checkStrategyAdapter fails the load with code 2002.
        if (strategyList.isEmpty()) {
            LogUtils.i("[RewardVideo] check adapter, strategy list is null !!!");
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAdFailed(ErrorCode.getErrorCode("2002", "", "no adapter for the strategy"));
            }
            return;
        }
        HZAdStat.addSdkActionStat("rewardedVideo", "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER", showLocation);
        RewardedVideoLoadParams loadParams = new RewardedVideoLoadParams();
        // The caller's context goes into the params, while the inherited startLoadAd receives
        // mApplicationContext.
        loadParams.context = context;
        loadParams.listener = rewardedVideoListener;
        loadParams.isRefresh = isRefresh;
        loadParams.showLocation = showLocation;
        startLoadAd(mApplicationContext, "rewardedVideo", loadParams, strategyList);
    }
}
