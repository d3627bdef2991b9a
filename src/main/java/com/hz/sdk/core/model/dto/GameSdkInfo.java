/*
 * Version name, version code and engine of the game SDK. Each key has a gameSdk prefix that the
 * field name drops; for example, sdkEngine is tagged gameSdkEngine.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class GameSdkInfo extends JObject {

    @JField(name = "gameSdkVersionName")
    public String sdkVersionName;

    @JField(name = "gameSdkVersionCode")
    public String sdkVersionCode;

    @JField(name = "gameSdkEngine")
    public String sdkEngine;
}
