package com.hz.sdk.splash.space;

/**
 * 广告平台层面的展现事件监听
 *
 */
public interface CustomSplashEventListener {

    /**
     * 广告展示
     */
    void onSplashAdShow();

    /**
     * 广告点击
     */
    void onSplashAdClicked();

    /**
     * 广告消失
     */
    void onSplashAdDismiss();
}
