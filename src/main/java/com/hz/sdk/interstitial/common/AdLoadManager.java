/*
 * Coordinates interstitial loading and showing over the CommonAdManager base. startLoadAd reads
 * the "interstitial" strategies and keeps only those checkStrategyAdapter accepts. It then packs
 * the request into InterstitialLoadParams and passes it to the base load. The overrides build the
 * format's mediation manager and its adapters, and turn base-class callbacks into calls on the
 * listener stored in the params. show takes the cached "interstitial" ad and runs its adapter
 * through a fresh InterstitialEventListener. One instance is shared through a static field.
 */
package com.hz.sdk.interstitial.common;

import android.app.Activity;
import android.content.Context;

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
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.interstitial.api.HZInterstitialListener;
import com.hz.sdk.interstitial.space.CustomInterstitialAdapter;

import java.util.List;
import java.util.Map;

public class AdLoadManager extends CommonAdManager<InterstitialLoadParams> {
    /**
     * Fully qualified adapter class names that getAdAdapter hands to CustomAdapterFactory, one per
     * supported ad source.
     */
    public static final String GDT_ADAPTER_CLASS_NAME ="com.hz.sdk.gdt.GDTInterstitialAdapter";
    public static final String TT_ADAPTER_CLASS_NAME ="com.hz.sdk.tt.TTInterstitialAdapter";
    public static final String TTM_ADAPTER_CLASS_NAME = "com.hz.sdk.ttm.TTMInterstitialAdapter";
    public static final String TOPON_ADAPTER_CLASS_NAME = "com.hz.sdk.topon.ToponInterstitialAdapter";
    public static final String M4399_ADAPTER_CLASS_NAME = "com.hz.sdk.m4399.M4399InterstitialAdapter";
    public static AdLoadManager instance = null;
    /**
     * Creates the shared instance on first use; every call, including the first, refreshes its
     * context with the argument.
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


    public void startLoadAd(Context context, boolean isRefresh, String showLocation, HZInterstitialListener listener) {
        // A null or empty strategy map fails the load with code 4001.
        Map<String, SdkStrategyInfo> adStrategyMap = NetWorkSdkManager.getInstance().getSpaceStrategyMap("interstitial");
        if (adStrategyMap != null && !adStrategyMap.isEmpty()) {
            HZAdStat.addSdkActionStat("interstitial", "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY", showLocation);
            List<SdkStrategyInfo> strategyList = checkStrategyAdapter(adStrategyMap);
            // Strategies remain but none passed checkStrategyAdapter, so the load fails with code
            // 2002.
            if (strategyList.isEmpty()) {
                LogUtils.i("[interstitial] check adapter, strategy list is null !!!");
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(ErrorCode.getErrorCode("2002", "", "no adapter for the strategy"));
                }
                return;
            }
            HZAdStat.addSdkActionStat("interstitial", "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER", showLocation);
            // Packing the request into params lets the base class carry listener, refresh flag and
            // location to createFormatMediationManager and the callback overrides.
            InterstitialLoadParams params = new InterstitialLoadParams();
            params.context = context;
            params.isRefresh = isRefresh;
            params.listener = listener;
            params.showLocation = showLocation;
            // Hands off to the base-class overload, keyed by the space type "interstitial".
            startLoadAd(context, "interstitial", params, strategyList);
        } else {
            LogUtils.i("[banner] start load ad, strategy is null !!! ");
            if (listener != null) {
                listener.onInterstitialAdLoadFail(ErrorCode.getErrorCode("4001", "", "strategy is null"));
            }
        }
    }

    @Override
    public CommonMediationManager createFormatMediationManager(InterstitialLoadParams params) {
        // Each load gets a new mediation manager carrying that load's listener, refresh flag and
        // show location.
        InterstitialMediationManager mediationManager = new InterstitialMediationManager(params.context);
        mediationManager.setCallbackListener(params.listener);
        mediationManager.setRefresh(params.isRefresh);
        mediationManager.setShowLocation(params.showLocation);
        return mediationManager;
    }

    @Override
    public HZBaseAdAdapter getAdAdapter(String adSouce) {
        String className = null;
        // Maps the ad source string to an adapter class name; an unlisted source leaves className
        // null, so this method returns null.
        switch (adSouce) {
            case "gdt":
                className =GDT_ADAPTER_CLASS_NAME;
                break;
            case "tt":
                className = TT_ADAPTER_CLASS_NAME;
                break;
            case "ttm":
                className = TTM_ADAPTER_CLASS_NAME;
                break;
            case "topon":
                className = TOPON_ADAPTER_CLASS_NAME;
                break;
            case "m4399":
                className = M4399_ADAPTER_CLASS_NAME;
                break;
            default:
                break;
        }
        if (className != null) {
            return CustomAdapterFactory.createAdapter(className);
        }
        return null;
    }

    @Override
    public void onCallbacInternalError(InterstitialLoadParams params, String spaceType, AdError adError) {
        if (params != null) {
            HZInterstitialListener listener = params.listener;
            if (listener != null) {
                listener.onInterstitialAdLoadFail(adError);
            }
        }
    }

    @Override
    public void onCallbackOfferHasExist(InterstitialLoadParams params, String spaceType) {
        if (params != null) {
            HZInterstitialListener listener = params.listener;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        }
    }

    public void show(Activity activity, String showLocation, HZInterstitialListener internalListener) {
        AdCacheInfo cacheInfo = AdCacheManager.getInstance().getAdCache("interstitial");
        // No cached ad fails the show with code 4001 "No Cache.", reported as a load failure.
        if (cacheInfo == null) {
            AdError error = ErrorCode.getErrorCode("4001", "", "No Cache.");
            if (internalListener != null) {
                internalListener.onInterstitialAdLoadFail(error);
            }
            return;
        }
        HZAdStat.addSdkActionStat("interstitial", "AD_EVENT_TYPE_SHOW_CHECK_AD_CACHE", showLocation);
        // The cached adapter must be a CustomInterstitialAdapter; otherwise this cast throws
        // ClassCastException.
        CustomInterstitialAdapter interstitialAdapter = (CustomInterstitialAdapter) cacheInfo.getBaseAdapter();
        if (interstitialAdapter == null) {
            // A cache entry without an adapter fails the show with code 2002.
            AdError error = ErrorCode.getErrorCode("2002", "", "interstitial Adapter is null");
            if (internalListener != null){
                internalListener.onInterstitialAdLoadFail(error);
            }
            return;
        }
        HZAdStat.addSdkActionStat("interstitial", "AD_EVENT_TYPE_SHOW_CHECK_AD_ADAPTER", interstitialAdapter.getAdUnitId(), interstitialAdapter.getAdSourceType(), showLocation);
        // Location and activity are set before internalShow, so the stats that
        // InterstitialEventListener reads from the adapter see this show's location.
        interstitialAdapter.setShowLocation(showLocation);
        interstitialAdapter.refreshActivityContext(activity);
        // A new InterstitialEventListener per show ties this adapter to the caller's listener for
        // this show only.
        interstitialAdapter.internalShow(activity, new InterstitialEventListener(interstitialAdapter, internalListener));
    }
}
