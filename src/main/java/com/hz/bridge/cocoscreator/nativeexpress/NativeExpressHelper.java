/*
 * Connects a native template ad from the ad SDK to Cocos Creator JavaScript. Script code calls
 * loadAd, showNativeExpress, removeNativeExpress and isAdReady, and each SDK event is passed back
 * by evaluating a registered JavaScript callback on the GL thread. The SDK object is created
 * lazily on the UI thread by the first loadAd, so a load must come before any show. Showing
 * attaches a reused, transparent, bottom-centred FrameLayout to the activity's content and lets
 * the SDK render into it. Removing detaches that container and starts the next load straight away.
 */
package com.hz.bridge.cocoscreator.nativeexpress;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.bridge.cocoscreator.utils.BaseHelper;
import com.hz.bridge.cocoscreator.utils.JSPluginUtil;
import com.hz.bridge.cocoscreator.utils.MsgTools;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.utils.ConvertUtils;
import com.hz.sdk.nexpress.api.HZNativeExpress;
import com.hz.sdk.nexpress.api.HZNativeExpressListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeExpressHelper extends BaseHelper{
    /**
     * Assigned only in initNativeExpressAd on the first loadAd, so every later load and show
     * reuses this instance and its listener.
     */
    private HZNativeExpress mHZNativeExpress;
    /**
     * Host view the SDK renders into; created on the first show and kept, then detached and
     * re-added on each later show.
     */
    private FrameLayout mAdContainer;
    private Activity mActivity;
    /**
     * Set true by a load success, and false by a load failure or the start of a show; isAdReady
     * returns it when the SDK cannot be asked.
     */
    private boolean isReady;//记录广告是否加载成功

    /**
     * Takes the activity once, so all views and SDK calls use the activity current at
     * construction.
     */
    public NativeExpressHelper() {
        this.mActivity = JSPluginUtil.getActivity();
    }

    /**
     * Builds the SDK object and installs one listener. Each callback logs, and if script
     * registered a name for that event, it runs name + "();" on the GL thread. For example, a name
     * onLoaded registered for NativeExpressLoaded yields the script onLoaded(). This is reached
     * only through loadAd, on the UI thread.
     */
    public void initNativeExpressAd() {

        mHZNativeExpress = new HZNativeExpress(mActivity);
        mHZNativeExpress.setAdListener(new HZNativeExpressListener() {
            @Override
            public void onNativeExpressAdLoaded() {
                MsgTools.pirntMsg("onNativeExpressAdLoaded ..");
                // Success cancels the inherited reload handling that the tryReload calls in the
                // failure callbacks start.
                cancelReload();
                isReady = true;
                if(hasCallbackName("NativeExpressLoaded")){
                    // evalString enters the Cocos JavaScript engine, which must run on the GL
                    // thread rather than the SDK callback thread.
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoaded") + "();");
                        }
                    });
                }
            }

            @Override
            public void onNativeExpressAdLoadFail(AdError adError) {
                MsgTools.pirntMsg("onNativeExpressAdLoadFail ..adError:" + adError.printStackTrace());
                // Hands the retry to the base class and clears the flag before script is told of
                // the failure.
                tryReload();
                isReady = false;
                if (hasCallbackName("NativeExpressLoadFail")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoadFail") + "();");
                        }
                    });
                }
            }

            @Override
            public void onNativeExpressAdClicked() {
                MsgTools.pirntMsg("onNativeExpressAdClicked ..");

                if (hasCallbackName("NativeExpressClick")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressClick") + "();");
                        }
                    });
                }
            }

            @Override
            public void onNativeExpressAdShow() {
                MsgTools.pirntMsg("onNativeExpressAdShow ..");
                if (hasCallbackName("NativeExpressShow")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressShow") + "();");
                        }
                    });
                }
            }

            @Override
            public void onNativeExpressAdClose() {
                MsgTools.pirntMsg("onNativeExpressAdClose ..");
                // Close is reported to script under NativeExpressCloseButtonTapped; the container
                // stays attached until removeNativeExpress runs.
                if (hasCallbackName("NativeExpressCloseButtonTapped")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressCloseButtonTapped") + "();");
                        }
                    });
                }
            }

            @Override
            public void onNativeExpressAdVideoStart() {
                MsgTools.pirntMsg("onNativeExpressAdVideoStart ..");

                if (hasCallbackName("NativeExpressVideoStart")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressVideoStart") + "();");
                        }
                    });
                }
            }

            @Override
            public void onNativeExpressAdVideoEnd() {
                MsgTools.pirntMsg("onNativeExpressAdVideoEnd ..");
                if (hasCallbackName("NativeExpressVideoEnd")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressVideoEnd") + "();");
                        }
                    });
                }
            }

            @Override
            public void onNativeExpressAdVideoError(AdError adError) {
                MsgTools.pirntMsg("onNativeExpressAdVideoError ..");
                // A video error takes the load-failure route: a reload is requested and script
                // gets NativeExpressLoadFail, not a separate video-error event.
                tryReload();
                if (hasCallbackName("NativeExpressLoadFail")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoadFail") + "();");
                        }
                    });
                }
            }
        });
    }

    /**加载原生模板广告
     */
    @Override
    public void loadAd() {
        // The SDK work is posted to the UI thread, so this returns at once and the load happens
        // asynchronously; creating the instance here keeps init and load on the same thread.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mHZNativeExpress == null){
                    initNativeExpressAd();
                }
                mHZNativeExpress.load();
            }
        });
    }

    public void showNativeExpress(){
        // Zero offset keeps the slot flush with the bottom edge.
        this.showNativeExpress(0);
    }

    /**
     * 显示原生模板广告
     * @param yOffset 相对于底部距离
     */
    public void showNativeExpress(final int yOffset) {

        MsgTools.pirntMsg("showNativeExpress: " + yOffset);
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no ready ad the call returns silently and script gets no callback, so
                // script should wait for NativeExpressLoaded or check isAdReady.
                if (!isAdReady()){
                    return;
                }
                if (mHZNativeExpress != null){
                    // Cleared before showing, so one successful load backs one show in the
                    // fallback answer.
                    isReady = false;
                    if (mAdContainer == null){
                        mAdContainer = new FrameLayout(mActivity);
                    }
                    // Fixed 320 by 280 dp slot, converted to pixels by dip2px.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ConvertUtils.dip2px(mActivity, 320), ConvertUtils.dip2px(mActivity, 280));
                    if (yOffset != 0){
                        // The offset goes in unconverted as a pixel margin, unlike the size; for
                        // example, yOffset 100 lifts the slot 100 px above the bottom.
                        layoutParams.bottomMargin = yOffset;
                    }
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // A view can have only one parent, and addContentView throws if the reused
                    // container is still attached from an earlier show, so it is detached first.
                    if (mAdContainer.getParent() !=null){
                        ViewGroup parent = (ViewGroup)mAdContainer.getParent();
                        parent.removeView(mAdContainer);
                    }
                    mAdContainer.setBackgroundColor(Color.TRANSPARENT);
                    mActivity.addContentView(mAdContainer, layoutParams);
                    // The SDK renders into the container once it is in the layout; later events
                    // arrive through the listener from initNativeExpressAd.
                    mHZNativeExpress.show(mActivity, mAdContainer);
                }else {
                    MsgTools.pirntMsg("showNativeExpress error  ..you must call loadRewardVideo first");
                    if (hasCallbackName("NativeExpressLoadFail")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeExpressLoadFail") + "();");
                            }
                        });
                    }
                }
            }
        });
    }

    public void removeNativeExpress(){
        MsgTools.pirntMsg("removeNativeExpress");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdContainer != null){
                    // Drops the SDK's view but keeps the empty container for the next show.
                    mAdContainer.removeAllViews();
                    if (mAdContainer.getParent()!= null){
                        ViewGroup parent = (ViewGroup)mAdContainer.getParent();
                        parent.removeView(mAdContainer);
                    }
                    // Preloads the next ad. loadAd posts a further UI runnable, so the load begins
                    // after this one finishes; if show never ran, the container is null and no
                    // load starts here.
                    loadAd();
                }else {
                    MsgTools.pirntMsg("removeNativeExpress >>> no native express need to be removed ");
                }
            }
        });
    }

    /**
     * 广告是否已经缓存,可以展示.
     */
    @Override
    public boolean isAdReady() {
        MsgTools.pirntMsg("NativeExpress isAdReady >>>");
        // Prefers the SDK's own answer. It falls back to isReady when no instance exists yet,
        // which is false because only a load success sets it, or when the SDK call throws.
        try {
            if (mHZNativeExpress != null){
                boolean loaded = mHZNativeExpress.isAdReady();
                MsgTools.pirntMsg("NativeExpress isAdReady >>> " + loaded);
                return loaded;
            }
            MsgTools.pirntMsg("NativeExpress isAdReady error  ..you must call loadNativeExpress first ");
            MsgTools.pirntMsg("NativeExpress isAdReady >end>> ");
        }catch (Throwable e){
            MsgTools.pirntMsg("NativeExpress isAdReady >Throwable>> " + e.getMessage());
            return isReady;
        }
        return isReady;
    }

    public void setShowLocation(String location) {
        // Ignored before the first loadAd creates the SDK object, and for null or empty strings;
        // runs on the caller's thread.
        if (mHZNativeExpress != null && !TextUtils.isEmpty(location)) {
            mHZNativeExpress.setShowLocation(location);
        }
    }
}
