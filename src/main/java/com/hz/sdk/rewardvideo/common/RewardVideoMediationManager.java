/*
 * Mediation manager for one rewarded-video load: it stamps the show location on each adapter it
 * prepares and reports the load result once to the listener, which is cleared afterwards so later
 * results are dropped.
 */
package com.hz.sdk.rewardvideo.common;

import android.content.Context;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.rewardvideo.api.HZRewardVideoListener;

public class RewardVideoMediationManager extends CommonMediationManager {

    public HZRewardVideoListener listener;

    public RewardVideoMediationManager(Context context) {
        super(context);

    }

    @Override
    public void prepareFormatAdapter(HZBaseAdAdapter adAdapter) {
        adAdapter.setShowLocation(getShowLocation());
    }


    public void setCallbackListener(final HZRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDevelopLoaded() {
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
        listener = null;
    }

    @Override
    public void onDeveloLoadFail(AdError adError) {
        // Refresh loads, such as the reload after an ad closes, return here without reporting the
        // failure or clearing the listener.
        if (mIsRefresh) {
            return;
        }
        if (listener != null) {
            listener.onRewardedVideoAdFailed(adError);
        }
        listener = null;
    }

    @Override
    public void removeFormatCallback() {
        listener = null;
    }
}
