/*
 * Keeps a process-wide list of activities so they can all be finished in one call. putActivity
 * appends non-null activities, removeActivity drops one by equality, and finishAllActivity calls
 * finish on each in insertion order and then empties the list. The list is static, so every
 * instance returned by getInstance sees the same entries.
 */
package com.hz.sdk.core.bll;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityLifecycleManager {

    public static ActivityLifecycleManager instance;

    public static LinkedList<Activity> activities = new LinkedList<>();

    public static synchronized ActivityLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleManager.class) {
                instance = new ActivityLifecycleManager();
            }
        }

        return instance;
    }

    public void finishAllActivity() {
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }

    public void putActivity(Activity activity) {
        if (activities != null && activity != null) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            if (activity != null) {
                activities.remove(activity);
            }
        }
    }
}
