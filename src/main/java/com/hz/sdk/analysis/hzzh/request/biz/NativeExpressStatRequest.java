/*
 * Native express variant of the ad stat request: "nativeExpress" selects its encryption key and
 * log label in the base class, and the action gives the native express stat path.
 */
package com.hz.sdk.analysis.hzzh.request.biz;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdBizInfo;

/**
 * 信息流统计请求
 */

public class NativeExpressStatRequest extends BizStatBaseRequest {
    public NativeExpressStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }
    @Override
    protected String getSpaceType() {
        return "nativeExpress";
    }

    @Override
    public String getAction() {
        return "/api/nativeExpress/nativeExpressStat.jhtml";
    }
}
