/*
 * Contract for a third-party statistics adapter; HZAnalysis sends each call to every adapter of
 * this kind. Seven methods are abstract, and the resume, pause and error hooks default to doing
 * nothing.
 */
package com.hz.sdk.core.api;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 统计服务适配器（友盟、TalkingData）
 */
public abstract class HZBaseStatAdapter {

    /**
     * HZAnalysis treats a null or empty result as no id and asks the next adapter.
     */
    public abstract String getDeviceId();

    public abstract void init(Context context, String appId);

    public abstract void onBegin(String missionId);

    public abstract void onCompleted(String missionId);

    public abstract void onEvent(String eventId, String labels);

    public abstract void onEvent(String eventId, Map<String, Object> extendParams);

    public abstract void onFailed(String missionId, String reason);

    // 以下为可选，不支持的统计服务不用实现
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void reportError(String errorDescription) {
    }
}
