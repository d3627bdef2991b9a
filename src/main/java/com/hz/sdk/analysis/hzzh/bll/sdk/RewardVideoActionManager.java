/*
 * Records rewarded video ad actions and uploads them along with any not yet sent. request
 * validates the event type and queues a Worker through executeSingleTask. The worker adds the
 * event to the set from the inherited getInfoSet and posts all of it. On success the set is
 * replaced by an empty one; on an exception the whole set is saved through setInfoSet to be
 * retried with the next action.
 */
package com.hz.sdk.analysis.hzzh.bll.sdk;

import android.text.TextUtils;

import com.hz.sdk.analysis.hzzh.request.sdk.RewardVideoActionRequest;
import com.hz.sdk.core.common.json.JSet;
import com.hz.sdk.core.common.net.HttpCallBack;
import com.hz.sdk.core.model.dto.AdActionInfo;
import com.hz.sdk.core.model.io.FilePathManger;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.task.Worker;

import java.io.File;

public class RewardVideoActionManager extends SdkActionBaseManager {

    private static RewardVideoActionManager instance;

    /**
     * The method-level lock ensures one instance is created and then reused.
     */
    public static synchronized RewardVideoActionManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoActionManager.class) {
                instance = new RewardVideoActionManager();
            }
        }
        return instance;
    }

    public void request(final AdActionInfo act) {
        // Drops a null event or one whose eventType is empty, queuing no task.
        if (act == null || TextUtils.isEmpty(act.eventType))
            return;
        Worker task = new Worker(act) {
            @Override
            public void work(Object... params) {
                final long startTime = System.currentTimeMillis();
                AdActionInfo act = (AdActionInfo) params[0];
                // Appends to the pending set, which may hold actions that an earlier post failed
                // to send.
                JSet<AdActionInfo> actSet = getInfoSet();
                actSet.add(act);
                LogUtils.d("[stat] rewardVideo add action: " + act.eventType + ", time: " + (System.currentTimeMillis() - startTime));

                try {
                    RewardVideoActionRequest request = new RewardVideoActionRequest(actSet);
                    // Sends the entire set; with one pending action and this one, the post carries
                    // two.
                    request.doPost("YOUR_SDK_ACTION_KEY", new HttpCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.d("[stat] rewardVideo action request success, response: " + result);
                            // Success leaves an empty pending set.
                            setInfoSet(new JSet<AdActionInfo>());
                        }
                    });
                } catch (Throwable throwable) {
                    LogUtils.e("[stat] rewardVideo action request fail", throwable);
                    // Keeps every unsent action, this one included, for the next request.
                    setInfoSet(actSet);
                }
            }
        };
        executeSingleTask(task);
    }

    /**
     * Supplies the rewarded video action file to the base class.
     */
    @Override
    protected File getCacheFile() {
        return FilePathManger.getRewardVideoActionFile();
    }
}
