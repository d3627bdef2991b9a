/*
 * Bridges the HZ full-screen video ad to the Cocos JavaScript layer. The first loadAd creates the
 * ad object on the UI thread and attaches one listener, and the instance is reused for later
 * loads. Each listener event logs and then, if a callback name is registered for its key,
 * evaluates that JS function on the GL thread. The isReady flag is shared between the listener,
 * showVideo and isAdReady, where it serves as the fallback answer. Load and play failures call
 * tryReload and a successful load calls cancelReload.
 */
package com.hz.bridge.cocoscreator.fullvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.bridge.cocoscreator.rewardvideo.RewardVideoHelper;
import com.hz.bridge.cocoscreator.utils.BaseHelper;
import com.hz.bridge.cocoscreator.utils.JSPluginUtil;
import com.hz.bridge.cocoscreator.utils.MsgTools;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.core.bll.AdTrackManager;
import com.hz.sdk.fullvideo.api.HZFullScreenVideoAd;
import com.hz.sdk.fullvideo.api.HZFullScreenVideoListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FullVideoHelper extends BaseHelper {

    private static final String TAG = "[" + RewardVideoHelper.class.getSimpleName() + "], ";
    HZFullScreenVideoAd mFullVideoAd;

    /**
     * Set true only by the loaded callback and cleared by load failure or showVideo; isAdReady
     * falls back to it.
     */
    boolean isReady = false;

    /**
     * Captured once in the constructor and used both to build the ad and to show it, so it stays
     * tied to whatever activity JSPluginUtil returned at construction.
     */
    Activity mActivity;

    public FullVideoHelper() {
        mActivity = JSPluginUtil.getActivity();
    }

    public void initVideo() {
        mFullVideoAd = new HZFullScreenVideoAd(mActivity);
        mFullVideoAd.setAdListener(new HZFullScreenVideoListener() {
            @Override
            public void onFullScreenVideoAdLoaded() {
                MsgTools.pirntMsg("onFullVideoAdLoaded ..");
                // cancelReload runs before isReady becomes true, the reverse of the failure path,
                // which calls tryReload first.
                cancelReload();
                isReady = true;
                if (hasCallbackName("FullVideoLoaded")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds a no-argument JS call from the registered name, for example a
                            // name "onLoaded" becomes the script "onLoaded();".
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoLoaded") + "();");
                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoAdFailed(AdError adError) {
                MsgTools.pirntMsg("onFullVideoAdFailed >> " + adError.printStackTrace());
                tryReload();
                // Only load failure clears isReady; a play failure below leaves it as showVideo
                // set it, which is already false.
                isReady = false;
                if (hasCallbackName("FullVideoLoadFail")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoLoadFail") + "();");
                        }
                    });
                }

            }

            @Override
            public void onFullScreenVideoAdPlayStart() {
                MsgTools.pirntMsg("onFullVideoAdPlayStart ..");
                if (hasCallbackName("FullVideoPlayStart")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoPlayStart") + "();");
                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoAdPlayEnd() {
                MsgTools.pirntMsg("onFullVideoAdPlayEnd ..");
                if (hasCallbackName("FullVideoPlayEnd")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoPlayEnd") + "();");
                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoAdPlayFailed(AdError adError) {
                MsgTools.pirntMsg("onFullVideoAdPlayFailed .." + adError.printStackTrace());
                // A play failure also calls tryReload, but reports through FullVideoPlayFail
                // rather than FullVideoLoadFail.
                tryReload();
                if (hasCallbackName("FullVideoPlayFail")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoPlayFail") + "();");
                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoAdClosed() {
                MsgTools.pirntMsg("onFullVideoAdClosed ..");
                if (hasCallbackName("FullVideoClose")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoClose") + "();");
                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoAdPlayClicked() {
                MsgTools.pirntMsg("onFullVideoAdPlayClicked ..");
                if (hasCallbackName("FullVideoClick")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoClick") + "();");
                        }
                    });
                }
            }

            @Override
            public void onReward() {
                MsgTools.pirntMsg("onReward ..");
                if (hasCallbackName("FullVideoReward")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoReward") + "();");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadAd() {
        // Creation and load both run inside one UI-thread task, so the null check and initVideo
        // cannot interleave with another loadAd on that thread.
        MsgTools.pirntMsg("loadRewardedVideo >>> ");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFullVideoAd == null) {
                    initVideo();
                }
                mFullVideoAd.load();
            }
        });
    }

    public void showVideo() {
        MsgTools.pirntMsg("showVideo ");
        // This first flow event is recorded on the calling thread before the UI task is posted, so
        // it is logged even when no ad object exists.
        AdTrackManager.onAdSpaceFlowEvent("fullVideo", "1_Start");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFullVideoAd != null) {
                    // Cleared before show so a later fallback in isAdReady does not report a shown
                    // ad as ready; "2_Loaded" is recorded whenever the object exists, whether or
                    // not it finished loading.
                    isReady = false;
                    AdTrackManager.onAdSpaceFlowEvent("fullVideo", "2_Loaded");
                    mFullVideoAd.show(mActivity);
                } else {
                    // With no ad object the caller is told through the load-failure callback,
                    // since no listener exists yet to report anything.
                    MsgTools.pirntMsg("showVideo error  ..you must call loadRewardVideo first ");
                    if (hasCallbackName("FullVideoLoadFail")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("FullVideoLoadFail") + "();");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        MsgTools.pirntMsg("video isAdReady >>> ");
        try {
            if (mFullVideoAd != null) {
                boolean isRet =  mFullVideoAd.isAdReady();
                MsgTools.pirntMsg("video isAdReady >>> " + isRet);
                return isRet;
            }
            MsgTools.pirntMsg("video isAdReady error  ..you must call loadRewardedVideo first ");
            MsgTools.pirntMsg("video isAdReady >end>> ");
        } catch (Throwable throwable) {
            // If the SDK call throws, the cached flag is returned; for example after a loaded
            // callback and no show, this yields true.
            MsgTools.pirntMsg("video isAdReady >Throwable>> " + throwable.getMessage());
            return isReady;
        }

        return isReady;

    }

    /**
     * Does nothing before the ad object exists, and since loadAd creates it in a posted UI task, a
     * call made right after loadAd may still be ignored; null or empty locations are skipped too.
     */
    public void setShowLocation(String showLocation) {
        if (mFullVideoAd != null && !TextUtils.isEmpty(showLocation)) {
            mFullVideoAd.setShowLocation(showLocation);

        }
    }
}
