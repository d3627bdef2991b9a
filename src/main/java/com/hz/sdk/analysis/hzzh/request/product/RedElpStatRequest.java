/*
 * Uploads RedElpEventInfo records to the red elp stat action; the base class turns them into
 * eventData and encrypts the JSON under this class's key.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.RedElpEventInfo;

/**
 * 红包统计请求
 */
public class RedElpStatRequest extends ProductStatBaseRequest<RedElpEventInfo> {

    public RedElpStatRequest(JSet<RedElpEventInfo> eventInfoSet) {
        super(eventInfoSet, RedElpEventInfo.class);
    }

    @Override
    protected String getHttpKey() {
        return "YOUR_RED_ELP_STAT_KEY";
    }

    @Override
    public String getAction() {
        return "/api/productUact/redElpStat.jhtml";
    }
}
