/*
 * Builds the custom event upload. The common params form the outer map. The common encrypt params,
 * plus an "eventData" array serialized from the event records, are logged as JSON, encrypted with
 * a fixed key and stored under "data".
 */
package com.hz.sdk.analysis.hzzh.request.custom;

import com.hz.sdk.core.common.base.BaseRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.CustomEventInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义事件请求
 */

public class CustomEventActionRequest extends BaseRequest {

    private JSet<CustomEventInfo> eventInfoSet;

    public CustomEventActionRequest(JSet<CustomEventInfo> eventInfoSet){
        this.eventInfoSet = eventInfoSet;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> requestInfo = getCommonParams();
        // 获取加密前的信息
        Map<String, Object> requestInfoTemp = getCommonEncryptParams();

        // A null or empty set omits eventData. Records go through the generic JSON helper keyed by
        // the record class, not a hand-built layout like the ad stat requests use.
        if(eventInfoSet != null && eventInfoSet.size() > 0){
            JSONArray eventInfos = JSON.toJsonArray(eventInfoSet, CustomEventInfo.class);
            requestInfoTemp.put("eventData", eventInfos);
        }

        JSONObject jsonObject = new JSONObject(requestInfoTemp);
        String jsonStr = jsonObject.toString();
        LogUtils.d("[stat] custom event action, data: " + jsonStr);
        String result = getEncryptData(jsonStr, "YOUR_CUSTOM_EVENT_KEY");
        requestInfo.put("data", result);
        return requestInfo;
    }

    @Override
    public String getAction() {
        return "/api/productUact/operateUactStat.jhtml";
    }
}
