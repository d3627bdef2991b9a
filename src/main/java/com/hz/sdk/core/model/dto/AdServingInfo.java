/*
 * A plain holder that pairs an app id, package name and type with a serving adapter. It has no
 * JField keys.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.api.HZBaseAdServingAdapter;

public class AdServingInfo {
    public String appId;
    public String packageName;
    public String type;
    public HZBaseAdServingAdapter advertisingAdapter;
}
