/*
 * Events that a banner adapter reports upward: click, close and show.
 */
package com.hz.sdk.banner.space;

public interface CustomBannerEventListener {

    void onBannerAdClicked();

    void onBannerAdClose();

    void onBannerAdShow();
}
