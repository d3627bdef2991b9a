/*
 * Record of one withdrawal event: the event type, the balance, how and by how much it changed, the
 * module, and a failure reason. All values are strings.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class WithdrawEventInfo extends JObject {

    //事件类型
    @JField(name = "eventType")
    public String eventType;

    //余额
    @JField(name = "balanceAmount")
    public String balanceAmount;

    //改变的方式
    @JField(name = "modType")
    public String modType;

    //改变的金额
    @JField(name = "amount")
    public String amount;

    //模块
    @JField(name = "module")
    public String module;

    //失败原因
    @JField(name = "failType")
    public String failType;

}
