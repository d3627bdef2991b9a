/*
 * Contract for a sharing and third-party login adapter, reached through HZUMShare. Login actions
 * take an int platform type and report through HZUMAuthListener. Web-page sharing reports through
 * HZShareListener. The activity-result, saved-state and release hooks let the adapter follow the
 * hosting activity's lifecycle.
 */
package com.hz.sdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hz.sdk.core.model.dto.UMShareInfo;

/**
 * 分享与授权登录适配器
 */
public abstract class HZBaseShareAdapter {

    public abstract void init(Context context, UMShareInfo shareInfo);

    /**
     * The result arrives later through the listener rather than as a return value.
     */
    public abstract void doOauthVerify(Activity activity, int platformType, HZUMAuthListener listener);

    public abstract void getPlatformInfo(Activity activity, int platformType, HZUMAuthListener listener);

    public abstract void deleteOauth(Activity activity, int platformType, HZUMAuthListener listener);

    public abstract boolean isAuthorize(Activity activity, int platformType);

    public abstract boolean isInstall(Activity activity, int platformType);

    public abstract String getLocalPlatformInfo(int platformType);

    public abstract void openShareBoardWebUrl(Activity activity, String url, String title, String summary,
                                              String imgUrl, HZShareListener listener);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void release(Activity activity);
}
