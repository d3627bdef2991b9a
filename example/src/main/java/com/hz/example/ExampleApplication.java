/*
 * Starts the SDK when the process creates the application and sets sdkStarted once init succeeds;
 * a failure is only logged, leaving the flag false.
 */
package com.hz.example;

import android.app.Application;

import com.hz.sdk.core.api.HZSDKInitListener;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.utils.LogUtils;

public class ExampleApplication extends Application {

    /**
     * Volatile so the listener's write is seen by whichever thread polls it.
     */
    public static volatile boolean sdkStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKContext.getInstance().init(this, new HZSDKInitListener() {
            @Override
            public void onSuccess() {
                LogUtils.e("HZSDK init success");
                sdkStarted = true;
            }

            @Override
            public void onFail(String errMsg) {
                LogUtils.e("HZSDK init fail: " + errMsg);
            }
        });
    }
}
