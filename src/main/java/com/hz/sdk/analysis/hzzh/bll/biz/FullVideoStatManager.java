/*
 * Queues full-screen video ad events and uploads the whole pending set each time a new event
 * arrives. A pool worker, holding this class's lock, adds the event to the set held by the base
 * class and posts it. A success callback resets the set and clears its cache file. A thrown
 * exception writes the set to the file so the events go out with the next event.
 */
package com.hz.sdk.analysis.hzzh.bll.biz;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.biz.FullVideoStatRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.AdBizInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

public class FullVideoStatManager extends BizStatsBaseManager {
    private static FullVideoStatManager instance;

    /**
     * Builds the single instance on first use. Because the method is synchronized, concurrent
     * first calls still create only one instance.
     */
    public static synchronized FullVideoStatManager getInstance() {
        if (instance == null) {
            synchronized (FullVideoStatManager.class) {
                instance = new FullVideoStatManager();
            }
        }
        return instance;
    }

    public void request(final AdBizInfo info) {
        // An event without an ad id or an action type is discarded before any work is queued.
        if (info == null || TextUtils.isEmpty(info.adId) || TextUtils.isEmpty(info.actionType)) {
            return;
        }
        TaskManager.getInstance().runOnThreadPool(new Worker(info) {
            @Override
            public void work(Object... params) {
                // The class-level lock makes full video workers run one at a time, so no two of
                // them post the same set together.
                synchronized (FullVideoStatManager.class) {
                    long tmpTime = System.currentTimeMillis();
                    final AdBizInfo bizInfo = (AdBizInfo) params[0];
                    JSet<AdBizInfo> set = getInfoSet();
                    set.add(bizInfo);
                    LogUtils.d("[stat] interstitial ad add action: " + bizInfo.actionType + ", time: " + (System.currentTimeMillis() - tmpTime));
                    try {
                        new FullVideoStatRequest(set).doPost("69498278b28011e9a9289828a6072A01", new HttpCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.d("[stat] fullVideo response success: " + result);
                                // Replacing the set with an empty one also stores an empty string
                                // in the cache file, so already sent events are not loaded again.
                                setInfoSet(new JSet<AdBizInfo>());
                            }
                        });
                    } catch (Throwable e) {
                        LogUtils.e("[stat] fullVideo request node fail", e);
                        // Writing the set back keeps it, including the new event, both in memory
                        // and on disk until a later post succeeds.
                        setInfoSet(set);
                    }
                }
            }
        });
    }

    @Override
    protected File getBizCacheFile() {
        return FilePathManger.getFullVideoAdBizFile();
    }
}
