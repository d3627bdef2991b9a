/*
 * Carries the caller's context and listener, along with the inherited load fields, from
 * AdLoadManager into its mediation manager.
 */
package com.hz.sdk.fullvideo.common;

import android.content.Context;

import com.hz.sdk.core.common.base.FormatLoadParams;
import com.hz.sdk.fullvideo.api.HZFullScreenVideoListener;

/**
 * 加载广告需要的参数载体
 */
public class FullScreenVideoLoadParams extends FormatLoadParams {
    public Context context;
    public HZFullScreenVideoListener listener;
}
