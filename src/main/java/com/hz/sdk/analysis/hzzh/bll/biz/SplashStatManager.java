/*
 * Queues splash ad events and posts the whole pending set each time a new event arrives. A pool
 * worker, holding this class's lock, adds the event to the set the base class loads from its cache
 * file and then sends the set. The success callback empties the set and file. If posting throws,
 * the set is written back for the next attempt.
 */
package com.hz.sdk.analysis.hzzh.bll.biz;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.biz.SplashStatRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.AdBizInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

public class SplashStatManager extends BizStatsBaseManager {
    private static SplashStatManager instance;

    /**
     * Creates the single instance on first call. The synchronized method prevents a second
     * instance from being built.
     */
    public static synchronized SplashStatManager getInstance() {
        if (instance == null) {
            synchronized (SplashStatManager.class) {
                instance = new SplashStatManager();
            }
        }
        return instance;
    }

    public void request(final AdBizInfo info) {
        // Events with no ad id or action type are discarded before a worker is queued.
        if (info == null || TextUtils.isEmpty(info.adId) || TextUtils.isEmpty(info.actionType)) {
            return;
        }
        TaskManager.getInstance().runOnThreadPool(new Worker(info) {
            @Override
            public void work(Object... params) {
                // The class lock keeps splash workers from interleaving, so each one adds to and
                // posts the set left by the one before it.
                synchronized (SplashStatManager.class) {
                    long tmpTime = System.currentTimeMillis();
                    final AdBizInfo bizInfo = (AdBizInfo) params[0];
                    JSet<AdBizInfo> set = getInfoSet();
                    set.add(bizInfo);
                    LogUtils.d("[stat] splash ad add action: " + bizInfo.actionType + ", time: " + (System.currentTimeMillis() - tmpTime));
                    try {
                        new SplashStatRequest(set).doPost("P852147b28011e9a9289828aPKIUS258", new HttpCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.d("[stat] splash response success: " + result);
                                // The set is emptied only here, so events remain queued until the
                                // server call reports success.
                                setInfoSet(new JSet<AdBizInfo>());
                            }
                        });
                    } catch (Throwable e) {
                        LogUtils.e("[stat] request splash node fail", e);
                        // Writing the set back persists every event not yet sent, including this
                        // one, so the next splash event resends them all.
                        setInfoSet(set);
                    }
                }
            }
        });
    }

    @Override
    protected File getBizCacheFile() {
        return FilePathManger.getSplashAdBizFile();
    }
}
