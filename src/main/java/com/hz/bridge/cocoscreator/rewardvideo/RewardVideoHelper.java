/*
 * Connects a rewarded video ad from the ad SDK to Cocos Creator JavaScript. loadAd lazily creates
 * the SDK object on the UI thread and loads it, and showVideo plays it. Each SDK event is passed
 * to a script callback registered under a fixed event name, evaluated on the GL thread. The
 * isReady flag records load success and is the fallback answer of isAdReady. showVideo also
 * reports ad-space flow steps to AdTrackManager.
 */
package com.hz.bridge.cocoscreator.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.bridge.cocoscreator.utils.BaseHelper;
import com.hz.bridge.cocoscreator.utils.JSPluginUtil;
import com.hz.bridge.cocoscreator.utils.MsgTools;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.rewardvideo.api.HZRewardVideoAd;
import com.hz.sdk.rewardvideo.api.HZRewardVideoListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoHelper extends BaseHelper {

    /**
     * Log prefix built from the simple class name, giving "[RewardVideoHelper], ".
     */
    private static final String TAG = "[" + RewardVideoHelper.class.getSimpleName() + "], ";

    Activity mActivity;
    /**
     * Created by initVideo on the first loadAd and reused for every later load and show.
     */
    HZRewardVideoAd mRewardVideoAd;
    /**
     * Set true by the load callback, and false on load failure and when showVideo proceeds; read
     * only as the fallback of isAdReady.
     */
    boolean isReady = false;//记录广告是否加载成功

    /**
     * Logs the instance identity and takes the activity once; ads are shown in that activity.
     */
    public RewardVideoHelper() {
        MsgTools.pirntMsg(TAG + " >>> " + this);
        this.mActivity = JSPluginUtil.getActivity();
    }

    /**
     * Installs one listener whose callbacks each log and, if script registered a name for the
     * event, run name + "();" through evalString on the GL thread, where the JavaScript engine
     * runs.
     */
    private void initVideo() {
        MsgTools.pirntMsg("initVideo placementId >>> ");


        mRewardVideoAd = new HZRewardVideoAd(mActivity);
        mRewardVideoAd.setAdListener(new HZRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                MsgTools.pirntMsg("onRewardedVideoAdLoaded ..");
                // Success cancels the inherited reload handling started by tryReload after
                // failures.
                cancelReload();
                isReady = true;//标记广告已加载成功
                if(hasCallbackName("RewardedVideoLoaded")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoLoaded") + "();");
                        }
                    });
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

                MsgTools.pirntMsg("onRewardedVideoAdFailed >> " + adError.printStackTrace());
                // Load failure asks the base class to retry and clears the flag before script is
                // told.
                tryReload();
                isReady = false;
                if(hasCallbackName("RewardedVideoLoadFail")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoLoadFail") + "();");
                        }
                    });
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart() {

                MsgTools.pirntMsg("onRewardedVideoAdPlayStart ..");
                if(hasCallbackName("RewardedVideoPlayStart")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoPlayStart") + "();");
                        }
                    });
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {

                MsgTools.pirntMsg("onRewardedVideoAdPlayEnd ..");
                if(hasCallbackName("RewardedVideoPlayEnd")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoPlayEnd") + "();");
                        }
                    });
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError) {

                MsgTools.pirntMsg("onRewardedVideoAdPlayFailed .." + adError.printStackTrace());
                // A playback failure also requests a reload, but is reported as
                // RewardedVideoPlayFail, apart from load failure.
                tryReload();
                if(hasCallbackName("RewardedVideoPlayFail")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoPlayFail") + "();");
                        }
                    });
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {

                MsgTools.pirntMsg("onRewardedVideoAdClosed ..");
                if(hasCallbackName("RewardedVideoClose")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoClose") + "();");
                        }
                    });
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {

                MsgTools.pirntMsg("onRewardedVideoAdPlayClicked ..");
                if(hasCallbackName("RewardedVideoClick")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoClick") + "();");
                        }
                    });
                }
            }

            @Override
            public void onReward() {

                MsgTools.pirntMsg("onReward ..");
                // The reward is signalled by its own RewardedVideoReward event, separate from
                // RewardedVideoPlayEnd and RewardedVideoClose.
                if(hasCallbackName("RewardedVideoReward")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoReward") + "();");
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载视频广告
     */
    @Override
    public void loadAd() {
        MsgTools.pirntMsg("loadRewardedVideo >>> settings >>> ");

        // Posted to the UI thread, so the call returns at once; the first call creates the SDK
        // object and later calls reload the same instance.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd == null){
                    initVideo();
                }
                mRewardVideoAd.load();
            }
        });
    }

    /**
     * 播放视频广告
     */
    public void showVideo(){
        MsgTools.pirntMsg("showVideo ");
        // Recorded on the caller's thread before any check, so the start step is logged even when
        // no ad object exists.
        AdTrackManager.onAdSpaceFlowEvent("rewardedVideo", "1_Start");

        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a missing instance is caught here; isAdReady is not consulted, so whether
                // anything plays is left to the SDK's show.
                if (mRewardVideoAd != null){
                    AdTrackManager.onAdSpaceFlowEvent("rewardedVideo", "2_Loaded");
                    // Cleared before show, so one successful load backs at most one show in the
                    // fallback answer.
                    isReady = false;//重置广告加载成功标记
                    mRewardVideoAd.show(mActivity);
                }else {
                    MsgTools.pirntMsg("showVideo error  ..you must call loadRewardVideo first ");
                    // Before any loadAd, script receives RewardedVideoLoadFail rather than a play
                    // failure.
                    if(hasCallbackName("RewardedVideoLoadFail")){
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("RewardedVideoLoadFail") + "();");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 广告是否已经缓存,可以展示.
     */
    @Override
    public boolean isAdReady() {
        MsgTools.pirntMsg("video isAdReady >>> ");
        try {
            // Prefers the SDK's answer; falls back to isReady when there is no instance yet, which
            // is then false, or when the SDK call throws.
            if (mRewardVideoAd != null){
                boolean loaded = mRewardVideoAd.isAdReady();
                MsgTools.pirntMsg("video isAdReady >>> " + loaded);
                return loaded;
            }
            MsgTools.pirntMsg("video isAdReady error  ..you must call loadRewardedVideo first ");
            MsgTools.pirntMsg("video isAdReady >end>> ");
        }catch (Throwable e){
            MsgTools.pirntMsg("video isAdReady >Throwable>> " + e.getMessage());
            return isReady;
        }
        return isReady;
    }

    public void setShowLocation(String location) {
        // Ignored before the first loadAd creates the SDK object, and for null or empty strings;
        // runs on the caller's thread.
        if (mRewardVideoAd != null && !TextUtils.isEmpty(location)) {
            mRewardVideoAd.setShowLocation(location);
        }
    }
}
