/*
 * Record of one game-loading event: its type and tag, when it happened, how long loading took, and
 * why it failed if it did.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class LoadingEventInfo extends JObject {

    //加载事件类型
    @JField(name = "eventType")
    public String eventType;

    //游戏加载的类型标签
    @JField(name = "eventTag")
    public String eventTag;

    //数据发生的时间点
    @JField(name = "eventTimeStamp")
    public long eventTimeStamp;

    //加载持续时长
    @JField(name = "eventDuration")
    public long eventDuration;

    //加载失败原因
    @JField(name = "loadFailType")
    public String loadFailType;
}
