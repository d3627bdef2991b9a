/*
 * Starts JPush on the application context with the given app and channel ids, then logs them
 * together with the registration id that JPush returns.
 */
package com.hz.sdk.push.jg;

import android.content.Context;

import com.hz.sdk.core.api.HZPushAdapter;
import com.hz.sdk.core.utils.LogUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送适配器
 */
public class JPushAdapter extends HZPushAdapter {

    @Override
    public void init(Context context, String appId, String channelId) {
        JPushInterface.init(context.getApplicationContext(), appId, channelId);
        LogUtils.d("[push] jpush init ---> appId: " + appId + ", channelId: " + channelId
                + ", registrationId: " + JPushInterface.getRegistrationID(context));
    }
}
