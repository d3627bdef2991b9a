/*
 * Banner variant of the ad stat request: "banner" selects the banner key in the base class lookup
 * and labels its debug log, and the action gives the banner stat path.
 */
package com.hz.sdk.analysis.hzzh.request.biz;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdBizInfo;

/**
 * 横幅统计请求
 */

public class BannerStatRequest extends BizStatBaseRequest {
    public BannerStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    protected String getSpaceType() {
        return "banner";
    }

    @Override
    public String getAction() {
        return "/api/banner/bannerStat.jhtml";
    }
}
