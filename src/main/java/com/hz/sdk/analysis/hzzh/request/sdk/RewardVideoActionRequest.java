/*
 * Reports rewarded video ad user-action events through the shared base request, supplying only its
 * endpoint path and the "rewardedVideo" space type.
 */
package com.hz.sdk.analysis.hzzh.request.sdk;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdActionInfo;

/**
 * @description: 激励视频-用户uact统计
 */
public class RewardVideoActionRequest extends SdkActionBaseRequest {
    public RewardVideoActionRequest(JSet<AdActionInfo> infoSet) {
        super(infoSet);
    }

    @Override
    public String getAction() {
        return "/api/androidSdk/videoUactStat.jhtml";
    }

    @Override
    public String getSpaceType() {
        // The space type is "rewardedVideo" even though the endpoint path says only "video".
        return "rewardedVideo";
    }
}
