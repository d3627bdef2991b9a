/*
 * A response envelope: the key "error" fills errStatus, along with a message, an error code, and
 * the "obj" payload, which is kept as a string.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class HttpResponseInfo extends JObject {

    @JField(name = "error")
    public boolean errStatus;

    @JField(name = "msg")
    public String msg;

    @JField(name = "errCode")
    public String errCode;

    @JField(name = "obj")
    public String obj;

}
