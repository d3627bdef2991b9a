/*
 * Base class for full-screen video adapters that wraps a subclass's show in readiness checks and a
 * system-dialog receiver. internalShow stores the listener and reports a play failure if the ad is
 * not ready. Otherwise it records a flow event, calls the subclass's show, then registers a
 * receiver for system-dialog closes. If that receiver sees a home-key or recent-apps close, it
 * removes the cached "fullVideo" ad and unregisters itself. destory also unregisters the receiver.
 */
package com.hz.sdk.fullvideo.space;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.utils.LogUtils;

public abstract class CustomFullScreenVideoAdapter extends HZBaseAdAdapter {
    /**
     * Holds the listener from the latest internalShow call, including calls that refuse to show;
     * it is null after clearImpressionListener.
     */
    public CustomFullScreenVideoEventListener mImpressionListener;
    /**
     * Non-null only while registered, so the null checks allow one registration at a time and make
     * extra unregister calls do nothing.
     */
    public MyBroadcastReceiver myBroadcastReceiver;

    public CustomFullScreenVideoAdapter() {

    }

    @Override
    public String getSpaceType() {
        // The receiver uses this same key to remove the cache entry.
        return "fullVideo";
    }

    public abstract void show(Activity activity);

    /**
     * Because this method is final, subclasses cannot change the check-show-register order; they
     * supply only show.
     */
    public final void internalShow(Activity activity, CustomFullScreenVideoEventListener listener) {
        this.mImpressionListener = listener;
        // When the ad is not ready, the listener gets a failure with an empty code, and neither
        // show nor the receiver registration runs.
        if (!this.isAdReady()) {
            if (this.mImpressionListener != null) {
                this.mImpressionListener.onFullScreenVideoAdPlayFailed("", "ad is not ready, cancel show");
            }
            return;
        }
        AdTrackManager.onAdSpaceFlowEvent("fullVideo", "7_AdReady");
        this.show(activity);
        // The receiver is registered after show, so a home or recent-apps press while the ad is up
        // drops its cache entry.
        this.registerBroadcastReceiver();
    }

    public void clearImpressionListener() {
        this.mImpressionListener = null;
    }

    @Override
    public void destory() {
        this.unregisterReceiver();
    }

    private void registerBroadcastReceiver() {
        try {
            if (this.myBroadcastReceiver == null) {
                this.myBroadcastReceiver = new MyBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                // The receiver is registered on the SDK's stored context, not on the activity
                // passed to show.
                SDKContext.getInstance().getContext().registerReceiver(this.myBroadcastReceiver, intentFilter);
                LogUtils.d("[full] register Receiver ");
            }
        } catch (Throwable t) {
            // The failure is only logged, and the ad stays shown without the cache-eviction hook.
            LogUtils.d("[full] register Receiver fail", t);
        }
    }

    public void unregisterReceiver() {
        try {
            if (this.myBroadcastReceiver != null) {
                SDKContext.getInstance().getContext().unregisterReceiver(this.myBroadcastReceiver);
                // The field is cleared only after a successful unregister; if unregisterReceiver
                // throws, the field stays set.
                this.myBroadcastReceiver = null;
                LogUtils.d("[full] unregister Receiver ");
            }
        } catch (Throwable t) {
            LogUtils.d("[full] unregister Receiver fail", t);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        private MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    String reason = intent.getStringExtra("reason");
                    // Only these two reason extras act; other dialog closes are ignored.
                    if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                        AdCacheManager.getInstance().removeAdCache(CustomFullScreenVideoAdapter.this.getSpaceType());
                        // Unregistering here means one home or recent-apps press evicts the cache
                        // at most once per registration.
                        CustomFullScreenVideoAdapter.this.unregisterReceiver();
                    }
                }
            } catch (Throwable t) {
                LogUtils.d("[full] BroadcastReceiver onReceive fail", t);
            }

        }
    }
}
