/*
 * Sets up a push adapter from a bundled config asset. init reads hz_push.json and parses it into
 * PushInfo. Only when the push section carries an app id does it create the adapter by class name
 * through the factory, then initialise it with that app id and the channel id. getInstance hands
 * out one lazily created shared instance, and any failure in init is logged rather than thrown.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZPushAdapter;
import com.hz.sdk.core.common.base.CustomPushAdapterFactory;
import com.hz.sdk.core.common.json.JSON;
import com.hz.sdk.core.model.dto.PushInfo;
import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.LogUtils;

public class HZPushManager {

    /**
     * Class name handed to the factory at runtime, so the concrete adapter is resolved by name.
     */
    public static final String ADAPTER_CLASS_NAME = "com.hz.sdk.push.jg.JPushAdapter";

    public static HZPushManager instance;

    /**
     * Stays null when init returns early or the factory yields nothing, so callers of
     * getPushAdapter must check for null.
     */
    public HZPushAdapter adapter;

    public HZPushAdapter getPushAdapter() {
        return adapter;
    }

    public static synchronized HZPushManager getInstance() {
        if (instance == null) {
            synchronized (HZPushManager.class) {
                instance = new HZPushManager();
            }
        }
        return instance;
    }

    public void init(Context context) {

        try {
            String json = AssetsUtils.getDataFromAsset(context, "hz_push.json");
            if (TextUtils.isEmpty(json)) {
                return;
            }

            PushInfo info = JSON.parseObject(json, PushInfo.class);
            // With no push section or an empty appId, init stops here and adapter stays null.
            if (info == null || info.jPushInfo == null || TextUtils.isEmpty(info.jPushInfo.appId)) {
                return;
            }
            adapter = CustomPushAdapterFactory.createAdapter(ADAPTER_CLASS_NAME);
            if (adapter != null) {
                adapter.init(context, info.jPushInfo.appId, ParameterManager.getChannelId());
            }

        } catch (Throwable e) {
            // Catching Throwable keeps a bad asset or a failing adapter class from escaping init.
            LogUtils.e("[push] init fail", e);
        }
    }
}
