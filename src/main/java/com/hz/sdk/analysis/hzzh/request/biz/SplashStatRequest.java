/*
 * Splash variant of the ad stat request: "splash" selects the splash key in the base class lookup
 * and labels its log, and the action gives the splash stat path.
 */
package com.hz.sdk.analysis.hzzh.request.biz;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdBizInfo;

/**
 * 开屏统计请求
 */

public class SplashStatRequest extends BizStatBaseRequest {
    public SplashStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    protected String getSpaceType() {
        return "splash";
    }

    @Override
    public String getAction() {
        return "/api/splash/splashStat.jhtml";
    }
}
