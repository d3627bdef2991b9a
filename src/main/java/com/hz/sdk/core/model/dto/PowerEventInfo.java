/*
 * Record of one points event: the event type, the points left and the points spent, with both
 * amounts held as strings.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class PowerEventInfo extends JObject {

    //事件类型
    @JField(name = "eventType")
    public String eventType;

    //剩余积点
    @JField(name = "powerSurplus")
    public String powerSurplus;

    //消耗积点
    @JField(name = "powerExpend")
    public String powerExpend;

}
