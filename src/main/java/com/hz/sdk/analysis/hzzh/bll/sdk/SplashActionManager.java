/*
 * Collects splash action records and uploads them. Each call to request adds the record to the
 * shared set on the base class's single thread, then posts the whole accumulated set. On success
 * the set and the cache are emptied. If the post throws, the set, including the new record, is
 * written back to the cache for the next attempt.
 */
package com.hz.sdk.analysis.hzzh.bll.sdk;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.sdk.SplashActionRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.AdActionInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

/**
 * 开屏行为类
 */
public class SplashActionManager extends SdkActionBaseManager {
    private static SplashActionManager instance;

    /**
     * The method itself is synchronized, so at most one instance is created even when several
     * threads call it at once.
     */
    public static synchronized SplashActionManager getInstance(){
        if(instance == null){
            synchronized (SplashActionManager.class){
                instance = new SplashActionManager();
            }
        }
        return instance;
    }

    protected File getCacheFile(){
        return FilePathManger.getSplashActionFile();
    }

    /**
     * 统计接口
     */
    public synchronized void request(final AdActionInfo actionInfo){
        // A null record, or one with an empty event type, is dropped without logging or queuing.
        if (actionInfo != null && !TextUtils.isEmpty(actionInfo.eventType)) {
            executeSingleTask(new Worker(actionInfo) {
                @Override
                public void work(Object... params) {
                    // The start time feeds all three log lines, which report the elapsed
                    // milliseconds.
                    final long timeTmp = System.currentTimeMillis();
                    AdActionInfo actionInfo = (AdActionInfo) params[0];
                    // This is the same object the base class holds, so add changes shared state;
                    // the single-thread executor keeps adds and posts in call order.
                    final JSet<AdActionInfo> infoSet = getInfoSet();
                    infoSet.add(actionInfo);
                    LogUtils.d("[stat] splash add action: " + actionInfo.eventType
                            + ", time: " + (System.currentTimeMillis() - timeTmp));
                    try {
                        // Sends every pending record, not just the new one. For example, after two
                        // earlier posts threw, a third call sends three records.
                        SplashActionRequest statRequest = new SplashActionRequest(infoSet);
                        statRequest.doPost("YOUR_SPLASH_ACTION_KEY",
                                new HttpCallBack() {
                                    @Override
                                    public void onSuccess(String rs) {
                                        LogUtils.d("[stat] splash action request success, response: "
                                                +  rs  + ", time: "
                                                + (System.currentTimeMillis() - timeTmp));
                                        // An empty set also makes setInfoSet write an empty
                                        // string, clearing the cache file.
                                        setInfoSet(new JSet<AdActionInfo>());
                                    }
                                });
                    } catch (Throwable e) {
                        LogUtils.e("[stat] splash action request fail, time: "
                                + (System.currentTimeMillis() - timeTmp), e);
                        // Only this failure path writes the grown set to the cache, so queued
                        // records can be reloaded later by getInfoSet.
                        setInfoSet(infoSet);
                    }

                }
            });
        }
    }

}
