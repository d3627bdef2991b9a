/*
 * Uploads PowerEventInfo records to the power stat action; serialization into eventData and
 * encryption with getHttpKey happen in the base class.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.PowerEventInfo;

/**
 * 体力统计请求
 */
public class PowerStatRequest extends ProductStatBaseRequest<PowerEventInfo> {

    public PowerStatRequest(JSet<PowerEventInfo> eventInfoSet) {
        super(eventInfoSet, PowerEventInfo.class);
    }

    @Override
    protected String getHttpKey() {
        return "YOUR_POWER_STAT_KEY";
    }

    @Override
    public String getAction() {
        return "/api/productUact/powerStat.jhtml";
    }
}
