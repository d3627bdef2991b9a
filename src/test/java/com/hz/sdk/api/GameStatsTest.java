/*
 * Sends game stats through the static HZActionStatJSBridge methods, then polls the server's
 * recorded events and matches each eventData entry by substrings of its JSON text. The first test
 * checks that each stat's arguments land in the expected fields. The second checks that timed
 * stats pair by tag and carry a duration equal to the end timestamp minus the start timestamp. Its
 * sleeps of 60 ms set lower bounds on those durations. entry() is the shared lookup: it waits
 * until a matching entry exists and returns that entry.
 */
package com.hz.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.hz.bridge.cocoscreator.analysis.HZActionStatJSBridge;
import com.hz.server.SdkServer;
import com.hz.test.SdkTestSupport;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The game's stats through HZActionStatJSBridge reach the server; timed events carry their duration. */
public class GameStatsTest extends SdkTestSupport {


    @Before
    public void started() throws Exception {
        awaitSdkStarted();
    }

    @Test
    public void gameStatsReachServer() throws Exception {
        // eventKey/eventValue pairs reach the server renamed to paramKey/paramValue, as checked
        // below.
        HZActionStatJSBridge.addCustomEventAction("open_shop", "[{\"eventKey\":\"from\",\"eventValue\":\"menu\"}]");
        // The second argument ends up in the entry's failType field.
        HZActionStatJSBridge.addAuthStat("AUTH_EVENT_TYPE_SUCCESS", "wechat");
        HZActionStatJSBridge.addLevelStart("3");
        HZActionStatJSBridge.addLoadingStart();
        HZActionStatJSBridge.addLoadingSuccess();
        // Surplus comes first: "4" becomes powerSurplus and "3" becomes powerExpend.
        HZActionStatJSBridge.addPowerExpendStat("4", "3");
        // Arguments map to the event type, redModType, a third value not checked here, redAmount
        // and balanceAmount, in that order.
        HZActionStatJSBridge.addRedElpStat("RED_EVENT_TYPE_GET", "stage2", "cash", "0.30", "5.10");
        HZActionStatJSBridge.addShareStat("SHARE_EVENT_TYPE_CLICK", "result_page");
        HZActionStatJSBridge.addValidClickStat();
        HZActionStatJSBridge.addWithdrawStat("WITHDRAW_EVENT_TYPE_APPLY", "1.00", "4.10", "1", "wallet");

        JSONObject custom = entry("operateUactStat.jhtml", "open_shop");
        assertEquals("from", custom.getJSONArray("eventParam").getJSONObject(0).getString("paramKey"));
        assertEquals("menu", custom.getJSONArray("eventParam").getJSONObject(0).getString("paramValue"));
        assertEquals("wechat", entry("authStat.jhtml", "AUTH_EVENT_TYPE_SUCCESS").getString("failType"));
        // levelTag begins with the level number and an underscore, so the "3_" prefix selects
        // level 3's entry.
        assertEquals("3", entry("levelStat.jhtml", "LEVEL_EVENT_TYPE_START", "\"levelTag\":\"3_").getString("levelNum"));
        // addLoadingSuccess is sent as LOADING_EVENT_TYPE_END, with a tag beginning "loading_".
        assertTrue(entry("loadingStat.jhtml", "LOADING_EVENT_TYPE_END").getString("eventTag").startsWith("loading_"));
        JSONObject power = entry("powerStat.jhtml", "POWER_EVENT_TYPE_EXPEND");
        assertEquals("4", power.getString("powerSurplus"));
        assertEquals("3", power.getString("powerExpend"));
        JSONObject red = entry("redElpStat.jhtml", "RED_EVENT_TYPE_GET");
        assertEquals("stage2", red.getString("redModType"));
        assertEquals("0.30", red.getString("redAmount"));
        assertEquals("5.10", red.getString("balanceAmount"));
        assertEquals("result_page", entry("shareStat.jhtml", "SHARE_EVENT_TYPE_CLICK").getString("shareLoc"));
        // The valid click is matched without eventData parts, so the check reads the event's
        // top-level JSON for cid.
        assertEquals("hz_test", awaitEvent("validClickStat.jhtml", null).json().getString("cid"));
        JSONObject withdraw = entry("withdrawStat.jhtml", "WITHDRAW_EVENT_TYPE_APPLY");
        assertEquals("1.00", withdraw.getString("amount"));
        assertEquals("wallet", withdraw.getString("module"));
    }

