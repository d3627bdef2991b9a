/*
 * Uploads LoadingEventInfo records to the loading stat action, with the base class serializing
 * them into eventData and encrypting the JSON under the key from getHttpKey.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.LoadingEventInfo;

/**
 * loading统计请求
 */
public class LoadingStatRequest extends ProductStatBaseRequest<LoadingEventInfo> {

    public LoadingStatRequest(JSet<LoadingEventInfo> eventInfoSet) {
        super(eventInfoSet, LoadingEventInfo.class);
    }

    @Override
    protected String getHttpKey() {
        return "YOUR_LOADING_STAT_KEY";
    }

    @Override
    public String getAction() {
        return "/api/productUact/loadingStat.jhtml";
    }
}
