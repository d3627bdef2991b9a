/*
 * Push settings nested one level deep, with an app id under the key "jPush".
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class PushInfo extends JObject {

    @JField(name = "jPush")
    public JPushInfo jPushInfo;

    /**
     * Inner object read from the "jPush" key; it holds only the app id.
     */
    public static class JPushInfo extends JObject {

        @JField(name = "appId")
        public String appId;
    }
}
