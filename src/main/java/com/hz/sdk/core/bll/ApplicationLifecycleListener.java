/*
 * Activity lifecycle callback that keeps ActivityLifecycleManager's record of live activities
 * current. Each activity is added when it is created and removed when it is destroyed. All other
 * lifecycle events are ignored.
 */
package com.hz.sdk.core.bll;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用当前存活的Activity（ActivityLifecycleManager）
 */
public class ApplicationLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on create rather than on resume, so activities still in the background are
        // recorded too.
        ActivityLifecycleManager.getInstance().putActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing on destroy stops the manager from holding activities that have finished.
        ActivityLifecycleManager.getInstance().removeActivity(activity);
    }
}
