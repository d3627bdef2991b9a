/*
 * Collects red-envelope statistics events and uploads them in batches, keeping events that could
 * not be sent in a cache between runs. request checks an event and hands a Worker to
 * executeSingleTask. The worker loads the pending set through getInfoSet, appends the event and
 * posts the whole set. A successful response empties both the set and the cache, while a thrown
 * exception writes the set to the cache so the next request sends it again.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.product.RedElpStatRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.RedElpEventInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

import org.json.JSONArray;

public class RedElpStatManager extends BaseProductManager {

    private static RedElpStatManager instance;

    /**
     * The method-level lock already makes callers wait for each other, so the null check and the
     * construction run once and every caller gets the same instance.
     */
    public static synchronized RedElpStatManager getInstance() {
        if (instance == null) {
            synchronized (RedElpStatManager.class) {
                instance = new RedElpStatManager();
            }
        }
        return instance;
    }


    public void request(final RedElpEventInfo act) {
        // A null event, or one with any of the five string fields null or empty, is dropped with
        // no log; for example an event whose redAmount is "" never reaches the pending set.
        if (act == null || TextUtils.isEmpty(act.eventType) || TextUtils.isEmpty(act.redModType) || TextUtils.isEmpty(act.redType) || TextUtils.isEmpty(act.redAmount) || TextUtils.isEmpty(act.balanceAmount))
            return;
        Worker task = new Worker(act) {
            @Override
            public void work(Object... params) {
                final long startTime = System.currentTimeMillis();
                RedElpEventInfo act = (RedElpEventInfo) params[0];
                // getInfoSet returns the field itself, so add changes the shared pending set
                // directly; the cache is written only through setInfoSet.
                JSet<RedElpEventInfo> actSet = getInfoSet();
                actSet.add(act);
                LogUtils.d("[stat] redEpl add action: " + act.eventType + ", time: " + (System.currentTimeMillis() - startTime));

                try {
                    RedElpStatRequest request = new RedElpStatRequest(actSet);
                    // The whole pending set is posted, not just this event: if two events are left
                    // from an earlier failure, this post carries three.
                    request.doPost("YOUR_PRODUCT_STAT_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.d("[stat] redEpl event request success, response: " + result);
                            // Only the success callback clears the set; handing setInfoSet an
                            // empty set also stores an empty string in the cache.
                            setInfoSet(new JSet<RedElpEventInfo>());
                        }
                    });
                } catch (Throwable throwable) {
                    LogUtils.e("[stat] redEpl event request fail", throwable);
                    // Persists the set, new event included, as a JSON array so the next request
                    // sends it again.
                    setInfoSet(actSet);
                }
            }
        };
        executeSingleTask(task);
    }

    /**
     * Pending events for this manager; null until getInfoSet first loads them from the cache.
     */
    private JSet<RedElpEventInfo> adInfoSet;

    protected JSet<RedElpEventInfo> getInfoSet() {
        // Locks on LoadingStatManager.class, the same monitor that ShareStatManager and
        // WithdrawStatManager use, so loading and saving in all three managers take turns.
        synchronized (LoadingStatManager.class) {
            if (adInfoSet == null) {
                String element = mCache.get();
                if (!TextUtils.isEmpty(element)) {
                    adInfoSet = JSON.parseSet(element, RedElpEventInfo.class);
                }
                // Covers both an empty cache string and a string that parses to null, so callers
                // always get a non-null set.
                if (adInfoSet == null)
                    adInfoSet = new JSet<>();
            }
            return adInfoSet;
        }
    }

    protected void setInfoSet(JSet<RedElpEventInfo> set) {
        synchronized (LoadingStatManager.class) {
            adInfoSet = set;
            // A null or empty set is stored as an empty string, which getInfoSet reads as nothing
            // cached.
            if (set != null && set.size() > 0) {
                JSONArray array = JSON.toJsonArray(set, RedElpEventInfo.class);
                mCache.set(array.toString());
            } else
                mCache.set("");
        }
    }

    /**
     * Supplies the red-envelope event file to the base class.
     */
    @Override
    protected File getCacheFile() {
        return FilePathManger.getRedElpEventFile();
    }
}
