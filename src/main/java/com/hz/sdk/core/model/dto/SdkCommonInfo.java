/*
 * Server addresses the SDK needs: the ad config URL, the ad-id config URL, and the base URL for
 * statistics and other calls.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class SdkCommonInfo extends JObject {

    /**
     * sdk 广告配置接口的URL
     */
    @JField(name = "adcfg")
    public String configUrl;

    /**
     * sdk 广告Id配置接口的URL
     */
    @JField(name = "adIdCfg")
    public String adIdConfigUrl;

    /**
     * sdk 服务器地址（统计等接口的前缀）
     */
    @JField(name = "baseUrl")
    public String baseUrl;
}
