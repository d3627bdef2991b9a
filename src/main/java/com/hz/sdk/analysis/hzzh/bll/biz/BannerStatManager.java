/*
 * Queues banner ad events and uploads all pending ones in a single post each time a new event
 * arrives. request checks the event on the caller's thread. A pool worker, holding this class's
 * lock, then loads the pending set through the base class, adds the event and posts the whole set.
 * A success callback empties both the set and its cache file. A thrown exception writes the set
 * back, so those events are sent again together with the next one.
 */
package com.hz.sdk.analysis.hzzh.bll.biz;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.biz.BannerStatRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.AdBizInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

public class BannerStatManager extends BizStatsBaseManager {
    private static BannerStatManager instance;

    /**
     * Creates the single instance on first use. The method is synchronized, so concurrent first
     * calls still build only one instance.
     */
    public static synchronized BannerStatManager getInstance() {
        if (instance == null) {
            synchronized (BannerStatManager.class) {
                instance = new BannerStatManager();
            }
        }
        return instance;
    }

    public void request(final AdBizInfo info) {
        // An event with no ad id or no action type is dropped silently, before any pool thread is
        // used.
        if (info == null || TextUtils.isEmpty(info.adId) || TextUtils.isEmpty(info.actionType)) {
            return;
        }
        TaskManager.getInstance().runOnThreadPool(new Worker(info) {
            @Override
            public void work(Object... params) {
                // The class lock stops two banner workers from reading, extending and posting the
                // same set at the same time.
                synchronized (BannerStatManager.class) {
                    final long tmpTime = System.currentTimeMillis();
                    final AdBizInfo bizInfo = (AdBizInfo) params[0];
                    JSet<AdBizInfo> set = getInfoSet();
                    set.add(bizInfo);
                    LogUtils.d("[stat] banner ad add action: " + bizInfo.actionType + ", time: " + (System.currentTimeMillis() - tmpTime));
                    try {
                        new BannerStatRequest(set).doPost("875328b28011e9a9289828a6POK3452", new HttpCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                // Only onSuccess is overridden, so the pending set is cleared only
                                // when that callback runs.
                                setInfoSet(new JSet<AdBizInfo>());
                                LogUtils.d("[stat] banner response, success: " + result + ", time: " + (System.currentTimeMillis() - tmpTime));
                            }
                        });
                    } catch (Throwable e) {
                        LogUtils.e("[stat] banner request node fail, time: " + (System.currentTimeMillis() - tmpTime), e);
                        // Saving the set to the cache file keeps unsent events across a restart.
                        // For example, two events that failed this way are posted again with a
                        // third, as a set of three.
                        setInfoSet(set);
                    }
                }
            }
        });
    }

    @Override
    protected File getBizCacheFile() {
        return FilePathManger.getBannerAdBizFile();
    }
}
