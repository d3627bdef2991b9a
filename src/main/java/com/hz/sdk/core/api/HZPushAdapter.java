/*
 * Contract for a push adapter, initialised with app and channel ids.
 */
package com.hz.sdk.core.api;

import android.content.Context;

/**
 * 推送适配器
 */
public abstract class HZPushAdapter {

    public abstract void init(Context context, String appId, String channelId);
}
