/*
 * Adds timing to a custom event: a start or end flag, the duration between the two points, and a
 * state tag.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;

public class CustomEventDetailsInfo extends CustomEventInfo {

    // 计时开始与结束标识
    @JField(name = "timeType")
    public int timeType;

    //计时开始时间点到结束时间点的时长
    @JField(name = "duration")
    public long duration;

    //处于某个状态的标签
    @JField(name = "eventTag")
    public String eventTag;
}
