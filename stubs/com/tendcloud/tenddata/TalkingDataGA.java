// Stand-in for the TalkingData game analytics SDK (TalkingDataGA): keeps every event it is given in memory, readable by a run or test;
// the device id is made once for the install and kept in the app's SharedPreferences.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class TalkingDataGA {

    /**
     * Events in arrival order (also TDGAMission's), e.g. "event INIT_x {pkgName=...}", "begin 1", "completed 1",
     * "failed 1 reason".
     */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static String appId;

    public static String channelId;

    public static void init(Context context, String appId, String channelId) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channelId = channelId;
    }

    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("talkingdata", Context.MODE_PRIVATE);
        if (!prefs.contains("device_id")) {
            prefs.edit().putString("device_id", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("device_id", "");
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        events.add("event " + eventId + " " + new TreeMap<>(params));
    }
}
