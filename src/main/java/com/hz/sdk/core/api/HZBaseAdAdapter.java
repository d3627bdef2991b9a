/*
 * Base for one ad-network adapter of one ad format. The mediation layer sets mLoadListener, then
 * calls loadCustomNetworkAd with the network ids, and the adapter reports progress through that
 * listener. Once the adapter is cached, isAdReady is polled to decide whether it can be shown. The
 * show location is kept here for format managers to set and read.
 */
package com.hz.sdk.core.api;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 广告平台适配器基类：每个广告源的每种广告形式各实现一个
 */
public abstract class HZBaseAdAdapter {

    /**
     * 加载回调，由聚合层在加载前设置，加载结束后释放
     */
    public HZCustomLoadListener mLoadListener;

    /**
     * Public and also reachable through the getter and setter below, so both paths see the same
     * value.
     */
    public String mShowLocation;

    /**
     * 广告平台的广告位 id
     */
    public abstract String getAdUnitId();

    /**
     * 广告源类型，如 "tt"
     */
    public abstract String getAdSourceType();

    /**
     * 广告形式，如 "banner"、"rewardedVideo"
     */
    public abstract String getSpaceType();

    /**
     * Polled whenever the cache is checked. CommonAdManager treats an exception thrown here as not
     * ready.
     */
    public abstract boolean isAdReady();

    /**
     * 向广告平台请求广告
     *
     * @param context 上下文
     * @param info    广告平台 id 信息（app_id、unit_id 等）
     */
    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> info);

    public abstract void destory();

    public String getShowLocation() {
        return mShowLocation;
    }

    public void setShowLocation(String showLocation) {
        this.mShowLocation = showLocation;
    }

    /**
     * 展示前刷新当前 Activity（需要保存 Activity 的适配器覆盖此方法）
     */
    public void refreshActivityContext(Activity activity) {
    }

    /**
     * 加载结束后释放加载用的资源
     */
    public void releaseLoadResource() {
        // Clearing the listener detaches the adapter from the finished waterfall.
        // CommonMediationManager calls this after each source succeeds or fails.
        mLoadListener = null;
    }
}
