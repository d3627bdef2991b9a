package com.hz.sdk.api;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hz.bridge.cocoscreator.HZCommonJSBridge;
import com.hz.test.SdkTestSupport;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The user stat at init; an ad's load, show, click and close reach the server as ad and SDK-action stats. */
public class AdStatsTest extends SdkTestSupport {


    @Test
    public void adLifecycleReachesServerAsAdAndSdkActionStats() throws Exception {
        awaitSdkStarted();
        // The user stat sent at init carries the channel id hz_test.
        awaitEvent("/api/common/userStat.jhtml", "\"cid\":\"hz_test\"");

        // The activity is built before the bridge is used.
        Robolectric.buildActivity(AppActivity.class).setup();
        HZCommonJSBridge.loadRewardVideo();
        waitFor("rewarded video loaded", HZCommonJSBridge::isRewardVideoReady);
        HZCommonJSBridge.showRewardVideo();
        TTRewardVideoAd ad = TTAdNative.lastAd(TTRewardVideoAd.class);
        ad.interactionListener.onAdVideoBarClick();
        // The close comes without a reward or play end. The video stat counts it as cancelPlayNum,
        // while the SDK action stat counts it as closeNum.
        ad.interactionListener.onAdClose();

        // SDK actions: the load, its success at the TT source, the show, play start, click and close
        JSONObject loaded = entry("/api/androidSdk/videoUactStat.jhtml", "loadAdSuc");
        assertEquals("tt", loaded.getString("adSource"));
        // The ad id from the load success ties every later entry to this same ad.
        String adId = loaded.getString("adId");
        entry("/api/androidSdk/videoUactStat.jhtml", "startLoad");
        entry("/api/androidSdk/videoUactStat.jhtml", "startShow");
        for (String node : new String[]{"startPlayNum", "clickNum", "closeNum"}) {
            assertEquals(node, adId, entry("/api/androidSdk/videoUactStat.jhtml", node).getString("adId"));
        }
        // ad stats: shown (play start), clicked, closed, for the same ad
        for (String node : new String[]{"startPlayNum", "clickNum", "cancelPlayNum"}) {
            JSONObject stat = entry("/api/video/videoStat.jhtml", node);
            assertEquals(node, adId, stat.getString("adId"));
            assertEquals("rewardedVideo", stat.getString("style"));
        }
    }

    /** The first eventData entry of the first event at the action whose entry has the counter. */
    private static JSONObject entry(String action, String counter) throws Exception {
        // Only the first eventData entry of the first matching event is returned.
        return awaitEvent(action, "\"" + counter + "\":1").eventData().getJSONObject(0);
    }
}
