/*
 * Mediation manager for a single native express load. AdLoadManager fills it with the request's
 * listener, size and show location. prepareFormatAdapter copies the size and location onto each
 * adapter it is given. The load success and failure hooks forward to the listener until
 * removeFormatCallback clears it.
 */
package com.hz.sdk.nexpress.common;

import android.content.Context;
import android.view.ViewGroup;

import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.nexpress.api.HZNativeExpressListener;
import com.hz.sdk.nexpress.space.CustomNativeExpressAdapter;

/**
 *  信息流 聚合管理器 ，负责流量方的对接
 */
public class NativeExpressMediationManager extends CommonMediationManager {

    public HZNativeExpressListener callbackListener;

    public ViewGroup containerView;

    public AdSize adSize;

    public NativeExpressMediationManager(Context context) {
        super(context);
    }

    @Override
    public void prepareFormatAdapter(HZBaseAdAdapter baseAdAdapter) {
        // Any adapter that is not a CustomNativeExpressAdapter throws ClassCastException here.
        CustomNativeExpressAdapter innerAdapter = (CustomNativeExpressAdapter) baseAdAdapter;
        innerAdapter.setAdSize(getAdSize());
        innerAdapter.setShowLocation(getShowLocation());
    }

    @Override
    public void onDeveloLoadFail(AdError error) {
        if (null != callbackListener) {
            callbackListener.onNativeExpressAdLoadFail(error);
        }
    }

    @Override
    public void onDevelopLoaded() {
        if (null != callbackListener) {
            callbackListener.onNativeExpressAdLoaded();
        }
    }

    @Override
    public void removeFormatCallback() {
        // Clearing the reference stops any further results from reaching the caller's listener.
        callbackListener = null;
    }

    public void setCallbackListener(HZNativeExpressListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }
}
