/*
 * Records level events, fills in a level duration for finished levels, and uploads the whole
 * pending batch each time an event arrives. request rejects events that are null or missing
 * levelNum, levelTag or eventType. A START event is also remembered in a concurrent set. On the
 * worker thread, a SUCCESS or FAIL event looks for starts with the same levelNum and levelTag,
 * takes its duration from the timestamp difference, and removes those starts. Every accepted event
 * is then added to the pending set loaded from the cache file and posted. Success empties the set
 * and cache; a thrown error saves the set for the next attempt.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.product.LevelStatRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.LevelEventInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class LevelStatManager extends BaseProductManager {

    private static LevelStatManager instance;
    private JSet<LevelEventInfo> adInfoSet;
    /**
     * Start events waiting for a SUCCESS or FAIL event. The ConcurrentHashMap backing lets callers
     * add while the worker thread iterates and removes inside the loop.
     */
    private Set<LevelEventInfo> levelStartEventInfo = Collections.newSetFromMap(new ConcurrentHashMap<LevelEventInfo, Boolean>());

    public synchronized static LevelStatManager getInstance() {
        if (instance == null) {
            synchronized (LevelStatManager.class) {
                instance = new LevelStatManager();
            }
        }
        return instance;
    }

    public void request(final LevelEventInfo statInfo) {

        // All three fields must be non-empty, because they are what pairs starts with their
        // outcome. Rejected events are only logged.
        if(statInfo == null || TextUtils.isEmpty(statInfo.levelNum)
                || TextUtils.isEmpty(statInfo.levelTag) || TextUtils.isEmpty(statInfo.eventType)) {
            LogUtils.d("level request return ======= " + (statInfo == null ? "null" : statInfo.toString()));
            return;
        }
        if(TextUtils.equals(statInfo.eventType, "LEVEL_EVENT_TYPE_START")) {
            // The start is recorded on the calling thread before its task is queued, so a later
            // outcome's task can find it. The start is still uploaded like any other event.
            levelStartEventInfo.add(statInfo);
        }

        executeSingleTask(new Worker(statInfo) {
            @Override
            public void work(Object... args) {
                long t0 = System.currentTimeMillis();
                LevelEventInfo statInfo = (LevelEventInfo) args[0];
                // Only these two types get a duration; any other eventType passes through with
                // levelDuration untouched.
                if(TextUtils.equals(statInfo.eventType, "LEVEL_EVENT_TYPE_SUCCESS")
                        || TextUtils.equals(statInfo.eventType, "LEVEL_EVENT_TYPE_FAIL")) {
                    for(LevelEventInfo levelEventInfo: levelStartEventInfo) {
                        // A match needs both levelNum and levelTag to be equal. Example: a start
                        // at levelTimeStamp 2000 and a SUCCESS at 9000 for the same level and tag
                        // give levelDuration 7000. With several matching starts, each overwrites
                        // the value and all are removed.
                        if(TextUtils.equals(levelEventInfo.levelNum, statInfo.levelNum)
                                && TextUtils.equals(levelEventInfo.levelTag, statInfo.levelTag)) {
                            statInfo.levelDuration = statInfo.levelTimeStamp - levelEventInfo.levelTimeStamp;
                            levelStartEventInfo.remove(levelEventInfo);
                        }
                    }
                }
                // The shared pending set is returned, not a copy, so this event joins every
                // earlier unsent one in the post.
                JSet<LevelEventInfo> adInfoSet = getInfoSet();
                adInfoSet.add(statInfo);
                long t1 = System.currentTimeMillis();
                LogUtils.d("[stat] level add action: " + statInfo.eventType + ", time: " + (t1 - t0));
                try {
                    new LevelStatRequest(adInfoSet).doPost("YOUR_APP_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.d("[stat] level event request success, response: " + response);
                            // After a successful upload, an empty set replaces the batch and the
                            // cache is cleared.
                            setInfoSet(new JSet<LevelEventInfo>());
                        }
                    });
                } catch (Throwable t) {
                    LogUtils.e("[stat] level event request fail", t);
                    // The batch is kept in memory and written to the cache file so it is posted
                    // again with the next event.
                    setInfoSet(adInfoSet);
                }
            }
        });
    }

    /**
     * The cache is read only on the first call. An empty string or a null parse result gives a new
     * empty set.
     */
    protected JSet<LevelEventInfo> getInfoSet() {
        synchronized (LevelStatManager.class) {
            if(adInfoSet == null) {
                String js = mCache.get();
                if(!TextUtils.isEmpty(js)) {
                    adInfoSet = JSON.parseSet(js, LevelEventInfo.class);
                }
                if(adInfoSet == null) {
                    adInfoSet = new JSet<LevelEventInfo>();
                }
            }
            return adInfoSet;
        }
    }

    /**
     * The set is saved as a JSON array when it is non-empty; otherwise an empty string is written.
     */
    protected void setInfoSet(JSet<LevelEventInfo> adInfoSet) {
        synchronized (LevelStatManager.class) {
            this.adInfoSet = adInfoSet;
            if(adInfoSet != null && adInfoSet.size() > 0) {
                JSONArray array = JSON.toJsonArray(adInfoSet, LevelEventInfo.class);
                mCache.set(array.toString());
            } else {
                mCache.set("");
            }
        }
    }

    @Override
    protected File getCacheFile() {
        return FilePathManger.getLevelEventFile();
    }
}
