/*
 * Collects custom action events and uploads the whole pending batch each time a new event arrives.
 * request drops null events and events with an empty eventKey. It then hands the event to the base
 * class's single worker thread, which adds it to the pending set (loaded lazily from the cache
 * file) and posts the full set. A success callback replaces the set with an empty one and clears
 * the cache. A thrown error writes the set to the cache, so those events are sent again with the
 * next event.
 */
package com.hz.sdk.analysis.hzzh.bll.custom;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.custom.CustomEventActionRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.CustomEventInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

import org.json.JSONArray;

public class CustomEventActionManager extends CustomEventBaseManager {

    private static CustomEventActionManager instance;
    /**
     * Events not yet confirmed as uploaded. It stays null until getInfoSet first loads it from the
     * cache.
     */
    protected JSet<CustomEventInfo> adInfoSet;

    /**
     * The static synchronized method already holds the class lock, and the inner block takes that
     * same lock again. getInfoSet and setInfoSet also lock on it, so a getInstance call waits
     * while either one is running.
     */
    public synchronized static CustomEventActionManager getInstance() {
        if (instance == null) {
            synchronized (CustomEventActionManager.class) {
                instance = new CustomEventActionManager();
            }
        }
        return instance;
    }

    public void request(final CustomEventInfo statInfo) {
        if(statInfo == null) {
            return;
        }
        if(TextUtils.isEmpty(statInfo.eventKey)) {
            return;
        }
        // The event given to Worker comes back as args[0]. The single-thread pool runs tasks one
        // at a time in the order request was called.
        executeSingleTask(new Worker(statInfo) {
            @Override
            public void work(Object... args) {
                long t0 = System.currentTimeMillis();
                CustomEventInfo statInfo = (CustomEventInfo) args[0];
                // This is the stored set itself, so the add below changes the field directly. The
                // posted batch therefore holds every earlier event that was not yet sent.
                JSet<CustomEventInfo> adInfoSet = getInfoSet();
                adInfoSet.add(statInfo);
                long t1 = System.currentTimeMillis();
                LogUtils.d("[stat] custom add action: " + statInfo.eventKey + ", time: " + (t1 - t0));
                try {
                    new CustomEventActionRequest(adInfoSet).doPost("YOUR_APP_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            // On upload success an empty set replaces the batch, and setInfoSet
                            // writes an empty string to the cache, so these events are not sent
                            // again.
                            setInfoSet(new JSet<CustomEventInfo>());
                        }
                    });
                } catch (Throwable t) {
                    LogUtils.e("[stat] custom action, request fail", t);
                    // If posting throws, the same set is saved as a JSON array in the cache file.
                    // The events then survive a restart until a later upload succeeds.
                    setInfoSet(adInfoSet);
                }
            }
        });
    }

    /**
     * Only the first call reads the cache. An empty cache string, or a parse that returns null,
     * gives a new empty set, so this never returns null.
     */
    protected JSet<CustomEventInfo> getInfoSet() {
        synchronized (CustomEventActionManager.class) {
            if(adInfoSet == null) {
                String js = mCache.get();
                if(!TextUtils.isEmpty(js)) {
                    adInfoSet = JSON.parseSet(js, CustomEventInfo.class);
                }
                if(adInfoSet == null) {
                    adInfoSet = new JSet<CustomEventInfo>();
                }
            }
            return adInfoSet;
        }
    }

    /**
     * A non-empty set is saved as a JSON array string. A null or empty set writes an empty string,
     * which getInfoSet later reads as no pending events.
     */
    protected void setInfoSet(JSet<CustomEventInfo> adInfoSet) {
        synchronized (CustomEventActionManager.class) {
            this.adInfoSet = adInfoSet;
            if(adInfoSet != null && adInfoSet.size() > 0) {
                JSONArray array = JSON.toJsonArray(adInfoSet, CustomEventInfo.class);
                mCache.set(array.toString());
            } else {
                mCache.set("");
            }
        }
    }

    @Override
    protected File getCacheFile() {
        return FilePathManger.getCustomEventActionFile();
    }
}
