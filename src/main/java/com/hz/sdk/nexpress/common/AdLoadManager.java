/*
 * Shared manager that loads and shows native express ads. startLoadAd requires a non-empty
 * strategy map for the space type and at least one strategy left after checkStrategyAdapter. It
 * then packs the request into NativeExpressLoadParams for the inherited load flow, which uses
 * createFormatMediationManager and getAdAdapter. show takes the loaded adapter from AdCacheManager
 * and wraps the caller's listener in a NativeExpressEventListener. A failed check at any step goes
 * to the listener's load-fail callback.
 */
package com.hz.sdk.nexpress.common;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.common.base.CommonAdManager;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.common.base.CustomAdapterFactory;
import com.hz.sdk.core.model.dto.AdCacheInfo;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.nexpress.api.HZNativeExpressListener;
import com.hz.sdk.nexpress.space.CustomNativeExpressAdapter;

import java.util.List;
import java.util.Map;

/**
 * 单例
 * 对应每个广告位的业务公共处理管理器 ，负责每个广告位的通用业务处理和公共数据的管理。
 */
public class AdLoadManager extends CommonAdManager<NativeExpressLoadParams> {

    public static AdLoadManager instance;

    /**
     * Fully qualified adapter class names, one for each source key that getAdAdapter accepts.
     */
    public static final String gdtAdapterClass = "com.hz.sdk.gdt.GDTNativeExpressAdapter";
    public static final String ttAdapterClass = "com.hz.sdk.tt.TTNativeExpressAdapter";
    public static final String ttmAdapterClass = "com.hz.sdk.ttm.TTMNativeExpressAdapter";
    public static final String m4399AdapterClass = "com.hz.sdk.m4399.M4399NativeExpressAdapter";
    public static final String toponAdapterClass = "com.hz.sdk.topon.ToponNativeExpressAdapter";

    public AdLoadManager(Context context) {
        super(context);
    }

    /**
     * The first call creates the instance with the given context. Every call, including the first,
     * then refreshes it with the caller's context.
     */
    public static AdLoadManager getInstance(Context context) {
        if (null == instance) {
            instance = new AdLoadManager(context);
        }
        instance.refreshContext(context);
        return instance;
    }

    @Override
    public CommonMediationManager createFormatMediationManager(NativeExpressLoadParams loadParams) {
        // Each load gets a new mediation manager carrying that request's listener, refresh flag,
        // size and show location. prepareFormatAdapter later copies the size and location onto
        // each adapter.
        NativeExpressMediationManager mediationManager = new NativeExpressMediationManager(loadParams.context);
        mediationManager.setCallbackListener(loadParams.callbackListener);

        mediationManager.setRefresh(loadParams.isRefresh);
        mediationManager.setAdSize(loadParams.adSize);
        mediationManager.setShowLocation(loadParams.showLocation);
        return mediationManager;
    }

    @Override
    public HZBaseAdAdapter getAdAdapter(String adSourceType) {
        String adapterClassName;
        // An unknown key returns null instead of an adapter. For example, "tt" gives
        // ttAdapterClass, while "abc" gives null.
        switch (adSourceType) {
            case "gdt":
                adapterClassName = gdtAdapterClass;
                break;
            case "tt":
                adapterClassName = ttAdapterClass;
                break;
            case "ttm":
                adapterClassName = ttmAdapterClass;
                break;
            case "m4399":
                adapterClassName = m4399AdapterClass;
                break;
            case "topon":
                adapterClassName = toponAdapterClass;
                break;
            default:
                return null;
        }
        return CustomAdapterFactory.createAdapter(adapterClassName);
    }

    @Override
    public void onCallbackOfferHasExist(NativeExpressLoadParams params, String spaceType) {
        if (null != params && null != params.callbackListener) {
            params.callbackListener.onNativeExpressAdLoaded();
        }
    }

    @Override
    public void onCallbacInternalError(NativeExpressLoadParams loadParams, String spaceType, AdError error) {
        if (null != loadParams && null != loadParams.callbackListener) {
            loadParams.callbackListener.onNativeExpressAdLoadFail(error);
        }
    }

    public void startLoadAd(Context context, AdSize adSize, String showLocation, HZNativeExpressListener callbackListener) {

        String spaceType = "nativeExpress";
        // An absent or empty map ends the load with code 4001, before any statistic is recorded.
        Map<String, SdkStrategyInfo> strategyMap = NetWorkSdkManager.getInstance().getSpaceStrategyMap(spaceType);
        if (strategyMap == null || strategyMap.isEmpty()) {
            LogUtils.i("[NativeExpress] start load ad, strategy is null !!! ");
            if (callbackListener != null) {
                callbackListener.onNativeExpressAdLoadFail(ErrorCode.getErrorCode("4001", "", "strategy is null"));
            }
            return;
        }
        HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY", showLocation);
        // checkStrategyAdapter filters the strategies. An empty result ends the load with code
        // 2002.
        List<SdkStrategyInfo> strategyInfoList = checkStrategyAdapter(strategyMap);
        if (strategyInfoList.isEmpty()) {
            LogUtils.i("[NativeExpress] check adapter, strategy list is null !!!");
            if (callbackListener != null) {
                callbackListener.onNativeExpressAdLoadFail(ErrorCode.getErrorCode("2002", "", "no adapter for the strategy"));
            }
            return;
        }
        HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER", showLocation);
        NativeExpressLoadParams loadParams = new NativeExpressLoadParams();
        loadParams.context = context;
        loadParams.callbackListener = callbackListener;
        loadParams.adSize = adSize;
        loadParams.showLocation = showLocation;
        // The hand-off passes the manager's mApplicationContext. The caller's context still
        // travels inside loadParams.
        startLoadAd(mApplicationContext, spaceType, loadParams, strategyInfoList);
    }

    /**
     * 展示信息流广告
     */
    public void show(Activity activity, ViewGroup root, String showLocation, HZNativeExpressListener callbackListener) {

        // The cache is looked up by space type only, so the showLocation given here does not
        // choose which ad is shown. A missing entry yields code 4001.
        AdCacheInfo cacheInfo = AdCacheManager.getInstance().getAdCache("nativeExpress");
        if (cacheInfo == null) {
            AdError adError = ErrorCode.getErrorCode("4001", "", "No Cache.");
            if (callbackListener != null) {
                callbackListener.onNativeExpressAdLoadFail(adError);
            }
            return;
        }
        HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SHOW_CHECK_AD_CACHE", showLocation);
        // The cast expects the cached adapter to be a native express adapter. A null adapter
        // yields code 2002.
        CustomNativeExpressAdapter baseAdapter = (CustomNativeExpressAdapter) cacheInfo.getBaseAdapter();
        if (baseAdapter == null) {
            AdError adError = ErrorCode.getErrorCode("2002", "", "nativeExpress Adapter is null");
            if (callbackListener != null) {
                callbackListener.onNativeExpressAdLoadFail(adError);
            }
            return;
        }
        // The location is set before internalShow because NativeExpressEventListener reads it back
        // from the adapter for every statistic.
        baseAdapter.setShowLocation(showLocation);
        baseAdapter.refreshActivityContext(activity);
        // 统计获取上下文
        HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SHOW_CHECK_AD_ADAPTER", baseAdapter.getAdUnitId(), baseAdapter.getAdSourceType(), showLocation);

        // A new event listener for each show ties this adapter's events to this caller's listener.
        baseAdapter.internalShow(activity, root, new NativeExpressEventListener(baseAdapter, callbackListener));

    }
}
