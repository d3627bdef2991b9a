/*
 * Supplies the channel and invite code to HZMultiChannel when packaged.
 */
package com.hz.sdk.core.api;

import android.content.Context;

/**
 * 多渠道打包适配器
 */
public abstract class HZMultiChannelAdapter {

    public abstract String getChannel(Context context);

    public abstract String getInviteCode(Context context);
}
