/*
 * Rewarded video variant of the ad stat request: "rewardedVideo" selects its key and log label in
 * the base class, and the action points at the video stat path.
 */
package com.hz.sdk.analysis.hzzh.request.biz;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdBizInfo;

/**
 * 激励视频统计请求
 */

public class RewardVideoStatRequest extends BizStatBaseRequest {

    public RewardVideoStatRequest(JSet<AdBizInfo> adBizInfoSet){
        super(adBizInfoSet);
    }

    @Override
    protected String getSpaceType() {
        return "rewardedVideo";
    }


    @Override
    public String getAction() {
        return "/api/video/videoStat.jhtml";
    }


}
