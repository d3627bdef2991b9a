/*
 * Full-screen video variant of the ad stat request: "fullVideo" selects its key and log label in
 * the base class, and the action gives the full video stat path.
 */
package com.hz.sdk.analysis.hzzh.request.biz;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdBizInfo;

/**
 * 全屏视频统计请求
 */

public class FullVideoStatRequest extends BizStatBaseRequest {
    public FullVideoStatRequest(JSet<AdBizInfo> adBizInfoSet) {
        super(adBizInfoSet);
    }

    @Override
    protected String getSpaceType() {
        return "fullVideo";
    }

    @Override
    public String getAction() {
        return "/api/fullVideo/fullVideoStat.jhtml";
    }
}
