/*
 * Gives each product stat manager a string cache bound to the file its subclass returns, and a
 * single-thread executor that runs submitted tasks one at a time in order.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import com.hz.sdk.core.model.cache.StringCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseProductManager {

    protected StringCache mCache;
    protected ExecutorService mSinglePool;

    public BaseProductManager() {
        mCache = new StringCache(getCacheFile());
        mSinglePool = Executors.newSingleThreadExecutor();
    }

    protected abstract File getCacheFile();

    public void executeSingleTask(Runnable task) {
        mSinglePool.execute(task);
    }
}
