package com.hz.sdk.interstitial.api;

import com.hz.sdk.core.api.AdError;

/**
 * 插屏广告监听器
 */
public interface HZInterstitialListener {
    /**
     * 广告数据加载成功
     */
    void onInterstitialAdLoaded();

    /**
     * 广告数据加载失败
     */
    void onInterstitialAdLoadFail(AdError error);

    /**
     * 广告被点击时回调
     */
    void onInterstitialAdClicked();

    /**
     * 插屏广告展示时回调
     */
    void onInterstitialAdShow();

    /**
     * 插屏广告关闭时回调
     */
    void onInterstitialAdClose();

    /**
     * 插屏广告播放时回调
     */
    void onInterstitialAdVideoStart();

    /**
     * 插屏广告视频结束时回调
     */
    void onInterstitialAdVideoEnd();

    /**
     * 插屏广告视频出错时回调
     *
     * @param adError 广告错误信息
     */
    void onInterstitialAdVideoError(AdError adError);

}
