/*
 * Forwards the SDK's analytics calls to Umeng. `init` configures Umeng with the given app id and
 * the channel id from `ParameterManager`. Every later call is ignored until `init` has set
 * `appContext`. Level begin, completion and failure go to `UMGameAgent`, while custom events, page
 * pause/resume and error reports go to `MobclickAgent`. The device id is the OAID that Umeng
 * delivers asynchronously, so it stays null until that callback has run.
 */
package com.hz.sdk.analysis.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZBaseStatAdapter;
import com.hz.sdk.core.bll.ParameterManager;
import com.hz.sdk.core.utils.AppUtils;
import com.hz.sdk.core.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UmengStatAdapter extends HZBaseStatAdapter {
    /**
     * Set only from the Umeng OAID callback in `init`, so `getDeviceId` returns null before that
     * callback arrives or if `init` returned early.
     */
    private String oaid;
    /**
     * Application context captured by a successful `init`. While it is null, every other method
     * returns at once without touching Umeng.
     */
    private Context appContext;

    @Override
    public String getDeviceId() {
        return oaid;
    }

    @Override
    public void init(Context context, String appId) {
        String channelId = ParameterManager.getChannelId();
        // Both ids must be non-empty, otherwise `init` returns before `appContext` is set and the
        // whole adapter stays inert.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(appId)) {
            return;
        }
        // Stores the application context rather than the passed one, so the field never holds an
        // Activity.
        appContext = context.getApplicationContext();
        // 初始化umeng
        UMConfigure.init(context, appId, channelId, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 设置日志显示状态
        UMConfigure.setLogEnabled(AppUtils.isAppDebug(context));
        // 设置场景类型
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 开启多进程数据采集
        UMConfigure.setProcessEvent(true);
        // 获取oaid
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                oaid = s;
                LogUtils.d("[Analysis] Umeng stat, oaid: " + oaid);
            }
        });

        LogUtils.d("[Analysis] Umeng stat, success ---> appId: " + appId + ", channelId: " + channelId);
    }

    @Override
    public void onBegin(String missionId) {
        if (appContext == null) {
            return;
        }
        LogUtils.d("[Analysis] Umeng stat, onBegin(), missionId: " + missionId);

        // A null or empty mission id is still logged but is not sent to Umeng.
        if (!TextUtils.isEmpty(missionId)) {
            // 开始关卡
            UMGameAgent.startLevel(missionId);
        }
    }

    @Override
    public void onCompleted(String missionId) {
        if (appContext == null) {
            return;
        }

        LogUtils.d("[Analysis] Umeng stat, onCompleted(), missionId: " + missionId);

        if (!TextUtils.isEmpty(missionId)) {
            // 完成关卡
            UMGameAgent.finishLevel(missionId);
        }
    }

    @Override
    public void onEvent(String eventId, String labels) {
        if (appContext == null) {
            return;
        }
        LogUtils.d("[Analysis] Umeng stat, onEvent(), eventId: " + eventId + ", params: " + labels);

        // An event is sent only when it has both an id and a non-empty label string; an event with
        // no labels is dropped rather than sent without parameters.
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(labels)) {
            try {
                /**
                 * [
                 *      {
                 *          eventKey : 212121
                 *          eventValue : 44444
                 *      }
                 *  ]
                 */

                Map<String, Object> extendParams = new HashMap<>();

                // `labels` must be a JSON array of objects with `eventKey` and `eventValue`
                // fields. For example,
                // `[{"eventKey":"a","eventValue":"1"},{"eventKey":"b","eventValue":"2"}]` yields
                // the map {a=1, b=2}. A repeated key keeps the later value.
                JSONArray jsonArray = new JSONArray(labels);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String key = jsonObject.getString("eventKey");
                    String value = jsonObject.getString("eventValue");
                    LogUtils.d("key:" + key + "   value:" + value);
                    extendParams.put(key, value);
                }

                // All pairs go out as one Umeng event. Malformed JSON or a missing field throws
                // before this line, is caught below, and then nothing is sent for this call.
                MobclickAgent.onEventObject(appContext, eventId, extendParams);
            } catch (Throwable throwable) {
                LogUtils.e("[Analysis] Umeng stat, add event fail", throwable);
            }
        }
    }

    @Override
    public void onEvent(String eventId, Map<String, Object> extendParams) {
        if (appContext == null) {
            return;
        }

        // A null or empty map drops the event silently, before the log line.
        if (!TextUtils.isEmpty(eventId) && extendParams != null && extendParams.size() > 0) {
            LogUtils.d("[Analysis] Umeng stat, onEvent(), eventId: " + eventId);

            try {
                MobclickAgent.onEventObject(appContext, eventId, extendParams);
            } catch (Throwable e) {
                LogUtils.e("[Analysis] Umeng stat, onEvent fail", e);
            }
        }
    }

    @Override
    public void onFailed(String missionId, String reason) {
        if (appContext == null) {
            return;
        }

        LogUtils.d("[Analysis] Umeng stat, onFailed(), missionId: " + missionId);
        if (!TextUtils.isEmpty(missionId)) {
            // 失败关卡
            UMGameAgent.failLevel(missionId);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (appContext == null) {
            return;
        }

        LogUtils.d("[Analysis] Umeng stat, onPause()");
        // A null activity is skipped, so no page session is opened or closed for it.
        if (activity != null) {
            MobclickAgent.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (appContext == null) {
            return;
        }

        LogUtils.d("[Analysis] Umeng stat, onResume()");
        if (activity != null) {
            MobclickAgent.onResume(activity);
        }
    }

    @Override
    public void reportError(String errorDescription) {
        if (appContext == null) {
            return;
        }
        LogUtils.d("[Analysis] Umeng stat, reportError(), error: " + errorDescription);
        // The description is passed on unchecked, so an empty or null string is forwarded as is.
        MobclickAgent.reportError(appContext, errorDescription);
    }
}
