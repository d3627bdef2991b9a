/*
 * Public entry point for native express ads. It holds a context, an optional size and a show
 * location, and sends loading and showing through the shared AdLoadManager. Both paths pass
 * proxyListener instead of the caller's listener, so every event goes through it before reaching
 * adListener. The show event also notifies the manager and HZAdServing. Call load first, and call
 * show once isAdReady is true. show takes the ad from the manager's cache, not from this object.
 */
package com.hz.sdk.nexpress.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.nexpress.common.AdLoadManager;

/**
 * 信息流广告
 */
public class HZNativeExpress {

    /**
     * Passed unchanged into every statistic and into load and show. It is null unless
     * setShowLocation is called.
     */
    public String showLocation;

    public Context context;
    /**
     * 约束 SDK 广告尺寸
     */
    public AdSize adSize;

    /**
     * 广告业务管理器
     */
    public AdLoadManager loadManager;

    /**
     * 广告监听器
     */
    public HZNativeExpressListener adListener;

    /**
     * 代理广告调用回调
     */
    public HZNativeExpressListener proxyListener = new HZNativeExpressListener() {
        // Show is the only forwarded event with side effects of its own: loadManager and
        // HZAdServing are notified even when no adListener is set.
        @Override
        public void onNativeExpressAdShow() {
            if (adListener != null) {
                adListener.onNativeExpressAdShow();
            }
            if (loadManager != null) {
                loadManager.notifyShowSuccess("nativeExpress");
            }
            HZAdServing.onAdShow();
        }

        @Override
        public void onNativeExpressAdClicked() {
            if (adListener != null) {
                adListener.onNativeExpressAdClicked();
            }
        }

        @Override
        public void onNativeExpressAdVideoStart() {
            if (adListener != null) {
                adListener.onNativeExpressAdVideoStart();
            }
        }

        @Override
        public void onNativeExpressAdVideoEnd() {
            if (adListener != null) {
                adListener.onNativeExpressAdVideoEnd();
            }
        }

        @Override
        public void onNativeExpressAdVideoError(AdError error) {
            if (adListener != null) {
                adListener.onNativeExpressAdVideoError(error);
            }
        }

        @Override
        public void onNativeExpressAdClose() {
            if (adListener != null) {
                adListener.onNativeExpressAdClose();
            }
        }

        @Override
        public void onNativeExpressAdLoaded() {
            if (adListener != null) {
                adListener.onNativeExpressAdLoaded();
            }
        }

        @Override
        public void onNativeExpressAdLoadFail(AdError error) {
            if (adListener != null) {
                adListener.onNativeExpressAdLoadFail(error);
            }
        }
    };

    /**
     * The manager is one shared instance, and this context is handed to its refreshContext. adSize
     * stays null with this constructor unless setAdSize is called later.
     */
    public HZNativeExpress(Context context) {
        this.context = context;
        loadManager = AdLoadManager.getInstance(context);
    }

    public HZNativeExpress(Context context, AdSize size) {
        this.context = context;
        loadManager = AdLoadManager.getInstance(context);
        adSize = size;
    }

    public void setAdListener(HZNativeExpressListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 默认非刷新加载
     */
    public void load() {
        load(false);
    }

    /**
     * The start statistic is recorded before any check. Results come back through proxyListener as
     * onNativeExpressAdLoaded or onNativeExpressAdLoadFail.
     */
    public void load(boolean isRefresh) {
        // 统计发起加载
        HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_LOAD_START", getShowLocation());
        loadManager.refreshContext(context);
        loadManager.startLoadAd(context, adSize, getShowLocation(), proxyListener);
    }

    public void show(Activity activity, ViewGroup viewGroup) {
        // 统计发起展示
        HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SHOW_START", getShowLocation());
        // When the SDK context is not set up, show stops here, before any further statistic or
        // callback.
        if (SDKContext.getInstance().getContext() == null) {
            return;
        }
        // 检测SDK初始化
        HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SHOW_CHECK_SDK_INIT", getShowLocation());
        // Falls back to the constructor context when it is an Activity. For example, show(null,
        // container) on an object built with an Activity still proceeds.
        Activity tempActivity = activity;
        if (tempActivity == null) {
            if (this.context instanceof Activity) {
                tempActivity = (Activity) this.context;
            }
        }
        // A missing activity or container is reported as a load failure through proxyListener,
        // which passes it on to adListener.
        if (null == tempActivity || null == viewGroup) {
            LogUtils.e("[native express] activity is null or container null !!");
            if (proxyListener != null) {
                proxyListener.onNativeExpressAdLoadFail(new AdError("", "activity is null or ad container is null", "", ""));
            }
            return;
        }
        // 统计获取上下文
        HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SHOW_CHECK_ACTIVITY", getShowLocation());
        loadManager.show(tempActivity, viewGroup, getShowLocation(), proxyListener);
    }

    /**
     * 设置广告尺寸（若之前设置了广告尺寸，会以此次设置为准）
     *
     * @param adSize 广告尺寸
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * 获取广告是否准备好待展示
     */
    public boolean isAdReady() {
        // Delegates to the shared manager, so the answer reflects the manager's state rather than
        // anything stored in this object.
        return loadManager.isAdReady(context);
    }

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }
}
