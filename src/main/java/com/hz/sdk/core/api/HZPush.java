/*
 * Public entry point that hands push setup to HZPushManager.
 */
package com.hz.sdk.core.api;

import android.content.Context;

import com.hz.sdk.core.bll.HZPushManager;

/**
 * 推送
 */
public class HZPush {

    public static void init(Context context) {
        HZPushManager.getInstance().init(context);
    }
}
