/*
 * Drives each ad format the way a game script would, by calling the static HZCommonJSBridge
 * methods, and plays the user's actions by calling the listener fields on the latest TT ad object.
 * Each test registers a JSON map from bridge event name to JS function name, loads, and polls the
 * ready flag. It then clears the recorded scripts before each phase, so expectScripts compares
 * only that phase's callbacks. View checks find the banner and native containers among the direct
 * children of the activity's content view.
 */
package com.hz.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hz.bridge.cocoscreator.HZCommonJSBridge;
import com.hz.bridge.cocoscreator.banner.BannerHelper;
import com.hz.sdk.banner.api.HZBannerView;
import com.hz.test.SdkTestSupport;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The ad formats as a game's script drives them through HZCommonJSBridge: each ad comes from the TT stand-in, the user's
 * show, click, reward and close are played through the listeners the stand-in keeps, and the JS callbacks are read
 * from the engine stand-in. Each test uses one format only, so each bridge helper is made with that test's activity.
 * Then the rule the banner helper rests on.
 */
public class AdFormatsJSBridgeTest extends SdkTestSupport {

    /**
     * Activity built fresh for each test; content() and bannerInGame() search its view tree, and
     * the interstitial test reads its screen width.
     */
    private AppActivity game;


    @Before
    public void startGame() throws Exception {
        // Blocks until the shared SDK start has finished, so the bridge calls below find the SDK
        // ready.
        SdkTestSupport.awaitSdkStarted();
        // setup() takes the activity through create, start and resume, so its content view exists
        // before any ad is attached to it.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drops JS callbacks recorded before this point, so each test's first expectScripts sees
        // only the test's own callbacks.
        Cocos2dxJavascriptJavaBridge.clearScripts();
    }

