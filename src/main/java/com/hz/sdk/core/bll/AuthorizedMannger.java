/*
 * Reads the wx_appid value from the bundled asset hz_share_umeng.json into a field that getWxAppId
 * returns. init leaves the field unchanged when the asset is empty, the value is empty or parsing
 * fails. getWxAppId therefore returns null until an init call finds a non-empty id.
 */
package com.hz.sdk.core.bll;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.utils.AssetsUtils;
import com.hz.sdk.core.utils.LogUtils;

import org.json.JSONObject;

public class AuthorizedMannger {

    public static AuthorizedMannger instance;

    public String wxAppId;

    public static synchronized AuthorizedMannger getInstance() {
        if (instance == null) {
            synchronized (AuthorizedMannger.class) {
                instance = new AuthorizedMannger();
            }
        }

        return instance;
    }

    public void init(Context context) {
        String localConfig = AssetsUtils.getDataFromAsset(context,
                "hz_share_umeng.json");
        if (TextUtils.isEmpty(localConfig)) {
            return;
        }

        try {
            String wxAppId = new JSONObject(localConfig).optString("wx_appid", "");

            if (TextUtils.isEmpty(wxAppId)) {
                return;
            }

            // A later init that finds a different non-empty id overwrites this one.
            this.wxAppId = wxAppId;
        } catch (Throwable e) {
            LogUtils.e("get watch app id fail", e);
        }
    }

    public String getWxAppId() {
        return wxAppId;
    }


}
