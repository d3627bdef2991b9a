/*
 * Builds the user statistics request. The common params form the outer map, while the common
 * encrypt params are turned into JSON, encrypted with a fixed key and added to that map under
 * "data".
 */
package com.hz.sdk.analysis.hzzh.request;

import com.hz.sdk.core.common.base.BaseRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户统计请求
 */

public class UserRequest extends BaseRequest {

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> requestInfo = getCommonParams();
        // 获取加密前的信息
        Map<String, Object> requestInfoTemp = getCommonEncryptParams();

        JSONObject jsonObject = new JSONObject(requestInfoTemp);
        String jsonStr = jsonObject.toString();

        String result = getEncryptData(jsonStr, "YOUR_USER_STAT_KEY");
        requestInfo.put("data", result);
        return requestInfo;
    }

    @Override
    public String getAction() {
        return "/api/common/userStat.jhtml";
    }
}
