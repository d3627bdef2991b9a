/*
 * Starts a splash ad load for an Activity and container and relays the outcome to the caller's
 * HZSplashAdListener. The constructor validates its inputs, recording each passed check through
 * HZAdStat, then hands an internal listener to AdLoadManager. That listener posts every callback
 * to the main thread. The shared loaded flag lets only the first of onAdLoaded or onNoAdError
 * reach the caller, and the timeout path can claim it too. onDestory drops the cached splash ad.
 */
package com.hz.sdk.splash.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;
import com.hz.sdk.splash.common.AdLoadManager;

/**
 * @Desc API:拉去开屏广告
 */
public class HZSplashAd {

    public HZSplashAdListener listener;
    public ViewGroup container;
    /**
     * Set once a load result (success, error or timeout) has been delivered; later results are
     * dropped. After construction it is read and written only inside main-thread tasks.
     */
    public boolean loaded;
    public String showLocation;

    public HZSplashAd(Activity context, ViewGroup container) {
        // With no listener, input errors are only logged.
        this(context, container, null);
    }

    public HZSplashAd(Activity context, ViewGroup container, HZSplashAdListener listener) {
        // The location is set before the first stat so that every stat carries "SPLASH".
        setShowLocation("SPLASH");
        // 广告请求上报。
        HZAdStat.addSdkActionStat("splash", "AD_EVENT_TYPE_LOAD_START", getShowLocation());
        // On a missing activity or container the constructor returns early without storing the
        // listener or starting a load, so the error goes to the passed listener directly and
        // synchronously.
        if (context == null) {
            if (listener != null) {
                listener.onNoAdError(new AdError("", "activity is null", "", ""));
            }
            LogUtils.i("[splash] activity could not be null!");
            return;
        }
        HZAdStat.addSdkActionStat("splash", "AD_EVENT_TYPE_LOAD_CHECK_ACTIVITY", getShowLocation());
        if (container == null) {
            if (listener != null) {
                listener.onNoAdError(new AdError("", "splash ad container is null", "", ""));
            }
            LogUtils.i("[splash] container could not be null!");
            return;
        }
        HZAdStat.addSdkActionStat("splash", "AD_EVENT_TYPE_LOAD_CHECK_AD_CONTAINER", getShowLocation());
        this.listener = listener;
        this.container = container;
        loaded = false;
        // adListener is a field initializer, so it is already built when the constructor body runs
        // and can be passed here.
        AdLoadManager.getInstance(context).startLoadAd(context, container, getShowLocation(), adListener);
    }


    /**
     * 超时处理：隐藏容器，未加载时回调失败。
     */
    private void scheduleTimeout() {
        // After 5000 ms the container is hidden whatever the outcome; an error built from code
        // "2001" goes to the listener only if no result has been delivered yet.
        TaskManager.getInstance().runOnMainThreadDelayed(new Worker() {
            @Override
            public void work(Object... args) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                if (!loaded) {
                    loaded = true;
                    if (listener != null) {
                        listener.onNoAdError(ErrorCode.getErrorCode("2001", "", ""));
                    }
                }
            }
        }, 5000L);

    }

    /**
     * Each method reposts to the main thread, so the caller's listener runs there whatever thread
     * the loader calls from; listener is read when each task runs.
     */
    public HZSplashAdListener adListener = new HZSplashAdListener() {
        @Override
        public void onAdClick() {
            TaskManager.getInstance().runOnMainThread(new Worker() {
                @Override
                public void work(Object... args) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
        }

        @Override
        public void onAdDismiss() {
            TaskManager.getInstance().runOnMainThread(new Worker() {
                @Override
                public void work(Object... args) {
                    if (listener != null) {
                        listener.onAdDismiss();
                    }
                }
            });
        }

        @Override
        public void onAdLoaded() {
            TaskManager.getInstance().runOnMainThread(new Worker() {
                @Override
                public void work(Object... args) {
                    // The first result wins: for example, an error arriving after a successful
                    // load is ignored.
                    if (!loaded) {
                        loaded = true;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                }
            });
        }

        @Override
        public void onNoAdError(final AdError error) {
            TaskManager.getInstance().runOnMainThread(new Worker() {
                @Override
                public void work(Object... args) {
                    if (!loaded) {
                        loaded = true;
                        if (listener != null) {
                            listener.onNoAdError(error);
                        }
                    }
                }
            });
        }

        @Override
        public void onAdShow() {
            TaskManager.getInstance().runOnMainThread(new Worker() {
                @Override
                public void work(Object... args) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    // HZAdServing is notified after the caller's listener, whether or not a
                    // listener was set.
                    HZAdServing.onAdShow();
                }
            });
        }
    };

    public void onDestory() {
        // Removes only the cached splash entry; the container and listener are left as they are.
        AdCacheManager.getInstance().removeAdCache("splash");
    }

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }
}
