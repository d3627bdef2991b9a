/*
 * Receives playback events from one shown full-screen video adapter. For each event it forwards to
 * the app's listener when one is set and records stats and tracking steps. The rewarded flag set
 * by onReward changes how a close is handled: rewarded closes skip the close stats and tear down
 * the adapter at once, while others tear it down after a delay. A play failure tears down the
 * adapter through a task posted to the main thread.
 */
package com.hz.sdk.fullvideo.common;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.fullvideo.api.HZFullScreenVideoListener;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoAdapter;
import com.hz.sdk.fullvideo.space.CustomFullScreenVideoEventListener;

public class FullScreenVideoEventListener implements CustomFullScreenVideoEventListener {
    /**
     * Wall-clock milliseconds captured when playback starts; zero until
     * onFullScreenVideoAdPlayStart runs.
     */
    public long playStartTime;
    /**
     * Set to true by onReward and never reset, so it stays true for the rest of this listener's
     * life.
     */
    public boolean rewarded;

    public CustomFullScreenVideoAdapter adapter;
    public HZFullScreenVideoListener listener;

    public FullScreenVideoEventListener(CustomFullScreenVideoAdapter adapter, HZFullScreenVideoListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onFullScreenVideoAdClosed() {
        if (adapter != null) {
            // Close stats are recorded only for closes without a reward.
            if (!rewarded) {
                HZAdStat.addAdStat("fullVideo", adapter.getAdUnitId(), "HZ_AD_STAT_NODE_CLOSE", adapter.getShowLocation());
                HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_CLOSE", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
            }


            // 已获得奖励时立即销毁，否则延时 5 秒后销毁
            if (rewarded) {
                // Teardown errors are swallowed so the app callback and tracking below still run.
                try {
                    adapter.clearImpressionListener();
                    adapter.destory();
                } catch (Throwable e) {
                }
            } else {
                // The runnable reads the adapter field when it fires 5000 ms later on the main
                // thread, and any exception it throws then is swallowed.
                TaskManager.getInstance().runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.clearImpressionListener();
                            adapter.destory();
                        } catch (Throwable e) {
                        }
                    }
                }, 5000);
            }


            // The app's close callback runs right away, before the delayed teardown has happened.
            if (listener != null) {
                listener.onFullScreenVideoAdClosed();
            }

            AdTrackManager.onAdSourceEvent(adapter, "10_Close");
        }
    }


    @Override
    public void onFullScreenVideoAdPlayClicked() {
        if (listener != null) {
            listener.onFullScreenVideoAdPlayClicked();
        }

        // Click stats are recorded even without an adapter, using an empty unit id and show
        // location.
        HZAdStat.addAdStat("fullVideo", adapter != null ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_CLICK", adapter != null ? adapter.getShowLocation() : "");
        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_CLICK", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }

        AdTrackManager.onAdSourceEvent(adapter, "9_Click");
    }


    @Override
    public void onFullScreenVideoAdPlayEnd() {
        if (listener != null) {
            listener.onFullScreenVideoAdPlayEnd();
        }

        HZAdStat.addAdStat("fullVideo", adapter != null ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_PLAY_END", adapter != null ? adapter.getShowLocation() : "");
        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_PLAY_END", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }

        AdTrackManager.onAdSourceEvent(adapter, "6_PlayEnd");
    }

    @Override
    public void onFullScreenVideoAdPlayFailed(String errorCode, String msg) {
        if (listener != null) {
            // The source's code and message are joined with an underscore into the error's second
            // field, so code "E1" and message "timeout" become "E1_timeout"; the other fields stay
            // empty.
            listener.onFullScreenVideoAdPlayFailed(new AdError("", errorCode + "_" + msg, "", ""));
        }

        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_PLAY_FAIL", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation(), msg);
        }

        // Teardown is posted to the main thread instead of running inline in this callback.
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
    public void onFullScreenVideoAdPlayStart() {
        playStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onFullScreenVideoAdPlayStart();
        }

        HZAdStat.addAdStat("fullVideo", adapter != null ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_PLAY_START", adapter != null ? adapter.getShowLocation() : "");
        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_PLAY_START", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }

        AdTrackManager.onAdSourceEvent(adapter, "5_PlayStart");
        // Step 8 of the space flow, following the "6_Adapter" step logged in AdLoadManager.show.
        AdTrackManager.onAdSpaceFlowEvent("fullVideo", "8_ShowAd");
    }

    @Override
    public void onReward() {
        // Set before anything else, so a close that arrives later takes the immediate-teardown
        // path.
        rewarded = true;
        if (listener != null) {
            listener.onReward();
        }

        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_PLAY_REWARD", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }

        AdTrackManager.onAdSourceEvent(adapter, "8_Reward");
        AdTrackManager.onAdSpaceFlowEvent("fullVideo", "9_Reward");
    }
}
