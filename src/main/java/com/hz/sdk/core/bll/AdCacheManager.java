/*
 * Stores loaded ads per key, together with the adapter that produced them, in one shared map
 * reached through getInstance. addAdCache builds a fresh AdCacheInfo and replaces any entry under
 * the same key. getAdCache reads it back and returns null when nothing was stored. removeAdCache
 * deletes the entry.
 */
package com.hz.sdk.core.bll;

import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.common.base.BaseAd;
import com.hz.sdk.core.common.base.BaseContext;
import com.hz.sdk.core.model.dto.AdCacheInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager extends BaseContext {

    public static AdCacheManager instance;

    public ConcurrentHashMap<String, AdCacheInfo> adCacheMap = new ConcurrentHashMap<>();

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                instance = new AdCacheManager();
            }
        }

        return instance;
    }

    public void addAdCache(String key, HZBaseAdAdapter adAdapter, List<? extends BaseAd> baseAdList) {
        synchronized (AdCacheManager.class) {
            AdCacheInfo adCacheInfo = new AdCacheInfo();

            // A null or empty list leaves the ad object unset, so the entry still records the
            // adapter.
            if (baseAdList != null && baseAdList.size() > 0)
                adCacheInfo.setAdObject(baseAdList);

            adCacheInfo.setBaseAdapter(adAdapter);

            adCacheMap.put(key, adCacheInfo);
        }
    }

    public AdCacheInfo getAdCache(String key) {
        synchronized (AdCacheManager.class) {
            return adCacheMap.get(key);
        }
    }

    public void removeAdCache(String key) {
        adCacheMap.remove(key);
    }
}
