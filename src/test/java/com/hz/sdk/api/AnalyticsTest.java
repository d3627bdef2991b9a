/*
 * Checks that the Umeng and TalkingData clients are configured from hz_analysis.json with the
 * hz_test channel. It also checks that HZAnalysisJSBridge calls, together with the activity's
 * resume and pause, are forwarded to both clients. Each client records its calls as strings in its
 * static events list, and those lists are read only after all calls have been made.
 */
package com.hz.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.bridge.cocoscreator.analysis.HZAnalysisJSBridge;
import com.hz.test.SdkTestSupport;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The game's analytics calls and the activity's resume/pause reach Umeng and TalkingData. */
public class AnalyticsTest extends SdkTestSupport {


    @Before
    public void started() throws Exception {
        awaitSdkStarted();
    }

    @Test
    public void gameEventsAndLifecycleReachUmengAndTalkingData() throws Exception {
        assertEquals(Settings.get("hz_analysis.json", "umeng", "app_id"), UMConfigure.appKey);
        assertEquals("hz_test", UMConfigure.channel);
        assertEquals(Settings.get("hz_analysis.json", "talking_data", "app_id"), TalkingDataGA.appId);
        assertEquals("hz_test", TalkingDataGA.channelId);

        // Setting up the activity resumes it, which produces the "resume AppActivity" entry
        // expected first.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Labels arrive as a JSON array of eventKey/eventValue pairs and are flattened into a map,
        // recorded as {skin=red}.
        HZAnalysisJSBridge.onEvent("buy_skin", "[{\"eventKey\":\"skin\",\"eventValue\":\"red\"}]");
        HZAnalysisJSBridge.onBegin("5");
        HZAnalysisJSBridge.onCompleted("5");
        HZAnalysisJSBridge.onFailed("6", "timeout");
        game.pause();

        assertInOrder(MobclickAgent.events, "resume AppActivity", "event buy_skin {skin=red}", "startLevel 5",
                "finishLevel 5", "failLevel 6", "pause AppActivity");
        assertInOrder(TalkingDataGA.events, "event buy_skin {skin=red}", "begin 5", "completed 5", "failed 6 timeout");
    }

    @Test
    public void eventsWithoutUsableLabelsAreDroppedAndMissingCauseSentEmpty() {
        // Both an empty string and non-JSON text cause the event to be dropped, rather than sent
        // with no labels.
        HZAnalysisJSBridge.onEvent("no_label", "");
        HZAnalysisJSBridge.onEvent("bad_label", "not json");
        // A null cause reaches TalkingData as an empty string, giving "failed 9 " with a trailing
        // space, while Umeng's failLevel carries no cause.
        HZAnalysisJSBridge.onFailed("9", null);

        for (List<String> events : Arrays.asList(MobclickAgent.events, TalkingDataGA.events)) {
            // Iterates over an array copy rather than over the list itself.
            for (String event : events.toArray(new String[0])) {
                assertFalse(event, event.contains("no_label") || event.contains("bad_label"));
            }
        }
        assertTrue(MobclickAgent.events.contains("failLevel 9"));
        assertTrue(TalkingDataGA.events.contains("failed 9 "));
    }

    private static void assertInOrder(List<String> events, String... expected) {
        List<String> all = Arrays.asList(events.toArray(new String[0]));
        int from = 0;
        for (String e : expected) {
            // Searches only after the previous match, and at is relative to from, hence from += at
            // + 1; e.g. a first match at index 2 makes the next search start at 3.
            int at = all.subList(from, all.size()).indexOf(e);
            assertTrue(e + " after position " + from + " in " + all, at >= 0);
            from += at + 1;
        }
    }
}
