/*
 * Per-format load manager that decides whether a load request starts a mediation waterfall.
 * startLoadAd first reports a ready cached ad through onCallbackOfferHasExist. It then refuses a
 * second load while mIsLoading is set. Otherwise it queues the strategies with StrategyManager and
 * hands the waiting pool to a format-specific CommonMediationManager. checkStrategyAdapter builds
 * that strategy list, and the mediation manager clears mIsLoading through onWaterfallFinished when
 * it ends.
 */
package com.hz.sdk.core.common.base;

import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.bll.StrategyManager;
import com.hz.sdk.core.model.dto.AdCacheInfo;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 每种广告形式的加载管理器基类：检查缓存与加载状态，按策略发起瀑布流加载
 */
public abstract class CommonAdManager<T extends FormatLoadParams> {

    /**
     * Fallback for getContext when the weak reference is missing or cleared. The application
     * context does not keep an activity alive.
     */
    public Context mApplicationContext;
    public String mSpaceType;
    /**
     * Weak, so holding the latest activity does not stop it from being collected.
     */
    public WeakReference<Context> mContextRef;

    // 是否有瀑布流正在加载
    public volatile boolean mIsLoading;

    public CommonAdManager(Context context) {
        mApplicationContext = context.getApplicationContext();
        refreshContext(context);
    }

    /**
     * 刷新当前使用的上下文（一般为 Activity）
     */
    public void refreshContext(Context context) {
        // A null context keeps the previous reference instead of clearing it.
        if (context != null) {
            mContextRef = new WeakReference<>(context);
        }
    }

