/*
 * Exposes each feature the game script may call as a static method and forwards it to one helper
 * per feature: banner, interstitial, full video, reward video, native express and share. Each
 * helper is created lazily by the first call that needs it and then kept for the life of the
 * process, so every later call for that feature reaches the instance that received its setters.
 * The back key goes the other way, from Java into the script.
 */
package com.hz.bridge.cocoscreator;

import com.hz.bridge.cocoscreator.banner.BannerHelper;
import com.hz.bridge.cocoscreator.fullvideo.FullVideoHelper;
import com.hz.bridge.cocoscreator.interstitial.InterstitialHelper;
import com.hz.bridge.cocoscreator.nativeexpress.NativeExpressHelper;
import com.hz.bridge.cocoscreator.rewardvideo.RewardVideoHelper;
import com.hz.bridge.cocoscreator.share.HZUMShareHelper;
import com.hz.bridge.cocoscreator.utils.JSPluginUtil;
import com.hz.bridge.cocoscreator.utils.MsgTools;
import com.zenbevio.shutdown.ShutdownHelper;

/**
 * 游戏 JS 调用 Java 的入口（jsb.reflection.callStaticMethod 只能调用静态方法）
 */
public class HZCommonJSBridge {

    private static BannerHelper sBannerHelper;
    private static InterstitialHelper sInterstitialHelper;
    private static FullVideoHelper sFullVideoHelper;
    private static RewardVideoHelper sRewardVideoHelper;
    private static NativeExpressHelper sNativeExpressHelper;
    private static HZUMShareHelper sShareHelper;

    /**
     * Synchronized so two threads making the first banner call at once still share one helper; the
     * other getters below follow the same pattern.
     */
    private static synchronized BannerHelper banner() {
        if (sBannerHelper == null) {
            sBannerHelper = new BannerHelper();
        }
        return sBannerHelper;
    }

    private static synchronized InterstitialHelper interstitial() {
        if (sInterstitialHelper == null) {
            sInterstitialHelper = new InterstitialHelper();
        }
        return sInterstitialHelper;
    }

    private static synchronized FullVideoHelper fullVideo() {
        if (sFullVideoHelper == null) {
            sFullVideoHelper = new FullVideoHelper();
        }
        return sFullVideoHelper;
    }

    private static synchronized RewardVideoHelper rewardVideo() {
        if (sRewardVideoHelper == null) {
            sRewardVideoHelper = new RewardVideoHelper();
        }
        return sRewardVideoHelper;
    }

    private static synchronized NativeExpressHelper nativeExpress() {
        if (sNativeExpressHelper == null) {
            sNativeExpressHelper = new NativeExpressHelper();
        }
        return sNativeExpressHelper;
    }

    private static synchronized HZUMShareHelper share() {
        if (sShareHelper == null) {
            sShareHelper = new HZUMShareHelper();
        }
        return sShareHelper;
    }

    //===== 返回键：交给游戏处理
    public static void onBack() {
        // Evaluated on the GL thread through JSPluginUtil, so the script needs a global onHzBack;
        // with no game activity the call is only logged and dropped.
        MsgTools.pirntMsg("onBack");
        JSPluginUtil.evalString("window.onHzBack();");
    }

    //===== 退出应用
    public static void exitApp() {
        MsgTools.pirntMsg("exitApp");
        // Exits through ShutdownHelper with the engine's current activity, the one
        // JSPluginUtil.getActivity reads from Cocos2dxActivity.
        ShutdownHelper.exitApp(JSPluginUtil.getActivity());
    }

    //===== Banner
    public static void setBannerAdListener(String callbackNameJson) {
        // The argument is a JSON object mapping event names to script function names, e.g.
        // {"BannerLoaded":"onBannerLoaded"} as in the example run.
        banner().setAdListener(callbackNameJson);
    }

    public static void setBannerAutoReload(boolean autoReload) {
        banner().setAutoReload(autoReload);
    }

    public static void setBannerShowLocation(String showLocation) {
        banner().setShowLocation(showLocation);
    }

    public static void initBanner() {
        banner().initBanner();
    }

    public static void loadBanner() {
        banner().loadAd();
    }

    public static boolean isBannerReady() {
        // Returns the helper's readiness at call time; the example run polls it after loadBanner
        // before showing.
        return banner().isAdReady();
    }

    public static void showBannerWithRect(String rect) {
        banner().showBannerWithRect(rect);
    }

    public static void showBannerWithPosition(String position) {
        banner().showBannerWithPosition(position);
    }

