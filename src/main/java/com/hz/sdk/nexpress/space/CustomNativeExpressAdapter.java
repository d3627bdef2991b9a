/*
 * Base for native express ad adapters: internalShow stores the container and event listener in
 * public fields, then calls the subclass's show, which reads them to place the ad and report its
 * events.
 */
package com.hz.sdk.nexpress.space;

import android.content.Context;
import android.view.ViewGroup;

import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.model.dto.AdSize;

public abstract class CustomNativeExpressAdapter extends HZBaseAdAdapter{

    public AdSize mAdSize;
    public ViewGroup mContainer;
    public CustomNativeExpressEventListener mImpressionListener;

    @Override
    public String getSpaceType() {
        return "nativeExpress";
    }

    /**
     * Reports not ready unless a subclass overrides it.
     */
    @Override
    public boolean isAdReady() {
        return false;
    }

    public abstract void show(Context context);

    public void clearImpressionListener() {
        mImpressionListener = null;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    /**
     * Both fields are set before show runs, so show can rely on mContainer and
     * mImpressionListener.
     */
    public final void internalShow(Context activity, ViewGroup container, CustomNativeExpressEventListener impressionListener) {
        mImpressionListener = impressionListener;
        mContainer = container;
        show(activity);
    }

}
