/*
 * Callbacks HZRewardVideoAd delivers on the main thread: load success or failure, play start, end
 * or failure, click, close, and the reward grant.
 */
package com.hz.sdk.rewardvideo.api;

import com.hz.sdk.core.api.AdError;

public interface HZRewardVideoListener {
    // Load finish, invoke the function.
    public void onRewardedVideoAdLoaded();
    public void onRewardedVideoAdFailed(AdError error);
    public void onRewardedVideoAdPlayStart();
    public void onRewardedVideoAdPlayEnd();
    public void onRewardedVideoAdClosed();
    public void onRewardedVideoAdPlayFailed(AdError error);
    public void onRewardedVideoAdPlayClicked();
    public void onReward();
}
