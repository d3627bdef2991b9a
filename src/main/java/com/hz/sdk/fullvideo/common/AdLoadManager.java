/*
 * Coordinates full-screen video ads for the "fullVideo" space. startLoadAd checks that a strategy
 * map exists and that its strategies have usable adapters. It then packs the caller's settings
 * into FullScreenVideoLoadParams and passes them to the inherited startLoadAd of CommonAdManager.
 * The overrides here supply the format-specific pieces: a mediation manager, adapter lookup by
 * source key, and the internal-error and existing-offer callbacks. show later takes the cached
 * "fullVideo" entry, points its adapter at the current Activity and show location, and plays it
 * through a FullScreenVideoEventListener that wraps the caller's listener.
 */
package com.hz.sdk.fullvideo.common;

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
import com.hz.sdk.fullvideo.api.HZFullScreenVideoListener;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoAdapter;

import java.util.List;
import java.util.Map;

public class AdLoadManager extends CommonAdManager<FullScreenVideoLoadParams> {

    /**
     * Fully qualified adapter class names, one per supported source type; getAdAdapter maps the
     * short source keys onto these.
     */
    public static final String gdtAdapterClassName = "com.hz.sdk.gdt.GDTFullVideoAdapter";
    public static final String ttAdapterClassName = "com.hz.sdk.tt.TTFullVideoAdapter";
    public static final String ttmAdapterClassName = "com.hz.sdk.ttm.TTMFullVideoAdapter";
    public static final String toponAdapterClassName = "com.hz.sdk.topon.ToponFullVideoAdapter";
    public static final String m4399AdapterClassName = "com.hz.sdk.m4399.M4399FullVideoAdapter";

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static AdLoadManager instance;

    public AdLoadManager(Context context) {
        super(context);
    }