    public Context getContext() {
        Context context = mContextRef != null ? mContextRef.get() : null;
        return context != null ? context : mApplicationContext;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * 缓存中是否有可展示的广告
     */
    public boolean isAdReady(Context context) {
        refreshContext(context);
        // Uses the space type of the last startLoadAd call. Before any load that type is null, and
        // this returns false.
        HZBaseAdAdapter adapter = getReadyAdapter(getSpaceType());
        return adapter != null;
    }

    /**
     * 广告已展示：缓存中的广告已被使用，下次需重新加载
     */
    public void notifyShowSuccess(String spaceType) {
        LogUtils.d("[" + spaceType + "] show success, remove ad cache");
        // Removing the entry makes isAdReady false and lets the next startLoadAd run a waterfall
        // instead of reusing the shown ad.
        AdCacheManager.getInstance().removeAdCache(spaceType);
    }

    /**
     * 检查策略中的广告源是否有对应的适配器，返回按优先级排序的可用策略（每个带一个新的适配器）
     */
    public List<SdkStrategyInfo> checkStrategyAdapter(Map<String, SdkStrategyInfo> strategyMap) {
        List<SdkStrategyInfo> strategyList = new ArrayList<>();
        // Strategies whose source type has no adapter are dropped, so the list can be shorter than
        // the map, or empty.
        for (SdkStrategyInfo info : strategyMap.values()) {
            HZBaseAdAdapter adapter = getAdAdapter(info.sdkType);
            if (adapter == null) {
                LogUtils.i("[" + info.sdkSpace + "] no adapter for source: " + info.sdkType);
                continue;
            }
            // A new info object is built, so the adapter is set on the copy and the configured map
            // entries stay unchanged.
            SdkStrategyInfo strategy = new SdkStrategyInfo();
            strategy.sdkType = info.sdkType;
            strategy.sdkSpace = info.sdkSpace;
            strategy.policy = info.policy;
            strategy.time = info.time;
            strategy.adAdapter = adapter;
            strategyList.add(strategy);
        }
        // 按优先级从高到低
        Collections.sort(strategyList, new Comparator<SdkStrategyInfo>() {
            @Override
            public int compare(SdkStrategyInfo o1, SdkStrategyInfo o2) {
                // Sorts by policy in descending order, e.g. policies 3, 10 and 5 come out as 10,
                // 5, 3.
                return o2.policy - o1.policy;
            }
        });
        return strategyList;
    }

    /**
     * 开始加载：已有缓存立即回调，正在加载时不重复加载，否则按策略瀑布流加载
     *
     * @param context       上下文
     * @param spaceType     广告形式
     * @param params        加载参数
     * @param strategyList  checkStrategyAdapter 返回的策略
     */
    public void startLoadAd(Context context, String spaceType, T params, List<SdkStrategyInfo> strategyList) {
        // Stored first, so isAdReady and getSpaceType refer to this format even when the load
        // returns early.
        mSpaceType = spaceType;
        AdTrackManager.onAdSpaceFlowEvent(spaceType, AdTrackManager.NODE_SHOW_FLOW_START);

        // A ready cached ad ends the call here without touching mIsLoading, so this path never
        // blocks a later load.
        if (getReadyAdapter(spaceType) != null) {
            LogUtils.i("[" + spaceType + "] ad cache exists, callback loaded");
            onCallbackOfferHasExist(params, spaceType);
            return;
        }
        HZAdStat.addSdkActionStat(spaceType, CustomEventType.AD_EVENT_TYPE_LOAD_CHECK_AD_CACHE, params.showLocation);

        // Check and set happen under the monitor, so two concurrent calls cannot both start a
        // waterfall. The losing call returns without any callback.
        synchronized (this) {
            if (mIsLoading) {
                LogUtils.i("[" + spaceType + "] ad is loading, skip this load");
                return;
            }
            mIsLoading = true;
        }
        HZAdStat.addSdkActionStat(spaceType, CustomEventType.AD_EVENT_TYPE_LOAD_CHECK_AD_LOADING, params.showLocation);

        List<SdkStrategyInfo> waitingPool;
        CommonMediationManager mediationManager;
        // If building the waterfall fails, mIsLoading is cleared here, because no waterfall will
        // run to call onWaterfallFinished. The failure is reported as error 9999.
        try {
            // 广告源按优先级放入等待池
            StrategyManager.getInstance().addAdSourceToWaterFall(spaceType, strategyList);
            waitingPool = StrategyManager.getInstance().getRequestWaitingPoolBySpace(spaceType);
            mediationManager = createFormatMediationManager(params);
        } catch (Throwable e) {
            LogUtils.e("[" + spaceType + "] start load fail", e);
            mIsLoading = false;
            onCallbacInternalError(params, spaceType, ErrorCode.getErrorCode("9999", "", "start load fail: " + e.getMessage()));
            return;
        }
        HZAdStat.addSdkActionStat(spaceType, CustomEventType.AD_EVENT_TYPE_LOAD_START_WATERFALL, params.showLocation);
        // From here mIsLoading stays set until the mediation manager calls onWaterfallFinished.
        // The context passed in wins over the stored one.
        mediationManager.startWaterfall(this, context != null ? context : getContext(), spaceType, waitingPool);
    }

    public String getSpaceType() {
        return mSpaceType;
    }

    /**
     * 瀑布流结束（成功或全部失败）
     */
    public void onWaterfallFinished() {
        // Called by CommonMediationManager on success and when every source has failed, which lets
        // startLoadAd load again.
        mIsLoading = false;
    }

    /**
     * Ready means a cache entry exists, it holds an adapter, and that adapter's isAdReady returns
     * true. An exception from isAdReady counts as not ready.
     */
    private HZBaseAdAdapter getReadyAdapter(String spaceType) {
        if (spaceType == null) {
            return null;
        }
        AdCacheInfo cacheInfo = AdCacheManager.getInstance().getAdCache(spaceType);
        HZBaseAdAdapter adapter = cacheInfo != null ? cacheInfo.getBaseAdapter() : null;
        try {
            return adapter != null && adapter.isAdReady() ? adapter : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Built once per load from the params. If its own context is non-null, that context is used
     * for loading instead of the one passed by startLoadAd.
     */
    public abstract CommonMediationManager createFormatMediationManager(T params);

    /**
     * Returning null for a source type drops that source in checkStrategyAdapter.
     */
    public abstract HZBaseAdAdapter getAdAdapter(String adSourceType);

    /**
     * Called only when setting up the waterfall throws, after mIsLoading has already been cleared.
     */
    public abstract void onCallbacInternalError(T params, String spaceType, AdError adError);

    /**
     * Called when a ready ad is already cached; no waterfall runs and the loading flag is left
     * unchanged.
     */
    public abstract void onCallbackOfferHasExist(T params, String spaceType);
}
