/*
 * Collects auth events that have a non-empty eventType and uploads the full pending batch each
 * time one arrives. Work runs on the base class's single thread. The event is added to a pending
 * set loaded lazily from the cache file, and the whole set is posted. The success callback logs
 * the response and resets the set and cache to empty. A thrown error saves the set to the cache so
 * it is retried with the next event. getInfoSet and setInfoSet lock on the class object, the same
 * lock the static getInstance holds.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.product.AuthStatRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.AuthEventInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

import org.json.JSONArray;

public class AuthStatManager extends BaseProductManager {

    private static AuthStatManager instance;
    /**
     * Unsent events. It stays null until getInfoSet first loads it from the cache.
     */
    private JSet<AuthEventInfo> adInfoSet;

    public synchronized static AuthStatManager getInstance() {
        if (instance == null) {
            synchronized (AuthStatManager.class) {
                instance = new AuthStatManager();
            }
        }
        return instance;
    }

    public void request(final AuthEventInfo statInfo) {
        if(statInfo == null) {
            return;
        }
        if(TextUtils.isEmpty(statInfo.eventType)) {
            return;
        }
        // The event travels to the task as args[0]. Tasks run one at a time in the order request
        // was called.
        executeSingleTask(new Worker(statInfo) {
            @Override
            public void work(Object... args) {
                long t0 = System.currentTimeMillis();
                AuthEventInfo statInfo = (AuthEventInfo) args[0];
                // This is the stored set itself, so adding here keeps earlier unsent events in the
                // batch being posted.
                JSet<AuthEventInfo> adInfoSet = getInfoSet();
                adInfoSet.add(statInfo);
                long t1 = System.currentTimeMillis();
                LogUtils.d("[stat] auth add action: " + statInfo.eventType + ", time: " + (t1 - t0));
                try {
                    new AuthStatRequest(adInfoSet).doPost("YOUR_APP_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.d("[stat] auth event request success, response: " + response);
                            // Success clears the in-memory batch and writes an empty string to the
                            // cache.
                            setInfoSet(new JSet<AuthEventInfo>());
                        }
                    });
                } catch (Throwable t) {
                    LogUtils.e("[stat] auth event request, fail", t);
                    // The set, with this event, is saved as a JSON array so it survives a restart.
                    setInfoSet(adInfoSet);
                }
            }
        });
    }

    /**
     * Loads from the cache on the first call only. An empty string or a null parse result gives a
     * new empty set.
     */
    protected JSet<AuthEventInfo> getInfoSet() {
        synchronized (AuthStatManager.class) {
            if(adInfoSet == null) {
                String js = mCache.get();
                if(!TextUtils.isEmpty(js)) {
                    adInfoSet = JSON.parseSet(js, AuthEventInfo.class);
                }
                if(adInfoSet == null) {
                    adInfoSet = new JSet<AuthEventInfo>();
                }
            }
            return adInfoSet;
        }
    }

    /**
     * A non-empty set is written as a JSON array. A null or empty set writes an empty string,
     * which getInfoSet reads back as an empty batch.
     */
    protected void setInfoSet(JSet<AuthEventInfo> adInfoSet) {
        synchronized (AuthStatManager.class) {
            this.adInfoSet = adInfoSet;
            if(adInfoSet != null && adInfoSet.size() > 0) {
                JSONArray array = JSON.toJsonArray(adInfoSet, AuthEventInfo.class);
                mCache.set(array.toString());
            } else {
                mCache.set("");
            }
        }
    }

    @Override
    protected File getCacheFile() {
        return FilePathManger.getAuthEventFile();
    }
}
