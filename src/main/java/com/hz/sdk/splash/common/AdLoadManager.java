/*
 * Loads splash ads for the app. startLoadAd reads the "splash" strategy map and keeps only the
 * sources whose adapters pass checkStrategyAdapter. It then packs the activity, container,
 * listener and show location into a SplashLoadParams and passes them to the inherited startLoadAd.
 * The overridden CommonAdManager hooks build a SplashMediationManager from those params, map each
 * source tag to an adapter class name, and report errors or an existing offer to the listener.
 * Failures before loading reach the listener as onNoAdError with code "4001" (no strategy) or
 * "2002" (no usable adapter).
 */
package com.hz.sdk.splash.common;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.common.base.CommonAdManager;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.common.base.CustomAdapterFactory;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.splash.api.HZSplashAdListener;

import java.util.List;
import java.util.Map;

/**
 * 开屏广告加载管理类
 */
public class AdLoadManager extends CommonAdManager<SplashLoadParams> {

    //================= Adapter 类名 start ==============================
    // GDT 适配器类名
    public static final String GDT_ADAPTER_CLASS_NAME = "com.hz.sdk.gdt.GDTSplashAdapter";
    // TT 适配器类名
    public static final String TT_ADAPTER_CLASS_NAME = "com.hz.sdk.tt.TTSplashAdapter";
    // TTM 适配器类名
    public static final String TTM_ADAPTER_CLASS_NAME = "com.hz.sdk.ttm.TTMSplashAdapter";
    // m4399 适配器类名
    public static final String M4399_ADAPTER_CLASS_NAME = "com.hz.sdk.m4399.M4399SplashAdapter";
    // topon 适配器类名
    public static final String TOPON_ADAPTER_CLASS_NAME = "com.hz.sdk.topon.ToponSplashAdapter";
    //================= Adapter 类名 end ==============================

    /**
     * 广告管理单例对象
     */
    public static AdLoadManager instance;

    /**
     * 获取广告管理类，并刷新其持有的上下文
     *
     * @param context 加载广告的 Activity
     * @return 单例对象
     */
    public static AdLoadManager getInstance(Activity context) {
        // The first caller's activity becomes the constructor context. Later calls reuse the same
        // instance and only swap the activity through refreshContext, so every caller shares one
        // manager.
        if (instance == null) {
            instance = new AdLoadManager(context);
        }
        instance.refreshContext(context);
        return instance;
    }

    /**
     * 构造方法
     *
     * @param context Context
     */
    public AdLoadManager(Context context) {
        super(context);
    }

    @Override
    public CommonMediationManager createFormatMediationManager(SplashLoadParams loadParamsBean) {
        // A new mediation manager is built for each load from that load's params, so its
        // container, listener and show location belong to that request's caller.
        SplashMediationManager mediationManager = new SplashMediationManager(loadParamsBean.activity);
        mediationManager.setContainerView(loadParamsBean.containerView);
        mediationManager.setCallbackListener(loadParamsBean.callbackListener);
        mediationManager.setShowLocation(loadParamsBean.showLocation);
        return mediationManager;
    }

    /**
     * 根据广告源名称，获取不同的 Adapter
     *
     * @param sourceTag 广告源名称
     * @return HZBaseAdAdapter，未定义的广告源返回 null
     */
    @Override
    public HZBaseAdAdapter getAdAdapter(String sourceTag) {
        String adapterName = "";
        // Matching is exact and case-sensitive: "tt" selects TT_ADAPTER_CLASS_NAME, while "TT"
        // falls to default and returns null. A null sourceTag throws NullPointerException, because
        // a String switch calls hashCode on it.
        switch (sourceTag) {
            case "gdt":
                adapterName = GDT_ADAPTER_CLASS_NAME;
                break;
            case "tt":
                adapterName = TT_ADAPTER_CLASS_NAME;
                break;
            case "ttm":
                adapterName = TTM_ADAPTER_CLASS_NAME;
                break;
            case "m4399":
                adapterName = M4399_ADAPTER_CLASS_NAME;
                break;
            case "topon":
                adapterName = TOPON_ADAPTER_CLASS_NAME;
                break;
            default:
                //未定义广告源标识
                return null;
        }

        // The adapter is instantiated from the class name chosen above, so each listed platform
        // module only needs its adapter class on the classpath.
        return CustomAdapterFactory.createAdapter(adapterName);
    }

    @Override
    public void onCallbacInternalError(SplashLoadParams loadParamsBean, String spaceType, AdError errorInfo) {
        // Both the params and the listener may be absent, and in either case the error is dropped.
        if (loadParamsBean != null && loadParamsBean.callbackListener != null) {
            loadParamsBean.callbackListener.onNoAdError(errorInfo);
        }
    }


    @Override
    public void onCallbackOfferHasExist(SplashLoadParams loadParamsBean, String spaceType) {
        // When the base reports an offer already exists for this space, the caller gets onAdLoaded
        // and no new request is made.
        if (loadParamsBean != null && loadParamsBean.callbackListener != null) loadParamsBean.callbackListener.onAdLoaded();
    }

    public void startLoadAd(Activity context, ViewGroup viewGroup, String currentShowLocation, HZSplashAdListener callbackListener) {
        // 获取开屏广告的广告策略
        Map<String, SdkStrategyInfo> strategyInfoMap =
                NetWorkSdkManager.getInstance().getSpaceStrategyMap("splash");
        // 判断广告策略数据是否有值
        if (strategyInfoMap != null && !strategyInfoMap.isEmpty()) {

            // This stat is recorded only when a non-empty strategy map exists, before the adapter
            // check.
            HZAdStat.addSdkActionStat("splash", "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY", currentShowLocation);
            // 校验适配器是否存在和正常
            List<SdkStrategyInfo> sourceList = this.checkStrategyAdapter(strategyInfoMap);
            // 判断广告适配器是否有值
            if (sourceList.isEmpty()) {
                // 投放平台为空，请求失败
                LogUtils.i("[splash] check adapter, strategy list is null !!!");

                // 回调失败原因后返回
                if (callbackListener != null) {
                    // Strategies exist, but every one was filtered out because its adapter failed
                    // the check. Code "2002" tells this case apart from "4001" below.
                    callbackListener.onNoAdError(ErrorCode.getErrorCode("2002", "", "no adapter for the strategy"));
                }
                return;
            }

            // This stat is reached only when at least one source has a usable adapter.
            HZAdStat.addSdkActionStat("splash", "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER", currentShowLocation);

            // The params are filled only after both checks pass. The load itself is started with
            // the stored application context, while the activity travels inside the params for the
            // mediation manager.
            SplashLoadParams loadParamsBean = new SplashLoadParams();
            loadParamsBean.activity = context;
            loadParamsBean.containerView = viewGroup;
            loadParamsBean.callbackListener = callbackListener;
            loadParamsBean.showLocation = currentShowLocation;

            // 开始加载广告
            this.startLoadAd(mApplicationContext, "splash", loadParamsBean, sourceList);
        } else {
            LogUtils.i("[splash] start load ad, strategy is null !!! ");
            if (callbackListener != null) {
                // This path covers both a null map and an empty map.
                callbackListener.onNoAdError(ErrorCode.getErrorCode("4001", "", "strategy is null"));
            }
        }
    }


}
