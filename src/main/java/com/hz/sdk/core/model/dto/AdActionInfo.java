/*
 * Record of one ad event: the ad and its source, the location the caller passed in, the user's
 * action as eventType, and a failure reason, all strings tagged with JField keys.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

/**
 * 广告行为信息数据
 */
public class AdActionInfo extends JObject {

    @JField(name = "adId")
    public String adId;

    @JField(name = "adSource")
    public String adSource;

    /**
     * 传入的广告位置
     */
    @JField(name = "location")
    public String location;

    /**
     * 用户对广告的行为
     */
    @JField(name = "eventType")
    public String eventType;

    /**
     * 失败原因
     */
    @JField(name = "failType")
    public String failType;

}
