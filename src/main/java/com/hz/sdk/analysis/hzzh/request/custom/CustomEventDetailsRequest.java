/*
 * Builds the custom event duration upload, following the same steps as the custom event action
 * request: common params outside, and the common encrypt params plus serialized detail records
 * encrypted under "data".
 */
package com.hz.sdk.analysis.hzzh.request.custom;

import com.hz.sdk.core.common.base.BaseRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.CustomEventDetailsInfo;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义数据时长统计
 */

public class CustomEventDetailsRequest extends BaseRequest {

    private JSet<CustomEventDetailsInfo> eventDetailsInfoSet;

    public CustomEventDetailsRequest(JSet<CustomEventDetailsInfo> eventDetailsInfoSet){
        this.eventDetailsInfoSet = eventDetailsInfoSet;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> requestInfo = getCommonParams();
        // 获取加密前的信息
        Map<String, Object> requestInfoTemp = getCommonEncryptParams();

        // A null or empty set omits eventData; the detail records are serialized by the generic
        // JSON helper using their class.
        if(eventDetailsInfoSet != null && eventDetailsInfoSet.size() > 0){
            JSONArray eventInfos = JSON.toJsonArray(eventDetailsInfoSet, CustomEventDetailsInfo.class);
            requestInfoTemp.put("eventData", eventInfos);
        }

        JSONObject jsonObject = new JSONObject(requestInfoTemp);
        String jsonStr = jsonObject.toString();
        LogUtils.d("[stat] custom event details, data: " + jsonStr);
        // Uses the same encryption key as the custom event action request; only the record type
        // and the endpoint differ.
        String result = getEncryptData(jsonStr, "YOUR_CUSTOM_EVENT_KEY");
        requestInfo.put("data", result);

        return requestInfo;
    }

    @Override
    public String getAction() {
        return "/api/productUact/operateTimeUactStat.jhtml";
    }
}
