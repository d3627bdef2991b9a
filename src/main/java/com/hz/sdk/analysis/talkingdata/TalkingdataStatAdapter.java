/*
 * Forwards analytics calls to the TalkingData game analytics SDK. init starts the SDK, registers
 * the device id as the account and stores the application context. Each reporting method returns
 * silently while that context is null, so calls made before a successful init are dropped. Mission
 * calls map to TDGAMission begin, completed and failed, and events reach TalkingDataGA.onEvent as
 * a flat key/value map, either parsed from a JSON array string or passed in directly.
 */
package com.hz.sdk.analysis.talkingdata;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZBaseStatAdapter;
import com.hz.sdk.core.bll.ParameterManager;
import com.hz.sdk.core.utils.LogUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: Talkingdata统计适配器
 */
public class TalkingdataStatAdapter extends HZBaseStatAdapter {
    /**
     * This field is set only by a successful init and acts as the initialized flag that every
     * reporting method checks.
     */
    public Context appContext;

    @Override
    public String getDeviceId() {
        // Returns null before init rather than calling the SDK without a context.
        return appContext != null ? TalkingDataGA.getDeviceId(appContext) : null;
    }

    @Override
    public void init(Context context, String appId) {
        String channelId = ParameterManager.getChannelId();
        // A missing channel id or app id returns early, leaving appContext null and the adapter
        // inactive.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(appId)) {
            return;
        }
        // The application context is stored rather than the caller's, so holding it does not keep
        // a passed Activity alive.
        appContext = context.getApplicationContext();
        TalkingDataGA.init(context, appId, channelId);
        String deviceId = TalkingDataGA.getDeviceId(context);
        // The device id doubles as the account id, and the account is fixed at level 1.
        TDGAAccount account = TDGAAccount.setAccount(deviceId);
        account.setLevel(1);
        LogUtils.d("[Analysis] talkingdata stat, success ---> appId: " + appId + ", channelId: " + channelId + ", deviceId: " + deviceId);
    }

    @Override
    public void onBegin(String missionId) {
        if (appContext == null) {
            return;
        }
        LogUtils.d("[Analysis] talkingdata stat, onBegin() ---> missionId: " + missionId);
        // An empty mission id is logged but not sent to the SDK.
        if (!TextUtils.isEmpty(missionId)) {
            TDGAMission.onBegin(missionId);
        }
    }

    @Override
    public void onCompleted(String missionId) {
        if (appContext == null) {
            return;
        }
        LogUtils.d("[Analysis] talkingdata stat, onCompleted() ---> missionId: " + missionId);
        if (!TextUtils.isEmpty(missionId)) {
            TDGAMission.onCompleted(missionId);
        }
    }

    @Override
    public void onEvent(String eventId, String params) {
        if (appContext == null) {
            return;
        }
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(params)) {
            return;
        }
        try {
            LogUtils.d("[Analysis] talkingdata stat, onEvent() ---> eventId: " + eventId + ", params: " + params);
            HashMap<String, Object> map = new HashMap<>();
            // For example, [{"eventKey":"k","eventValue":"v"}] yields the map {k=v}, and a
            // repeated key keeps its last value. Malformed JSON or a missing field throws, is
            // logged in the catch, and sends no event.
            JSONArray array = new JSONArray(params);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String key = json.getString("eventKey");
                String value = json.getString("eventValue");
                LogUtils.d("key:" + key + "   value:" + value);
                map.put(key, value);
            }
            TalkingDataGA.onEvent(eventId, map);
        } catch (Throwable e) {
            LogUtils.e("[Analysis] talkingdata stat, add event fail", e);
        }
    }

    @Override
    public void onEvent(String eventId, Map<String, Object> params) {
        if (appContext == null) {
            return;
        }
        // A null or empty map is ignored; otherwise the map is passed to the SDK unchanged.
        if (TextUtils.isEmpty(eventId) || params == null || params.size() <= 0) {
            return;
        }
        for (String key : params.keySet()) {
            LogUtils.d("[Analysis] talkingdata stat, onEvent, key:" + key + ", value: " + params.get(key));
        }
        TalkingDataGA.onEvent(eventId, params);
    }

    @Override
    public void onFailed(String missionId, String cause) {
        if (appContext == null) {
            return;
        }
        LogUtils.d("[Analysis] talkingdata stat, onFailed() ---> missionId: " + missionId + ", cause: " + cause);
        if (!TextUtils.isEmpty(missionId)) {
            // A null or empty cause is sent as an empty string.
            TDGAMission.onFailed(missionId, TextUtils.isEmpty(cause) ? "" : cause);
        }
    }
}
