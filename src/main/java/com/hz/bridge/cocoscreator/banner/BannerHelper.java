/*
 * Drives one banner ad view for the script layer. It creates the view lazily, loads it, attaches
 * it to the Activity content at a rectangle or at the top or bottom edge, and hides, reshows or
 * detaches it. Every view operation is posted to the UI thread through JSPluginUtil, while SDK
 * listener events update the isReady flag and invoke the registered script callbacks on the GL
 * thread. loadAd must run first: the show, hide and reshow methods only log an error while
 * mBannerView is still null. The same view is reused across show calls, and each show first
 * detaches it from any previous parent.
 */
package com.hz.bridge.cocoscreator.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.bridge.cocoscreator.utils.BaseHelper;
import com.hz.bridge.cocoscreator.utils.JSPluginUtil;
import com.hz.bridge.cocoscreator.utils.MsgTools;
import com.hz.sdk.banner.api.HZBannerListener;
import com.hz.sdk.banner.api.HZBannerView;
import com.hz.sdk.core.api.AdError;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class BannerHelper extends BaseHelper {

    /**
     * Only used to tag the constructor log line with the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Created lazily on the UI thread by initBanner; it stays null until the first loadAd runnable
     * has run.
     */
    private HZBannerView mBannerView;
    /**
     * Captured once at construction, so the banner is always added to whichever Activity
     * JSPluginUtil returned at that moment.
     */
    Activity mActivity;

    /**
     * Set by the listener: true after a load or auto refresh, false after a failure, show, close
     * or refresh failure; isAdReady reports it.
     */
    boolean isReady;

    public BannerHelper(){
        MsgTools.pirntMsg(TAG + " >>> " + this);
        mActivity = JSPluginUtil.getActivity();
    }

    /**
     * Callback names registered here are what the listener looks up with hasCallbackName and
     * getCallbackName under keys such as BannerLoaded.
     */
    @Override
    public void setAdListener(String callbackName) {
        super.setAdListener(callbackName);
    }

    public void setShowLocation(final String showLocation) {
        // Applied directly without a UI-thread hop, and ignored until loadAd has created the view,
        // or when the location is null or empty.
        if (mBannerView != null && !TextUtils.isEmpty(showLocation)) {
                mBannerView.setShowLocation(showLocation);
            }
    }

    public void initBanner() {
        MsgTools.pirntMsg("initBanner >>> ");
        // Only called from the loadAd runnable, so the view and its listener are built on the UI
        // thread.
        mBannerView = new HZBannerView(mActivity);
        mBannerView.setBannerAdListener(new HZBannerListener() {
            @Override
            public void onBannerLoaded() {
                MsgTools.pirntMsg("onBannerLoaded .." );
                isReady = true;
                if (hasCallbackName("BannerLoaded")) {
                    // Script callbacks are evaluated on the GL thread instead of the SDK callback
                    // thread; the evaluated text is the registered name followed by "();", so the
                    // script function gets no arguments.
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("BannerLoaded") + "();");
                        }
                    });
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                MsgTools.pirntMsg("onBannerFailed >> " + adError.printStackTrace());
                isReady = false;
                if (hasCallbackName("BannerLoadFail")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("BannerLoadFail") + "();");
                        }
                    });
                }
            }

            @Override
            public void onBannerClicked() {
                MsgTools.pirntMsg("onBannerClicked .." );
                if (hasCallbackName("BannerClick")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("BannerClick") + "();");
                        }
                    });
                }
            }

            @Override
            public void onBannerShow() {
                MsgTools.pirntMsg("onBannerShow .." );
                // Showing clears isReady, so isAdReady turns true again only after the next load
                // or auto refresh.
                isReady = false;
                if (hasCallbackName("BannerShow")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("BannerShow") + "();");
                        }
                    });
                }
            }

            @Override
            public void onBannerClose() {
                MsgTools.pirntMsg("onBannerClose .." );
                isReady = false;
                if (hasCallbackName("BannerCloseButtonTapped")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("BannerCloseButtonTapped") + "();");
                        }
                    });
                }
            }

            @Override
            public void onBannerAutoRefreshed() {
                MsgTools.pirntMsg("onBannerAutoRefreshed .." );
                isReady = true;
                if (hasCallbackName("BannerRefresh")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("BannerRefresh") + "();");
                        }
                    });
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                MsgTools.pirntMsg("onBannerAutoRefreshFail .." );
                isReady = false;
                if (hasCallbackName("BannerRefreshFail")){
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("BannerRefreshFail") + "();");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadAd() {
        MsgTools.pirntMsg("loadBanner >>> settings");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first load builds the view; later calls reuse it and simply reload.
                if (mBannerView == null) {
                    initBanner();
                }
                // The default size MATCH_PARENT by WRAP_CONTENT is set only when the view has no
                // params yet, so a size chosen by an earlier show is kept; showBannerWithPosition
                // reads these values back.
                if (mBannerView != null && mBannerView.getLayoutParams() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    mBannerView.setLayoutParams(params);
                }
                if (mBannerView != null) {
                    mBannerView.loadAd();
                }
            }
        });
    }

    public void showBannerWithRect(String rect) {
        MsgTools.pirntMsg("showBannerWithRect >>> rect >>>" + rect);
        if (TextUtils.isEmpty(rect)) {
            MsgTools.pirntMsg("showBannerWithRect error without rect ");
            return;
        }
        // Keys missing from the JSON leave their value at 0, so {"x":10,"y":20} gives a 0 by 0
        // banner at left 10, top 20.
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;

        try{
            JSONObject json = new JSONObject(rect);
            if (json.has("x")){
                x = json.optInt("x");
            }
            if (json.has("y")) {
                y = json.optInt("y");
            }
            if (json.has("width")) {
                width = json.optInt("width");
            }
            if (json.has("height")) {
                height = json.optInt("height");
            }

            // The parsed values are copied into finals so the posted runnable can capture them.
            final int finalWidth = width ;
            final int finalHeight = height ;
            final int finalX = x;
            final int finalY = y;
            JSPluginUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBannerView != null) {
                        // Example: {"x":10,"y":20,"width":320,"height":50} places a 320 by 50 px
                        // banner 10 px from the left and 20 px from the top of the content area.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                finalWidth,
                                finalHeight
                        );
                        params.leftMargin = finalX;
                        params.topMargin = finalY;
                        // A view that already has a parent cannot be added again, so it is
                        // detached first; this also moves a banner shown at another place.
                        if (mBannerView.getParent() != null) {
                            ((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
                        }
                        // Visibility is left as it is, so a banner hidden by hideBanner stays
                        // hidden until reshowBanner; the params stored here become the size reused
                        // by showBannerWithPosition.
                        mActivity.addContentView(mBannerView, params);
                    } else {
                        MsgTools.pirntMsg("showBannerWithRect error  ..you must call loadBanner first");
                    }
                }
            });
        } catch (Exception e) {
            // Only JSON parse errors land here; exceptions inside the posted runnable are outside
            // this block.
            MsgTools.pirntMsg("showBannerWithRect error  .. " + e.getMessage());
        }
    }

    public void showBannerWithPosition(String position) {
        // Shows the banner with no offset from the chosen edge.
        showBannerWithPosition(position, 0);
    }

    public void showBannerWithPosition(final String position, final int transY) {
        MsgTools.pirntMsg("showBannerWithPostion >>> position >>> " + position + ", margin: " + transY);
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    int width = 0;
                    int height = 0;
                    // Width and height come from the view's current params: MATCH_PARENT by
                    // WRAP_CONTENT after loadAd, or the size set by the last rect or position
                    // show.
                    if (mBannerView.getLayoutParams() != null) {
                        width = mBannerView.getLayoutParams().width;
                        height = mBannerView.getLayoutParams().height;
                    }
                    MsgTools.pirntMsg("showBannerWithPostion: mBannerView.getVisibility(): " + mBannerView.getVisibility());
                    // Undoes an earlier hideBanner, which showBannerWithRect does not do.
                    if (mBannerView.getVisibility() != View.VISIBLE) {
                        mBannerView.setVisibility(View.VISIBLE);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            width,
                            height
                    );
                    // Only the exact string "top" selects the top edge; any other value, null
                    // included, puts the banner at the bottom. The OR with CENTER keeps the
                    // vertical edge and centers horizontally.
                    if ("top".equals(position)) {
                        params.gravity = Gravity.TOP | Gravity.CENTER;
                        // transY is a pixel margin from the chosen edge. For example, 100 with
                        // "top" starts the banner 100 px below the top, while with "bottom" it
                        // ends 100 px above the bottom.
                        if (transY != 0){
                            params.topMargin = transY;
                        }
                    } else {
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        if (transY != 0){
                            params.bottomMargin = transY;
                        }
                    }
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                    MsgTools.pirntMsg("showBannerWithPostion >>> 加载到Activity width： " + width + ", height: " + height);
                    mActivity.addContentView(mBannerView, params);
                } else {
                    MsgTools.pirntMsg("showBannerWithPostion error  ..you must call loadBanner first");
                }
            }
        });
    }

    public void reshowBanner() {
        MsgTools.pirntMsg("reshowBanner >>> ");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    mBannerView.setVisibility(View.VISIBLE);
                } else {
                    MsgTools.pirntMsg("reshowBanner error  ..you must call loadBanner first");
                }
            }
        });
    }

    public void hideBanner() {
        MsgTools.pirntMsg("hideBanner");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    // GONE keeps the view attached and loaded, so reshowBanner can bring it back
                    // without another load.
                    mBannerView.setVisibility(View.GONE);
                } else {
                    MsgTools.pirntMsg("hideBanner error  ..you must call loadBanner first ");
                }
            }
        });
    }

    public void removeBanner() {
        MsgTools.pirntMsg("removeBanner");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detaching keeps mBannerView, so a later show call re-adds the same loaded view;
                // isReady is not changed here.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                } else {
                    MsgTools.pirntMsg("removeBanner >>> no banner need to be removed ");
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Reads the flag kept by the listener callbacks; the SDK is not queried.
        MsgTools.pirntMsg("banner isAdReady >>> isReady:" + isReady);
        return isReady;
    }
}
