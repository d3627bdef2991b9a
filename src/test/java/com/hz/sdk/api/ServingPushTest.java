/*
 * Checks that the SDK's start sets up push and the Rangers app log with the app key, app id and
 * channel read from the shipped settings files, and that the serving adapter then hears of the
 * game activity's resume and pause and of a rewarded video's show and reward. A second test checks
 * which serving adapters the manager sets up and what channel each type reports. Each test first
 * waits for the start the Application began, because everything checked here is set up by that
 * start.
 */
package com.hz.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hz.bridge.cocoscreator.HZCommonJSBridge;
import com.hz.sdk.core.api.HZAdServing;
import com.hz.sdk.core.bll.AdServingManager;
import com.hz.sdk.core.common.base.CustomAdServingAdapterFactory;
import com.hz.sdk.core.model.dto.AdServingInfo;
import com.hz.test.SdkTestSupport;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Push registered at start; the ad-serving adapter started from the settings and told of resume, pause and ads. */
public class ServingPushTest extends SdkTestSupport {


    @Before
    public void started() throws Exception {
        awaitSdkStarted();
    }

    @Test
    public void pushAndServingStartFromSettingsAndHearOfLifecycleAndAds() throws Exception {
        // The expected ids come from the assets through Settings.get, so changing hz_push.json or
        // hz_ad_serving.json changes what is expected rather than breaking the test.
        assertEquals(Settings.get("hz_push.json", "jPush", "appId"), JPushInterface.appKey);
        assertEquals("hz_test", JPushInterface.channel);
        // The registration id is "" while no app key has been given, so a non-empty id shows that
        // init ran before this check.
        assertFalse(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals(Settings.get("hz_ad_serving.json", "rangersIds", "appId"), AppLog.config.appId);
        assertEquals("hz_test", AppLog.config.channel);

        // setup() takes the activity through create, start and resume, and the resume is what
        // should put "resume AppActivity" into the log.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(AppLog.events.contains("resume AppActivity"));
        HZCommonJSBridge.loadRewardVideo();
        // waitFor runs the main looper between checks, so load callbacks posted to it are
        // delivered while the test polls.
        waitFor("rewarded video loaded", HZCommonJSBridge::isRewardVideoReady);
        HZCommonJSBridge.showRewardVideo();
        // The loader keeps the last ad it handed back of each type, so the test can reach the ad's
        // listener and act as the ad SDK does when the user earns the reward and closes the video.
        TTRewardVideoAd ad = TTAdNative.lastAd(TTRewardVideoAd.class);
        ad.interactionListener.onRewardVerify(true, 1, "coin");
        ad.interactionListener.onAdClose();
        // The show and the reward may reach the log after the close returns, so the test polls
        // instead of asserting at once.
        waitFor("serving told of the ad show and the reward",
                () -> AppLog.events.contains("ad_show") && AppLog.events.contains("reward_video"));
        // pause() moves the resumed activity to paused, which should add the pause event.
        game.pause();
        assertTrue(AppLog.events.contains("pause AppActivity"));
    }

    @Test
    public void servingAdapterWithoutIdInSettingsLeftOut() {
        // hz_ad_serving.json gives kuaishou no appId: only Rangers serves, and asking for Kuaishou's channel is harmless
        List<String> types = new ArrayList<>();
        // Only the adapters the manager actually set up are listed, so a type missing here was
        // left out at start.
        for (AdServingInfo info : AdServingManager.getInstance().getAdServingInfoSet()) {
            types.add(info.type);
        }
        assertEquals(List.of("RANGERS"), types);
        // A type with no adapter gives "" rather than null, so callers need no null check.
        assertEquals("", HZAdServing.getChannel(RuntimeEnvironment.getApplication(), "KUAISHOU"));
        assertEquals("hz_test", HZAdServing.getChannel(RuntimeEnvironment.getApplication(), "RANGERS"));
        // and with an id, the Kuaishou adapter (not packaged) would be left out the same way
        assertNull(CustomAdServingAdapterFactory.createAdapter(AdServingManager.KS_ADAPTER_CLASS_NAME));
    }
}
