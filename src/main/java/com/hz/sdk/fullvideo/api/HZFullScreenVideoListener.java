package com.hz.sdk.fullvideo.api;

import com.hz.sdk.core.api.AdError;

/**
 * HZFullScreenVideoAd delivers these callbacks to the app on the main thread. The app's listener
 * is called only when one is set.
 */
public interface HZFullScreenVideoListener {
    /**
     * 广告物料加载成功
     */
    void onFullScreenVideoAdLoaded();

    /**
     * 广告加载异常
     * @param error 错误码
     */
    void onFullScreenVideoAdFailed(AdError error);

    /**
     * 广告播放开始
     */
    void onFullScreenVideoAdPlayStart();

    /**
     * 广告播放结束
     */
    void onFullScreenVideoAdPlayEnd();

    /**
     * 广告播放异常
     * @param error 错误码
     */
    void onFullScreenVideoAdPlayFailed(AdError error);

    /**
     * 广告点击
     */
    void onFullScreenVideoAdPlayClicked();

    /**
     * 广告关闭
     */
    void onFullScreenVideoAdClosed();

    /**
     * 视频奖励
     */
    void onReward();
}
