/*
 * Supplies the channel and invite code from one multi-channel adapter class, which is created by
 * its fixed name on first use. The lookup runs only once. If it fails, the adapter stays null and
 * both getters return an empty string.
 */
package com.hz.sdk.core.api;

import android.content.Context;

import com.hz.sdk.core.common.base.CustomMultiChannelAdapterFactory;

/**
 * 多渠道：渠道与邀请码由打包进来的多渠道适配器给出，没有适配器时为空串
 */
public class HZMultiChannel {

    public static final String ADAPTER_CLASS_NAME = "com.hz.sdk.channel.MultiChannelAdapter";

    private static HZMultiChannelAdapter adapter;

    /**
     * Set before the attempt, so a failed lookup is not retried on later calls.
     */
    private static boolean loaded;

    private static synchronized HZMultiChannelAdapter getAdapter() {
        if (!loaded) {
            loaded = true;
            try {
                adapter = CustomMultiChannelAdapterFactory.create(ADAPTER_CLASS_NAME);
            } catch (Throwable e) {
                // 未打包多渠道适配器
            }
        }
        return adapter;
    }

    public static String getChannel(Context context) {
        HZMultiChannelAdapter adapter = getAdapter();
        // A null from the adapter is also turned into an empty string, so callers never get null.
        String channel = adapter != null ? adapter.getChannel(context) : null;
        return channel == null ? "" : channel;
    }

    public static String getInviteCode(Context context) {
        HZMultiChannelAdapter adapter = getAdapter();
        String inviteCode = adapter != null ? adapter.getInviteCode(context) : null;
        return inviteCode == null ? "" : inviteCode;
    }
}
