package com.hz.sdk.fullvideo.space;

/**
 * 自定义广告厂商,全屏视频广告交互事件监听接口
 */
public interface CustomFullScreenVideoEventListener {
    /**
     * 广告播放开始
     */
    void onFullScreenVideoAdPlayStart();

    /**
     * 广告播放失败
     * @param code 错误码
     * @param errorInfo 错误信息
     */
    void onFullScreenVideoAdPlayFailed(String code, String errorInfo);

    /**
     * 广告播放结束
     */
    void onFullScreenVideoAdPlayEnd();

    /**
     * 广告被点击
     */
    void onFullScreenVideoAdPlayClicked();

    /**
     * 广告即将关闭
     */
    void onFullScreenVideoAdClosed();

    /**
     * 激励有效
     */
    void onReward();
}
