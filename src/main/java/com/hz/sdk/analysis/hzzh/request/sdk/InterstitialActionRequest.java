/*
 * Reports interstitial ad user-action events through the shared base request, supplying only its
 * endpoint path and the "interstitial" space type.
 */
package com.hz.sdk.analysis.hzzh.request.sdk;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdActionInfo;

/**
 * @description: 插屏-用户uact统计
 */
public class InterstitialActionRequest extends SdkActionBaseRequest {
    public InterstitialActionRequest(JSet<AdActionInfo> infoSet) {
        super(infoSet);
    }

    @Override
    public String getAction() {
        return "/api/androidSdk/interstitialUactStat.jhtml";
    }

    @Override
    public String getSpaceType() {
        // This value appears only in the base request's debug log line.
        return "interstitial";
    }
}
