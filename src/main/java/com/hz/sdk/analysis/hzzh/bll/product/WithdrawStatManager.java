/*
 * Batches withdraw statistics events and uploads them, keeping unsent ones in a cache. request
 * validates the event and queues a Worker through executeSingleTask. The worker appends the event
 * to the set from getInfoSet and posts the entire set. On success the set and the cache are
 * emptied. On an exception the set is written back so the next event carries the backlog.
 * getInfoSet and setInfoSet hold a class lock shared with the other product stat managers.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.product.WithdrawStatRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.WithdrawEventInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

import org.json.JSONArray;

public class WithdrawStatManager extends BaseProductManager {

    private static WithdrawStatManager instance;

    /**
     * Callers hold the static method lock, so the null check and the creation happen only once.
     */
    public static synchronized WithdrawStatManager getInstance() {
        if (instance == null) {
            synchronized (WithdrawStatManager.class) {
                instance = new WithdrawStatManager();
            }
        }
        return instance;
    }


    public void request(final WithdrawEventInfo act) {
        // Requires eventType, modType, amount and balanceAmount to be non-empty; otherwise the
        // event is discarded silently.
        if (act == null || TextUtils.isEmpty(act.eventType) || TextUtils.isEmpty(act.modType) || TextUtils.isEmpty(act.amount) || TextUtils.isEmpty(act.balanceAmount))
            return;
        Worker task = new Worker(act) {
            @Override
            public void work(Object... params) {
                final long startTime = System.currentTimeMillis();
                WithdrawEventInfo act = (WithdrawEventInfo) params[0];
                // getInfoSet hands back the field itself, so this add changes the shared set
                // before anything is saved.
                JSet<WithdrawEventInfo> actSet = getInfoSet();
                actSet.add(act);
                LogUtils.d("[stat] withdraw add action: " + act.eventType + ", time: " + (System.currentTimeMillis() - startTime));

                try {
                    WithdrawStatRequest request = new WithdrawStatRequest(actSet);
                    // Sends the backlog plus this event; for example, three cached events and one
                    // new one make a post of four.
                    request.doPost("YOUR_PRODUCT_STAT_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.d("[stat] withdraw event request success, response: " + result);
                            // Success replaces the set with an empty one, which also writes "" to
                            // the cache.
                            setInfoSet(new JSet<WithdrawEventInfo>());
                        }
                    });
                } catch (Throwable throwable) {
                    LogUtils.e("[stat] withdraw event request fail", throwable);
                    // Persists everything unsent as a JSON array for the next attempt.
                    setInfoSet(actSet);
                }
            }
        };
        executeSingleTask(task);
    }

    /**
     * Pending withdraw events, loaded from the cache on first access.
     */
    private JSet<WithdrawEventInfo> adInfoSet;

    protected JSet<WithdrawEventInfo> getInfoSet() {
        // Uses the LoadingStatManager.class monitor, the same lock the red-envelope and share
        // managers take.
        synchronized (LoadingStatManager.class) {
            if (adInfoSet == null) {
                String element = mCache.get();
                if (!TextUtils.isEmpty(element)) {
                    adInfoSet = JSON.parseSet(element, WithdrawEventInfo.class);
                }
                // Guarantees a non-null set even when the cache is empty or fails to parse into a
                // set.
                if (adInfoSet == null)
                    adInfoSet = new JSet<>();
            }
            return adInfoSet;
        }
    }

    protected void setInfoSet(JSet<WithdrawEventInfo> set) {
        synchronized (LoadingStatManager.class) {
            adInfoSet = set;
            // A non-empty set is serialized to a JSON array; a null or empty one is stored as "".
            if (set != null && set.size() > 0) {
                JSONArray array = JSON.toJsonArray(set, WithdrawEventInfo.class);
                mCache.set(array.toString());
            } else
                mCache.set("");
        }
    }

    /**
     * Returns the withdraw event file for the base class.
     */
    @Override
    protected File getCacheFile() {
        return FilePathManger.getWithdrawEventFile();
    }
}
