/*
 * Starts banner ad loads and reports their outcome through InnerBannerListener. startLoadAd checks
 * that a banner strategy map exists and that checkStrategyAdapter yields a non-empty list,
 * recording a stat after each check. It then packs the request into BannerLoadParams for the
 * inherited startLoadAd. The overrides supply the banner-specific parts: a BannerMediationManager
 * built from those params, an adapter for a source id, and the success and failure callbacks.
 */
package com.hz.sdk.banner.common;

import android.content.Context;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.common.base.CommonAdManager;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.common.base.CustomAdapterFactory;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class AdLoadManager extends CommonAdManager<BannerLoadParams> {

    /**
     * Created on the first getInstance call and reused on every later call.
     */
    public static AdLoadManager instance;
    /**
     * Adapter class names that getAdAdapter hands to CustomAdapterFactory, one per supported
     * source id.
     */
    public static final String gdtAdapterClassName = "com.hz.sdk.gdt.GDTBannerAdapter";
    public static final String ttAdapterClassName = "com.hz.sdk.tt.TTBannerAdapter";
    public static final String ttmAdapterClassName = "com.hz.sdk.ttm.TTMBannerAdapter";
    public static final String m4399AdapterClassName = "com.hz.sdk.m4399.M4399BannerAdapter";
    public static final String toponAdapterClassName = "com.hz.sdk.topon.ToponBannerAdapter";

    /**
     * Every caller's context, including the first one, is passed to refreshContext.
     */
    public static AdLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoadManager(context);
        }
        instance.refreshContext(context);
        return instance;
    }

    public AdLoadManager(Context context) {
        super(context);
    }

    /**
     * Both early exits report failure with the caller's isRefresh flag and start no load; with a
     * null listener they return silently.
     */
    public void startLoadAd(Context context, HZBannerView bannerView, int bannerSizeType, AdSize adSize,
                            boolean isRefresh, String showLocation, InnerBannerListener listener) {
        // 此时必须要有策略 否则无法进行加载
        Map<String, SdkStrategyInfo> strategyMap = NetWorkSdkManager.getInstance().getSpaceStrategyMap("banner");
        if (strategyMap == null || strategyMap.isEmpty()) {
            LogUtils.i("[banner] start load ad, strategy is null !!! ");
            if (listener != null) {
                listener.onBannerFailed(isRefresh, ErrorCode.getErrorCode("4001", "", "strategy is null"));
            }
            return;
        }
        // 策略不为空的情况下，会走此接口
        HZAdStat.addSdkActionStat("banner", "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY", showLocation);


        // 策略里存在adapter不存在 此时需要去检测一次 否则后续处理会有问题 因此需要检测下
        List<SdkStrategyInfo> strategyList = checkStrategyAdapter(strategyMap);
        // Reached when checkStrategyAdapter returns no entries; it is reported with a different
        // error code than the missing-strategy case above.
        if (strategyList.isEmpty()) {
            LogUtils.i("[banner] check adapter, strategy list is null !!!");
            if (listener != null) {
                listener.onBannerFailed(isRefresh, ErrorCode.getErrorCode("2002", "", "no adapter for the strategy"));
            }
            return;
        }
        HZAdStat.addSdkActionStat("banner", "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER", showLocation);
        // The request travels as one params object, and createFormatMediationManager reads each of
        // these fields back from it.
        BannerLoadParams loadParams = new BannerLoadParams();
        loadParams.bannerView = bannerView;
        loadParams.listener = listener;
        loadParams.context = context;
        loadParams.isRefresh = isRefresh;
        loadParams.bannerSizeType = bannerSizeType;
        loadParams.adSize = adSize;
        loadParams.showLocation = showLocation;
        // The inherited mApplicationContext is passed here, while the caller's context stays in
        // loadParams.context for the mediation manager.
        startLoadAd(mApplicationContext, "banner", loadParams, strategyList);
    }

    @Override
    public CommonMediationManager createFormatMediationManager(BannerLoadParams loadParams) {
        // Built with the caller's context rather than the application context, then given every
        // load parameter.
        BannerMediationManager bannerMediationManager = new BannerMediationManager(loadParams.context);
        bannerMediationManager.setBannerView(loadParams.bannerView);
        bannerMediationManager.setCallbackListener(loadParams.listener);
        bannerMediationManager.setRefresh(loadParams.isRefresh);
        bannerMediationManager.setBannerSizeType(loadParams.bannerSizeType);
        bannerMediationManager.setAdSize(loadParams.adSize);
        bannerMediationManager.setShowLocation(loadParams.showLocation);
        return bannerMediationManager;
    }

    @Override
    public HZBaseAdAdapter getAdAdapter(String sourceId) {
        String adapterClassName;
        // Example: "tt" selects ttAdapterClassName. Any unlisted id returns null without calling
        // the factory, and a null sourceId throws NullPointerException from the string switch.
        switch (sourceId) {
            case "gdt":
                adapterClassName = gdtAdapterClassName;
                break;
            case "tt":
                adapterClassName = ttAdapterClassName;
                break;
            case "ttm":
                adapterClassName = ttmAdapterClassName;
                break;
            case "m4399":
                adapterClassName = m4399AdapterClassName;
                break;
            case "topon":
                adapterClassName = toponAdapterClassName;
                break;
            default:
                return null;
        }
        return CustomAdapterFactory.createAdapter(adapterClassName);
    }

    @Override
    public void onCallbackOfferHasExist(BannerLoadParams loadParams, String spaceType) {
        // Reports a load with the request's isRefresh flag; spaceType is unused, and a null params
        // object or listener drops the callback.
        if (loadParams == null) {
            return;
        }
        InnerBannerListener innerBannerListener = loadParams.listener;
        if (innerBannerListener != null) {
            innerBannerListener.onBannerLoaded(loadParams.isRefresh);
        }
    }

    @Override
    public void onCallbacInternalError(BannerLoadParams loadParams, String spaceType, AdError error) {
        // Forwards the error unchanged, with the same null handling as the success callback.
        if (loadParams == null) {
            return;
        }
        InnerBannerListener innerBannerListener = loadParams.listener;
        if (innerBannerListener != null) {
            innerBannerListener.onBannerFailed(loadParams.isRefresh, error);
        }
    }
}
