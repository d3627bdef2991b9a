/*
 * Share settings: a top-level app id, plus nested app id and secret pairs under the keys "wechat"
 * and "qq".
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class UMShareInfo extends JObject {

    @JField(name = "appId")
    public String appId;

    @JField(name = "wechat")
    public UMShareWeChatInfo weChatInfo;

    @JField(name = "qq")
    public UMShareQQInfo qqInfo;

    /**
     * App id and secret read from the "wechat" key.
     */
    public static class UMShareWeChatInfo extends JObject {

        @JField(name = "appId")
        public String appId;

        @JField(name = "appSecret")
        public String appSecret;
    }

    /**
     * Same shape as the class above, but filled from the "qq" key.
     */
    public static class UMShareQQInfo extends JObject {

        @JField(name = "appId")
        public String appId;

        @JField(name = "appSecret")
        public String appSecret;
    }
}
