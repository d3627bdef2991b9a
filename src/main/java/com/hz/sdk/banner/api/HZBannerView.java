/*
 * A `FrameLayout` that shows a banner taken from the shared "banner" entry of `AdCacheManager` and
 * reloads it on a timer. `loadAd` asks `AdLoadManager` for an ad, and the result comes back
 * through `innerListener`. That listener inserts the cached adapter's view if this view is
 * attached and visible; otherwise display waits until the visibility callbacks see the view become
 * visible. Attachment, window visibility, the view's own visibility and window focus together
 * decide whether the refresh runnable is posted on the main thread or removed. Each refresh goes
 * through `requestAd(true)`, so listener callbacks report it as an auto-refresh.
 */
package com.hz.sdk.banner.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.sdk.banner.common.AdLoadManager;
import com.hz.sdk.banner.common.BannerEventListener;
import com.hz.sdk.banner.common.InnerBannerListener;
import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.ErrorCode;
import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.model.dto.AdCacheInfo;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;

import java.lang.ref.WeakReference;

public class HZBannerView extends FrameLayout {
    private AdSize adSize;
    /**
     * Held weakly so the view does not keep the Activity reachable. Only the Activity constructor
     * sets it.
     */
    private WeakReference<Activity> activityRef;

    private int bannerSizeType;
    private String showLocation;

    private CustomBannerAdapter bannerAdapter;
    private HZBannerListener bannerListener;

    /**
     * Delay between refreshes in milliseconds: 30 * 1000 = 30 s, applied by every
     * `scheduleRefresh`.
     */
    private long refreshInterval = 30 * 1000;

    /**
     * True while the latest request is a timed refresh. It is passed to listeners so outcomes are
     * reported as auto-refresh results rather than first-load results.
     */
    private boolean refreshing = false;
    private boolean attached = false;
    /**
     * Last value from `onWindowVisibilityChanged`, tracked separately because the window's state
     * differs from this view's own `getVisibility`.
     */
    private int windowVisibility = View.VISIBLE;
    /**
     * False when a loaded banner has not been placed because the view was hidden.
     * `onVisibilityChanged` then shows the cached banner once, when the view becomes visible.
     */
    private boolean bannerShown = false;

    /**
     * A single shared instance, so that `cancelRefresh` removes exactly the runnable that
     * `scheduleRefresh` posted.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            requestAd(true);
        }
    };

    /**
     * Its `isLoading` check keeps a refresh from being timed while a load is still running.
     */
    private AdLoadManager loadManager;

    private static final String TAG = "[" + HZBannerView.class.getSimpleName() + "], ";

    public HZBannerView(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        loadManager = AdLoadManager.getInstance(getContext());
    }

