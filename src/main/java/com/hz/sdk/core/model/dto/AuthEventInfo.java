package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

/**
 * 鉴权 数据埋点
 */
public class AuthEventInfo extends JObject {

    /**
     * 事件类型
     */
    @JField(name = "eventType")
    public String eventType;

    /**
     * 失败原因
     */
    @JField(name = "failType")
    public String failType;

}
