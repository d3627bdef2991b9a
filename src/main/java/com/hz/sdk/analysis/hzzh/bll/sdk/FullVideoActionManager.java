/*
 * Records full-screen video ad actions and sends each new one along with any still pending. The
 * pending set and its persistence come from SdkActionBaseManager through getInfoSet and
 * setInfoSet. Each valid call queues a Worker that appends the event and posts the set. A success
 * callback resets the set to empty, and a thrown exception saves the set so it is retried with the
 * next event.
 */
package com.hz.sdk.analysis.hzzh.bll.sdk;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.sdk.FullVideoActionRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.AdActionInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

public class FullVideoActionManager extends SdkActionBaseManager {

    private static FullVideoActionManager instance;

    /**
     * The method-level lock makes every caller get the same instance.
     */
    public static synchronized FullVideoActionManager getInstance() {
        if (instance == null) {
            synchronized (FullVideoActionManager.class) {
                instance = new FullVideoActionManager();
            }
        }
        return instance;
    }

    public void request(final AdActionInfo act) {
        // Only eventType is checked; a null event or an empty type is dropped.
        if (act == null || TextUtils.isEmpty(act.eventType))
            return;
        Worker task = new Worker(act) {
            @Override
            public void work(Object... params) {
                final long startTime = System.currentTimeMillis();
                AdActionInfo act = (AdActionInfo) params[0];
                // Taken from the inherited getInfoSet and added to before posting, so the request
                // includes earlier unsent actions.
                JSet<AdActionInfo> actSet = getInfoSet();
                actSet.add(act);
                LogUtils.d("[stat] fullVideo add action: " + act.eventType + ", time: " + (System.currentTimeMillis() - startTime));

                try {
                    FullVideoActionRequest request = new FullVideoActionRequest(actSet);
                    // Sends the whole set, so two pending actions and one new one produce a post
                    // of three.
                    request.doPost("YOUR_SDK_ACTION_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.d("[stat] fullVideo action request success, response: " + result);
                            // Success resets the pending set to empty.
                            setInfoSet(new JSet<AdActionInfo>());
                        }
                    });
                } catch (Throwable throwable) {
                    LogUtils.e("[stat] fullVideo action request fail", throwable);
                    // On an exception the full set is saved so the next call sends it again.
                    setInfoSet(actSet);
                }
            }
        };
        executeSingleTask(task);
    }

    /**
     * Supplies the full-screen video action file to the base class.
     */
    @Override
    protected File getCacheFile() {
        return FilePathManger.getFullVideoActionFile();
    }
}
