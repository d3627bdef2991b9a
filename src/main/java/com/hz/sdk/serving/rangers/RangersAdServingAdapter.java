/*
 * Forwards lifecycle and ad events to the AppLog library. init starts AppLog only when both the
 * app id and the ParameterManager channel id are non-empty, and only then sets initialized. Each
 * other method checks that flag first, so before a successful init they do nothing and getChannel
 * returns an empty string.
 */
package com.hz.sdk.serving.rangers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.hz.sdk.core.api.HZBaseAdServingAdapter;
import com.hz.sdk.core.bll.ParameterManager;
import com.hz.sdk.core.utils.LogUtils;

/**
 * Rangers（巨量引擎）投放数据上报适配器
 */
public class RangersAdServingAdapter extends HZBaseAdServingAdapter {

    /**
     * Set by a successful init and never cleared in this class; the lifecycle calls also skip a
     * null activity.
     */
    private boolean initialized;

    @Override
    public void init(Context context, String appId) {
        String channelId = ParameterManager.getChannelId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelId)) {
            return;
        }
        AppLog.init(context.getApplicationContext(), new InitConfig(appId, channelId));
        initialized = true;
        LogUtils.d("[AdServing] rangers init ---> appId: " + appId + ", channelId: " + channelId);
    }

    @Override
    public void onResume(Activity activity) {
        if (initialized && activity != null) {
            AppLog.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (initialized && activity != null) {
            AppLog.onPause(activity);
        }
    }

    @Override
    public void onAdShow() {
        if (initialized) {
            AppLog.onEvent("ad_show");
        }
    }

    @Override
    public void onRewardVideo() {
        if (initialized) {
            AppLog.onEvent("reward_video");
        }
    }

    @Override
    public String getChannel(Context context) {
        return initialized ? AppLog.getChannel() : "";
    }
}
