/*
 * Record of one share: its type and where in the game it happened.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class ShareEventInfo extends JObject {

    //分享类型
    @JField(name = "shareType")
    public String shareType;

    //分享位置
    @JField(name = "shareLoc")
    public String shareLoc;

}
