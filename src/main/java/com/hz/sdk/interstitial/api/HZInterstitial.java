/*
 * Public interstitial entry point built on the shared AdLoadManager. load passes the caller's own
 * listener straight to the manager. show passes internalListener instead, which reposts every
 * event to the caller's listener on the main thread. On show, internalListener also reports
 * success to the manager and to HZAdServing. On close, it starts a refresh load. showLocation
 * travels with every stat record and manager call as the placement tag.
 */
package com.hz.sdk.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.interstitial.common.AdLoadManager;

/**
 * 插屏广告展示
 */
public class HZInterstitial {
    /**
     * Evaluates to "[HZInterstitial], " and is prefixed to error logs.
     */
    public static final String LOG_PREFIX = "[" + HZInterstitial.class.getSimpleName() + "], ";
    public Context context;
    public HZInterstitialListener mInterstitialListener;
    public AdLoadManager adLoadManager;
    /**
     * Null unless set; it is read on every load and show, so set it before calling them.
     */
    public String showLocation;

    public HZInterstitial(Activity context) {
        // Only a context that is an Activity can later stand in for a null argument to show.
        this.context = context;
        // getInstance refreshes the singleton's context on every call, so the most recently built
        // HZInterstitial decides the manager's context.
        this.adLoadManager = AdLoadManager.getInstance(context);
    }

    /**
     * 关闭后是否自动重新加载广告，默认true
     */
    private boolean canReloadOnClose(){
        // Always true, so every close starts a refresh load.
        return true;
    }

    /**
     * Used only by show. Each callback reads mInterstitialListener inside the posted Runnable, so
     * a listener set after show still receives later events.
     */
    public HZInterstitialListener internalListener = new HZInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdLoaded();
                    }
                }
            });


        }

        @Override
        public void onInterstitialAdLoadFail(final AdError error) {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdLoadFail(error);
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdClicked() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdClicked();
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdShow() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdShow();
                    }
                }
            });
            // Runs on the calling thread, not in the posted Runnable, so the manager hears of the
            // show before the caller does.
            if (adLoadManager != null) {
                adLoadManager.notifyShowSuccess("interstitial");
            }
            // Reports the show to HZAdServing, again on the calling thread rather than the posted
            // Runnable.
            HZAdServing.onAdShow();
        }

        @Override
        public void onInterstitialAdClose() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdClose();
                    }
                }
            });
            // The reload uses refresh=true and passes the caller's listener, so its load result
            // goes to the caller directly, without main-thread posting.
            if (canReloadOnClose()) {
                load(true);
            }
        }

        @Override
        public void onInterstitialAdVideoStart() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdVideoStart();
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdVideoEnd() {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdVideoEnd();
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdVideoError(final AdError adError) {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialListener != null) {
                        mInterstitialListener.onInterstitialAdVideoError(adError);
                    }
                }
            });
        }
    };

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    /**
     * 设置广告接口监听器
     *
     * @param listener 插屏广告接口监听器
     */
    public void setAdListener(HZInterstitialListener listener) {
        this.mInterstitialListener = listener;
    }

    /**
     * 广告是否准备好
     *
     * @return true:已准备好
     */
    public boolean isAdReady() {
        // Readiness is checked against the construction context, not against any activity later
        // passed to show.
        return adLoadManager.isAdReady(context);
    }

    /**
     * 加载广告资源
     */
    public void load() {
        // A plain load is a non-refresh load; the flag ends up in
        // InterstitialLoadParams.isRefresh.
        load(false);
    }

    public void load(boolean refresh){
        HZAdStat.addSdkActionStat("interstitial", "AD_EVENT_TYPE_LOAD_START", getShowLocation());
        // The context is refreshed again here because another HZInterstitial may have replaced the
        // singleton's context since construction.
        adLoadManager.refreshContext(context);
        // Load results go to whatever listener is set at this moment; a later setAdListener does
        // not redirect this load.
        adLoadManager.startLoadAd(context, refresh, getShowLocation(), mInterstitialListener);
    }


    /**
     * 展示插屏广告
     *
     * @param activity 如果有传入的activity，使用传入的activity，否则使用构造时传入的Activity
     */
    public void show(Activity activity) {
        HZAdStat.addSdkActionStat("interstitial", "AD_EVENT_TYPE_SHOW_START", getShowLocation());
        //SDK必须已初始化
        if (SDKContext.getInstance().getContext() == null) {
            LogUtils.e(LOG_PREFIX + "interstitial Show, sdk not init !!!");
            return;
        }
        HZAdStat.addSdkActionStat("interstitial", "AD_EVENT_TYPE_SHOW_CHECK_SDK_INIT", getShowLocation());
        // A null activity falls back to the construction context, but only when that context is an
        // Activity.
        if (null == activity && (this.context instanceof Activity)) {
            activity = (Activity) this.context;
        }

        // A finishing activity is treated the same as a missing one.
        if (null != activity && !activity.isFinishing()) {
            HZAdStat.addSdkActionStat("interstitial", "AD_EVENT_TYPE_SHOW_CHECK_ACTIVITY", getShowLocation());
            adLoadManager.show(activity, getShowLocation(), internalListener);

        } else {
            LogUtils.e(LOG_PREFIX + "interstitial Show, Activity is null.");
            // The missing activity is reported as a load failure, delivered to the caller on the
            // main thread through internalListener.
            internalListener.onInterstitialAdLoadFail(new AdError("", "activity is null", "", ""));
        }
    }



}
