/*
 * Bridges the HZ interstitial ad to the Cocos JavaScript layer. The first loadAd creates the
 * interstitial on the UI thread and attaches a listener. Each SDK event is turned into a call of a
 * registered JS callback on the GL thread, and keys with no registered name are skipped. The
 * isReady flag is written by the listener and showInterstitial and read by isAdReady when the SDK
 * cannot answer. Load and video errors call tryReload, and a successful load calls cancelReload.
 */
package com.hz.bridge.cocoscreator.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.bridge.cocoscreator.utils.BaseHelper;
import com.hz.bridge.cocoscreator.utils.JSPluginUtil;
import com.hz.bridge.cocoscreator.utils.MsgTools;
import com.hz.sdk.core.api.AdError;
import com.hz.sdk.interstitial.api.HZInterstitial;
import com.hz.sdk.interstitial.api.HZInterstitialListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InterstitialHelper  extends BaseHelper {

    private static final String TAG = "["+ InterstitialHelper.class.getSimpleName()+"], ";

    HZInterstitial mInterstitialAd;
    /**
     * True only between a loaded callback and the next load failure or showInterstitial; read as
     * the fallback in isAdReady.
     */
    boolean isReady =false;

    /**
     * Fixed at construction from JSPluginUtil and reused for building and showing the ad.
     */
    Activity mActivity;
    public InterstitialHelper(){
        MsgTools.pirntMsg(TAG+" >>> "+this);
        mActivity = JSPluginUtil.getActivity();
    }

    /**
     * Runs only from loadAd's UI-thread task, so it is called at most once per helper unless
     * mInterstitialAd is reset elsewhere.
     */
    private void initInterstitial() {
        mInterstitialAd = new HZInterstitial(mActivity);
        mInterstitialAd.setAdListener(new HZInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                MsgTools.pirntMsg("onInterstitialAdLoaded..");
                // Mirrors the failure path in reverse order: cancelReload first, then the flag,
                // then the JS notification.
                cancelReload();
                isReady = true;
                if(hasCallbackName("InterstitialLoaded")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The JS side receives a bare call, for example a registered name
                            // "adLoaded" gives the script "adLoaded();", with no error details
                            // passed.
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialLoaded") + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                MsgTools.pirntMsg("onInterstitialAdLoadFail >>, "+adError.printStackTrace());
                // The AdError is only logged; JS learns of the failure through
                // InterstitialLoadFail with no arguments.
                tryReload();
                isReady = false;
                if(hasCallbackName("InterstitialLoadFail")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialLoadFail") + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialAdClicked() {
                MsgTools.pirntMsg("onInterstitialAdClicked ..");
                if(hasCallbackName("InterstitialClick")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialClick") + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialAdShow() {
                MsgTools.pirntMsg("onInterstitialAdShow ..");
                // The key here is "InterstitialAdShow", unlike the other keys, which have no "Ad"
                // in the middle.
                if(hasCallbackName("InterstitialAdShow")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialAdShow") + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialAdClose() {
                MsgTools.pirntMsg("onInterstitialAdClose ..");
                if(hasCallbackName("InterstitialClose")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialClose") + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialAdVideoStart() {
                MsgTools.pirntMsg("onInterstitialAdVideoStart ..");
                if(hasCallbackName("InterstitialPlayStart")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialPlayStart") + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialAdVideoEnd() {
                MsgTools.pirntMsg("onInterstitialAdVideoEnd ..");
                if(hasCallbackName("InterstitialPlayEnd")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialPlayEnd") + "();");
                        }
                    });
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                MsgTools.pirntMsg("onInterstitialAdVideoError .. "+adError.printStackTrace());
                // A video error triggers tryReload like a load failure but leaves isReady
                // untouched and reports InterstitialPlayFail.
                tryReload();
                if(hasCallbackName("InterstitialPlayFail")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialPlayFail") + "();");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadAd() {
        MsgTools.pirntMsg("loadInterstitial");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mInterstitialAd==null) {
                    initInterstitial();
                }
                // load is called on every loadAd, including repeat calls on an ad that is already
                // loaded.
                mInterstitialAd.load();
            }
        });
    }

    public void showInterstitial() {
        MsgTools.pirntMsg("showInterstitial");
        // The null check runs inside the UI task, so a show posted after a loadAd is seen after
        // that load's creation step.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mInterstitialAd!=null){
                    // Cleared before show so the fallback in isAdReady will not report an ad that
                    // is already being displayed.
                    isReady =false;
                    mInterstitialAd.show(mActivity);
                }else{
                    MsgTools.pirntMsg("showInterstitial error  ..you must call loadInterstitial first");
                    // Without an ad object no listener exists, so the missing load is reported as
                    // InterstitialLoadFail.
                    if(hasCallbackName("InterstitialLoadFail")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("InterstitialLoadFail") + "();");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        MsgTools.pirntMsg("interstitial isAdReady >>>");
        try {
            if(mInterstitialAd!=null){
                boolean isRet = mInterstitialAd.isAdReady();
                MsgTools.pirntMsg("interstitial isAdReady >>> "+isRet);
                return isRet;
            }
            MsgTools.pirntMsg("interstitial isAdReady error  ..you must call loadInterstitial first ");
            MsgTools.pirntMsg("interstitial isAdReady >end>> ");
        } catch (Throwable throwable) {
            // A throwing SDK call falls back to isReady, so a loaded, unshown ad still reports
            // true.
            MsgTools.pirntMsg("interstitial isAdReady >Throwable>> "+throwable.getMessage());
            return isReady;
        }
        return isReady;
    }

    /**
     * Ignored until loadAd's posted task has created the interstitial, and for null or empty
     * locations.
     */
    public void setShowLocation(String showLocation) {
        if(mInterstitialAd!=null&& !TextUtils.isEmpty(showLocation)){
            mInterstitialAd.setShowLocation(showLocation);
        }
    }
}
