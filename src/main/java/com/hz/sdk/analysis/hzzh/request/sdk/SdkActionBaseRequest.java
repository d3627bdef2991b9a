/*
 * Builds the parameters for an ad user-action statistics upload. The result is the common request
 * parameters plus one "data" field that holds an encrypted JSON string. That JSON holds the common
 * encrypted parameters and, when events exist, an "eventData" array in which each AdActionInfo
 * becomes one object carrying its non-empty identifiers and a single counter flag chosen by its
 * event type. Subclasses supply only the action path and the space type. The event set is fixed at
 * construction and is read again on each getParams call.
 */
package com.hz.sdk.analysis.hzzh.request.sdk;

import android.text.TextUtils;

import com.hz.sdk.core.common.base.BaseRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdActionInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: SDK打点操作的基类
 */
public abstract class SdkActionBaseRequest extends BaseRequest {
    /**
     * These are the events to upload; the set may be null or empty.
     */
    private JSet<AdActionInfo> mInfoSet;

    public SdkActionBaseRequest(JSet<AdActionInfo> infoSet) {
        mInfoSet = infoSet;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> params = getCommonParams();
        Map<String, Object> jsonParams = getCommonEncryptParams();

        // With a null or empty set the payload still carries the common encrypted parameters, only
        // without an eventData key.
        if (mInfoSet != null && mInfoSet.size() > 0) {
            JSONArray jsonArray = getJSONArray(mInfoSet);
            jsonParams.put("eventData", jsonArray);
        }
        // The JSON is serialized and logged in plain form before it is encrypted, so the debug log
        // shows the readable payload.
        String data = new JSONObject(jsonParams).toString();
        LogUtils.d("[stat] " + getSpaceType() + " action, data: " + data);
        // The key comes from getHttpKey, so a subclass that overrides it changes the encryption
        // key for its uploads.
        String encryptData = getEncryptData(data, getHttpKey());
        params.put("data", encryptData);
        return params;
    }

    /**
     * Each element adds exactly one JSON object, in the set's iteration order, so the array length
     * equals the set size.
     */
    public JSONArray getJSONArray(JSet<AdActionInfo> infoSet) throws Throwable {
        JSONArray jsonArray = new JSONArray();
        for (AdActionInfo info : infoSet) {
            JSONObject json = new JSONObject();
            // Null or empty identifiers are left out of the object instead of being sent as empty
            // strings.
            if (!TextUtils.isEmpty(info.adId)) {
                json.put("adId", info.adId);
            }
            if (!TextUtils.isEmpty(info.adSource)) {
                json.put("adSource", info.adSource);
            }
            if (!TextUtils.isEmpty(info.location)) {
                json.put("location", info.location);
            }
            // Switching on a null eventType throws NullPointerException, which escapes through
            // getParams. For example, type "AD_EVENT_TYPE_SOURCE_CLICK" with adId "a1" yields
            // {"adId":"a1","clickNum":1}.
            switch (info.eventType) {
                case "AD_EVENT_TYPE_LOAD_START": {
                    json.put("startLoad", 1);
                    break;
                }
                case "AD_EVENT_TYPE_LOAD_CHECK_ACTIVITY": {
                    json.put("activityCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_LOAD_CHECK_AD_CONTAINER": {
                    json.put("adFilterCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_LOAD_CHECK_AD_STRATEGY": {
                    json.put("adConfigCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_LOAD_CHECK_AD_ADAPTER": {
                    json.put("adAdapterCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_LOAD_CHECK_AD_LOADING": {
                    json.put("adLoadingCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_LOAD_CHECK_AD_CACHE": {
                    json.put("adCacheCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_LOAD_START_WATERFALL": {
                    json.put("startWaterfall", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_CHECK_AD_ID": {
                    json.put("adIdCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_CHECK_SDK_INIT": {
                    json.put("initSdkCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_LOAD_START": {
                    json.put("startLoadAd", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_LOAD_SUCCESS": {
                    json.put("loadAdSuc", 1);
                    break;
                }
                // Load failure is the only case that adds detail beyond its flag: a non-empty
                // failType is sent as failErrorLog.
                case "AD_EVENT_TYPE_SOURCE_LOAD_FAIL": {
                    json.put("loadAdFail", 1);
                    if (!TextUtils.isEmpty(info.failType)) {
                        json.put("failErrorLog", info.failType);
                    }
                    break;
                }
                // The show-phase checks below use keys prefixed "throu", which are distinct from
                // the load-phase check keys above.
                case "AD_EVENT_TYPE_SHOW_START": {
                    json.put("startShow", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SHOW_CHECK_AD_READY": {
                    json.put("throuAdLoad", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SHOW_CHECK_SDK_INIT": {
                    json.put("throuAdInit", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SHOW_CHECK_ACTIVITY": {
                    json.put("throuActivityCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SHOW_CHECK_AD_CACHE": {
                    json.put("throuAdCacheCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SHOW_CHECK_AD_ADAPTER": {
                    json.put("throuAdAdapterCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_CHECK_AD_READY": {
                    json.put("throuAdReadyCheck", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_SHOW_SUCCESS": {
                    json.put("showSucNum", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_PLAY_START": {
                    json.put("startPlayNum", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_PLAY_END": {
                    json.put("finishPlayNum", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_PLAY_FAIL": {
                    json.put("failPlayNum", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_CLICK": {
                    json.put("clickNum", 1);
                    break;
                }
                case "AD_EVENT_TYPE_SOURCE_CLOSE": {
                    json.put("closeNum", 1);
                    break;
                }
            }
            // The object is added even when no case matched, so an unknown event type still
            // produces an object with only its identifiers, or {} if none are set.
            jsonArray.put(json);
        }
        return jsonArray;
    }

    public String getHttpKey() {
        return "YOUR_HTTP_KEY";
    }

    /**
     * 广告类型
     */
    public abstract String getSpaceType();
}
