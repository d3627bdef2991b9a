/*
 * Record of one ad action: the ad id, its style, the location the caller passed in, the user's
 * action, and whether the ad is portrait.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class AdBizInfo extends JObject {

    @JField(name = "adId")
    public String adId;

    /**
     * 广告类型
     */
    @JField(name = "style")
    public String style;

    /**
     * 传入的广告位置
     */
    @JField(name = "location")
    public String location;

    /**
     * 用户对广告的行为
     */
    @JField(name = "actionType")
    public String actionType;

    /**
     * 当前是否是竖屏广告
     */
    @JField(name = "isPortrait")
    public boolean isPortrait;

    @Override
    public String toString() {
        // The string fields are quoted and isPortrait is not, in the order they are declared; for
        // example adId "a1" and isPortrait true give AdBizInfo{adId='a1', ..., isPortrait=true}.
        return "AdBizInfo{" +
                "adId='" + adId + '\'' +
                ", style='" + style + '\'' +
                ", location='" + location + '\'' +
                ", actionType='" + actionType + '\'' +
                ", isPortrait=" + isPortrait +
                '}';
    }
}
