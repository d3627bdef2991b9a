/*
 * Receives the processed reply of HttpPostForm.doPost, called synchronously on the posting thread.
 */
package com.hz.sdk.core.common.net;

public interface HttpCallBack {

    void onSuccess(String data);
}
