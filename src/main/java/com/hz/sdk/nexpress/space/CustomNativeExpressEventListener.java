/*
 * Callbacks an express adapter raises through mImpressionListener for show, click, close, and
 * video start, end or error.
 */
package com.hz.sdk.nexpress.space;

public interface CustomNativeExpressEventListener {

    void onNativeExpressAdShow();

    void onNativeExpressAdClicked();

    void onNativeExpressAdClose();

    void onNativeExpressAdVideoStart();

    void onNativeExpressAdVideoEnd();

    void onNativeExpressAdVideoError(String code, String msg);
}
