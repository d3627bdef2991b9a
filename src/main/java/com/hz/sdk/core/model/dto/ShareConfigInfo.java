/*
 * What a share shows: title, description, image path and web address, all strings.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class ShareConfigInfo extends JObject {

    /**
     * 分享的标题
     */
    @JField(name = "title")
    public String title;

    /**
     * 分享的介绍
     */
    @JField(name = "description")
    public String description;

    /**
     * 分享的图片
     */
    @JField(name = "imgPath")
    public String imgPath;

    /**
     * 分享的网页地址
     */
    @JField(name = "url")
    public String url;


}
