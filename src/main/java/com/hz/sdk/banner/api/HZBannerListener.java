package com.hz.sdk.banner.api;

import com.hz.sdk.core.api.AdError;

/**
 * Callbacks from HZBannerView. A timed refresh reports onBannerAutoRefreshed or
 * onBannerAutoRefreshFail instead of the load, show and fail callbacks.
 */
public interface HZBannerListener {
    /**
     * banner加载成功
     */
    void onBannerLoaded();

    /**
     * banner 加载失败
     *
     * @param error
     */
    void onBannerFailed(AdError error);

    /**
     * banner 展示
     */
    void onBannerShow();

    /**
     * banner 被点击
     */
    void onBannerClicked();

    /**
     * banner 被关闭
     */
    void onBannerClose();

    /**
     * banner 自动刷新 ---> 加载成功
     */
    void onBannerAutoRefreshed();

    /**
     * banner 自动刷新 ---> 加载失败
     *
     * @param error
     */
    void onBannerAutoRefreshFail(AdError error);
}
