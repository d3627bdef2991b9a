/*
 * Bridges an adapter's click, close and show events to an InnerBannerListener and to stat and
 * tracking calls, tagging each event with the isRefresh flag fixed at construction. The listener
 * is called only when both adapter and listener are non-null, but the tracking calls run in every
 * case.
 */
package com.hz.sdk.banner.common;

import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.banner.space.CustomBannerEventListener;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.bll.AdTrackManager;

public class BannerEventListener implements CustomBannerEventListener {

    public boolean isRefresh;
    public InnerBannerListener listener;
    public CustomBannerAdapter adapter;

    public BannerEventListener(InnerBannerListener innerBannerEventListener, CustomBannerAdapter adapter, boolean isRefresh) {
        this.isRefresh = isRefresh;
        this.listener = innerBannerEventListener;
        this.adapter = adapter;
    }

    @Override
    public void onBannerAdClicked() {
        if (adapter != null && listener != null) {
            listener.onBannerClicked(isRefresh, adapter);
        }
        // With a null adapter the click stat is still recorded, with an empty ad unit id and show
        // location.
        String adPosId = adapter != null ? adapter.getAdUnitId() : "";
        String showLocation = adapter != null ? adapter.getShowLocation() : "";
        HZAdStat.addAdStat("banner", adPosId, "HZ_AD_STAT_NODE_CLICK", showLocation);
        AdTrackManager.onAdSourceEvent(adapter, "9_Click");
    }

    @Override
    public void onBannerAdClose() {
        if (adapter != null && listener != null) {
            listener.onBannerClose(isRefresh, adapter);
        }
        // Close records only a tracking event; no HZAdStat entry is added.
        AdTrackManager.onAdSourceEvent(adapter, "10_Close");
    }

    @Override
    public void onBannerAdShow() {
        if (adapter != null && listener != null) {
            // The show callback carries only isRefresh, while click and close also pass the
            // adapter.
            listener.onBannerShow(isRefresh);
        }
        String adPosId = adapter != null ? adapter.getAdUnitId() : "";
        String showLocation = adapter != null ? adapter.getShowLocation() : "";
        HZAdStat.addAdStat("banner", adPosId, "HZ_AD_STAT_NODE_SHOW", showLocation);
        AdTrackManager.onAdSourceEvent(adapter, "4_Show");
    }
}
