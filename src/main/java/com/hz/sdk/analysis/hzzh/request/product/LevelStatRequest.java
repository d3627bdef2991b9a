/*
 * Uploads LevelEventInfo records to the level stat action; the base class serializes them as
 * eventData and encrypts the JSON with this class's key.
 */
package com.hz.sdk.analysis.hzzh.request.product;

import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.dto.LevelEventInfo;

/**
 * 关卡统计请求
 */
public class LevelStatRequest extends ProductStatBaseRequest<LevelEventInfo> {

    public LevelStatRequest(JSet<LevelEventInfo> eventInfoSet) {
        super(eventInfoSet, LevelEventInfo.class);
    }

    @Override
    protected String getHttpKey() {
        return "YOUR_LEVEL_STAT_KEY";
    }

    @Override
    public String getAction() {
        return "/api/productUact/levelStat.jhtml";
    }
}
