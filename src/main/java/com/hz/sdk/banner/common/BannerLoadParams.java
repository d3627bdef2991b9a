/*
 * Carries one banner request's inputs from AdLoadManager.startLoadAd to
 * createFormatMediationManager; isRefresh and showLocation come from the inherited
 * FormatLoadParams.
 */
package com.hz.sdk.banner.common;

import android.content.Context;

import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.core.common.base.FormatLoadParams;
import com.hz.sdk.core.model.dto.AdSize;

public class BannerLoadParams extends FormatLoadParams {

    public Context context;  // banner 需要使用的参数
    public HZBannerView bannerView;
    public int bannerSizeType;
    public AdSize adSize;
    public InnerBannerListener listener;
}
