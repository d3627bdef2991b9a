/*
 * Forwards statistics calls to every third-party stat adapter held by AdStatManager. Each call
 * takes a fresh copy of the adapter list and calls the same method on each adapter in turn. init
 * sets up the manager first, then each adapter with its own id. getDeviceId asks the adapters in a
 * fixed order and returns the first usable id.
 */
package com.hz.sdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.bll.AdStatManager;
import com.hz.sdk.core.model.dto.StatInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 第三方统计：每个调用交给 hz_analysis.json 里配置的每个统计适配器
 */
public class HZAnalysis {

    public static void init(Context context) {
        // The manager is set up first because getStatInfos reads the adapter list from it
        // afterwards.
        AdStatManager.getInstance().init(context);
        for (StatInfo info : getStatInfos()) {
            // Each adapter's init is guarded, so a failure in one is logged and the rest still
            // initialise. The event methods below have no such guard, so an exception from one
            // adapter there stops the loop for the adapters after it.
            try {
                info.statAdapter.init(context, info.id);
            } catch (Throwable e) {
                LogUtils.e("[Analysis] init " + info.type + " fail", e);
            }
        }
    }

    public static void onEvent(String eventId, String labels) {
        for (StatInfo info : getStatInfos()) {
            info.statAdapter.onEvent(eventId, labels);
        }
    }

    public static void onEvent(String eventId, Map<String, Object> extendParams) {
        for (StatInfo info : getStatInfos()) {
            info.statAdapter.onEvent(eventId, extendParams);
        }
    }

    public static void onBegin(String missionId) {
        for (StatInfo info : getStatInfos()) {
            info.statAdapter.onBegin(missionId);
        }
    }

    public static void onCompleted(String missionId) {
        for (StatInfo info : getStatInfos()) {
            info.statAdapter.onCompleted(missionId);
        }
    }

    public static void onFailed(String missionId, String reason) {
        for (StatInfo info : getStatInfos()) {
            info.statAdapter.onFailed(missionId, reason);
        }
    }

    public static void onResume(Activity activity) {
        for (StatInfo info : getStatInfos()) {
            info.statAdapter.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (StatInfo info : getStatInfos()) {
            info.statAdapter.onPause(activity);
        }
    }

    public static void reportError(String errorDescription) {
        for (StatInfo info : getStatInfos()) {
            info.statAdapter.reportError(errorDescription);
        }
    }

    /**
     * 第一个能给出设备id的统计服务的设备id
     */
    public static String getDeviceId() {
        // This is a copy, so sorting it leaves the manager's own list order unchanged.
        List<StatInfo> infos = getStatInfos();
        // 固定顺序，设备id每次取自同一个统计服务
        Collections.sort(infos, new Comparator<StatInfo>() {
            @Override
            public int compare(StatInfo a, StatInfo b) {
                // Orders by type string, so for types "beta" and "alpha" the "alpha" adapter is
                // always asked first, whatever order the config lists them in.
                return a.type.compareTo(b.type);
            }
        });
        for (StatInfo info : infos) {
            String deviceId = info.statAdapter.getDeviceId();
            // Null and empty ids are skipped. If no adapter gives one, the result is an empty
            // string, never null.
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }
        return "";
    }

    private static List<StatInfo> getStatInfos() {
        AdStatManager manager = AdStatManager.getInstance();
        // The copy is made while holding the manager's monitor, so callers loop over a private
        // list and call the adapters outside the lock.
        synchronized (manager) {
            return new ArrayList<>(manager.getStatInfos());
        }
    }
}
