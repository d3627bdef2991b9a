/*
 * Relays one adapter's show-time events to an HZInterstitialListener and records stats and track
 * events. AdLoadManager.show creates one for each show. On close or video error, it clears the
 * adapter's impression listener and destroys the adapter. Track events fire even when adapter is
 * null; stat records then use empty unit id and location.
 */
package com.hz.sdk.interstitial.common;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.interstitial.api.HZInterstitialListener;
import com.hz.sdk.interstitial.space.CustomInterstitialAdapter;
import com.hz.sdk.interstitial.space.CustomInterstitialEventListener;

public class InterstitialEventListener implements CustomInterstitialEventListener {
    public HZInterstitialListener listener;
    public CustomInterstitialAdapter adapter;
    /**
     * Wall-clock time of the latest onInterstitialAdShow on this instance.
     */
    public long showTimeMillis;

    public InterstitialEventListener(CustomInterstitialAdapter adapter, HZInterstitialListener listener) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialAdClicked() {
        if (listener != null) {
            listener.onInterstitialAdClicked();
        }
        HZAdStat.addAdStat("interstitial", adapter != null ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_CLICK", adapter != null ? adapter.getShowLocation() : "");
        AdTrackManager.onAdSourceEvent(adapter, "9_Click");
    }

    @Override
    public void onInterstitialAdClose() {
        if (adapter != null) {
            // Cleanup errors are swallowed so that the caller's close callback still runs.
            try {
                adapter.clearImpressionListener();
                adapter.destory();
            } catch (Throwable e) {

            }
            // The caller hears of the close only when an adapter is present; with a null adapter,
            // only the track event fires.
            if (listener != null) {
                listener.onInterstitialAdClose();
            }
        }
        AdTrackManager.onAdSourceEvent(adapter, "10_Close");
    }

    @Override
    public void onInterstitialAdShow() {
        // The timestamp is taken before the listener is called, so it records the moment the show
        // event arrived.
        showTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onInterstitialAdShow();
        }
        HZAdStat.addAdStat("interstitial", adapter != null ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_SHOW", adapter != null ? adapter.getShowLocation() : "");
        AdTrackManager.onAdSourceEvent(adapter, "4_Show");
    }

    @Override
    public void onInterstitialAdVideoEnd() {
        if (adapter != null) {
            // Video end is forwarded only when an adapter is present, and the same holds for video
            // start.
            if (listener != null) {
                listener.onInterstitialAdVideoEnd();
            }

        }
        AdTrackManager.onAdSourceEvent(adapter, "6_PlayEnd");
    }

    @Override
    public void onInterstitialAdVideoError(String code, String msg) {
        // The adapter's code and message are wrapped under SDK code 4006.
        AdError adError = ErrorCode.getErrorCode("4006", code, msg);
        if (listener != null) {
            listener.onInterstitialAdVideoError(adError);
        }
        // The listener is notified synchronously first; adapter cleanup is posted to the main
        // thread afterwards.
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.clearImpressionListener();
                    adapter.destory();
                }
            }
        });
        AdTrackManager.onAdSourceEvent(adapter, "7_PlayFail");
    }

    @Override
    public void onInterstitialAdVideoStart() {
        if (adapter != null) {
            if (listener != null) {
                listener.onInterstitialAdVideoStart();
            }
        }
        AdTrackManager.onAdSourceEvent(adapter, "5_PlayStart");
    }
}
