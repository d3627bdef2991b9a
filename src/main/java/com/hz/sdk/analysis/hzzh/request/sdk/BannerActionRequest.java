/*
 * Reports banner ad user-action events through the shared base request, supplying only the banner
 * endpoint path and the "banner" space type.
 */
package com.hz.sdk.analysis.hzzh.request.sdk;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdActionInfo;

/**
 * @description: 横幅-用户uact统计
 */
public class BannerActionRequest extends SdkActionBaseRequest {
    public BannerActionRequest(JSet<AdActionInfo> infoSet) {
        super(infoSet);
    }

    @Override
    public String getAction() {
        // The base request combines this action path with its encrypted event payload.
        return "/api/androidSdk/bannerUactStat.jhtml";
    }

    @Override
    public String getSpaceType() {
        return "banner";
    }
}
