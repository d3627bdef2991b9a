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
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.hz.bridge.cocoscreator.R;
import com.hz.bridge.cocoscreator.splash.HZSplashActivity;
import com.hz.test.SdkTestSupport;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 7: the launcher HZSplashActivity. Its last show time and "wallow page shown" mark are static, so every case
 * sets the last show time it needs, and only launcherShowsSplashThenWallowThenGame launches past the interval.
 */
public class SplashLaunchTest extends SdkTestSupport {


    @Test
    public void launcherShowsSplashThenWallowThenGame() throws Exception {
        awaitSdkStarted();
        // the last splash 61 s ago: past the 60 s interval
        HZSplashActivity.setLastSplashShowTime(System.currentTimeMillis() - 61_000);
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
        waitFor("second splash ad shown", () -> TTAdNative.lastAd(TTSplashAd.class).getSplashView().getParent()
                == again.findViewById(R.id.adContainer) && TTAdNative.lastAd(TTSplashAd.class).shown);
        waitFor("game opened after the second splash ad", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertFalse("no second wallow page", content(again) instanceof TextView);
        assertOpensGame(again);
    }

    @Test
    public void launcherWithinIntervalGoesStraightToGame() throws Exception {
        awaitSdkStarted();
        // the last splash 59 s ago: inside the 60 s interval
        HZSplashActivity.setLastSplashShowTime(System.currentTimeMillis() - 59_000);
        TTAdNative.lastAds.remove(TTSplashAd.class);
        HZSplashActivity splash = Robolectric.buildActivity(HZSplashActivity.class).setup().get();

        assertOpensGame(splash);
        idle(1000);
        assertNull("no splash ad loaded", TTAdNative.lastAd(TTSplashAd.class));
        assertNull("no splash layout", splash.findViewById(R.id.adContainer));
    }

    private static void assertOpensGame(HZSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("game activity started", next);
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("launcher finished", splash.isFinishing());
        assertNull("the game opened once", shadowOf(splash).getNextStartedActivity());
    }

    private static View content(HZSplashActivity splash) {
        return ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }
}
