/*
 * Delivers the final result of one full-screen video load to the app's listener at most once. Each
 * result callback clears the listener after use, and removeFormatCallback clears it without
 * calling it. Failures are dropped entirely for refresh loads, while success is reported either
 * way. Each adapter prepared here receives the manager's show location.
 */
package com.hz.sdk.fullvideo.common;

import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.fullvideo.api.HZFullScreenVideoListener;

public class FullScreenVideoMediationManager extends CommonMediationManager {

    public HZFullScreenVideoListener listener;

    public FullScreenVideoMediationManager(Context context) {
        super(context);
    }

    @Override
    public void onDeveloLoadFail(AdError adError) {
        if (mIsRefresh) return;

        if (listener != null) {
            listener.onFullScreenVideoAdFailed(adError);
        }
        listener = null;
    }

    @Override
    public void onDevelopLoaded() {
        if (listener != null) {
            listener.onFullScreenVideoAdLoaded();
        }
        listener = null;
    }


    @Override
    public void prepareFormatAdapter(HZBaseAdAdapter adapter) {
        adapter.setShowLocation(getShowLocation());
    }

    @Override
    public void removeFormatCallback() {
        listener = null;
    }

    public void setCallbackListener(HZFullScreenVideoListener callbackListener) {
        this.listener = callbackListener;
    }
}
