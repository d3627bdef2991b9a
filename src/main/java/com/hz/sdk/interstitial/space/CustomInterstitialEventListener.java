/*
 * Callbacks an interstitial adapter raises for show, video start, end and error, click, and close.
 */
package com.hz.sdk.interstitial.space;

/**
 * 广告回调接口
 */
public interface CustomInterstitialEventListener {

    void onInterstitialAdShow();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

}
