/*
 * Banner side of the common mediation flow: it holds the banner view, listener, size type and ad
 * size, hands them to each banner adapter as it is prepared, and turns the base class's load
 * results into InnerBannerListener callbacks. removeFormatCallback detaches the listener and view.
 */
package com.hz.sdk.banner.common;

import android.content.Context;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.CommonMediationManager;
import com.hz.sdk.core.model.dto.AdSize;
import com.hz.sdk.core.utils.task.TaskManager;

public class BannerMediationManager extends CommonMediationManager {

    public HZBannerView bannerView;
    public InnerBannerListener listener;
    public int bannerSizeType;
    public AdSize adSize;

    public BannerMediationManager(Context context) {
        super(context);
    }

    @Override
    public void prepareFormatAdapter(HZBaseAdAdapter adapter) {
        // Only CustomBannerAdapter receives the view and sizes, read from the fields at this
        // moment, so values set afterwards do not reach an adapter already prepared; every adapter
        // gets the show location.
        if (adapter instanceof CustomBannerAdapter) {
            CustomBannerAdapter bannerAdapter = (CustomBannerAdapter) adapter;
            bannerAdapter.setBannerView(bannerView);
            bannerAdapter.setBannerSizeType(bannerSizeType);
            bannerAdapter.setAdSize(adSize);
        }
        adapter.setShowLocation(getShowLocation());
    }

    @Override
    public void onDevelopLoaded() {
        // Listener and refresh flag are captured before posting to the main thread, so clearing
        // the listener after this point does not cancel the callback already queued.
        final InnerBannerListener callbackListener = listener;
        final boolean isRefresh = mIsRefresh;
        // banner 需要在主线程操作 View
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callbackListener != null) {
                    callbackListener.onBannerLoaded(isRefresh);
                }
            }
        });
    }

    @Override
    public void onDeveloLoadFail(AdError adError) {
        // Failure is reported on the calling thread, without the main-thread post used for
        // success.
        if (listener != null) {
            listener.onBannerFailed(mIsRefresh, adError);
        }
    }

    @Override
    public void removeFormatCallback() {
        listener = null;
        bannerView = null;
    }

    public void setBannerView(HZBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setCallbackListener(InnerBannerListener listener) {
        this.listener = listener;
    }

    public void setBannerSizeType(int bannerSizeType) {
        this.bannerSizeType = bannerSizeType;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }
}
