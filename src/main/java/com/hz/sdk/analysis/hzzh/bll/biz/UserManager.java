/*
 * Sends the user info request at most once at a time, on a pool thread, guarded by a flag so
 * repeat calls return at once. The flag is set before the request starts and is cleared only when
 * posting throws, which lets a later call try again.
 */
package com.hz.sdk.analysis.hzzh.bll.biz;

import com.hz.sdk.analysis.hzzh.request.UserRequest;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

/**
 * 功能描述：用户管理
 */
public class UserManager {

    private static UserManager instance;

    private boolean isInit;

    /**
     * Builds the single instance on first use. The synchronized method ensures only one instance
     * is ever created.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                instance = new UserManager();
            }
        }
        return instance;
    }

    public void requestUserInfo() {
        if (isInit) {
            return;
        }
        // The flag is set before the work is queued, so a second call arriving while the request
        // is still pending also returns early.
        isInit = true;
        TaskManager.getInstance().runOnThreadPool(new Worker() {
            @Override
            public void work(Object... params) {
                try {
                    new UserRequest().doPost("45998278b28011e9a9289828a6072ae86", new HttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // A successful response is only logged. Nothing from it is stored
                            // here.
                            LogUtils.d("[user] user response, success: " + result);
                        }
                    });
                } catch (Throwable e) {
                    LogUtils.e("[user] request user info fail", e);
                    // Clearing the flag lets the next call to requestUserInfo send the request
                    // again.
                    isInit = false;
                }
            }
        });
    }
}
