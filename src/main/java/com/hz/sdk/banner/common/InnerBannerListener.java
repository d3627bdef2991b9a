/*
 * Receives banner outcomes inside the SDK; every callback carries the isRefresh flag of its load,
 * and click and close also pass the adapter involved.
 */
package com.hz.sdk.banner.common;

import com.hz.sdk.banner.space.CustomBannerAdapter;
import com.hz.sdk.core.api.AdError;

public interface InnerBannerListener {

    void onBannerLoaded(boolean isRefresh);

    void onBannerShow(boolean isRefresh);

    void onBannerClicked(boolean isRefresh, CustomBannerAdapter adapter);

    void onBannerClose(boolean isRefresh, CustomBannerAdapter adapter);

    void onBannerFailed(boolean isRefresh, AdError error);
}