    public HZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadManager = AdLoadManager.getInstance(getContext());
    }

    public HZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadManager = AdLoadManager.getInstance(getContext());
    }

    private Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;

        // Stops the timer so a detached view issues no further loads.
        cancelRefresh(refreshTask);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // A refresh is timed only when all four conditions hold. Losing window focus, for example
        // under a dialog, cancels the pending refresh.
        if (windowVisibility == View.VISIBLE && attached && getVisibility() == View.VISIBLE && hasWindowFocus) {
            if (loadManager != null && !loadManager.isLoading()) {
                scheduleRefresh(refreshTask);
            }
        } else {
            if (loadManager != null) {
                cancelRefresh(refreshTask);
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisibility = visibility;
        // Window visibility changes take the same path as `setVisibility` after the stored value
        // is updated.
        onVisibilityChanged(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        onVisibilityChanged(visibility);
    }

    /**
     * Restarts the timer when the view is visible and some banner exists, and performs deferred
     * display. If a load finished while hidden (`bannerShown` false), the cached adapter's view is
     * added now, its show count is raised and `bannerListener` is told. Any non-visible state
     * cancels the timer.
     */
    private void onVisibilityChanged(int visibility) {
        if (loadManager == null) {
            return;
        }

        if (visibility == View.VISIBLE && isAttachedAndVisible() && getVisibility() == View.VISIBLE) {
            AdCacheInfo adCacheInfo = AdCacheManager.getInstance().getAdCache("banner");
            CustomBannerAdapter cacheBannerAdapter = adCacheInfo != null && adCacheInfo.getBaseAdapter() instanceof CustomBannerAdapter ?
                    (CustomBannerAdapter) adCacheInfo.getBaseAdapter() : null;

            // A refresh is timed only if there is a banner, either cached or already displayed.
            if ((cacheBannerAdapter != null || bannerAdapter != null) && loadManager != null && !loadManager.isLoading()) {
                scheduleRefresh(refreshTask);
            }

            // Runs at most once per load, because `bannerShown` becomes true below and only
            // `onBannerLoaded` resets it.
            if (!bannerShown && isAttachedAndVisible() && cacheBannerAdapter != null && getVisibility() == View.VISIBLE) {
                adCacheInfo.setShowTime(adCacheInfo.getShowTime() + 1);

                View bannerView = cacheBannerAdapter.getBannerView();
                if (bannerView == null) {
                    innerListener.onBannerFailed(refreshing, ErrorCode.getErrorCode("4001", "", ""));
                    return;
                }

                // A View can have only one parent, and `addView` would throw
                // `IllegalStateException` if the banner were still attached elsewhere.
                if (bannerView.getParent() != null && bannerView.getParent() != this) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }

                cacheBannerAdapter.setShowLocation(getShowLocation());
                bannerAdapter = cacheBannerAdapter;

                // If the banner is not a child yet, the container is cleared and the banner is
                // added centred at wrap_content size. If it is already a child, only the views
                // before it are removed, counting down so indices stay valid; for example,
                // children [old, banner] give index 1, and the loop removes index 0.
                int bannerViewIndex = indexOfChild(bannerView);
                if (bannerViewIndex < 0) {
                    removeAllViews();

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    bannerView.setLayoutParams(params);
                    addView(bannerView, params);
                } else {
                    for (int i = bannerViewIndex - 1; i >= 0; i--) {
                        removeViewAt(i);
                    }
                }

                // The new listener carries the current `refreshing` flag, so this adapter's click,
                // close and show callbacks report the matching mode.
                cacheBannerAdapter.setEventListener(new BannerEventListener(innerListener, cacheBannerAdapter, refreshing));

                if (bannerListener != null) {
                    // `onBannerLoaded` was already sent when the first load finished while hidden,
                    // so a deferred first display reports only `onBannerShow`.
                    if (refreshing) {
                        bannerListener.onBannerAutoRefreshed();
                    } else {
                        bannerListener.onBannerShow();
                    }
                }

                bannerShown = true;
            }
        } else {
            cancelRefresh(refreshTask);
        }
    }

    /**
     * Removing the previous post first keeps at most one pending runnable, so repeated visibility
     * events do not stack refreshes.
     */
    private void scheduleRefresh(Runnable refreshTask) {
        // 先移除之前的runnable
        cancelRefresh(refreshTask);
        LogUtils.e("[横幅], 开始计时刷新==========");
        // 定时刷新
        TaskManager.getInstance().runOnMainThreadDelayed(refreshTask, refreshInterval);
    }

    private void cancelRefresh(Runnable refreshTask) {
        LogUtils.e("[横幅], 停止计时刷新==========");
        TaskManager.getInstance().removeMainThreadRunnable(refreshTask);
    }

    private boolean isAttachedAndVisible() {
        return attached && windowVisibility == View.VISIBLE;
    }

    /**
     * A null `loadManager` fails with code "3001", and a non-Activity context fails too; both
     * failures go through `innerListener`. The timer is cancelled before loading so no refresh
     * fires mid-load, and `innerListener` re-arms it once a result arrives.
     */
    private void requestAd(boolean isRefresh) {
        refreshing = isRefresh;

        HZAdStat.addSdkActionStat("banner", "AD_EVENT_TYPE_LOAD_START", getShowLocation());
        if (loadManager == null) {
            innerListener.onBannerFailed(isRefresh, ErrorCode.getErrorCode("3001", "", ""));
            return;
        }

        // Views built from XML through the `AttributeSet` constructors also need an Activity
        // context here, or no load starts.
        if (!(getContext() instanceof Activity)) {
            innerListener.onBannerFailed(isRefresh, new AdError("", "context is not activity", "", ""));
            return;
        }
        HZAdStat.addSdkActionStat("banner", "AD_EVENT_TYPE_LOAD_CHECK_ACTIVITY", getShowLocation());

        cancelRefresh(refreshTask);
        loadManager.startLoadAd(getContext(), this, getBannerSizeType(), getAdSize(), isRefresh, getShowLocation(), innerListener);
    }

    /**
     * Stores the size settings and starts a first (non-refresh) load. The no-argument overload
     * reuses whatever was stored before.
     */
    public void loadAd(int sizeType, AdSize adSize) {
        this.bannerSizeType = sizeType;
        this.adSize = adSize;
        requestAd(false);
    }

    public void loadAd() {
        requestAd(false);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public int getBannerSizeType() {
        return bannerSizeType;
    }

    public void setBannerSizeType(int bannerSizeType) {
        this.bannerSizeType = bannerSizeType;
    }

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    public void setBannerAdListener(HZBannerListener listener) {
        this.bannerListener = listener;
    }

    /**
     * Destroys the displayed adapter and clears the shared "banner" cache entry. The refresh timer
     * is stopped on detach, not here.
     */
    public void destroy() {
        if (bannerAdapter != null) {
            bannerAdapter.destory();
        }
        AdCacheManager.getInstance().removeAdCache("banner");
    }

    /**
     * Receives results from `AdLoadManager` and `BannerEventListener`. The failure, click and
     * close callbacks post to the main thread before reaching `bannerListener`.
     */
    private InnerBannerListener innerListener = new InnerBannerListener() {
        @Override
        public void onBannerLoaded(boolean isAutoRefresh) {
            LogUtils.i(TAG + "banner, onBannerLoaded(), isRefresh: " + isAutoRefresh);

            AdCacheInfo adCacheInfo = AdCacheManager.getInstance().getAdCache("banner");
            CustomBannerAdapter cacheBannerAdapter = adCacheInfo != null && adCacheInfo.getBaseAdapter() instanceof CustomBannerAdapter ?
                    (CustomBannerAdapter) adCacheInfo.getBaseAdapter() : null;
            // A reported success with no banner adapter in the cache is turned into a "2002"
            // failure.
            if (cacheBannerAdapter == null) {
                onBannerFailed(isAutoRefresh, ErrorCode.getErrorCode("2002", "", ""));
                return;
            }

            // While hidden, the ad is marked unshown so `onVisibilityChanged` can place it later.
            // Only a first load reports `onBannerLoaded` here; a refresh that finishes hidden
            // reports nothing until it is shown.
            if (!isAttachedAndVisible() || getVisibility() != View.VISIBLE) {
                bannerShown = false;
                if (bannerListener != null && !isAutoRefresh) {
                    bannerListener.onBannerLoaded();
                }
                return;
            }

            bannerShown = true;
            cacheBannerAdapter.setShowLocation(getShowLocation());
            bannerAdapter = cacheBannerAdapter;

            View bannerView = cacheBannerAdapter.getBannerView();
            if (bannerView == null) {
                // The adapter produced no view, reported as a "4001" failure, which also re-arms
                // the timer if the view is visible.
                onBannerFailed(isAutoRefresh, ErrorCode.getErrorCode("4001", "", ""));
            } else {
                int bannerViewIndex = indexOfChild(bannerView);
                if (bannerViewIndex < 0) {
                    removeAllViews();

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    // Detaches the banner from any other parent before it is added here.
                    if (bannerView.getParent() != null && bannerView.getParent() != HZBannerView.this) {
                        ViewGroup parentPanel = (ViewGroup) bannerView.getParent();
                        parentPanel.removeView(bannerView);
                    }

                    bannerView.setLayoutParams(params);
                    addView(bannerView, params);
                } else {
                    for (int i = bannerViewIndex - 1; i >= 0; i--) {
                        removeViewAt(i);
                    }
                }

                // 计时刷新
                scheduleRefresh(refreshTask);

                // The timer was restarted just above for another 30 s. The fresh listener ties
                // this adapter's later events to the current refresh mode.
                bannerAdapter.setEventListener(new BannerEventListener(innerListener, bannerAdapter, isAutoRefresh));
                if (bannerListener != null) {
                    // A first load that is visible right away reports both loaded and shown; a
                    // refresh reports only `onBannerAutoRefreshed`.
                    if (isAutoRefresh) {
                        bannerListener.onBannerAutoRefreshed();
                    } else {
                        bannerListener.onBannerLoaded();
                        bannerListener.onBannerShow();
                    }
                }
            }
        }

        @Override
        public void onBannerFailed(boolean isAutoRefresh, AdError error) {
            // `error` must be non-null, because `printStackTrace` is called on it before anything
            // else.
            LogUtils.i(TAG + "banner, onBannerFailed(), isRefresh: " + isAutoRefresh + ", adError: " + error.printStackTrace());

            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerListener != null) {
                        if (isAutoRefresh) {
                            bannerListener.onBannerAutoRefreshFail(error);
                        } else {
                            bannerListener.onBannerFailed(error);
                        }
                    }

                    // A failure still re-arms the timer when the view is visible and idle, so a
                    // failed load is retried after another interval.
                    if (loadManager != null && isAttachedAndVisible() && getVisibility() == VISIBLE && !loadManager.isLoading()) {
                        // 计时刷新
                        scheduleRefresh(refreshTask);
                    }
                }
            });
        }

        @Override
        public void onBannerShow(boolean isAutoRefresh) {
            LogUtils.i(TAG + "banner, onBannerShow(), isRefresh: " + isAutoRefresh);
            // Show accounting goes to `HZAdServing` here, separately from
            // `bannerListener.onBannerShow`, which the view calls itself.
            HZAdServing.onAdShow();
        }

        @Override
        public void onBannerClicked(boolean isAutoRefresh, CustomBannerAdapter bannerAdapter) {
            LogUtils.i(TAG + "banner, onBannerClicked(), isRefresh: " + isAutoRefresh);
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerListener != null) {
                        bannerListener.onBannerClicked();
                    }
                }
            });
        }

        @Override
        public void onBannerClose(boolean isAutoRefresh, CustomBannerAdapter bannerAdapter) {
            LogUtils.i(TAG + "banner, onBannerClose(), isRefresh: " + isAutoRefresh);
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerListener != null) {
                        bannerListener.onBannerClose();
                    }
                }
            });
        }
    };
}
