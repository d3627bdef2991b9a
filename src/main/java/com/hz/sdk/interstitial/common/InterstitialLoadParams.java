/*
 * Holds one interstitial load request, adding context and listener to FormatLoadParams;
 * AdLoadManager also fills its inherited isRefresh and showLocation.
 */
package com.hz.sdk.interstitial.common;

import android.content.Context;

import com.hz.sdk.core.common.base.FormatLoadParams;
import com.hz.sdk.interstitial.api.HZInterstitialListener;

public class InterstitialLoadParams extends FormatLoadParams {
    public Context context;
    public HZInterstitialListener listener;
}
