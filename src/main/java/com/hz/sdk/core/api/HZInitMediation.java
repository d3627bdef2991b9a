package com.hz.sdk.core.api;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 广告平台 SDK 初始化管理基类
 */
public abstract class HZInitMediation {

    /**
     * 广告平台名称
     */
    public abstract String getNetworkName();

    /**
     * 广告平台 SDK 的入口类名
     */
    public abstract String getNetworkSDKClass();

    /**
     * 广告平台 SDK 需要在清单中声明的 Provider
     */
    public abstract List<String> getProviderStatus();

    /**
     * 初始化广告平台 SDK
     *
     * @param context 上下文
     * @param params  广告平台 id 信息（app_id 等）
     */
    public abstract void initSDK(Context context, Map<String, Object> params);
}
