/*
 * Runs the whole app flow in one Robolectric test against the local SdkServer started before it.
 * Each stage is gated by waitFor, which polls a condition while advancing both the paused main
 * looper and real time, so main-thread posts and background network work both progress. A stage
 * that never comes true fails the test with its name. After the bridge calls it waits for the
 * server's event count to settle, then prints what the engine and the server received.
 */
package com.hz.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hz.bridge.cocoscreator.HZCommonJSBridge;
import com.hz.bridge.cocoscreator.analysis.HZActionStatJSBridge;
import com.hz.bridge.cocoscreator.analysis.HZAnalysisJSBridge;
import com.hz.bridge.cocoscreator.splash.HZSplashActivity;
import com.hz.server.SdkServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The example run: the launcher, the splash ad, the wallow page, AppActivity, then a game's calls through the JS bridges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, before Robolectric creates ExampleApplication for the test,
        // so the server is already up when the SDK init begins.
        SdkServer.start();
        // Robolectric marks windows visible only when asked: the banner shows once its window is visible
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @Test
    public void run() throws Exception {
        // If init never succeeds within the wait, step throws and the rest of the run is skipped.
        waitFor("SDK started", () -> ExampleApplication.sdkStarted);

        final HZSplashActivity splash = Robolectric.buildActivity(HZSplashActivity.class).setup().get();
        waitFor("splash ad shown", () -> TTAdNative.lastAd(TTSplashAd.class) != null && TTAdNative.lastAd(TTSplashAd.class).shown);
        // The wait ends only when the first content child is a TextView; a null child or any other
        // view keeps it polling.
        waitFor("splash ad over, wallow page shown", () -> content(splash) instanceof TextView);
        System.out.println("  " + ((TextView) content(splash)).getText());
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity and launch AppActivity from it.
        waitFor("launcher finished, opens AppActivity", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();

        // what a game's script calls through jsb.reflection.callStaticMethod
        HZCommonJSBridge.setBannerAdListener("{\"BannerLoaded\":\"onBannerLoaded\",\"BannerShow\":\"onBannerShow\"}");
        HZCommonJSBridge.loadBanner();
        waitFor("banner loaded", HZCommonJSBridge::isBannerReady);
        HZCommonJSBridge.showBannerWithPosition("bottom");
        idle(100);

        HZCommonJSBridge.setRewardVideoAdListener("{\"RewardedVideoLoaded\":\"onVideoLoaded\","
                + "\"RewardedVideoReward\":\"onVideoReward\",\"RewardedVideoClose\":\"onVideoClose\"}");
        HZCommonJSBridge.loadRewardVideo();
        waitFor("rewarded video loaded", HZCommonJSBridge::isRewardVideoReady);
        HZCommonJSBridge.showRewardVideo();
        // The reward ad created by the show call is fetched and its listener driven by hand, a
        // verified reward and then a close, as a finished playback would report.
        TTRewardVideoAd video = TTAdNative.lastAd(TTRewardVideoAd.class);
        video.interactionListener.onRewardVerify(true, 1, "coin");
        video.interactionListener.onAdClose();
        idle(100);

        HZActionStatJSBridge.addLevelStart("1");
        HZActionStatJSBridge.addCustomEventAction("example_start", "[{\"eventKey\":\"from\",\"eventValue\":\"example\"}]");
        HZAnalysisJSBridge.onEvent("example_level", "1");
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // let the last stat posts reach the server
        for (int n = -1; n != SdkServer.events().size(); ) {
            // n starts at -1 so the loop runs at least once; it stops when a second of looper and
            // real time adds no event, e.g. counts 5, 7, 7 stop on the third check.
            n = SdkServer.events().size();
            idle(1000);
            Thread.sleep(1000);
        }

        System.out.println("==== JS callbacks the engine got:");
        for (String script : Cocos2dxJavascriptJavaBridge.getScripts()) {
            System.out.println("  " + script);
        }
        System.out.println("==== events the server got:");
        for (SdkServer.Event event : SdkServer.events()) {
            System.out.println("  " + event.action + " " + event.eventData());
        }
    }

    private static View content(HZSplashActivity splash) {
        // First child of the window's content frame, or null while nothing has been set there yet.
        return ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void step(String what, boolean ok) {
        if (!ok) {
            throw new AssertionError(what + ": did not happen");
        }
        System.out.println("==== " + what);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 50 ms looper time plus 50 ms real sleep, about 10 s of wall time;
        // the condition is then evaluated once more for the verdict.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        step(what, condition.call());
    }
}
