/*
 * Drives the Umeng share SDK for third-party login and web sharing. Callers name a platform by an
 * int index into PLATFORMS: toPlatform maps it in and toType maps SDK callbacks back out, so both
 * directions depend on that array's order. init must run first; it always configures WeChat, and
 * it configures QQ when a QQ app id is given, which also widens the share board. Auth results pass
 * through AuthListener, which caches the last fetched profile as JSON under SP_NAME for
 * getLocalPlatformInfo and deletes it when authorization is removed.
 */
package com.hz.sdk.share.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hz.sdk.core.api.HZBaseShareAdapter;
import com.hz.sdk.core.api.HZShareListener;
import com.hz.sdk.core.api.HZUMAuthListener;
import com.hz.sdk.core.bll.ParameterManager;
import com.hz.sdk.core.model.dto.UMShareInfo;
import com.hz.sdk.core.utils.LogUtils;
import com.hz.sdk.core.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

/**
 * 友盟分享与授权登录适配器
 * platformType / shareType: 0 微信，1 微信朋友圈，2 QQ，3 QQ空间
 * action: 0 授权，1 删除授权，2 获取用户资料
 */
public class UMShareAdapter extends HZBaseShareAdapter {

    /**
     * The array order is the public platform type number, so reordering changes what every number
     * passed in or reported back means.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    private static final String SP_NAME = "hz_share_umeng";

    private static final String PLATFORM_INFO_KEY = "platform_info_";

    /**
     * Share board entries: only the two WeChat ones unless init configured QQ, in which case it is
     * all of PLATFORMS.
     */
    private SHARE_MEDIA[] displayList = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    @Override
    public void init(Context context, UMShareInfo shareInfo) {
        UMConfigure.init(context, shareInfo.appId, ParameterManager.getChannelId(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // WeChat is configured unconditionally, so shareInfo.weChatInfo must be non-null or init
        // throws a NullPointerException.
        PlatformConfig.setWeixin(shareInfo.weChatInfo.appId, shareInfo.weChatInfo.appSecret);
        // QQ is enabled only with a non-empty QQ app id, and the same check is what adds QQ and QQ
        // Zone to the share board.
        if (shareInfo.qqInfo != null && !TextUtils.isEmpty(shareInfo.qqInfo.appId)) {
            PlatformConfig.setQQZone(shareInfo.qqInfo.appId, shareInfo.qqInfo.appSecret);
            displayList = PLATFORMS;
        }
        LogUtils.d("[Share] UM share init ---> appId: " + shareInfo.appId + ", platforms: " + Arrays.toString(displayList));
    }

    /**
     * Bounds-checked lookup: 2 gives QQ, while 4 or -1 gives null, which every caller treats as an
     * unknown platform.
     */
    private static SHARE_MEDIA toPlatform(int platformType) {
        return platformType >= 0 && platformType < PLATFORMS.length ? PLATFORMS[platformType] : null;
    }

    /**
     * Reverse of toPlatform by position; for example, WEIXIN_CIRCLE gives 1. A platform not in
     * PLATFORMS gives -1.
     */
    private static int toType(SHARE_MEDIA platform) {
        return Arrays.asList(PLATFORMS).indexOf(platform);
    }

    @Override
    public void doOauthVerify(Activity activity, int platformType, HZUMAuthListener listener) {
        SHARE_MEDIA platform = toPlatform(platformType);
        // An unknown platform is only logged, and the listener gets no callback at all. The same
        // holds in getPlatformInfo and deleteOauth.
        if (platform == null) {
            LogUtils.d("[Share] unknown platform: " + platformType);
            return;
        }
        UMShareAPI.get(activity).doOauthVerify(activity, platform,
                new AuthListener(platformType, UMAuthListener.ACTION_AUTHORIZE, listener));
    }

    @Override
    public void getPlatformInfo(Activity activity, int platformType, HZUMAuthListener listener) {
        SHARE_MEDIA platform = toPlatform(platformType);
        if (platform == null) {
            LogUtils.d("[Share] unknown platform: " + platformType);
            return;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, platform,
                new AuthListener(platformType, UMAuthListener.ACTION_GET_PROFILE, listener));
    }

    @Override
    public void deleteOauth(Activity activity, int platformType, HZUMAuthListener listener) {
        SHARE_MEDIA platform = toPlatform(platformType);
        if (platform == null) {
            LogUtils.d("[Share] unknown platform: " + platformType);
            return;
        }
        UMShareAPI.get(activity).deleteOauth(activity, platform,
                new AuthListener(platformType, UMAuthListener.ACTION_DELETE, listener));
    }

    @Override
    public boolean isAuthorize(Activity activity, int platformType) {
        SHARE_MEDIA platform = toPlatform(platformType);
        // Short-circuits to false for an unknown platform without asking the SDK.
        return platform != null && UMShareAPI.get(activity).isAuthorize(activity, platform);
    }

    @Override
    public boolean isInstall(Activity activity, int platformType) {
        SHARE_MEDIA platform = toPlatform(platformType);
        return platform != null && UMShareAPI.get(activity).isInstall(activity, platform);
    }

    /**
     * 上次获取到的用户资料（JSON），没有时为空串
     */
    @Override
    public String getLocalPlatformInfo(int platformType) {
        // The key is the prefix plus the type, for example platform_info_2 for QQ, matching what
        // AuthListener writes after a profile fetch.
        return SPUtils.getInstance(SP_NAME).getString(PLATFORM_INFO_KEY + platformType, "");
    }

    @Override
    public void openShareBoardWebUrl(Activity activity, String url, String title, String summary,
                                     String imgUrl, final HZShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(summary);
        // A thumbnail is attached only for a non-empty image URL; otherwise none is set.
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, imgUrl));
        }
        // Each share callback converts the SDK's platform back to the caller's type number with
        // toType before it notifies the optional listener.
        new ShareAction(activity).withMedia(web).setDisplayList(displayList).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                if (listener != null) listener.onStart(toType(platform));
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (listener != null) listener.onResult(toType(platform));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (listener != null) listener.onError(toType(platform), t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (listener != null) listener.onCancel(toType(platform));
            }
        }).open();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to UMShareAPI, which is how auth and share flows that
        // return through another app report their result.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        UMShareAPI.get(activity).onSaveInstanceState(outState);
    }

    @Override
    public void release(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    /**
     * Adapts the SDK callbacks of one auth request to HZUMAuthListener. It reports the caller's
     * platformType rather than the SDK's platform and keeps the local profile cache in step.
     */
    private static class AuthListener implements UMAuthListener {

        private final int platformType;
        private final int action;
        private final HZUMAuthListener listener;

        AuthListener(int platformType, int action, HZUMAuthListener listener) {
            this.platformType = platformType;
            this.action = action;
            this.listener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // onStart has no action argument, so it reports the action fixed at construction; the
            // other callbacks report the action the SDK passes, whose parameter shadows the field.
            if (listener != null) listener.onStart(platformType, action);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The profile is cached before the listener runs, so getLocalPlatformInfo already
            // returns it inside onComplete. A profile result with null data leaves the old cache
            // in place, and an authorize result changes no cache.
            if (action == ACTION_GET_PROFILE && data != null) {
                SPUtils.getInstance(SP_NAME).put(PLATFORM_INFO_KEY + platformType, new JSONObject(data).toString());
            } else if (action == ACTION_DELETE) {
                // Removing authorization also removes the cached profile, so getLocalPlatformInfo
                // falls back to an empty string.
                SPUtils.getInstance(SP_NAME).remove(PLATFORM_INFO_KEY + platformType);
            }
            if (listener != null) listener.onComplete(platformType, action, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (listener != null) listener.onError(platformType, action, t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (listener != null) listener.onCancel(platformType, action);
        }
    }
}
