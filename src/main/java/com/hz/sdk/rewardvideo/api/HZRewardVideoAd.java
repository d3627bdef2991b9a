/*
 * Public entry point for rewarded video: load and show go through the shared AdLoadManager and
 * hand it internalListener, which reposts each callback onto the main thread to the listener set
 * by setAdListener. The listener and show location are read when each call runs, so set them
 * before load or show to have events delivered and tagged. Closing an ad starts a refresh load at
 * once, and play start also reports the show to the load manager and HZAdServing.
 */
package com.hz.sdk.rewardvideo.api;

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
import com.hz.sdk.rewardvideo.common.AdLoadManager;

public class HZRewardVideoAd {
    /**
     * Used for loading and as the fallback Activity in doShow when show gets null.
     */
    public Context context;
    /**
     * Shared singleton; getInstance refreshes it with this context.
     */
    public AdLoadManager adLoadManager;
    public HZRewardVideoListener listener;
    public final String logTag = "[" + HZRewardVideoAd.class.getSimpleName() + "], ";
    public String showLocation;


    public HZRewardVideoAd(Context context) {
        this.context = context;
        adLoadManager = AdLoadManager.getInstance(context);
    }

    /**
     * Bridges manager and adapter callbacks to the user listener; each callback posts a Runnable
     * to the main thread and checks listener there, so a listener cleared before the Runnable runs
     * gets nothing.
     */
    public HZRewardVideoListener internalListener = new HZRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdFailed(final AdError error) {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailed(error);
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayStart() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayStart();
                    }
                }
            });
            // These run on the calling thread, not the main thread, right after the post is
            // queued.
            if (adLoadManager != null) {
                adLoadManager.notifyShowSuccess("rewardedVideo");
            }
            HZAdServing.onAdShow();

        }

        @Override
        public void onRewardedVideoAdPlayEnd() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayEnd();
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayFailed(final AdError error) {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayFailed(error);
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdClosed() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdClosed();
                    }
                }
            });

            // isReloadEnabled always returns true, so every close starts loadAd(true); the refresh
            // flag makes RewardVideoMediationManager drop a failed reload instead of reporting it.
            if (isReloadEnabled()) {
                loadAd(true);
            }

        }

        @Override
        public void onRewardedVideoAdPlayClicked() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayClicked();
                    }
                }
            });
        }

        @Override
        public void onReward() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReward();
                    }
                    // Runs inside the posted Runnable, so it is reported even when no listener is
                    // set.
                    HZAdServing.onRewardVideo();
                }
            });
        }
    };

    private boolean isReloadEnabled() {
        return true;

    }

    public void load() {
        loadAd(false);
    }

    /**
     * isRefresh is false for user loads and true for the reload after close; refreshContext puts
     * this object's context back on the shared manager, which another instance may have replaced.
     */
    private void loadAd(boolean isRefresh) {
        HZAdStat.addSdkActionStat("rewardedVideo", "AD_EVENT_TYPE_LOAD_START", getShowLocation());
        adLoadManager.refreshContext(context);
        adLoadManager.startLoadAd(context, isRefresh, getShowLocation(), internalListener);
    }

    public boolean isAdReady() {
        return adLoadManager.isAdReady(context);
    }

    /**
     * Shows the cached ad; when activity is null the constructor context is used if it is an Activity.
     */
    public void show(Activity activity) {
        doShow(activity);
    }

    private void doShow(Activity activity) {
        HZAdStat.addSdkActionStat("rewardedVideo", "AD_EVENT_TYPE_SHOW_START", getShowLocation());

        // Early failures here call listener directly on the calling thread, bypassing
        // internalListener and its main-thread post.
        if (SDKContext.getInstance().getContext() == null) {
            AdError error = ErrorCode.getErrorCode("9999", "", "sdk init error");
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(error);
            }
            LogUtils.e(logTag + "SDK init error!");
            return;
        }
        HZAdStat.addSdkActionStat("rewardedVideo", "AD_EVENT_TYPE_SHOW_CHECK_SDK_INIT", getShowLocation());
        AdTrackManager.onAdSpaceFlowEvent("rewardedVideo", "3_ContextInit");
        // Example: show(null) on an object built with an Activity uses that Activity; built with
        // an application Context it fails with code 4006.
        if (null == activity) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }
        if (null == activity || activity.isFinishing()) {
            LogUtils.e(logTag + "RewardedVideo Show Activity is null.");
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode("4006", "", "activity is null"));
            }
            return;
        }
        HZAdStat.addSdkActionStat("rewardedVideo", "AD_EVENT_TYPE_SHOW_CHECK_ACTIVITY", getShowLocation());
        AdTrackManager.onAdSpaceFlowEvent("rewardedVideo", "4_Activity");
        // Passes internalListener so playback events reach the user through the main-thread
        // bridge.
        adLoadManager.show(activity, getShowLocation(), internalListener);
    }


    public void setAdListener(HZRewardVideoListener listener) {
        this.listener = listener;
    }

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

}