    @Test
    public void timedEventsRunFromTheirOwnLatestStart() throws Exception {
        HZActionStatJSBridge.addLevelStart("7");
        // Level 7's clock runs through both sleeps, so its duration must be at least 60 + 60 = 120
        // ms.
        Thread.sleep(60);
        HZActionStatJSBridge.addLevelStart("8"); // another level's start leaves level 7's clock running
        HZActionStatJSBridge.addLoadingStart();
        HZActionStatJSBridge.addCustomEventBeginDetails("boss_fight", "[{\"eventKey\":\"boss\",\"eventValue\":\"dragon\"}]");
        Thread.sleep(60);
        // Loading and boss_fight started after the first sleep, so their ends follow one 60 ms
        // sleep.
        HZActionStatJSBridge.addLevelSuccess("7");
        HZActionStatJSBridge.addLoadingFail("timeout");
        HZActionStatJSBridge.addCustomEventEndDetails("boss_fight", "[{\"eventKey\":\"boss\",\"eventValue\":\"dragon\"}]");

        // Matched by level 7's tag prefix plus the event type, so level 8's start cannot be picked
        // up.
        JSONObject start = entry("levelStat.jhtml", "\"levelTag\":\"7_", "LEVEL_EVENT_TYPE_START");
        JSONObject success = entry("levelStat.jhtml", "\"levelTag\":\"7_", "LEVEL_EVENT_TYPE_SUCCESS");
        assertEquals(start.getString("levelTag"), success.getString("levelTag"));
        // Duration equals success minus start for the same tag, which shows it counts from level
        // 7's start and not from level 8's later one.
        assertEquals(success.getLong("levelTimeStamp") - start.getLong("levelTimeStamp"), success.getLong("levelDuration"));
        assertTrue(success.getLong("levelDuration") >= 120);

        JSONObject loading = entry("loadingStat.jhtml", "timeout", "LOADING_EVENT_TYPE_FAIL");
        assertTrue(loading.getLong("eventDuration") >= 60);
        // timeType 0 marks the begin and 1 the end; the two entries share one eventTag.
        JSONObject begin = entry("operateTimeUactStat.jhtml", "boss_fight", "\"timeType\":0");
        JSONObject end = entry("operateTimeUactStat.jhtml", "boss_fight", "\"timeType\":1");
        assertEquals(begin.getString("eventTag"), end.getString("eventTag"));
        assertEquals(end.getLong("timeStamp") - begin.getLong("timeStamp"), end.getLong("duration"));
        assertTrue(end.getLong("duration") >= 60);

        // a replay gets a new tag: its end counts from the replay, not from the first start
        HZActionStatJSBridge.addLevelStart("7");
        // No sleep separates the replay's start and fail, so its duration stays under 60 ms;
        // counted from the first start, it would be at least 120.
        HZActionStatJSBridge.addLevelFail("7");
        JSONObject fail = entry("levelStat.jhtml", "\"levelTag\":\"7_", "LEVEL_EVENT_TYPE_FAIL");
        assertNotEquals(start.getString("levelTag"), fail.getString("levelTag"));
        assertTrue(fail.getLong("levelDuration") < 60);
    }

    /** Each valid click is sent, the ones after an answered one too. */
    @Test
    public void validClickSentEachTime() throws Exception {
        // Counts the clicks already recorded, so clicks sent by earlier tests cannot satisfy the
        // waits.
        int before = SdkServer.events("validClickStat.jhtml").size();
        HZActionStatJSBridge.addValidClickStat();
        waitFor("valid click sent", () -> SdkServer.events("validClickStat.jhtml").size() > before);
        waitFor("a later valid click sent", () -> {
            // Each poll sends another click, so the wait passes once any click after the first
            // recorded one reaches the server.
            HZActionStatJSBridge.addValidClickStat();
            return SdkServer.events("validClickStat.jhtml").size() > before + 1;
        });
    }

    /** Waits for the first eventData entry at the action that contains every part. */
    private static JSONObject entry(String action, String... parts) throws Exception {
        // A one-element array lets the lambda hand out the match, since a local variable it
        // captures must be effectively final.
        final JSONObject[] found = new JSONObject[1];
        SdkTestSupport.waitFor(action + " " + String.join(" ", parts), () -> {
            // Entries are scanned from the start on each poll, so the first match in the order
            // events() returns them wins, not the newest.
            for (SdkServer.Event event : SdkServer.events(action)) {
                JSONArray data = event.eventData();
                for (int i = 0; i < data.length(); i++) {
                    String text = data.getJSONObject(i).toString();
                    // An entry matches only when its JSON text contains every part, e.g. both
                    // "\"levelTag\":\"7_" and LEVEL_EVENT_TYPE_START.
                    if (Arrays.stream(parts).allMatch(text::contains)) {
                        found[0] = data.getJSONObject(i);
                        return true;
                    }
                }
            }
            return false;
        });
        // Set by the poll that returned true.
        return found[0];
    }
}
