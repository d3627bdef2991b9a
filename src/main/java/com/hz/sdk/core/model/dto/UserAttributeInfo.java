/*
 * A user's profile: id, nickname, gender, country, province, city and avatar URL.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class UserAttributeInfo extends JObject {

    @JField(name = "openid")
    public String openid;

    /**
     * The key is "name", so the Java name nickname does not match it.
     */
    @JField(name = "name")
    public String nickname;

    @JField(name = "gender")
    public String gender;

    @JField(name = "country")
    public String country;

    @JField(name = "city")
    public String city;

    //头像地址
    @JField(name = "iconurl")
    public String avatar;

    @JField(name = "province")
    public String province;
}
