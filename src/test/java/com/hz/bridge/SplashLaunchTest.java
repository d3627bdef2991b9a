/*
 * Robolectric tests of the launch flow. HZSplashActivity shows a TT splash ad only when the last
 * one is over 60 s old, then shows the wallow page once per process, then opens AppActivity
 * exactly once; inside the interval it opens the game at once. The TT classes here expose lastAds,
 * so tests clear the previous ad and poll for the new one with waitFor. Another test checks that
 * HZSplashAd reports one error, with no network call, when it has no container or no strategy.
 */
package com.hz.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hz.bridge.cocoscreator.R;
import com.hz.bridge.cocoscreator.splash.HZSplashActivity;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.bll.AdSpaceManager;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.model.dto.SdkIdInfo;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.splash.api.HZSplashAd;
import com.hz.sdk.splash.api.HZSplashAdListener;
import com.hz.test.SdkTestSupport;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The launcher HZSplashActivity. Its last show time and "wallow page shown" mark are static, so every case
 * sets the last show time it needs, and only launcherShowsSplashThenWallowThenGame launches past the interval.
 */
public class SplashLaunchTest extends SdkTestSupport {


    @Test
    public void launcherShowsSplashThenWallowThenGame() throws Exception {
        awaitSdkStarted();
        // the last splash 61 s ago: past the 60 s interval
        HZSplashActivity.setLastSplashShowTime(System.currentTimeMillis() - 61_000);
        // Clears the previous splash ad so that the wait below passes only for an ad loaded by
        // this launch.
        TTAdNative.lastAds.remove(TTSplashAd.class);
        HZSplashActivity splash = Robolectric.buildActivity(HZSplashActivity.class).setup().get();
        assertFalse("the launch counts as the last splash", HZSplashActivity.isNeedShowSplash());

        waitFor("splash ad shown", () -> TTAdNative.lastAd(TTSplashAd.class) != null
                && TTAdNative.lastAd(TTSplashAd.class).shown);
        ViewGroup adContainer = splash.findViewById(R.id.adContainer);
        assertNotNull("splash layout set", adContainer);
        assertSame("the ad's view is in the container", TTAdNative.lastAd(TTSplashAd.class).getSplashView(),
                adContainer.getChildAt(0));

        // the ad's countdown ends by itself 3 s after the show, then the wallow page
        waitFor("wallow page after the splash ad", () -> content(splash) instanceof TextView);
        assertTrue(((TextView) content(splash)).getText().toString().contains("适度游戏益脑"));
        assertNull("the game waits for the wallow page", shadowOf(splash).peekNextStartedActivity());

        waitFor("game opened after the wallow page", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertOpensGame(splash);

        // a later launch past the interval: the splash ad again, but the wallow page only once per process
        HZSplashActivity.setLastSplashShowTime(0);
        HZSplashActivity again = Robolectric.buildActivity(HZSplashActivity.class).setup().get();
        // lastAd may still hold the first ad, so the wait also requires its view to be inside this
        // launcher's container.
        waitFor("second splash ad shown", () -> TTAdNative.lastAd(TTSplashAd.class).getSplashView().getParent()
                == again.findViewById(R.id.adContainer) && TTAdNative.lastAd(TTSplashAd.class).shown);
        waitFor("game opened after the second splash ad", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertFalse("no second wallow page", content(again) instanceof TextView);
        assertOpensGame(again);

        // a launch whose splash ad fails before the launcher's 3 s wait ends: the game opens once
        AdCacheManager.getInstance().removeAdCache("splash");
        SdkIdInfo tt = AdSpaceManager.getInstance().getSdkSourceId("tt");
        String unitId = tt.splashId;
        tt.splashId = "";
        try {
            HZSplashActivity.setLastSplashShowTime(0);
            HZSplashActivity failed = Robolectric.buildActivity(HZSplashActivity.class).setup().get();
            waitFor("game opened after the failed splash ad", () -> shadowOf(failed).peekNextStartedActivity() != null);
            // Idles 5 s, past the launcher's 3 s wait, so a second start from a late timer would
            // make the last check in assertOpensGame fail.
            idle(5000);
            assertOpensGame(failed);
        } finally {
            tt.splashId = unitId;
        }
    }

    @Test
    public void launcherWithinIntervalGoesStraightToGame() throws Exception {
        awaitSdkStarted();
        // the last splash 59 s ago: inside the 60 s interval
        HZSplashActivity.setLastSplashShowTime(System.currentTimeMillis() - 59_000);
        TTAdNative.lastAds.remove(TTSplashAd.class);
        HZSplashActivity splash = Robolectric.buildActivity(HZSplashActivity.class).setup().get();

        assertOpensGame(splash);
        // Idles before the checks so that a late load or layout would show up.
        idle(1000);
        assertNull("no splash ad loaded", TTAdNative.lastAd(TTSplashAd.class));
        assertNull("no splash layout", splash.findViewById(R.id.adContainer));
    }

    /** A splash ad with no container, or for a space with no strategy, answers one error and asks no network. */
    @Test
    public void splashWithoutContainerOrStrategyFails() throws Exception {
        awaitSdkStarted();
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        TTAdNative.lastAds.remove(TTSplashAd.class);
        List<String> calls = new ArrayList<>();
        // A null container fails with an empty error code.
        new HZSplashAd(game, null, recorder(HZSplashAdListener.class, calls));
        idle(5000);
        assertEquals(Collections.singletonList("onNoAdError "), calls);

        Map<String, Map<String, SdkStrategyInfo>> strategies = NetWorkSdkManager.getInstance().spaceStrategies;
        // Removing the splash strategy makes the second ad fail with code 4001; the finally block
        // puts it back for later tests.
        Map<String, SdkStrategyInfo> strategy = strategies.remove("splash");
        try {
            new HZSplashAd(game, new FrameLayout(game), recorder(HZSplashAdListener.class, calls));
            idle(5000);
        } finally {
            strategies.put("splash", strategy);
        }
        // calls collects the callbacks of both ads, so exactly one error is expected from each.
        assertEquals(Arrays.asList("onNoAdError ", "onNoAdError 4001"), calls);
        // lastAds was cleared above, so null means that neither ad requested a TT splash.
        assertNull("TT was not asked", TTAdNative.lastAd(TTSplashAd.class));
    }

    /**
     * getNextStartedActivity consumes the started intent, so the second call returning null proves
     * that the game was started only once.
     */
    private static void assertOpensGame(HZSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("game activity started", next);
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("launcher finished", splash.isFinishing());
        assertNull("the game opened once", shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Returns the first child of the content root; the tests read a TextView there as the wallow
     * page.
     */
    private static View content(HZSplashActivity splash) {
        return ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }
}
