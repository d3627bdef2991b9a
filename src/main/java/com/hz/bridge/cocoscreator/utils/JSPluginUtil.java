/*
 * Routes work to the game activity's threads: the activity comes from the engine's current
 * context, UI work falls back to the SDK main-thread runner when there is none, and evalString
 * hands a script to the engine on the GL thread.
 */
package com.hz.bridge.cocoscreator.utils;

import android.app.Activity;

import com.hz.sdk.core.utils.task.TaskManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JSPluginUtil {

    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            TaskManager.getInstance().runOnMainThread(runnable);
        }
    }

    public static void runOnGLThread(Runnable runnable) {
        Activity activity = getActivity();
        // Without a Cocos2dxActivity the runnable is logged and dropped, so scripts sent before
        // the game activity exists are lost.
        if (activity instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) activity).runOnGLThread(runnable);
        } else {
            MsgTools.pirntMsg("runOnGLThread fail, no game activity");
        }
    }

    public static void evalString(final String script) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
