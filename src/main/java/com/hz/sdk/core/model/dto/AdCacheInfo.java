/*
 * Mutable holder that pairs a loaded adapter with its ad objects and a show counter. Fields are
 * public and are also reachable through setters, so callers may update them either way.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.BaseAd;

import java.util.List;

/**
 * 广告缓存：加载成功的适配器、广告物料，以及已展示的次数
 */
public class AdCacheInfo {

    public HZBaseAdAdapter baseAdapter;
    public List<? extends BaseAd> adObject;
    /**
     * Starts at 0 on a new instance and is changed only by callers through setShowTime or direct
     * assignment.
     */
    public int showTime;

    public HZBaseAdAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public void setBaseAdapter(HZBaseAdAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    public void setAdObject(List<? extends BaseAd> adObject) {
        this.adObject = adObject;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
