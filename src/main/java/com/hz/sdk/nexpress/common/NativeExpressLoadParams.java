/*
 * Data for one load request: the caller's context, listener and size, which AdLoadManager reads
 * when it builds the mediation manager.
 */
package com.hz.sdk.nexpress.common;

import android.content.Context;

import com.hz.sdk.core.common.base.FormatLoadParams;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.nexpress.api.HZNativeExpressListener;

/**
 * 信息流加载参数
 */
public class NativeExpressLoadParams extends FormatLoadParams {

    public Context context;
    public HZNativeExpressListener callbackListener;
    public AdSize adSize;
}
