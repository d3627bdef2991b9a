// Stand-in for the Umeng share/login SDK (UMShareAPI), a plain stand-in: a sign-in request starts and waits;
// a run or test plays the user's answer with complete(data), error(t) or cancel().
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public final Set<SHARE_MEDIA> installed = EnumSet.allOf(SHARE_MEDIA.class);
    public final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    // the waiting request
    public SHARE_MEDIA platform;
    public int action;
    public UMAuthListener listener;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        start(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        start(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed.contains(platform);
    }

    private void start(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        this.platform = platform;
        this.action = action;
        this.listener = listener;
        listener.onStart(platform);
    }

    /** The user signed in on the platform: data is what the platform hands back (uid, name ...). */
    public void complete(Map<String, String> data) {
        UMAuthListener l = listener;
        listener = null;
        authorized.add(platform);
        l.onComplete(platform, action, data);
    }

    public void error(Throwable t) {
        UMAuthListener l = listener;
        listener = null;
        l.onError(platform, action, t);
    }

    public void cancel() {
        UMAuthListener l = listener;
        listener = null;
        l.onCancel(platform, action);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
        listener = null;
        ShareAction.board = null;
    }
}
