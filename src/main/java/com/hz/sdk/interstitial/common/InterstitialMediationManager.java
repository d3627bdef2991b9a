/*
 * Passes the shared mediation flow's load result to one interstitial listener, set through
 * setCallbackListener. After a success or a reported failure the listener is dropped, so each
 * registration hears at most one result; removeFormatCallback drops it without any result.
 */
package com.hz.sdk.interstitial.common;

import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.interstitial.api.HZInterstitialListener;

public class InterstitialMediationManager extends CommonMediationManager {

    public HZInterstitialListener listener;

    public InterstitialMediationManager(Context context) {
        super(context);
    }

    @Override
    public void prepareFormatAdapter(HZBaseAdAdapter adapter) {
        adapter.setShowLocation(getShowLocation());
    }

    @Override
    public void onDevelopLoaded() {
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
        listener = null;
    }

    @Override
    public void onDeveloLoadFail(AdError adError) {
        // A failed refresh returns before the listener is cleared, so the listener stays
        // registered and hears nothing.
        if (mIsRefresh) {
            return;
        }
        if (listener != null) {
            listener.onInterstitialAdLoadFail(adError);
        }
        listener = null;
    }

    @Override
    public void removeFormatCallback() {
        listener = null;
    }

    public void setCallbackListener(HZInterstitialListener listener) {
        this.listener = listener;
    }
}
