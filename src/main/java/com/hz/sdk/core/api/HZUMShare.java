/*
 * Static entry point for sharing and third-party login that forwards each call to the share
 * adapter held by HZUMShareManger. init must run first; it sets up that manager and
 * AuthorizedMannger. When no adapter is available, each call only logs. Void calls then do
 * nothing, the boolean checks return false and getLocalPlatformInfo returns an empty string.
 */
package com.hz.sdk.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hz.sdk.core.bll.AuthorizedMannger;
import com.hz.sdk.core.bll.HZUMShareManger;
import com.hz.sdk.core.utils.LogUtils;

/**
 * 友盟分享与授权登录
 */
public class HZUMShare {

    public static void init(Context context) {
        HZUMShareManger.getInstance().init(context);
        AuthorizedMannger.getInstance().init(context);
    }

    /**
     * Read from the manager on every call rather than kept here, so the manager's current adapter
     * is always used.
     */
    private static HZBaseShareAdapter getAdapter() {
        HZBaseShareAdapter adapter = HZUMShareManger.getInstance().getShareAdapter();
        if (adapter == null) {
            LogUtils.d("[Share] share adapter is null");
        }
        return adapter;
    }

    /**
     * With no adapter the call is dropped, and the listener is never called, not even onError.
     */
    public static void doOauthVerify(Activity activity, int platformType, HZUMAuthListener listener) {
        HZBaseShareAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.doOauthVerify(activity, platformType, listener);
        }
    }

    public static void getPlatformInfo(Activity activity, int platformType, HZUMAuthListener listener) {
        HZBaseShareAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.getPlatformInfo(activity, platformType, listener);
        }
    }

    public static void deleteOauth(Activity activity, int platformType, HZUMAuthListener listener) {
        HZBaseShareAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.deleteOauth(activity, platformType, listener);
        }
    }

    public static boolean isAuthorize(Activity activity, int platformType) {
        HZBaseShareAdapter adapter = getAdapter();
        // The short-circuit skips the adapter when it is null, so a missing adapter reads as not
        // authorised.
        return adapter != null && adapter.isAuthorize(activity, platformType);
    }

    public static boolean isInstall(Activity activity, int platformType) {
        HZBaseShareAdapter adapter = getAdapter();
        // A missing adapter reads as not installed.
        return adapter != null && adapter.isInstall(activity, platformType);
    }

    public static String getLocalPlatformInfo(int platformType) {
        HZBaseShareAdapter adapter = getAdapter();
        // Returns an empty string, not null, when no adapter exists.
        return adapter != null ? adapter.getLocalPlatformInfo(platformType) : "";
    }

    public static void openShareBoardWebUrl(Activity activity, String url, String title, String summary,
                                            String imgUrl, HZShareListener listener) {
        HZBaseShareAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.openShareBoardWebUrl(activity, url, title, summary, imgUrl, listener);
        }
    }

    /**
     * Passes the hosting activity's result on, so the adapter can handle the result of a screen it
     * launched.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        HZBaseShareAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        HZBaseShareAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * Dropped silently when there is no adapter, like the other void calls.
     */
    public static void release(Activity activity) {
        HZBaseShareAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.release(activity);
        }
    }
}
