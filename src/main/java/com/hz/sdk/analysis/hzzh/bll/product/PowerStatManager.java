/*
 * Collects power events that have a non-empty eventType and uploads the full pending batch each
 * time one arrives. The single worker thread adds the event to a pending set loaded lazily from
 * the cache file and posts the whole set. On success the callback logs the response and resets the
 * set and cache to empty. A thrown error saves the set to the cache so those events are sent again
 * with the next one.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.product.PowerStatRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.PowerEventInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

import org.json.JSONArray;

public class PowerStatManager extends BaseProductManager {

    private static PowerStatManager instance;
    /**
     * Events not yet uploaded. It stays null until getInfoSet first loads it from the cache.
     */
    private JSet<PowerEventInfo> mInfoSet;

    public synchronized static PowerStatManager getInstance() {
        if (instance == null) {
            synchronized (PowerStatManager.class) {
                instance = new PowerStatManager();
            }
        }
        return instance;
    }

    public void request(final PowerEventInfo statInfo) {
        if(statInfo == null) {
            return;
        }
        if(TextUtils.isEmpty(statInfo.eventType)) {
            return;
        }
        // The event reaches the task as args[0]. The single-thread pool handles events one at a
        // time in call order.
        executeSingleTask(new Worker(statInfo) {
            @Override
            public void work(Object... args) {
                PowerEventInfo statInfo = (PowerEventInfo) args[0];
                // This is the stored set itself, so the add keeps earlier unsent events in the
                // posted batch.
                JSet<PowerEventInfo> infoSet = getInfoSet();
                infoSet.add(statInfo);
                try {
                    new PowerStatRequest(infoSet).doPost("YOUR_APP_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.d("[stat] power event request success, response: " + response);
                            setInfoSet(new JSet<PowerEventInfo>());
                        }
                    });
                } catch (Throwable t) {
                    LogUtils.e("[stat] power event request, fail", t);
                    // The batch is written to the cache file as a JSON array so it survives until
                    // a later upload succeeds.
                    setInfoSet(infoSet);
                }
            }
        });
    }

    /**
     * The cache is read only while the field is null. An empty string or a null parse result gives
     * a new empty set.
     */
    protected JSet<PowerEventInfo> getInfoSet() {
        synchronized (PowerStatManager.class) {
            if(mInfoSet == null) {
                String js = mCache.get();
                if(!TextUtils.isEmpty(js)) {
                    mInfoSet = JSON.parseSet(js, PowerEventInfo.class);
                }
                if(mInfoSet == null) {
                    mInfoSet = new JSet<PowerEventInfo>();
                }
            }
            return mInfoSet;
        }
    }

    /**
     * A null or empty set writes an empty string to the cache, which getInfoSet later treats as no
     * pending events.
     */
    protected void setInfoSet(JSet<PowerEventInfo> infoSet) {
        synchronized (PowerStatManager.class) {
            this.mInfoSet = infoSet;
            if(infoSet != null && infoSet.size() > 0) {
                JSONArray array = JSON.toJsonArray(infoSet, PowerEventInfo.class);
                mCache.set(array.toString());
            } else {
                mCache.set("");
            }
        }
    }

    @Override
    protected File getCacheFile() {
        return FilePathManger.getPowerEventFile();
    }
}
