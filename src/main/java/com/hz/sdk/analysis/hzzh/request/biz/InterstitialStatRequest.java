/*
 * Interstitial variant of the ad stat request: "interstitial" selects its encryption key and log
 * label in the base class, and the action gives the interstitial stat path.
 */
package com.hz.sdk.analysis.hzzh.request.biz;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdBizInfo;

/**
 * 插屏统计请求
 */

public class InterstitialStatRequest extends BizStatBaseRequest {
    public InterstitialStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    protected String getSpaceType() {
        return "interstitial";
    }

    @Override
    public String getAction() {
        return "/api/interstitial/interstitialStat.jhtml";
    }
}
