/*
 * Reports full-screen video ad user-action events through the shared base request, supplying only
 * its endpoint path and the "fullVideo" space type.
 */
package com.hz.sdk.analysis.hzzh.request.sdk;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AdActionInfo;

/**
 * @description: 全屏视频-用户uact统计
 */
public class FullVideoActionRequest extends SdkActionBaseRequest {
    public FullVideoActionRequest(JSet<AdActionInfo> infoSet) {
        super(infoSet);
    }

    @Override
    public String getAction() {
        return "/api/androidSdk/fullVideoUactStat.jhtml";
    }

    @Override
    public String getSpaceType() {
        // This value appears only in the base request's debug log line.
        return "fullVideo";
    }
}
