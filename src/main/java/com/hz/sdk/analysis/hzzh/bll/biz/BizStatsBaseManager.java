/*
 * Holds the pending set of ad events for one ad format and mirrors it to a cache file, so
 * unreported events survive a restart. getInfoSet reads the file once and afterwards returns the
 * same object. setInfoSet replaces that object and rewrites the file.
 */
package com.hz.sdk.analysis.hzzh.bll.biz;

import android.text.TextUtils;

import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.cache.StringCache;
import com.hz.sdk.core.model.dto.AdBizInfo;

import java.io.File;

import org.json.JSONArray;

public abstract class BizStatsBaseManager {
    protected JSet<AdBizInfo> infoSet;
    /**
     * This field is set during base construction. getBizCacheFile therefore runs before subclass
     * fields are initialised and must not depend on them.
     */
    protected StringCache mCache = new StringCache(getBizCacheFile());

    @SuppressWarnings("all")
    protected JSet<AdBizInfo> getInfoSet() {
        // This lock is shared by every subclass, so loads and saves for different ad formats wait
        // for one another.
        synchronized (BizStatsBaseManager.class) {
            if (infoSet == null) {
                String content = mCache.get();
                if (!TextUtils.isEmpty(content)) {
                    infoSet = JSON.parseSet(content, AdBizInfo.class);
                }
                // An empty file, or content that parses to null, leaves a fresh empty set.
                if (infoSet == null) {
                    infoSet = new JSet<>();
                }
            }
            return infoSet;
        }
    }

    @SuppressWarnings("all")
    protected void setInfoSet(JSet<AdBizInfo> set) {
        synchronized (BizStatsBaseManager.class) {
            infoSet = set;
            // A null or empty set writes an empty string, which the next load reads as having no
            // pending events.
            if (set != null && set.size() > 0) {
                JSONArray jArray = JSON.toJsonArray(set, AdBizInfo.class);
                mCache.set(jArray.toString());
            } else {
                mCache.set("");
            }
        }
    }

    protected abstract File getBizCacheFile();
}
