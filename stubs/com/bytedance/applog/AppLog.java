// Stand-in for the Rangers app-log SDK (AppLog): keeps its start settings and every event in memory, readable by a run or test.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

    public static InitConfig config;

    /** Events in arrival order, e.g. "resume AppActivity", "pause AppActivity", "ad_show", "reward_video". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Only keeps the config; unlike the real SDK, nothing starts or sends.
     */
    public static void init(Context context, InitConfig config) {
        AppLog.config = config;
    }

    public static String getChannel() {
        return config == null ? null : config.channel;
    }

    public static void onResume(Activity activity) {
        events.add("resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        events.add("pause " + activity.getClass().getSimpleName());
    }

    public static void onEvent(String event) {
        events.add(event);
    }
}
