package com.hz.sdk.nexpress.api;

import com.hz.sdk.core.api.AdError;

/**
 * 信息流广告监听器
 */
public interface HZNativeExpressListener {

    /**
     * 广告展示回调
     */
    void onNativeExpressAdShow();

    /**
     * 广告点击回调
     */
    void onNativeExpressAdClicked();

    /**
     * 广告关闭
     */
    void onNativeExpressAdClose();

    /**
     * 播放开始
     */
    void onNativeExpressAdVideoStart();

    /**
     * 播放完成
     */
    void onNativeExpressAdVideoEnd();

    /**
     * 播放错误
     */
    void onNativeExpressAdVideoError(AdError error);

    /**
     * 加载成功
     */
    void onNativeExpressAdLoaded();

    /**
     * 加载失败
     */
    void onNativeExpressAdLoadFail(AdError error);

}