    /**
     * Overload with a vertical offset; the script picks it by passing a signature that includes
     * the int.
     */
    public static void showBannerWithPosition(String position, int transY) {
        banner().showBannerWithPosition(position, transY);
    }

    public static void reshowBanner() {
        banner().reshowBanner();
    }

    public static void hideBanner() {
        banner().hideBanner();
    }

    public static void removeBanner() {
        banner().removeBanner();
    }

    //===== 插屏
    public static void setInterstitialAdListener(String callbackNameJson) {
        // Interstitial calls follow the banner's listener, load, ready check and show pattern,
        // without an init step.
        interstitial().setAdListener(callbackNameJson);
    }

    public static void setInterstitialAutoReload(boolean autoReload) {
        interstitial().setAutoReload(autoReload);
    }

    public static void setInterstitialShowLocation(String showLocation) {
        interstitial().setShowLocation(showLocation);
    }

    public static void loadInterstitial() {
        interstitial().loadAd();
    }

    public static boolean isInterstitialReady() {
        return interstitial().isAdReady();
    }

    public static void showInterstitial() {
        interstitial().showInterstitial();
    }

    //===== 全屏视频
    public static void setFullVideoAdListener(String callbackNameJson) {
        fullVideo().setAdListener(callbackNameJson);
    }

    public static void setFullVideoAutoReload(boolean autoReload) {
        fullVideo().setAutoReload(autoReload);
    }

    public static void setFullVideoShowLocation(String showLocation) {
        fullVideo().setShowLocation(showLocation);
    }

    public static void initFullVideo() {
        fullVideo().initVideo();
    }

    public static void loadFullVideo() {
        fullVideo().loadAd();
    }

    public static boolean isFullVideoReady() {
        return fullVideo().isAdReady();
    }

    public static void showFullVideo() {
        fullVideo().showVideo();
    }

    //===== 激励视频
    public static void setRewardVideoAdListener(String callbackNameJson) {
        // Reward callbacks such as RewardedVideoReward are named here, as the example run does
        // before loadRewardVideo.
        rewardVideo().setAdListener(callbackNameJson);
    }

    public static void setRewardVideoAutoReload(boolean autoReload) {
        rewardVideo().setAutoReload(autoReload);
    }

    public static void setRewardVideoShowLocation(String showLocation) {
        rewardVideo().setShowLocation(showLocation);
    }

    public static void loadRewardVideo() {
        rewardVideo().loadAd();
    }

    public static boolean isRewardVideoReady() {
        return rewardVideo().isAdReady();
    }

    public static void showRewardVideo() {
        rewardVideo().showVideo();
    }

    //===== 原生模板
    public static void setNativeExpressAdListener(String callbackNameJson) {
        nativeExpress().setAdListener(callbackNameJson);
    }

    public static void setNativeExpressAutoReload(boolean autoReload) {
        nativeExpress().setAutoReload(autoReload);
    }

    public static void setNativeExpressShowLocation(String showLocation) {
        nativeExpress().setShowLocation(showLocation);
    }

    public static void initNativeExpress() {
        // Native express, like banner and full video, has an init call separate from load.
        nativeExpress().initNativeExpressAd();
    }

    public static void loadNativeExpress() {
        nativeExpress().loadAd();
    }

    public static boolean isNativeExpressReady() {
        return nativeExpress().isAdReady();
    }

    public static void showNativeExpress() {
        nativeExpress().showNativeExpress();
    }

    public static void showNativeExpress(int yOffset) {
        nativeExpress().showNativeExpress(yOffset);
    }

    public static void removeNativeExpress() {
        nativeExpress().removeNativeExpress();
    }

    //===== 分享、登录
    public static void doOauthVerify(int platformType) {
        // platformType is passed unchanged to the share helper; the same int selects the platform
        // for every share call below.
        share().doOauthVerify(platformType);
    }

    public static void getPlatformInfo(int platformType) {
        share().getPlatformInfo(platformType);
    }

    public static void deleteOauth(int platformType) {
        share().deleteOauth(platformType);
    }

    /**
     * Boolean and string results go straight back to the script as the return value of its static
     * call.
     */
    public static boolean isAuthorize(int platformType) {
        return share().isAuthorize(platformType);
    }

    public static boolean isInstall(int platformType) {
        return share().isInstall(platformType);
    }

    public static String getLocalPlatformInfo(int platformType) {
        return share().getLocalPlatformInfo(platformType);
    }

    public static void openShareBoardWebUrl(String appUrl, String linkTitle, String summary, String imgUrl) {
        // All four strings are forwarded as given, with no check for null or empty values here.
        share().openShareBoardWebUrl(appUrl, linkTitle, summary, imgUrl);
    }
}
