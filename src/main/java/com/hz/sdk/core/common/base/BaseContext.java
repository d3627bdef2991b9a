/*
 * Static shortcut to the context held by the SDKContext singleton.
 */
package com.hz.sdk.core.common.base;

import android.content.Context;

public class BaseContext {

    /**
     * SDK 的 Application Context
     */
    public static Context getContext() {
        return SDKContext.getInstance().getContext();
    }
}
