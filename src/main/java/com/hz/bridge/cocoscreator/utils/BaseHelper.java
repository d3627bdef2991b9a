/*
 * Base for ad helpers that receive a JSON map of JavaScript callback names and can reload an ad on
 * a timer. setAdListener parses the map once for each distinct string, and subclasses look names
 * up through hasCallbackName and getCallbackName. tryReload schedules reloadTask 30 seconds out on
 * the main thread, and the task calls the subclass's loadAd only when isAdReady reports false.
 */
package com.hz.bridge.cocoscreator.utils;

import android.text.TextUtils;

import com.hz.sdk.core.utils.task.TaskManager;
import com.hz.sdk.core.utils.task.Worker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHelper {
    private final static String TAG = "[" + BaseHelper.class.getSimpleName() + "], ";
    /**
     * Raw text of the last map that parsed successfully, compared in setAdListener to skip
     * re-parsing an identical string.
     */
    private String mCallbackNameJson;
    private JSONObject mCallbackJsonObject;

    protected boolean hasCallbackName(String key) {
        return mCallbackJsonObject != null && mCallbackJsonObject.has(key);
    }

    protected String getCallbackName(String key) {
        try {
            // optString gives an empty string for a missing key; if no map was ever set, the
            // exception is caught and also yields an empty string.
            return mCallbackJsonObject.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setAdListener(String callbackNameJson) {
        // Empty input and a string equal to the previous one are ignored; on a parse error the
        // previous map and text stay in place.
        if (!TextUtils.equals(this.mCallbackNameJson,callbackNameJson) && !TextUtils.isEmpty(callbackNameJson)) {
            try {
                mCallbackJsonObject = new JSONObject(callbackNameJson);
                this.mCallbackNameJson = callbackNameJson;
            } catch (JSONException e) {
                e.printStackTrace();
                MsgTools.pirntMsg(TAG + " setAdListener error>>> " + e.getMessage());
            }
        }
    }

    private boolean isAutoReload = true;

    public void setAutoReload(boolean autoReload) {
        this.isAutoReload = autoReload;
    }

    protected void tryReload() {
        if (isAutoReload) {
            MsgTools.pirntMsg("reloadTask, tryReload");
            // Removing any pending run first keeps at most one reload queued, so repeated calls
            // push the reload to 30 s after the latest call.
            cancelReload();

            TaskManager.getInstance().runOnMainThreadDelayed(reloadTask, 30 * 1000L);
        }
    }

    protected void cancelReload() {
        if (isAutoReload) {
            MsgTools.pirntMsg("reloadTask, cancelReload");
            TaskManager.getInstance().removeMainThreadRunnable(reloadTask);
        }
    }

    private final Worker reloadTask = new Worker() {
        @Override
        public void work(Object... args) {

            MsgTools.pirntMsg("reloadTask, ad not isAdReady >>> " + isAdReady());

            // An ad that became ready in the meantime is not reloaded.
            if (isAdReady()) {
                return;
            }
            MsgTools.pirntMsg("reloadTask, ad not isAdReady >>>  reload");
            loadAd();
        }
    };

    public abstract void loadAd();

    public abstract boolean isAdReady();
}
