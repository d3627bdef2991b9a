/*
 * Record of one red-packet change: the event type, the packet type, the amount changed, how it
 * changed, the balance afterwards, and a failure reason. All values are strings.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class RedElpEventInfo extends JObject {

    //事件类型
    @JField(name = "eventType")
    public String eventType;

    //红包类型
    @JField(name = "redType")
    public String redType;

    //改变金额
    @JField(name = "redAmount")
    public String redAmount;

    //改变的方式
    @JField(name = "redModType")
    public String redModType;

    //改变后的余额
    @JField(name = "balanceAmount")
    public String balanceAmount;

    //失败原因
    @JField(name = "failType")
    public String failType;

}
