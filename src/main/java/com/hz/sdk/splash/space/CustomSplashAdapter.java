/*
 * Base for splash adapters whose ad goes straight into a ViewGroup supplied by the host. The host
 * sets mContainer through initAdContainer before the load result arrives and registers the
 * impression listener, which cleanImpressionListener later drops.
 */
package com.hz.sdk.splash.space;

import android.view.ViewGroup;

import com.hz.sdk.core.api.HZBaseAdAdapter;

/**
 * 广告商 开屏广告 基类：加载成功后广告展示在容器中
 */
public abstract class CustomSplashAdapter extends HZBaseAdAdapter {

    // 广告容器
    public ViewGroup mContainer;
    // 展现事件监听
    public CustomSplashEventListener mImpressionListener;

    @Override
    public String getSpaceType() {
        return "splash";
    }

    public void initAdContainer(ViewGroup container) {
        this.mContainer = container;
    }

    public void initSplashImpressionListener(CustomSplashEventListener listener) {
        this.mImpressionListener = listener;
    }

    public void cleanImpressionListener() {
        this.mImpressionListener = null;
    }
}
