/*
 * Records custom detail events, works out durations for timed ones, and uploads the whole pending
 * batch each time an event arrives. An event with timeType 0 is registered as a start when request
 * is called. Any other timeType, when handled on the worker thread, looks for starts with the same
 * eventTag, takes its duration from the timestamp difference, and discards those starts. Every
 * event, starts included, is then added to the pending set loaded lazily from the cache file and
 * posted. Success empties the set and the cache; a thrown error saves the set for the next
 * attempt.
 */
package com.hz.sdk.analysis.hzzh.bll.custom;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.custom.CustomEventDetailsRequest;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.CustomEventDetailsInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class CustomEventDetailsManager extends CustomEventBaseManager {

    private static CustomEventDetailsManager instance;
    protected JSet<CustomEventDetailsInfo> adInfoSet;
    /**
     * Start events waiting for their end event. The set is backed by ConcurrentHashMap, so callers
     * can add to it while the worker thread iterates and removes entries inside the loop.
     */
    private Set<CustomEventDetailsInfo> customEventInfoStart = Collections.newSetFromMap(new ConcurrentHashMap<CustomEventDetailsInfo, Boolean>());

    public synchronized static CustomEventDetailsManager getInstance() {
        if (instance == null) {
            synchronized (CustomEventDetailsManager.class) {
                instance = new CustomEventDetailsManager();
            }
        }
        return instance;
    }

    public void request(final CustomEventDetailsInfo statInfo) {
        if(statInfo == null) {
            return;
        }
        if(TextUtils.isEmpty(statInfo.eventKey)) {
            return;
        }
        // timeType 0 marks the start of a timed event
        if (statInfo.timeType == 0) {
            // The start is registered on the calling thread before its task is queued, so any end
            // event requested later finds it. The start itself still goes on to be uploaded below.
            customEventInfoStart.add(statInfo);
        }
        executeSingleTask(new Worker(statInfo) {
            @Override
            public void work(Object... args) {

                CustomEventDetailsInfo statInfo = (CustomEventDetailsInfo) args[0];
                // Example: a start with timeStamp 1000 and an end with the same eventTag and
                // timeStamp 4500 give duration 3500. If several starts share the tag, each one
                // overwrites duration and all of them are removed. The value left is from
                // whichever match the iteration visits last.
                if (statInfo.timeType != 0) {
                    for (CustomEventDetailsInfo customEventInfo : customEventInfoStart) {
                        // TextUtils.equals also treats two null tags as equal, so an end with no
                        // tag pairs with a start that has no tag.
                        if (TextUtils.equals(customEventInfo.eventTag, statInfo.eventTag)) {
                            statInfo.duration = statInfo.timeStamp - customEventInfo.timeStamp;
                            customEventInfoStart.remove(customEventInfo);
                        }
                    }
                }
                // The shared pending set is returned, not a copy, so this add joins every unsent
                // earlier event in the posted batch.
                JSet<CustomEventDetailsInfo> adInfoSet = getInfoSet();
                adInfoSet.add(statInfo);
                LogUtils.d("[stat] custom event details add event: " + statInfo.eventKey);
                try {
                    new CustomEventDetailsRequest(adInfoSet).doPost("YOUR_APP_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            // An empty set replaces the batch and the cache is cleared.
                            setInfoSet(new JSet<CustomEventDetailsInfo>());
                        }
                    });
                } catch (Throwable t) {
                    LogUtils.e("[stat] custom event details request fail", t);
                    // The batch, including this event, is written to the cache file and posted
                    // again with the next event.
                    setInfoSet(adInfoSet);
                }
            }
        });
    }

    /**
     * The cache is read only while the field is null. An empty or unparsable cache gives a new
     * empty set, never null.
     */
    protected JSet<CustomEventDetailsInfo> getInfoSet() {
        synchronized (CustomEventDetailsManager.class) {
            if(adInfoSet == null) {
                String js = mCache.get();
                if(!TextUtils.isEmpty(js)) {
                    adInfoSet = JSON.parseSet(js, CustomEventDetailsInfo.class);
                }
                if(adInfoSet == null) {
                    adInfoSet = new JSet<CustomEventDetailsInfo>();
                }
            }
            return adInfoSet;
        }
    }

    /**
     * The cache mirrors the field: a JSON array when the set is non-empty, and an empty string
     * otherwise.
     */
    protected void setInfoSet(JSet<CustomEventDetailsInfo> adInfoSet) {
        synchronized (CustomEventDetailsManager.class) {
            this.adInfoSet = adInfoSet;
            if(adInfoSet != null && adInfoSet.size() > 0) {
                JSONArray array = JSON.toJsonArray(adInfoSet, CustomEventDetailsInfo.class);
                mCache.set(array.toString());
            } else {
                mCache.set("");
            }
        }
    }

    @Override
    protected File getCacheFile() {
        return FilePathManger.getCustomEventDetailsFile();
    }
}
