/*
 * A game-defined event: a top-level key, the time it happened, and a set of extra parameters. The
 * set is tagged with the singular key "eventParam".
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;
import com.hz.sdk.core.common.json.JSet;

public class CustomEventInfo extends JObject {

    //一级关键字,游戏自定义
    @JField(name = "eventKey")
    public String eventKey;

    //事件发生的时间点
    @JField(name = "timeStamp")
    public long timeStamp;

    //游戏自定义事件附加的参数
    @JField(name = "eventParam")
    public JSet<CustomEventParam> eventParams;

    /**
     * One extra parameter, held as a string key and a string value.
     */
    public static class CustomEventParam extends JObject {

        //参数关键字
        @JField(name = "paramKey")
        public String paramKey;

        //参数对应的值
        @JField(name = "paramValue")
        public String paramValue;
    }
}
