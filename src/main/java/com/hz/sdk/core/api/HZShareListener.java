/*
 * Progress callbacks for one share, each tagged with its share type.
 */
package com.hz.sdk.core.api;

public interface HZShareListener {

    void onStart(int shareType);

    void onResult(int shareType);

    void onError(int shareType, Throwable e);

    void onCancel(int shareType);
}
