/*
 * Base class for interstitial ad-source adapters. Callers use internalShow, which stores the event
 * listener, refuses to show when isAdReady is false, records readiness statistics and only then
 * calls the subclass's show. The listener stays set until clearImpressionListener nulls it.
 */
package com.hz.sdk.interstitial.space;

import android.app.Activity;

import com.hz.sdk.core.api.HZAdStat;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.bll.AdTrackManager;

public abstract class CustomInterstitialAdapter extends HZBaseAdAdapter {

    /**
     * 用户控制ad的回调
     */
    public CustomInterstitialEventListener mImpressListener;

    @Override
    public String getSpaceType() {
        return "interstitial";
    }

    public abstract void show(Activity activity);

    public void clearImpressionListener() {
        mImpressListener = null;
    }

    /**
     * The listener is stored before the readiness check so that the not-ready error, which has an
     * empty code, still reaches it.
     */
    public final void internalShow(Activity activity, CustomInterstitialEventListener listener) {
        mImpressListener = listener;
        if (!isAdReady()) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError("", "ad is not ready, cancel show");
            }
            return;
        }
        HZAdStat.addSdkActionStat(getSpaceType(), "AD_EVENT_TYPE_SOURCE_CHECK_AD_READY", getAdUnitId(), getAdSourceType(), getShowLocation());
        AdTrackManager.onAdSpaceFlowEvent("interstitial", "7_AdReady");
        // adapter的内部show
        show(activity);
    }
}
