/*
 * Sends a valid click stat with the same layout as the product stat requests but no event set:
 * only the common encrypt params are serialized, logged, encrypted with its fixed key and added
 * under data.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.base.BaseRequest;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 有效点击统计请求（无事件集，只上报用户信息）
 */
public class ValidClickStatRequest extends BaseRequest {

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> requestInfo = getCommonParams();
        String jsonStr = new JSONObject(getCommonEncryptParams()).toString();
        LogUtils.d("[stat] valid click, data: " + jsonStr);
        requestInfo.put("data", getEncryptData(jsonStr, "YOUR_VALID_CLICK_STAT_KEY"));
        return requestInfo;
    }

    @Override
    public String getAction() {
        return "/api/productUact/validClickStat.jhtml";
    }
}