    /** Banner load, show at a position and at a rect, click, hide, reshow, auto refresh, close, remove. */
    @Test
    public void banner() throws Exception {
        // Keys are the bridge's event names and values are JS function names; a fired event is
        // recorded as the function name followed by "();", e.g. BannerClick becomes "bClick();".
        HZCommonJSBridge.setBannerAdListener("{\"BannerLoaded\":\"bLoaded\",\"BannerShow\":\"bShow\",\"BannerClick\":\"bClick\","
                + "\"BannerRefresh\":\"bRefresh\",\"BannerCloseButtonTapped\":\"bClose\"}");
        HZCommonJSBridge.loadBanner();
        // Polled because the load completes asynchronously; the bLoaded check below is only
        // meaningful once this returns true.
        waitFor("banner loaded", HZCommonJSBridge::isBannerReady);
        expectScripts("bLoaded();");

        HZCommonJSBridge.showBannerWithPosition("bottom");
        // Awaited rather than asserted at once, since the show is reported asynchronously.
        waitFor("banner shown", () -> scripts().contains("bShow();"));
        HZBannerView banner = bannerInGame();
        // BOTTOM (0x50) already contains CENTER_VERTICAL's bit (0x10), so BOTTOM | CENTER is 0x51,
        // the same value as BOTTOM | CENTER_HORIZONTAL: bottom-centred.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The ad the banner loaded; calling its interactionListener and dislikeCallback fields
        // plays the user's click and close.
        TTNativeExpressAd ad = TTAdNative.lastAd(TTNativeExpressAd.class);
        // The express view's parent must be the banner itself, not a wrapper inside it.
        assertSame("the TT ad's view is in the banner", banner, ad.getExpressAdView().getParent());
        // Polled separately from bShow, because the TT ad's shown flag may be set at a different
        // moment than the JS callback.
        waitFor("TT ad reports its show", () -> ad.shown);

        Cocos2dxJavascriptJavaBridge.clearScripts();
        // The second argument is TT's interaction type; only the forwarded click is checked here.
        ad.interactionListener.onAdClicked(ad.getExpressAdView(), 1);
        expectScripts("bClick();");

        // The rect values reach the layout params without unit conversion: x becomes leftMargin
        // 10, y becomes topMargin 20, width 300 and height 50.
        HZCommonJSBridge.showBannerWithRect("{\"x\":10,\"y\":20,\"width\":300,\"height\":50}");
        // Gives the queued layout change time to run before the params are read.
        idle(100);
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) bannerInGame().getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 50), Arrays.asList(rect.leftMargin, rect.topMargin, rect.width, rect.height));

        HZCommonJSBridge.hideBanner();
        idle(100);
        // Hiding sets GONE rather than removing the view; reshow then restores VISIBLE on the same
        // view object.
        assertEquals(View.GONE, banner.getVisibility());
        HZCommonJSBridge.reshowBanner();
        idle(100);
        assertEquals(View.VISIBLE, banner.getVisibility());

        Cocos2dxJavascriptJavaBridge.clearScripts();
        // Lets 30,000 ms of idle time pass so that the banner's automatic refresh can fire before
        // bRefresh is awaited.
        idle(30_000);
        waitFor("banner refreshed", () -> scripts().contains("bRefresh();"));
        TTNativeExpressAd fresh = TTAdNative.lastAd(TTNativeExpressAd.class);
        assertNotSame("auto refresh loads a new ad", ad, fresh);
        // A refresh swaps the ad but keeps the same HZBannerView, which now holds the new ad's
        // view.
        assertSame(banner, fresh.getExpressAdView().getParent());

        Cocos2dxJavascriptJavaBridge.clearScripts();
        // Choosing the first dislike option (index 0, empty text) plays the close tap; the bridge
        // reports it as BannerCloseButtonTapped.
        fresh.dislikeCallback.onSelected(0, "");
        expectScripts("bClose();");
        HZCommonJSBridge.removeBanner();
        idle(100);
        // Unlike hideBanner, removal detaches the banner from the content view altogether.
        assertNull("banner removed from the game", banner.getParent());
    }

    /** Interstitial load, show, click, close; the close loads the next one. On a 2x screen, TT is asked in dp. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void interstitial() throws Exception {
        HZCommonJSBridge.setInterstitialAdListener("{\"InterstitialLoaded\":\"iLoaded\",\"InterstitialAdShow\":\"iShow\","
                + "\"InterstitialClick\":\"iClick\",\"InterstitialClose\":\"iClose\"}");
        HZCommonJSBridge.loadInterstitial();
        waitFor("interstitial loaded", HZCommonJSBridge::isInterstitialReady);
        expectScripts("iLoaded();");

        // Clearing here drops the load's iLoaded, so the list below starts with the show.
        Cocos2dxJavascriptJavaBridge.clearScripts();
        HZCommonJSBridge.showInterstitial();
        idle(100);
        TTNativeExpressAd ad = TTAdNative.lastAd(TTNativeExpressAd.class);
        assertTrue(ad.shown);
        // Under xhdpi the density is 2, so the requested width must match screenWidthDp, not the
        // pixel width that is twice as large; the delta of 1 allows for rounding.
        assertEquals(game.getResources().getConfiguration().screenWidthDp, ad.width, 1);
        // Cast because onAdDismiss exists only on AdInteractionListener, not on the express
        // listener type that the banner test used.
        TTNativeExpressAd.AdInteractionListener user = (TTNativeExpressAd.AdInteractionListener) ad.interactionListener;
        user.onAdClicked(ad.getExpressAdView(), 1);
        user.onAdDismiss();
        idle(100);
        // Five callbacks in order: the show, the click, the close, and then the reload triggered
        // by the close reporting iLoaded again.
        expectScripts("iShow();", "iClick();", "iClose();", "iLoaded();");
        assertNotSame("the close loads the next ad", ad, TTAdNative.lastAd(TTNativeExpressAd.class));
        // Waits until the server has received an interstitial stat that carries the single click
        // made above.
        awaitEvent("/api/interstitial/interstitialStat.jhtml", "\"clickNum\":1");
    }

    /** Full-screen video load, show, click, play end, close; the close loads the next one. */
    @Test
    public void fullVideo() throws Exception {
        HZCommonJSBridge.setFullVideoAdListener("{\"FullVideoLoaded\":\"fLoaded\",\"FullVideoPlayStart\":\"fStart\","
                + "\"FullVideoClick\":\"fClick\",\"FullVideoPlayEnd\":\"fEnd\",\"FullVideoClose\":\"fClose\"}");
        HZCommonJSBridge.loadFullVideo();
        waitFor("full video loaded", HZCommonJSBridge::isFullVideoReady);
        expectScripts("fLoaded();");

        Cocos2dxJavascriptJavaBridge.clearScripts();
        HZCommonJSBridge.showFullVideo();
        // No idle follows showFullVideo, so the show reaches the TT ad on this thread before the
        // next line.
        TTFullScreenVideoAd ad = TTAdNative.lastAd(TTFullScreenVideoAd.class);
        assertTrue(ad.shown);
        // onAdVideoBarClick is TT's full-screen click callback; no play-start callback is played
        // here, yet fStart is expected below, so the bridge reports it when it shows the ad.
        ad.interactionListener.onAdVideoBarClick();
        ad.interactionListener.onVideoComplete();
        ad.interactionListener.onAdClose();
        idle(100);
        expectScripts("fStart();", "fClick();", "fEnd();", "fClose();", "fLoaded();");
        assertNotSame("the close loads the next ad", ad, TTAdNative.lastAd(TTFullScreenVideoAd.class));
    }

    /** Rewarded video load, show, reward, play end, close; the close loads the next one. */
    @Test
    public void rewardVideo() throws Exception {
        HZCommonJSBridge.setRewardVideoAdListener("{\"RewardedVideoLoaded\":\"rLoaded\",\"RewardedVideoPlayStart\":\"rStart\","
                + "\"RewardedVideoReward\":\"rReward\",\"RewardedVideoPlayEnd\":\"rEnd\",\"RewardedVideoClose\":\"rClose\"}");
        HZCommonJSBridge.loadRewardVideo();
        waitFor("rewarded video loaded", HZCommonJSBridge::isRewardVideoReady);
        expectScripts("rLoaded();");

        Cocos2dxJavascriptJavaBridge.clearScripts();
        HZCommonJSBridge.showRewardVideo();
        TTRewardVideoAd ad = TTAdNative.lastAd(TTRewardVideoAd.class);
        assertTrue(ad.shown);
        // With the verify flag true, the bridge reports rReward; the amount 1 and the name "coin"
        // are not checked.
        ad.interactionListener.onRewardVerify(true, 1, "coin");
        ad.interactionListener.onVideoComplete();
        ad.interactionListener.onAdClose();
        idle(100);
        expectScripts("rStart();", "rReward();", "rEnd();", "rClose();", "rLoaded();");
        assertNotSame("the close loads the next ad", ad, TTAdNative.lastAd(TTRewardVideoAd.class));
    }

    /** Native express load, show in its container at the bottom, click, remove. */
    @Test
    public void nativeExpress() throws Exception {
        HZCommonJSBridge.setNativeExpressAdListener("{\"NativeExpressLoaded\":\"nLoaded\",\"NativeExpressShow\":\"nShow\","
                + "\"NativeExpressClick\":\"nClick\"}");
        HZCommonJSBridge.loadNativeExpress();
        waitFor("native express loaded", HZCommonJSBridge::isNativeExpressReady);
        expectScripts("nLoaded();");

        Cocos2dxJavascriptJavaBridge.clearScripts();
        // The 40 becomes the container's bottomMargin, as asserted below.
        HZCommonJSBridge.showNativeExpress(40);
        TTNativeExpressAd ad = TTAdNative.lastAd(TTNativeExpressAd.class);
        waitFor("native express shown", () -> scripts().contains("nShow();"));
        // The ad view sits in a container of its own, and that container is a direct child of the
        // content view.
        ViewGroup container = (ViewGroup) ad.getExpressAdView().getParent();
        assertSame(content(), container.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(40, params.bottomMargin);
        ad.interactionListener.onAdClicked(ad.getExpressAdView(), 1);
        expectScripts("nShow();", "nClick();");

        Cocos2dxJavascriptJavaBridge.clearScripts();
        // Removal detaches the container, empties it and loads the next ad, which reports nLoaded
        // again.
        HZCommonJSBridge.removeNativeExpress();
        idle(100);
        assertNull("container removed from the game", container.getParent());
        assertEquals(0, container.getChildCount());
        assertNotSame("removal loads the next ad", ad, TTAdNative.lastAd(TTNativeExpressAd.class));
        expectScripts("nLoaded();");
    }

    /** A script that registered no loaded callback still finds the loaded banner ready. */
    @Test
    public void bannerReadyWithoutLoadedCallback() throws Exception {
        // Built directly rather than through HZCommonJSBridge, so that the only listener map in
        // play is this one, which has no BannerLoaded key.
        BannerHelper helper = new BannerHelper();
        helper.setAdListener("{\"BannerShow\":\"bShow\"}");
        helper.loadAd();
        waitFor("banner ready", helper::isAdReady);
    }

    /**
     * The activity's root content view group, to which banners and native containers are attached.
     */
    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    /**
     * Returns the first direct child that is an HZBannerView; it fails the test instead of
     * returning null, so callers can use the result directly.
     */
    private HZBannerView bannerInGame() {
        ViewGroup content = content();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof HZBannerView) {
                return (HZBannerView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no banner in the game's content");
    }

    /**
     * The JS callback strings recorded by the engine bridge since its last clear, in call order.
     */
    private static List<String> scripts() {
        return Cocos2dxJavascriptJavaBridge.getScripts();
    }

    /** The JS callbacks since the last clear are exactly these, in this order. */
    private static void expectScripts(String... expected) {
        // Compares whole lists, so an extra or repeated callback fails as surely as a missing one.
        assertEquals(Arrays.asList(expected), scripts());
    }
}
