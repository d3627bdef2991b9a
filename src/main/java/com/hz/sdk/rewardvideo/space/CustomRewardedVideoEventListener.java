package com.hz.sdk.rewardvideo.space;

/**
 * @Desc: 广告事件回调
 */
public interface CustomRewardedVideoEventListener {

    /**
     * 奖励回调
     */
    void onReward();

    /**
     * 播放开始
     */
    void onRewardedVideoAdPlayStart();

    /**
     * 关闭
     */
    void onRewardedVideoAdClosed();

    /**
     * 播放点击
     */
    void onRewardedVideoAdPlayClicked();

    /**
     * 播放结束
     */
    void onRewardedVideoAdPlayEnd();

    /**
     * 播放失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onRewardedVideoAdPlayFailed(String code, String message);

}
