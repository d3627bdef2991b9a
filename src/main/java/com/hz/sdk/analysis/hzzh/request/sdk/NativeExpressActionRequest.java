/*
 * Reports native express ad user-action events through the shared base request, supplying only its
 * endpoint path and the "nativeExpress" space type.
 */
package com.hz.sdk.analysis.hzzh.request.sdk;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdActionInfo;

/**
 * @description: 原生模板广告-用户uact统计
 */
public class NativeExpressActionRequest extends SdkActionBaseRequest {
    public NativeExpressActionRequest(JSet<AdActionInfo> infoSet) {
        super(infoSet);
    }

    @Override
    public String getAction() {
        // The endpoint path is used exactly as written here, so the path and the space type below
        // are spelled differently.
        return "/api/androidSdk/naviteExpressUactStat.jhtml";
    }

    @Override
    public String getSpaceType() {
        return "nativeExpress";
    }
}
