/*
 * Base for banner adapters. It holds the target HZBannerView, the size type, the AdSize and the
 * event listener, and fixes the space type to "banner". Subclasses supply the ad's View through
 * getBannerView.
 */
package com.hz.sdk.banner.space;

import android.view.View;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.model.dto.AdSize;

/**
 * banner业务逻辑层
 */
public abstract class CustomBannerAdapter extends HZBaseAdAdapter {

    /**
     * Public, so subclasses can reach it directly; assigned through setEventListener.
     */
    public CustomBannerEventListener mImpressionEventListener;
    public HZBannerView mHZBannerView;
    public int mBannerSizeType;
    public AdSize mAdSize;

    @Override
    public boolean isAdReady() {
        return false;
    }

    public abstract View getBannerView();

    public void setEventListener(CustomBannerEventListener listener) {
        this.mImpressionEventListener = listener;
    }

    public int getBannerSizeType() {
        return mBannerSizeType;
    }

    public void setBannerSizeType(int bannerSizeType) {
        this.mBannerSizeType = bannerSizeType;
    }

    public void setBannerView(HZBannerView bannerView) {
        this.mHZBannerView = bannerView;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdSize(AdSize adSize) {
        this.mAdSize = adSize;
    }

    @Override
    public String getSpaceType() {
        return "banner";
    }

    /**
     * banner 采用这种方式进行释放 resource
     */
    @Override
    public final void releaseLoadResource() {
        // Final, so every banner adapter runs the base release and then drops its reference to the
        // HZBannerView.
        super.releaseLoadResource();
        mHZBannerView = null;
    }
}
