/*
 * Uploads a set of AuthEventInfo records to the auth stat action; the base class puts them in
 * eventData and encrypts the payload with the key from getHttpKey.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.AuthEventInfo;

/**
 * 鉴权统计请求
 */
public class AuthStatRequest extends ProductStatBaseRequest<AuthEventInfo> {

    public AuthStatRequest(JSet<AuthEventInfo> eventInfoSet) {
        super(eventInfoSet, AuthEventInfo.class);
    }

    @Override
    protected String getHttpKey() {
        return "YOUR_AUTH_STAT_KEY";
    }

    @Override
    public String getAction() {
        return "/api/productUact/authStat.jhtml";
    }
}
