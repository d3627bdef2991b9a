package com.hz.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hz.sdk.core.bll.AdCacheManager;
import com.hz.sdk.core.bll.AdSpaceManager;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.model.dto.SdkIdInfo;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.rewardvideo.api.HZRewardVideoAd;
import com.hz.sdk.rewardvideo.api.HZRewardVideoListener;
import com.hz.sdk.rewardvideo.common.AdLoadManager;
import com.hz.test.SdkTestSupport;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The waterfall's rules (CommonAdManager, CommonMediationManager) as a caller of the rewarded video API meets them,
 * on the strategies and ids the server stand-in serves. Each caller records what it is answered.
 */
public class WaterfallRulesTest extends SdkTestSupport {

    private static final String SPACE = "rewardedVideo";
    private static final String LOADED = "onRewardedVideoAdLoaded";

    private AppActivity game;
    private AdLoadManager loadManager;


    @Before
    public void startGame() throws Exception {
        SdkTestSupport.awaitSdkStarted();
        waitFor("server strategies and ids in use", () -> {
            Map<String, SdkStrategyInfo> strategies = NetWorkSdkManager.getInstance().getSpaceStrategyMap(SPACE);
            SdkIdInfo tt = AdSpaceManager.getInstance().getSdkSourceId("tt");
            return strategies != null && strategies.get("tt").policy == 90 && tt != null && "5200001".equals(tt.appId);
        });
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        loadManager = AdLoadManager.getInstance(game);
        // The space starts with no cached ad; otherwise a load would be answered from the cache.
        AdCacheManager.getInstance().removeAdCache(SPACE);
    }

    /** The only source fails (a TT unit without its id): one 4001 failure, no more after the source's timeout; the next load works. */
    @Test
    public void failingSourceEndsInOneFailure() throws Exception {
        SdkIdInfo tt = AdSpaceManager.getInstance().getSdkSourceId("tt");
        String unitId = tt.rewardedVideoId;
        List<String> calls = new ArrayList<>();
        HZRewardVideoAd video = video(calls);
        // An empty unit id makes the only source fail. The shared SdkIdInfo is put back in finally
        // so later loads and tests see the real id.
        tt.rewardedVideoId = "";
        try {
            video.load();
            waitFor("failure answered", () -> !calls.isEmpty());
            // Idling past the source's timeout shows that no second failure follows the first.
            idle(5000);
            assertEquals(Collections.singletonList("onRewardedVideoAdFailed 4001"), calls);
            assertFalse(video.isAdReady());
            assertFalse("the waterfall has ended", loadManager.isLoading());
        } finally {
            tt.rewardedVideoId = unitId;
        }
        calls.clear();
        video.load();
        waitFor("loaded once the id is back", () -> !calls.isEmpty());
        assertEquals(Collections.singletonList(LOADED), calls);
        // The next load asks TT with the restored unit id.
        assertEquals(unitId, TTAdNative.lastAd(TTRewardVideoAd.class).codeId);
    }

    /** A load while another runs (TT initializing for a new app id) is ignored: one TT load, one answer, to the first caller. */
    @Test
    public void noSecondLoadWhileOneRuns() throws Exception {
        SdkIdInfo tt = AdSpaceManager.getInstance().getSdkSourceId("tt");
        String appId = tt.appId;
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // A changed app id makes TT initialize again, which keeps the first load running when the
        // second arrives.
        tt.appId = appId + "9";
        try {
            video(first).load();
            // This is checked right after load, before any idling, while the waterfall is still in
            // progress.
            assertTrue("the first load runs", loadManager.isLoading());
            video(second).load();
            waitFor("first load answered", () -> !first.isEmpty());
            idle(5000);
        } finally {
            tt.appId = appId;
        }
        assertEquals(Collections.singletonList(LOADED), first);
        // The second caller is ignored, not queued: it gets no answer even after the first load
        // ends.
        assertEquals(Collections.emptyList(), second);
    }

    /** With a ready ad in the cache, a load is answered at once, without asking TT again. */
    @Test
    public void cachedAdAnsweredAtOnce() throws Exception {
        HZRewardVideoAd video = video(new ArrayList<>());
        video.load();
        waitFor("ad cached", video::isAdReady);
        TTRewardVideoAd cached = TTAdNative.lastAd(TTRewardVideoAd.class);

        List<String> calls = new ArrayList<>();
        video(calls).load();
        // No waiting here: a cached ad is answered synchronously.
        assertEquals(Collections.singletonList(LOADED), calls);
        // The same last ad proves TT was not asked again.
        assertSame(cached, TTAdNative.lastAd(TTRewardVideoAd.class));
        assertFalse(loadManager.isLoading());
    }

    /**
     * A space with no strategy, or only networks with no adapter here, asks no network, answers one failure (4001,
     * 2002) and leaves no load running; once it has a strategy again, loads work.
     */
    @Test
    public void spaceWithNoStrategyOrAdapterFails() throws Exception {
        Map<String, Map<String, SdkStrategyInfo>> strategies = NetWorkSdkManager.getInstance().spaceStrategies;
        // The space's strategy is removed from the live map and restored in finally.
        Map<String, SdkStrategyInfo> strategy = strategies.remove(SPACE);
        TTRewardVideoAd before = TTAdNative.lastAd(TTRewardVideoAd.class);
        List<String> calls = new ArrayList<>();
        HZRewardVideoAd video = video(calls);
        try {
            video.load();
            idle(5000);
            assertEquals(Collections.singletonList("onRewardedVideoAdFailed 4001"), calls);
            // The strategy lists only gdt, a network with no adapter here. Its policy and time are
            // set like the TT one's.
            SdkStrategyInfo gdt = new SdkStrategyInfo();
            gdt.sdkType = "gdt";
            gdt.sdkSpace = SPACE;
            gdt.policy = 90;
            gdt.time = 4000;
            strategies.put(SPACE, Collections.singletonMap("gdt", gdt));
            video.load();
            idle(5000);
            // A missing strategy answers 4001; a strategy with no usable adapter answers 2002.
            assertEquals(Arrays.asList("onRewardedVideoAdFailed 4001", "onRewardedVideoAdFailed 2002"), calls);
            assertSame("TT was not asked", before, TTAdNative.lastAd(TTRewardVideoAd.class));
            assertFalse(loadManager.isLoading());
            assertFalse(video.isAdReady());
        } finally {
            strategies.put(SPACE, strategy);
        }
        video.load();
        waitFor("loaded once the strategy is back", () -> calls.contains(LOADED));
    }

    /** A rewarded video whose listener records each callback's name (and an error's code). */
    private HZRewardVideoAd video(List<String> calls) {
        HZRewardVideoAd video = new HZRewardVideoAd(game);
        video.setAdListener(recorder(HZRewardVideoListener.class, calls));
        return video;
    }
}