    /**
     * Only the first call constructs the instance, but every call hands the given context to
     * refreshContext before returning the same object.
     */
    public static AdLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoadManager(context);
        }

        instance.refreshContext(context);
        return instance;
    }

    @Override
    public CommonMediationManager createFormatMediationManager(FullScreenVideoLoadParams formatLoadParams) {
        FullScreenVideoMediationManager fullScreenVideoMediationManager = new FullScreenVideoMediationManager(formatLoadParams.context);
        fullScreenVideoMediationManager.setCallbackListener(formatLoadParams.listener);
        fullScreenVideoMediationManager.setRefresh(formatLoadParams.isRefresh);
        fullScreenVideoMediationManager.setShowLocation(formatLoadParams.showLocation);
        return fullScreenVideoMediationManager;
    }

    @Override
    public HZBaseAdAdapter getAdAdapter(String adSourceType) {
        String adapterClassName;
        switch (adSourceType) {
            case "gdt":
                adapterClassName = gdtAdapterClassName;
                break;
            case "tt":
                adapterClassName = ttAdapterClassName;
                break;
            case "ttm":
                adapterClassName = ttmAdapterClassName;
                break;
            case "topon":
                adapterClassName = toponAdapterClassName;
                break;
            case "m4399":
                adapterClassName = m4399AdapterClassName;
                break;
            default:
                return null;
        }

        return CustomAdapterFactory.createAdapter(adapterClassName);
    }

    @Override
    public void onCallbacInternalError(FullScreenVideoLoadParams formatLoadParams, String spaceType, AdError adError) {
        if (formatLoadParams != null && formatLoadParams.listener != null) {
            formatLoadParams.listener.onFullScreenVideoAdFailed(adError);
        }
    }

    @Override
    public void onCallbackOfferHasExist(FullScreenVideoLoadParams formatLoadParams, String spaceType) {
        if (formatLoadParams != null && formatLoadParams.listener != null) {
            formatLoadParams.listener.onFullScreenVideoAdLoaded();
        }
    }

    /**
     * 播放广告
     *
     * @param showLocation 广告位置
     * @param listener     广告回调
     */
    public void show(Activity activity, String showLocation, HZFullScreenVideoListener listener) {
        // An empty cache ends the call with error 4001, delivered as a play failure rather than a
        // load failure.
        AdCacheInfo adCacheInfo = AdCacheManager.getInstance().getAdCache("fullVideo");
        if (adCacheInfo == null) {
            AdError adError = ErrorCode.getErrorCode("4001", "", "No Cache.");
            if (listener != null) {
                listener.onFullScreenVideoAdPlayFailed(adError);
            }

            return;
        }

        // 获取到缓存
        HZAdStat.addSdkActionStat("fullVideo", "AD_EVENT_TYPE_SHOW_CHECK_AD_CACHE", showLocation);
        // Flow steps are numbered in order: "5_AdCache" here, "6_Adapter" below, and "8_ShowAd"
        // once playback starts in the event listener.
        AdTrackManager.onAdSpaceFlowEvent("fullVideo", "5_AdCache");

        // The cached adapter is cast to the full-screen video adapter type. A null adapter ends
        // the call with error 2002.
        CustomFullScreenVideoAdapter adapter = (CustomFullScreenVideoAdapter) adCacheInfo.getBaseAdapter();
        if (adapter == null) {
            AdError adError = ErrorCode.getErrorCode("2002", "", "fullScreenVideo Adapter is null");
            if (listener != null) {
                listener.onFullScreenVideoAdPlayFailed(adError);
            }

            return;
        }

        // 刷新当前 Activity 对象
        adapter.refreshActivityContext(activity);
        // The location passed to show replaces the one set when the adapter was prepared for
        // loading, so stats logged during playback carry this location.
        adapter.setShowLocation(showLocation);
        HZAdStat.addSdkActionStat("fullVideo", "AD_EVENT_TYPE_SHOW_CHECK_AD_ADAPTER", adapter.getAdUnitId(), adapter.getAdSourceType(), showLocation);
        AdTrackManager.onAdSpaceFlowEvent("fullVideo", "6_Adapter");

        // The wrapper logs and tracks each playback event alongside forwarding it, and it tears
        // down the adapter on close or play failure.
        FullScreenVideoEventListener fullScreenVideoEventListener = new FullScreenVideoEventListener(adapter, listener);
        adapter.internalShow(activity, fullScreenVideoEventListener);

    }

    public void startLoadAd(Context context, boolean isRefresh, String showLocation, HZFullScreenVideoListener listener) {
        // Loading requires a non-empty strategy map for the space. A missing or empty map fails
        // with 4001 through onFullScreenVideoAdFailed.
        Map<String, SdkStrategyInfo> fullScreenVideoStrategyMap = NetWorkSdkManager.getInstance().getSpaceStrategyMap("fullVideo");
        if (fullScreenVideoStrategyMap == null || fullScreenVideoStrategyMap.isEmpty()) {
            LogUtils.i("[FullScreenVideo] start load ad, strategy is null !!! ");
            if (listener != null) {
                listener.onFullScreenVideoAdFailed(ErrorCode.getErrorCode("4001", "", "strategy is null"));
            }
            return;
        }

        HZAdStat.addSdkActionStat("fullVideo", "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY", showLocation);
        // checkStrategyAdapter narrows the strategies to a list; an empty list means none can be
        // served and fails with 2002.
        List<SdkStrategyInfo> strategyInfos = checkStrategyAdapter(fullScreenVideoStrategyMap);
        if (strategyInfos.isEmpty()) {
            LogUtils.i("[FullScreenVideo] check adapter, strategy list is null !!!");
            if (listener != null) {
                listener.onFullScreenVideoAdFailed(ErrorCode.getErrorCode("2002", "", "no adapter for the strategy"));
            }
            return;
        }

        HZAdStat.addSdkActionStat("fullVideo", "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER", showLocation);
        FullScreenVideoLoadParams loadParams = new FullScreenVideoLoadParams();
        loadParams.context = context;
        loadParams.listener = listener;
        loadParams.isRefresh = isRefresh;
        loadParams.showLocation = showLocation;
        // The manager's stored application context goes to the base loader, while the caller's own
        // context travels inside loadParams to the mediation manager.
        startLoadAd(mApplicationContext, "fullVideo", loadParams, strategyInfos);
    }
}
