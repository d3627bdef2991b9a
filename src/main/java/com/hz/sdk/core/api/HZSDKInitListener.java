/*
 * Callback for SDK initialisation: success, or failure with a message.
 */
package com.hz.sdk.core.api;

public interface HZSDKInitListener {

    void onSuccess();

    void onFail(String errMsg);
}
