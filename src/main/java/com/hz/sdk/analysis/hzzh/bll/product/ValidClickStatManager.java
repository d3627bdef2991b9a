/*
 * Sends a valid-click statistics request that carries no event data, and uses the isRequesting
 * flag so a second call is ignored while one is outstanding. The flag is cleared when the post
 * succeeds or throws. The cache file is only checked for existence here and is not read.
 */
package com.hz.sdk.analysis.hzzh.bll.product;

import com.hz.sdk.analysis.hzzh.request.product.ValidClickStatRequest;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.FileUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

public class ValidClickStatManager extends BaseProductManager {

    private static ValidClickStatManager instance;

    /**
     * The static method lock ensures a single shared instance.
     */
    public static synchronized ValidClickStatManager getInstance() {
        if (instance == null) {
            synchronized (ValidClickStatManager.class) {
                instance = new ValidClickStatManager();
            }
        }
        return instance;
    }

    /**
     * Set before the task is queued, and cleared in onSuccess or in the catch block; while it is
     * true, request returns at once.
     */
    private boolean isRequesting;

    public void request() {
        if (isRequesting)
            return;
        // Set on the caller's thread before queuing, so a second call made straight after sees
        // true and returns.
        isRequesting = true;
        executeSingleTask(new Worker() {
            @Override
            public void work(Object... params) {
                try {
                    // Built with no arguments, so whatever this post sends comes from
                    // ValidClickStatRequest itself.
                    ValidClickStatRequest request = new ValidClickStatRequest();
                    request.doPost("YOUR_PRODUCT_STAT_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.d("[stat] valid click stat request success: " + result);
                            isRequesting = false;
                        }
                    });
                } catch (Throwable throwable) {
                    LogUtils.e("[stat] valid click stat fail", throwable);
                    // Clearing the flag after an exception lets the next call try again.
                    isRequesting = false;
                }
            }
        });
    }

    /**
     * True when the valid-click event file exists.
     */
    private boolean isValidClick() {
        return FileUtils.isFileExists(getCacheFile());
    }

    @Override
    protected File getCacheFile() {
        return FilePathManger.getValidClickEventFile();
    }
}
