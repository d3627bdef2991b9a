/*
 * Record of one level event: the level id and tag, the event type, when it happened and how long
 * was spent in the level.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class LevelEventInfo extends JObject {

    //关卡id
    @JField(name = "levelNum")
    public String levelNum;

    //关卡类型标记
    @JField(name = "levelTag")
    public String levelTag;

    //事件类型
    @JField(name = "eventType")
    public String eventType;

    //数据发生的时间点
    @JField(name = "levelTimeStamp")
    public long levelTimeStamp;

    //在关卡中的时长
    @JField(name = "levelDuration")
    public long levelDuration;

    @Override
    public String toString() {
        // The string fields are quoted and the two longs are not; for example, level "3" with a
        // duration of 5000 gives LevelEventInfo{levelNum='3', ..., levelDuration=5000}.
        return "LevelEventInfo{" +
                "levelNum='" + levelNum + '\'' +
                ", levelTag='" + levelTag + '\'' +
                ", eventType='" + eventType + '\'' +
                ", levelTimeStamp=" + levelTimeStamp +
                ", levelDuration=" + levelDuration +
                '}';
    }
}
