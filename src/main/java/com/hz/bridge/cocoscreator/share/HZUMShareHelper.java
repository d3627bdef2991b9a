/*
 * Bridges a native share and login SDK to the Cocos Creator JavaScript side. The public methods
 * pass a platform type and the activity captured at construction to HZUMShare, and the two
 * listener fields turn each SDK callback into a call to a window.* JavaScript function. Auth
 * callbacks build a script string and post it with JSPluginUtil.runOnGLThread, where evalString
 * runs it; share-board callbacks hand the script to JSPluginUtil.evalString directly. Every auth
 * request goes through the same listener, so the JS handlers receive platformType and action as
 * arguments to tell which request reported back.
 */
package com.hz.bridge.cocoscreator.share;

import android.app.Activity;

import com.hz.bridge.cocoscreator.utils.JSPluginUtil;
import com.hz.bridge.cocoscreator.utils.MsgTools;
import com.hz.sdk.core.api.HZShareListener;
import com.hz.sdk.core.api.HZUMAuthListener;
import com.hz.sdk.core.api.HZUMShare;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class HZUMShareHelper {

    /**
     * Taken from JSPluginUtil once in the constructor, and every SDK call below uses this same
     * activity, so it must already exist when the helper is constructed.
     */
    private Activity mActivity;

    public HZUMShareHelper() {
        mActivity = JSPluginUtil.getActivity();
    }

    /**
     * Shared by doOauthVerify, getPlatformInfo and deleteOauth; each callback forwards
     * platformType and action unchanged as numeric JS arguments.
     */
    private HZUMAuthListener mHZUMAuthListener = new HZUMAuthListener() {
        @Override
        public void onStart(int platformType, final int action) {
            MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onStart(), platformType: " + platformType + ", action: " + action);
            // The ints are concatenated as they are, e.g. platformType 1 and action 0 give
            // window.onHzShareStart(1, 0);.
            final String code = "window.onHzShareStart(" + platformType + ", " + action + ");";
            JSPluginUtil.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onStart(), code: " + code);
                    Cocos2dxJavascriptJavaBridge.evalString(code);
                }
            });

        }

        @Override
        public void onComplete(int platformType, final int action, Map<String, String> map) {
            try {
                // The literal text NULL is sent when the map is null or empty, so the JS handler
                // receives the string "NULL" instead of JSON text.
                String map2Json = "NULL";
                if (map != null && map.size() > 0) {
                    map2Json = new JSONObject(map).toString();
                    // escape backslashes first so the JSON survives inside a JS string literal
                    map2Json = map2Json.replace("\\", "\\\\").replace("\"", "\\\"");
                }
                MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onComplete(), platformType: " + platformType + ", action: " + action + ", map2Json: " + map2Json);
                // The escaped JSON is wrapped in double quotes so JS receives it as a string to
                // parse, e.g. {"a":"b"} arrives in the script as "{\"a\":\"b\"}".
                final String code = "window.onHzShareComplete(" + platformType + ", " + action + ", \"" + map2Json + "\");";
                JSPluginUtil.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onComplete(), code: " + code);
                        Cocos2dxJavascriptJavaBridge.evalString(code);
                    }
                });
            } catch (Throwable e) {
                // A failure while converting or posting is only logged, and JS then gets no
                // completion callback for this request.
                MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onComplete(), fail", e);
            }

        }

        @Override
        public void onError(int platformType, final int action, Throwable throwable) {
            MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onError(), platformType: " + platformType + ", action: " + action, throwable);
            // JSONObject.quote yields a complete quoted and escaped JS string literal; a null
            // throwable is sent as the string "NULL".
            final String code = "window.onHzShareError(" + platformType + ", " + action + ", " + JSONObject.quote(throwable != null ? throwable.getMessage() : "NULL") + ");";
            JSPluginUtil.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onError(), code: " + code);
                    Cocos2dxJavascriptJavaBridge.evalString(code);
                }
            });

        }

        @Override
        public void onCancel(int platformType, final int action) {
            MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onCancel(), platformType: " + platformType + ", action: " + action);
            final String code = "window.onHzShareCancel(" + platformType + ", " + action + ");";
            JSPluginUtil.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    MsgTools.pirntMsg("HZUMShareJSBridge.HZUMAuthListener,  onCancel(), code: " + code);
                    Cocos2dxJavascriptJavaBridge.evalString(code);
                }
            });
        }
    };

    /**
     * Used only by openShareBoardWebUrl; each share event maps to a window.onShare* function that
     * takes the shareType.
     */
    private HZShareListener mHZShareListener = new HZShareListener() {
        @Override
        public void onStart(int shareType) {
            MsgTools.pirntMsg("HZUMShareJSBridge.HZShareListener,  onStart(), shareType: " + shareType);
            JSPluginUtil.evalString("window.onShareStart(" + shareType + ");");
        }

        @Override
        public void onResult(int shareType) {
            MsgTools.pirntMsg("HZUMShareJSBridge.HZShareListener,  onResult(), shareType: " + shareType);
            JSPluginUtil.evalString("window.onShareResult(" + shareType + ");");
        }

        @Override
        public void onError(int shareType, Throwable e) {
            // A null exception yields an empty message here, while the auth error path sends
            // "NULL".
            String errMsg = e != null ? e.getMessage() : "";
            MsgTools.pirntMsg("HZUMShareJSBridge.HZShareListener,  onError(), shareType: " + shareType + ", errMsg: " + errMsg);
            JSPluginUtil.evalString("window.onShareError(" + shareType + ", " + JSONObject.quote(errMsg) + ");");
        }

        @Override
        public void onCancel(int shareType) {
            MsgTools.pirntMsg("HZUMShareJSBridge.HZShareListener,  onCancel(), shareType: " + shareType);
            JSPluginUtil.evalString("window.onShareCancel(" + shareType + ");");
        }
    };


    public void doOauthVerify(int platformType) {
        HZUMShare.doOauthVerify(mActivity, platformType, mHZUMAuthListener);
    }

    public void getPlatformInfo(int platformType) {
        HZUMShare.getPlatformInfo(mActivity, platformType, mHZUMAuthListener);
    }

    public void deleteOauth(int platformType) {
        HZUMShare.deleteOauth(mActivity, platformType, mHZUMAuthListener);
    }

    /**
     * These synchronous queries return the SDK value straight to the caller and fire no listener.
     */
    public boolean isAuthorize(int platformType) {
        return HZUMShare.isAuthorize(mActivity, platformType);
    }

    public boolean isInstall(int platformType) {
        return HZUMShare.isInstall(mActivity, platformType);
    }

    public String getLocalPlatformInfo(int platformType) {
        return HZUMShare.getLocalPlatformInfo(platformType);
    }

    /**
     * Results of the share board arrive through mHZShareListener, not through a return value.
     */
    public void openShareBoardWebUrl(String appUrl, String linkTitle, String summary, String imgUrl) {
        HZUMShare.openShareBoardWebUrl(mActivity, appUrl, linkTitle, summary, imgUrl, mHZShareListener);
    }

}
