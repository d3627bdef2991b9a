package com.hz.sdk.core.api;

/**
 * 广告平台适配器的加载回调（由聚合层实现）
 */
public interface HZCustomLoadListener {

    /**
     * 开始向广告平台请求
     */
    void onAdLoadStart();

    /**
     * 广告数据返回
     */
    void onAdDataLoaded();

    /**
     * 广告物料已就绪，可以展示
     */
    void onAdCacheLoaded();

    /**
     * 加载失败
     *
     * @param errorCode 平台错误码
     * @param errorMsg  平台错误信息
     */
    void onAdLoadError(String errorCode, String errorMsg);
}
