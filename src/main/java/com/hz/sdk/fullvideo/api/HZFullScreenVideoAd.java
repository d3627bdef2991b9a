/*
 * Public entry for loading and showing a full-screen video ad, handing the work to the
 * AdLoadManager fetched for the Activity given at construction. load and the reload after a close
 * both go through loadAd, while show first checks the SDK context and the Activity; both pass
 * innerListener to the manager instead of the caller's listener. innerListener forwards each event
 * to adListener on the main thread, records show and reward events with HZAdServing, and starts a
 * refreshed load each time an ad is closed. adListener is read only when each event is delivered,
 * so setAdListener takes effect for events that arrive after it.
 */
package com.hz.sdk.fullvideo.api;

import android.app.Activity;
import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.fullvideo.common.AdLoadManager;

public class HZFullScreenVideoAd {

    public final String logTag = "[" + HZFullScreenVideoAd.class.getSimpleName() + "], ";
    public Context context = null;
    public AdLoadManager loadManager;
    public HZFullScreenVideoListener adListener;
    public String showLocation;

    public HZFullScreenVideoAd(Activity context) {
        this.context = context;
        loadManager = AdLoadManager.getInstance(context);
    }

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    /**
     * Each passed check records a stat; a failed check reports through
     * onFullScreenVideoAdPlayFailed and returns without calling the load manager.
     */
    private void showAd(Activity context) {
        HZAdStat.addSdkActionStat("fullVideo", "AD_EVENT_TYPE_SHOW_START", getShowLocation());
        if (SDKContext.getInstance().getContext() == null) {
            // This failure calls adListener directly on the caller's thread instead of going
            // through innerListener, so it isn't moved to the main thread.
            AdError error = ErrorCode.getErrorCode("9999", "", "sdk init error");

            if (null != adListener) {
                adListener.onFullScreenVideoAdPlayFailed(error);
            }
            LogUtils.e(logTag + "FullScreenVideo SDK, init error!");
            return;
        }

        HZAdStat.addSdkActionStat("fullVideo", "AD_EVENT_TYPE_SHOW_CHECK_SDK_INIT", getShowLocation());
        AdTrackManager.onAdSpaceFlowEvent("fullVideo", "3_ContextInit");

        Activity activity = context;
        // A null argument falls back to the Activity from construction, so show(null) still shows
        // as long as that Activity isn't finishing.
        if (null == context) {
            if (this.context instanceof Activity) {
                activity = (Activity) this.context;
            }
        }

        if (activity == null || activity.isFinishing()) {
            LogUtils.e(logTag + "FullScreenVideo Show, Activity is null.");
            if (null != adListener) {
                adListener.onFullScreenVideoAdPlayFailed(ErrorCode.getErrorCode("4006", "", "activity is null"));
            }
            return;
        }
        HZAdStat.addSdkActionStat("fullVideo", "AD_EVENT_TYPE_SHOW_CHECK_ACTIVITY", getShowLocation());
        AdTrackManager.onAdSpaceFlowEvent("fullVideo", "4_Activity");

        loadManager.show(activity, getShowLocation(), innerListener);
    }

    /**
     * refresh is false for load() and true for the reload started after a close.
     */
    private void loadAd(boolean refresh) {
        HZAdStat.addSdkActionStat("fullVideo", "AD_EVENT_TYPE_LOAD_START", getShowLocation());
        loadManager.refreshContext(context);
        loadManager.startLoadAd(context, refresh, getShowLocation(), innerListener);
    }

    private boolean canReloadOnClose() {
        return true;
    }

    public void load() {
        loadAd(false);
    }

    public void setAdListener(HZFullScreenVideoListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Readiness is checked against the construction Activity, not the one later passed to show.
     */
    public boolean isAdReady() {
        return loadManager.isAdReady(context);
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    /**
     * Each callback posts through runOnMainThread, so the caller's listener runs inline when the
     * event already arrives on the main thread and is queued otherwise.
     */
    public HZFullScreenVideoListener innerListener = new HZFullScreenVideoListener() {
        @Override
        public void onFullScreenVideoAdLoaded() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onFullScreenVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onFullScreenVideoAdFailed(final AdError error) {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onFullScreenVideoAdFailed(error);
                    }
                }
            });
        }

        @Override
        public void onFullScreenVideoAdPlayStart() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onFullScreenVideoAdPlayStart();
                    }
                }
            });
            // Runs on the event's thread right after the post, so when the event comes from a
            // background thread this bookkeeping may happen before the caller's
            // onFullScreenVideoAdPlayStart.
            if (null != loadManager) {
                loadManager.notifyShowSuccess("fullVideo");
            }
            HZAdServing.onAdShow();
        }

        @Override
        public void onFullScreenVideoAdPlayEnd() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onFullScreenVideoAdPlayEnd();
                    }
                }
            });
        }

        @Override
        public void onFullScreenVideoAdPlayFailed(final AdError error) {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onFullScreenVideoAdPlayFailed(error);
                    }
                }
            });
        }

        @Override
        public void onFullScreenVideoAdPlayClicked() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onFullScreenVideoAdPlayClicked();
                    }
                }
            });
        }

        @Override
        public void onFullScreenVideoAdClosed() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onFullScreenVideoAdClosed();
                    }
                }
            });

            // 关闭时自动加载下一个广告
            if (canReloadOnClose()) {
                // The reload starts on the event's thread, so it can begin before the caller's
                // onFullScreenVideoAdClosed has run.
                loadAd(true);
            }
        }

        @Override
        public void onReward() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != adListener) {
                        adListener.onReward();
                    }
                    // Unlike the show stat, this runs inside the posted task on the main thread,
                    // after the caller's onReward, and still runs when no listener is set.
                    HZAdServing.onRewardVideo();
                }
            });

        }

    };
}
