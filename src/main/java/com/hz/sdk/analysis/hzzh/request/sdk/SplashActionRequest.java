/*
 * Reports splash ad user-action events through the shared base request, supplying only its
 * endpoint path and the "splash" space type.
 */
package com.hz.sdk.analysis.hzzh.request.sdk;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdActionInfo;

/**
 * @description: 开屏-用户uact统计
 */
public class SplashActionRequest extends SdkActionBaseRequest {
    public SplashActionRequest(JSet<AdActionInfo> infoSet) {
        super(infoSet);
    }

    @Override
    public String getAction() {
        return "/api/androidSdk/splashUactStat.jhtml";
    }

    @Override
    public String getSpaceType() {
        // This value appears only in the base request's debug log line.
        return "splash";
    }
}
