/*
 * Passes events from one native express adapter to the app-facing listener. Each callback first
 * forwards to the listener, then records statistics and a tracking event tagged with the adapter's
 * unit id, source type and show location. Only show and click also add an ad stat node. Either
 * reference may be null: a null listener skips forwarding, and a null adapter skips the
 * adapter-based action statistics, while AdTrackManager still receives the adapter as given.
 */
package com.hz.sdk.nexpress.common;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.nexpress.api.HZNativeExpressListener;
import com.hz.sdk.nexpress.space.CustomNativeExpressAdapter;
import com.hz.sdk.nexpress.space.CustomNativeExpressEventListener;

public class NativeExpressEventListener implements CustomNativeExpressEventListener {

    /**
     * May be null, in which case events still produce their statistics.
     */
    public HZNativeExpressListener listener;
    /**
     * Read again at every event, so each statistic uses the unit id, source type and show location
     * the adapter holds at that moment.
     */
    public CustomNativeExpressAdapter adapter;

    public NativeExpressEventListener(CustomNativeExpressAdapter adapter, HZNativeExpressListener listener) {
        this.listener = listener;
        this.adapter = adapter;
    }

    /**
     * The app listener runs first, before any statistic work for the same event.
     */
    @Override
    public void onNativeExpressAdShow() {
        if (listener != null) {
            listener.onNativeExpressAdShow();
        }
        // Without an adapter, the unit id and location fall back to empty strings so the show stat
        // is still recorded.
        String adUnitId = adapter != null ? adapter.getAdUnitId() : "";
        String showLocation = adapter != null ? adapter.getShowLocation() : "";
        HZAdStat.addAdStat("nativeExpress", adUnitId, "HZ_AD_STAT_NODE_SHOW", showLocation);
        if (adapter != null) {
            HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SOURCE_SHOW_SUCCESS", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        AdTrackManager.onAdSourceEvent(adapter, "4_Show");
    }

    @Override
    public void onNativeExpressAdClicked() {
        if (listener != null) {
            listener.onNativeExpressAdClicked();
        }
        // Same fallback as for show: empty strings keep the click stat recorded when no adapter is
        // set.
        String adUnitId = adapter != null ? adapter.getAdUnitId() : "";
        String showLocation = adapter != null ? adapter.getShowLocation() : "";
        HZAdStat.addAdStat("nativeExpress", adUnitId, "HZ_AD_STAT_NODE_CLICK", showLocation);
        if (adapter != null) {
            HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SOURCE_CLICK", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        AdTrackManager.onAdSourceEvent(adapter, "9_Click");
    }

    @Override
    public void onNativeExpressAdClose() {
        if (listener != null) {
            listener.onNativeExpressAdClose();
        }
        if (adapter != null) {
            HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SOURCE_CLOSE", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        AdTrackManager.onAdSourceEvent(adapter, "10_Close");
    }

    @Override
    public void onNativeExpressAdVideoStart() {
        if (listener != null) {
            listener.onNativeExpressAdVideoStart();
        }
        if (adapter != null) {
            HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SOURCE_PLAY_START", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        AdTrackManager.onAdSourceEvent(adapter, "5_PlayStart");
    }

    @Override
    public void onNativeExpressAdVideoEnd() {
        if (listener != null) {
            listener.onNativeExpressAdVideoEnd();
        }
        if (adapter != null) {
            HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SOURCE_PLAY_END", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        AdTrackManager.onAdSourceEvent(adapter, "6_PlayEnd");
    }

    @Override
    public void onNativeExpressAdVideoError(String code, String msg) {
        // The adapter's code and message are wrapped under 4006 for the listener, while the
        // play-fail statistic gets the raw message.
        AdError adError = ErrorCode.getErrorCode("4006", code, msg);
        if (listener != null) {
            listener.onNativeExpressAdVideoError(adError);
        }
        if (adapter != null) {
            HZAdStat.addSdkActionStat("nativeExpress", "AD_EVENT_TYPE_SOURCE_PLAY_FAIL", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation(), msg);
        }
        AdTrackManager.onAdSourceEvent(adapter, "7_PlayFail");
    }

}
