/*
 * Uploads WithdrawEventInfo records to the withdraw stat action; the base class serializes them
 * into eventData and encrypts the JSON with this class's key.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.WithdrawEventInfo;

/**
 * 提现统计请求
 */
public class WithdrawStatRequest extends ProductStatBaseRequest<WithdrawEventInfo> {

    public WithdrawStatRequest(JSet<WithdrawEventInfo> eventInfoSet) {
        super(eventInfoSet, WithdrawEventInfo.class);
    }

    @Override
    protected String getHttpKey() {
        return "YOUR_WITHDRAW_STAT_KEY";
    }

    @Override
    public String getAction() {
        return "/api/productUact/withdrawStat.jhtml";
    }
}
