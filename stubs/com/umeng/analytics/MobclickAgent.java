// Stand-in for the Umeng analytics SDK (MobclickAgent): keeps every event it is given in memory, readable by a run or test.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /**
     * Events in arrival order (also UMGameAgent's), e.g. "event INIT_x {pkgName=...}", "resume AppActivity",
     * "pause AppActivity", "error msg", "startLevel 1", "finishLevel 1", "failLevel 1".
     */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add("event " + eventId + " " + new TreeMap<>(params));
    }

    public static void onResume(Context context) {
        events.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause " + context.getClass().getSimpleName());
    }

    public static void reportError(Context context, String error) {
        events.add("error " + error);
    }
}
