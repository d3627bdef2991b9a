/*
 * Records loading events, pairs each one with an earlier start by eventTag to fill in a duration,
 * and uploads the whole pending batch each time. A START event is only remembered in memory, never
 * queued or uploaded. Every other event type is handled on the worker thread. It takes its
 * duration from any start with the same tag, removes those starts, is added to the pending set
 * loaded from the cache file, and the whole set is posted. Success empties the set and cache; a
 * thrown error saves the set for the next attempt.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.product.LoadingStatRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.LoadingEventInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * loading统计
 */

public class LoadingStatManager extends BaseProductManager {

    private static LoadingStatManager instance;
    private JSet<LoadingEventInfo> adInfoSet;
    /**
     * Starts waiting for a later event with the same tag. They are held only in memory, so a
     * restart loses them. The ConcurrentHashMap backing allows removal during iteration.
     */
    private Set<LoadingEventInfo> startEventInfoSet = Collections.newSetFromMap(new ConcurrentHashMap<LoadingEventInfo, Boolean>());

    public synchronized static LoadingStatManager getInstance() {
        if (instance == null) {
            synchronized (LoadingStatManager.class) {
                instance = new LoadingStatManager();
            }
        }
        return instance;
    }

    public void request(final LoadingEventInfo statInfo) {
        // Both eventType and eventTag are required, because the tag is the only key used to pair a
        // start with its end.
        if(statInfo == null
                || TextUtils.isEmpty(statInfo.eventType) || TextUtils.isEmpty(statInfo.eventTag)) {
            return;
        }
        if (TextUtils.equals(statInfo.eventType, "LOADING_EVENT_TYPE_START")) {
            startEventInfoSet.add(statInfo);
            // Returning here means a start is never uploaded; it only supplies the timestamp for
            // the next event with its tag.
            return;
        }
        executeSingleTask(new Worker(statInfo) {
            @Override
            public void work(Object... args) {
                long t0 = System.currentTimeMillis();
                LoadingEventInfo statInfo = (LoadingEventInfo) args[0];
                // Any event type, not just one kind of end, consumes matching starts. Example: a
                // start at eventTimeStamp 500 and a later event with the same tag at 1700 give
                // eventDuration 1200. If several starts match, the last one visited sets the value
                // and all are removed.
                for (LoadingEventInfo loadingEventInfo : startEventInfoSet) {
                    if (TextUtils.equals(loadingEventInfo.eventTag, statInfo.eventTag)) {
                        statInfo.eventDuration = statInfo.eventTimeStamp - loadingEventInfo.eventTimeStamp;
                        startEventInfoSet.remove(loadingEventInfo);
                    }
                }
                // This is the stored set, not a copy, so the post carries every unsent earlier
                // event.
                JSet<LoadingEventInfo> adInfoSet = getInfoSet();
                adInfoSet.add(statInfo);
                long t1 = System.currentTimeMillis();
                LogUtils.d("[stat] loading add action: " + statInfo.eventType + ", time: " + (t1 - t0));
                try {
                    new LoadingStatRequest(adInfoSet).doPost("YOUR_APP_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.d("[stat] loading event request success, response: " + response);
                            // After a successful upload the batch is replaced by an empty set and
                            // the cache is cleared.
                            setInfoSet(new JSet<LoadingEventInfo>());
                        }
                    });
                } catch (Throwable t) {
                    LogUtils.e("[stat] loading event request fail", t);
                    // The batch, including this event, is written to the cache file and retried
                    // with the next event.
                    setInfoSet(adInfoSet);
                }
            }
        });
    }

    /**
     * Only the first call reads the cache. An empty or unparsable cache yields a new empty set
     * rather than null.
     */
    protected JSet<LoadingEventInfo> getInfoSet() {
        synchronized (LoadingStatManager.class) {
            if(adInfoSet == null) {
                String js = mCache.get();
                if(!TextUtils.isEmpty(js)) {
                    adInfoSet = JSON.parseSet(js, LoadingEventInfo.class);
                }
                if(adInfoSet == null) {
                    adInfoSet = new JSet<LoadingEventInfo>();
                }
            }
            return adInfoSet;
        }
    }

    /**
     * The cache mirrors the field: a JSON array for a non-empty set, and an empty string for a
     * null or empty one.
     */
    protected void setInfoSet(JSet<LoadingEventInfo> adInfoSet) {
        synchronized (LoadingStatManager.class) {
            this.adInfoSet = adInfoSet;
            if(adInfoSet != null && adInfoSet.size() > 0) {
                JSONArray array = JSON.toJsonArray(adInfoSet, LoadingEventInfo.class);
                mCache.set(array.toString());
            } else {
                mCache.set("");
            }
        }
    }

    @Override
    protected File getCacheFile() {
        return FilePathManger.getLoadingEventFile();
    }
}
