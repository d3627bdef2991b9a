/*
 * Queues share events and posts every pending one each time a new event arrives. The pending set
 * lives in a field that is loaded lazily from mCache, and it is written back to mCache whenever
 * setInfoSet runs. A successful post replaces the set with an empty one. An exception during the
 * post keeps the whole set, new event included, in the cache. Loading and saving hold the same
 * class lock as the other product stat managers here.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.product.ShareStatRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.ShareEventInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

import org.json.JSONArray;

public class ShareStatManager extends BaseProductManager {

    private static ShareStatManager instance;

    /**
     * Callers hold the static method lock, so only one instance is ever created and returned.
     */
    public static synchronized ShareStatManager getInstance() {
        if (instance == null) {
            synchronized (ShareStatManager.class) {
                instance = new ShareStatManager();
            }
        }
        return instance;
    }

    public void request(final ShareEventInfo act) {
        // Both shareLoc and shareType must be non-empty; otherwise the call does nothing and no
        // worker is queued.
        if (act == null || TextUtils.isEmpty(act.shareLoc) || TextUtils.isEmpty(act.shareType))
            return;
        Worker task = new Worker(act) {
            @Override
            public void work(Object... params) {
                final long startTime = System.currentTimeMillis();
                ShareEventInfo act = (ShareEventInfo) params[0];
                // Returns the live field, so the add below is visible to later calls before
                // anything is persisted.
                JSet<ShareEventInfo> actSet = getInfoSet();
                actSet.add(act);
                LogUtils.d("[stat] withdraw add action: " + act.shareType + ", " + act.shareLoc + ", time: " + (System.currentTimeMillis() - startTime));

                try {
                    ShareStatRequest request = new ShareStatRequest(actSet);
                    // Posts the full set; with one event already cached, this request carries two.
                    request.doPost("YOUR_PRODUCT_STAT_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.d("[stat] share event request success, response: " + result);
                            // Replacing the set with an empty one also clears the cache string.
                            setInfoSet(new JSet<ShareEventInfo>());
                        }
                    });
                } catch (Throwable throwable) {
                    LogUtils.e("[stat] share event request fail", throwable);
                    // Saves every unsent event so the next request posts them together.
                    setInfoSet(actSet);
                }
            }
        };
        executeSingleTask(task);
    }

    /**
     * Pending share events; null until the first getInfoSet call.
     */
    private JSet<ShareEventInfo> adInfoSet;

    protected JSet<ShareEventInfo> getInfoSet() {
        // Shares the LoadingStatManager.class monitor with RedElpStatManager and
        // WithdrawStatManager.
        synchronized (LoadingStatManager.class) {
            if (adInfoSet == null) {
                String element = mCache.get();
                // An empty cache string skips parsing and falls through to a new empty set.
                if (!TextUtils.isEmpty(element)) {
                    adInfoSet = JSON.parseSet(element, ShareEventInfo.class);
                }
                if (adInfoSet == null)
                    adInfoSet = new JSet<>();
            }
            return adInfoSet;
        }
    }

    protected void setInfoSet(JSet<ShareEventInfo> set) {
        synchronized (LoadingStatManager.class) {
            adInfoSet = set;
            // JSON.toJsonArray runs only for a non-empty set; null or empty stores "".
            if (set != null && set.size() > 0) {
                JSONArray array = JSON.toJsonArray(set, ShareEventInfo.class);
                mCache.set(array.toString());
            } else
                mCache.set("");
        }
    }

    /**
     * Points the base class at the share event file.
     */
    @Override
    protected File getCacheFile() {
        return FilePathManger.getShareEventFile();
    }
}
