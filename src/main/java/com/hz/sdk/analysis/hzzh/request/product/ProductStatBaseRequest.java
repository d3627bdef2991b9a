/*
 * Builds the parameters of a product stat upload: common params go out as they are, while the
 * common encrypt params plus an eventData array are serialized to JSON, logged, encrypted with the
 * subclass's key and added under data. Subclasses supply only the event type, the action and the
 * key.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.base.BaseRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 产品（游戏）事件统计请求基类
 */
public abstract class ProductStatBaseRequest<T> extends BaseRequest {

    private JSet<T> eventInfoSet;
    private Class<T> eventInfoClass;

    public ProductStatBaseRequest(JSet<T> eventInfoSet, Class<T> eventInfoClass) {
        this.eventInfoSet = eventInfoSet;
        this.eventInfoClass = eventInfoClass;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> requestInfo = getCommonParams();
        // 获取加密前的信息
        Map<String, Object> requestInfoTemp = getCommonEncryptParams();

        // A null or empty set omits eventData, so the request still goes out carrying the common
        // fields alone.
        if (eventInfoSet != null && eventInfoSet.size() > 0) {
            requestInfoTemp.put("eventData", JSON.toJsonArray(eventInfoSet, eventInfoClass));
        }

        String jsonStr = new JSONObject(requestInfoTemp).toString();
        LogUtils.d("[stat] " + getClass().getSimpleName() + ", data: " + jsonStr);
        requestInfo.put("data", getEncryptData(jsonStr, getHttpKey()));
        return requestInfo;
    }

    protected abstract String getHttpKey();
}
