/*
 * Uploads ShareEventInfo records to the share stat action; the base class builds eventData from
 * them and encrypts the JSON with the key from getHttpKey.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.ShareEventInfo;

/**
 * 分享统计请求
 */
public class ShareStatRequest extends ProductStatBaseRequest<ShareEventInfo> {

    public ShareStatRequest(JSet<ShareEventInfo> eventInfoSet) {
        super(eventInfoSet, ShareEventInfo.class);
    }

    @Override
    protected String getHttpKey() {
        return "YOUR_SHARE_STAT_KEY";
    }

    @Override
    public String getAction() {
        return "/api/productUact/shareStat.jhtml";
    }
}
