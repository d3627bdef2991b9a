/*
 * Ad ids for each ad format, plus an app id and app key. The keys use snake case, and most differ
 * from the Java names, e.g. splashId is tagged splash_id.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

/**
 * 广告ID配置信息
 */
public class SdkIdInfo extends JObject {

    @JField(name = "app_id")
    public String appId;

    @JField(name = "app_key")
    public String appKey;

    @JField(name = "splash_id")
    public String splashId;

    @JField(name = "interstitial_id")
    public String interstitialId;

    @JField(name = "banner_id")
    public String bannerId;

    /**
     * The key is plain "video_id" while the field is named rewardedVideoId.
     */
    @JField(name = "video_id")
    public String rewardedVideoId;

    /**
     * This field and the next seven banner fields keep their key, numeric suffix included, as the
     * Java field name.
     */
    @JField(name = "banner_id_690_388")
    public String banner_id_690_388;

    @JField(name = "banner_id_600_500")
    public String banner_id_600_500;

    @JField(name = "banner_id_600_400")
    public String banner_id_600_400;

    @JField(name = "banner_id_600_300")
    public String banner_id_600_300;

    @JField(name = "banner_id_600_260")
    public String banner_id_600_260;

    @JField(name = "banner_id_640_100")
    public String banner_id_640_100;

    @JField(name = "banner_id_600_150")
    public String banner_id_600_150;

    @JField(name = "banner_id_600_90")
    public String banner_id_600_90;

    @JField(name = "full_video_id")
    public String fullVideoId;

    @JField(name = "native_id")
    public String nativeId;

    @JField(name = "native_express_id")
    public String nativeExpressId;
}
