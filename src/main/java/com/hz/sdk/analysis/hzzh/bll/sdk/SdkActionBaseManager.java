/*
 * Keeps a set of ad action records in memory and mirrors it to a string cache file that each
 * subclass names. Uploads run one at a time on a single-thread executor. getInfoSet and setInfoSet
 * share one class-level lock, so lazy loading, replacing and persisting the set never interleave.
 */
package com.hz.sdk.analysis.hzzh.bll.sdk;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.bll.biz.BizStatsBaseManager;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.model.cache.StringCache;
import com.hz.sdk.core.model.dto.AdActionInfo;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * sdk行为管理类
 */

public abstract class SdkActionBaseManager {

    protected JSet<AdActionInfo> infoSet;
    protected StringCache mCache;
    protected ExecutorService mSinglePool;

    /**
     * The cache is built here, so the subclass's getCacheFile runs during superclass construction,
     * before any subclass instance fields are initialized; an override must not rely on them.
     */
    public SdkActionBaseManager(){
        mCache = new StringCache(getCacheFile());
        mSinglePool = Executors.newSingleThreadExecutor();
    }

    /**
     * 单线程执行请求，保证调用顺序
     * @param runnable 请求任务
     */
    public void executeSingleTask(Runnable runnable){
        mSinglePool.execute(runnable);
    }

    protected JSet<AdActionInfo> getInfoSet(){
        synchronized (BizStatsBaseManager.class){
            // The cache is read only on the first call; every later call returns the same set
            // object, even if the file changes.
            if(infoSet == null){
                String cache = mCache.get();
                if(!TextUtils.isEmpty(cache)){
                    infoSet = JSON.parseSet(cache, AdActionInfo.class);
                }
                // An empty cache, or a parse that yields null, falls back to a new empty set, so
                // callers never receive null.
                if(infoSet == null){
                    infoSet = new JSet<>();
                }
            }
            return infoSet;
        }
    }

    protected void setInfoSet(JSet<AdActionInfo> infoSet){
        synchronized (BizStatsBaseManager.class){
            this.infoSet = infoSet;
            // A null or empty set stores an empty string, which getInfoSet treats as having no
            // cached records.
            if(infoSet != null && infoSet.size() > 0){
                JSONArray jsonArray = JSON.toJsonArray(infoSet, AdActionInfo.class);
                mCache.set(jsonArray.toString());
            }else{
                mCache.set("");
            }
        }
    }

    protected abstract File getCacheFile();

}
