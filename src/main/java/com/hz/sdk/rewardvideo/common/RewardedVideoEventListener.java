/*
 * Relays rewarded-video playback events from an ad-source adapter to the app's
 * HZRewardVideoListener, and records each event through HZAdStat and AdTrackManager using the
 * adapter's unit id, source type and show location. Each callback first forwards to the app
 * listener when one is set, then records the event. A null adapter is tolerated in the stats by
 * substituting empty strings. The reward is delivered at most once per instance, and closing or a
 * failed play releases the adapter by clearing its impression listener and calling destory.
 */
package com.hz.sdk.rewardvideo.common;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.rewardvideo.api.HZRewardVideoListener;
import com.hz.sdk.rewardvideo.space.CustomRewardVideoAdapter;
import com.hz.sdk.rewardvideo.space.CustomRewardedVideoEventListener;

/**
 * @Desc: 广告事件回调
 */
public class RewardedVideoEventListener implements CustomRewardedVideoEventListener {
    /**
     * Caller-supplied callbacks; may be null, in which case events are only recorded.
     */
    public HZRewardVideoListener listener;
    /**
     * Supplies the ids used in every stat and is released on close or play failure.
     */
    public CustomRewardVideoAdapter adapter;

    // 播放开始时间
    public long playStartTime = 0;

    public RewardedVideoEventListener(CustomRewardVideoAdapter adapter, HZRewardVideoListener listener) {
        this.listener = listener;
        this.adapter = adapter;
    }

    /**
     * Guards against delivering the reward twice; set once inside onReward and read on close to
     * decide whether a reward still has to be granted.
     */
    public boolean rewarded;

    @Override
    public void onReward() {
        // Locks on the class rather than the instance, so this check-and-set is serialized across
        // every listener instance, not only this one.
        synchronized (RewardedVideoEventListener.class) {
            if (!rewarded) {
                rewarded = true;
                if (listener != null) {
                    listener.onReward();
                }
                if (adapter != null) {
                    HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_PLAY_REWARD", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
                }
                HZAdStat.addAdStat("rewardedVideo", (adapter != null) ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_PLAY_REWARD", adapter != null ? adapter.getShowLocation() : "");
                AdTrackManager.onAdSourceEvent(adapter, "8_Reward");
                AdTrackManager.onAdSpaceFlowEvent("rewardedVideo", "9_Reward");
            }
        }

    }

    @Override
    public void onRewardedVideoAdPlayStart() {
        // Wall-clock milliseconds at the moment playback started.
        playStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onRewardedVideoAdPlayStart();
        }
        HZAdStat.addAdStat("rewardedVideo", (adapter != null) ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_PLAY_START", adapter != null ? adapter.getShowLocation() : "");
        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_PLAY_START", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        AdTrackManager.onAdSourceEvent(adapter, "5_PlayStart");
        AdTrackManager.onAdSpaceFlowEvent("rewardedVideo", "8_ShowAd");
    }


    @Override
    public void onRewardedVideoAdClosed() {
        if (adapter != null) {
            HZAdStat.addAdStat("rewardedVideo", adapter.getAdUnitId(), "HZ_AD_STAT_NODE_CLOSE", adapter.getShowLocation());
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_CLOSE", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
            // A reward already delivered means the adapter can be released at once; exceptions
            // from release are swallowed so the app's close callback below still runs.
            if (rewarded) {
                try {
                    adapter.clearImpressionListener();
                    adapter.destory();
                } catch (Throwable e) {
                }
            }else{
                // 关闭时尚未奖励：先补发奖励，再延迟释放
                onReward();
                // The release waits 5000 ms and runs on the main thread; adapter is read from the
                // field when the task runs.
                TaskManager.getInstance().runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.clearImpressionListener();
                            adapter.destory();
                        } catch (Throwable e) {
                        }
                    }
                },5000);
            }
            // The app's close callback sits inside the adapter null check, so it is only reached
            // when adapter is non-null.
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        }
        AdTrackManager.onAdSourceEvent(adapter, "10_Close");
    }


    @Override
    public void onRewardedVideoAdPlayClicked() {
        if (listener != null) {
            listener.onRewardedVideoAdPlayClicked();
        }
        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_CLICK", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        HZAdStat.addAdStat("rewardedVideo", (adapter != null) ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_CLICK", adapter != null ? adapter.getShowLocation() : "");
        AdTrackManager.onAdSourceEvent(adapter, "9_Click");
    }

    @Override
    public void onRewardedVideoAdPlayEnd() {
        if (listener != null) {
            listener.onRewardedVideoAdPlayEnd();
        }
        HZAdStat.addAdStat("rewardedVideo", (adapter != null) ? adapter.getAdUnitId() : "", "HZ_AD_STAT_NODE_PLAY_END", adapter != null ? adapter.getShowLocation() : "");
        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_PLAY_END", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation());
        }
        AdTrackManager.onAdSourceEvent(adapter, "6_PlayEnd");

    }

    @Override
    public void onRewardedVideoAdPlayFailed(String errorCode, String errMsg) {
        if (listener != null) {
            // Code and message are joined with an underscore, e.g. "500" and "timeout" become
            // "500_timeout"; a null part appears as the text "null".
            listener.onRewardedVideoAdPlayFailed(new AdError("", (errorCode + "_" + errMsg), "", ""));
        }
        if (adapter != null) {
            HZAdStat.addSdkActionStat(adapter.getSpaceType(), "AD_EVENT_TYPE_SOURCE_PLAY_FAIL", adapter.getAdUnitId(), adapter.getAdSourceType(), adapter.getShowLocation(),errMsg);
        }
        // Release is posted to the main thread rather than done inline, and the adapter field is
        // read when the task runs.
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
}
