/*
 * Contract for an ad-serving reporting adapter: it is initialised with an app id, follows activity
 * resume and pause, reports ad shows and rewarded videos, and supplies a channel name.
 */
package com.hz.sdk.core.api;

import android.app.Activity;
import android.content.Context;

/**
 * 广告投放（买量）数据上报适配器
 */
public abstract class HZBaseAdServingAdapter {

    public abstract void init(Context context, String appId);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onAdShow();

    public abstract void onRewardVideo();

    public abstract String getChannel(Context context);
}
