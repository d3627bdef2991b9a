package com.hz.sdk.splash.api;

import com.hz.sdk.core.api.AdError;

/**
 * 开屏广告回调接口。
 */
public interface HZSplashAdListener {
    /**
     * 广告拉取成功
     */
    void onAdLoaded();

    /**
     * 广告拉取失败。
     *
     * @param error
     */
    void onNoAdError(AdError error);

    /**
     * 广告展示成功。
     */
    void onAdShow();

    /**
     * 广告点击。
     */
    void onAdClick();

    /**
     * 广告倒计时结束/关闭。
     */
    void onAdDismiss();
}
