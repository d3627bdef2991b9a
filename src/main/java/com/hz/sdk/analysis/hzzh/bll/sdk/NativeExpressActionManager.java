/*
 * Records native express ad actions and sends each together with any backlog. request queues a
 * Worker only for an event with a non-empty type. The worker appends it to the inherited pending
 * set and posts the whole set. A successful response stores an empty set through setInfoSet. An
 * exception stores the full set instead, so those actions are resent when the next event arrives.
 */
package com.hz.sdk.analysis.hzzh.bll.sdk;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.sdk.NativeExpressActionRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.AdActionInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

public class NativeExpressActionManager  extends SdkActionBaseManager{

    private static NativeExpressActionManager instance;

    /**
     * Callers hold the static method lock, so only one instance is made.
     */
    public static synchronized NativeExpressActionManager getInstance() {
        if (instance == null) {
            synchronized (NativeExpressActionManager.class) {
                instance = new NativeExpressActionManager();
            }
        }
        return instance;
    }

    public void request(final AdActionInfo act) {
        // A null event or a blank eventType returns at once with nothing logged.
        if (act == null || TextUtils.isEmpty(act.eventType))
            return;
        Worker task = new Worker(act) {
            @Override
            public void work(Object... params) {
                final long startTime = System.currentTimeMillis();
                AdActionInfo act = (AdActionInfo) params[0];
                // The set from the inherited getInfoSet may already hold actions from a failed
                // earlier post.
                JSet<AdActionInfo> actSet = getInfoSet();
                actSet.add(act);
                LogUtils.d("[stat] nativeExpress add action: " + act.eventType + ", time: " + (System.currentTimeMillis() - startTime));

                try {
                    NativeExpressActionRequest request = new NativeExpressActionRequest(actSet);
                    // Posts the full set, so two earlier unsent actions plus this one go out as
                    // three.
                    request.doPost("YOUR_SDK_ACTION_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.d("[stat] nativeExpress action request success, response: " + result);
                            // Clears the pending actions once the server has answered with
                            // success.
                            setInfoSet(new JSet<AdActionInfo>());
                        }
                    });
                } catch (Throwable throwable) {
                    LogUtils.e("[stat] nativeExpress action request fail", throwable);
                    // Saves the set, new event included, so a failure does not lose any action.
                    setInfoSet(actSet);
                }
            }
        };
        executeSingleTask(task);
    }

    /**
     * Gives the base class the native express action file.
     */
    @Override
    protected File getCacheFile() {
        return FilePathManger.getNativeExpressActionFile();
    }
}
