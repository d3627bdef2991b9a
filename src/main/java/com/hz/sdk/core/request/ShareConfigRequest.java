/*
 * Builds the share-config request for the server's shareConfig action. It sends the common plain
 * parameters plus a data field that holds the common encrypted parameters and the requested type,
 * encrypted as JSON.
 */
package com.hz.sdk.core.request;

import com.hz.sdk.core.common.base.BaseRequest;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 分享配置请求，服务器返回分享配置（ShareConfigInfo）
 */
public class ShareConfigRequest extends BaseRequest {

    private int type;

    public ShareConfigRequest(int type) {
        this.type = type;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> requestInfo = getCommonParams();
        Map<String, Object> requestInfoTemp = getCommonEncryptParams();
        // type is added only to the map that gets encrypted, so it reaches the server solely
        // inside data and not as a plain parameter.
        requestInfoTemp.put("type", type);

        String jsonStr = new JSONObject(requestInfoTemp).toString();
        // The JSON is logged before encryption, so debug logs show the readable payload.
        LogUtils.d("[share] share config, data: " + jsonStr);
        requestInfo.put("data", getEncryptData(jsonStr, "YOUR_SHARE_CONFIG_KEY"));
        return requestInfo;
    }

    @Override
    public String getAction() {
        return "/api/common/shareConfig.jhtml";
    }
}
