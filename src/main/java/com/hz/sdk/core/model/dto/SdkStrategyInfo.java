/*
 * Strategy settings for one ad SDK: the adapter object, the SDK type, an int policy and time, a
 * space string and a request record time.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.json.JField;
import com.hz.sdk.core.common.json.JObject;

public class SdkStrategyInfo extends JObject {

    /**
     * Unlike the other fields, this holds an adapter object rather than a string or number.
     */
    @JField(name = "adAdapter")
    public HZBaseAdAdapter adAdapter;

    @JField(name = "sdkType")
    public String sdkType;

    @JField(name = "policy")
    public int policy;

    @JField(name = "time")
    public int time;

    @JField(name = "sdkSpace")
    public String sdkSpace;

    @JField(name = "requestRecordTime")
    public int requestRecordTime;
}
