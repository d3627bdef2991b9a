/*
 * Gives each custom event manager a string cache bound to the file its subclass returns, plus a
 * single-thread executor that runs its tasks one after another in submission order.
 */
package com.hz.sdk.analysis.hzzh.bll.custom;

import com.hz.sdk.core.model.cache.StringCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CustomEventBaseManager {

    protected StringCache mCache;
    protected ExecutorService mSinglePool;

    protected abstract File getCacheFile();

    public CustomEventBaseManager() {
        mCache = new StringCache(getCacheFile());
        mSinglePool = Executors.newSingleThreadExecutor();
    }

    public void executeSingleTask(Runnable task) {
        mSinglePool.execute(task);
    }
}
