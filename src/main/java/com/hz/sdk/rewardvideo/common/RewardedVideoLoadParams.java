/*
 * Carries the Context and app listener needed to load a rewarded video, on top of the shared load
 * parameters.
 */
package com.hz.sdk.rewardvideo.common;

import android.content.Context;

import com.hz.sdk.core.common.base.FormatLoadParams;
import com.hz.sdk.rewardvideo.api.HZRewardVideoListener;

/**
 * @Desc 激励视频加载参数。
 */
public class RewardedVideoLoadParams extends FormatLoadParams {
    public Context context;
    public HZRewardVideoListener listener;
}
