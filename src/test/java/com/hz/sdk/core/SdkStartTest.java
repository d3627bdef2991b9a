package com.hz.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.bridge.cocoscreator.analysis.HZActionStatJSBridge;
import com.hz.sdk.core.bll.AdSpaceManager;
import com.hz.sdk.core.bll.NetWorkSdkManager;
import com.hz.sdk.core.bll.ParameterManager;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.model.dto.SdkStrategyInfo;
import com.hz.sdk.core.utils.FileIOUtils;
import com.hz.server.SdkServer;
import com.hz.test.SdkTestSupport;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start and the crash report, as the host's Application starts the SDK; and the stats' encryption.
 */
public class SdkStartTest extends SdkTestSupport {

    private static final String[] SPACES = {"banner", "interstitial", "fullVideo", "rewardedVideo", "nativeExpress", "splash"};

    /** what the app's own crash handler, there before the SDK starts, was handed */
    private static final List<Throwable> previousHandlerGot = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void setUpClass() throws Exception {
        // Set in @BeforeClass, before Robolectric creates the Application that starts the SDK, so
        // the SDK finds this handler as the previous one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> previousHandlerGot.add(e));
    }

    /** The settings files are read; strategies and ad ids come from the server's config files and are kept. */
    @Test
    public void startReadsSettingsThenRefreshesStrategiesAndAdIdsFromServer() throws Exception {
        awaitSdkStarted();
        // hz_config.json
        assertTrue(ParameterManager.getChannelId(), ParameterManager.getChannelId().startsWith("hz_test"));
        assertEquals("3B:1F:7C:0A:92:5E:48:D6:11:AF:C3:6B:80:2D:E9:54:7A:0C:B8:19", ParameterManager.getAppRealSha1());

        // the assets give [100, 5000] and ids without "server_"; the server's files give [90, 4000] and "server_" ids
        waitFor("strategies refreshed", () -> strategy("splash").policy == 90);
        for (String space : SPACES) {
            assertEquals(space, 90, strategy(space).policy);
            assertEquals(space, 4000, strategy(space).time);
        }
        waitFor("ad ids refreshed", () -> unitId("splash").startsWith("server_"));
        assertEquals("5200001", AdSpaceManager.getInstance().getSdkSourceIdInfo("tt", "banner").get("app_id"));
        assertEquals("server_banner_946000001", unitId("banner"));
        assertEquals("server_rewarded_video_946000004", unitId("rewardedVideo"));

        // kept for the next start, which reads them before the assets
        File dir = new File(SDKContext.getInstance().getContext().getFilesDir(), "hzzt");
        // Compared without white space, because the kept copy loses its line breaks.
        waitFor("refreshed config kept", () -> serverFile("hz_strategy.json").equals(read(new File(dir, "config.dat")))
                && serverFile("hz_ad.json").equals(read(new File(dir, "AdIdInfo.dat"))));
    }

    /** A broken update of the strategies is not kept; a valid one replaces them whole, a space it drops included. */
    @Test
    public void serverStrategyUpdateReplacesOnlyWhenValid() throws Exception {
        awaitSdkStarted();
        waitFor("strategies refreshed", () -> strategy("splash").policy == 90);
        File config = new File(SDKContext.getInstance().getContext().getFilesDir(), "hzzt/config.dat");
        waitFor("refreshed config kept", () -> serverFile("hz_strategy.json").equals(read(config)));
        try {
            // Truncated JSON must be rejected, leaving both the kept file and the strategies in
            // memory unchanged.
            SdkServer.serve("hz_strategy.json", "{\"providerList\": [\"tt\"], \"providerPolicy\": {\"banner\": {\"tt\": [80,");
            NetWorkSdkManager.getInstance().updatePolicyFormServce();
            // A rejected update changes nothing that could be waited for, so a fixed pause gives
            // it time to fail.
            Thread.sleep(1000);
            assertEquals(serverFile("hz_strategy.json"), read(config));
            assertEquals(90, strategy("banner").policy);

            String bannerOnly = "{\"providerList\":[\"tt\"],\"providerPolicy\":{\"banner\":{\"tt\":[80,4000]}}}";
            SdkServer.serve("hz_strategy.json", bannerOnly);
            NetWorkSdkManager.getInstance().updatePolicyFormServce();
            waitFor("banner-only config in use", () -> strategy("banner").policy == 80);
            // A valid update replaces the map whole, so splash has no entry left.
            assertNull(NetWorkSdkManager.getInstance().getSpaceStrategyMap("splash"));
            assertEquals(bannerOnly, read(config));
        } finally {
            // Restores the server's file and waits for splash to return, so later tests never see
            // the banner-only config.
            SdkServer.serve("hz_strategy.json", null);
            NetWorkSdkManager.getInstance().updatePolicyFormServce();
            waitFor("server's config back", () -> NetWorkSdkManager.getInstance().getSpaceStrategyMap("splash") != null);
        }
    }

    /** The user's attributes go with each stat as set last, non-ASCII text intact. */
    @Test
    public void userAttributesSentAsSetLast() throws Exception {
        awaitSdkStarted();
        ParameterManager.setUserAttribute("{\"city\":\"北京\"}");
        HZActionStatJSBridge.addCustomEventAction("core_city_1", "[]");
        assertEquals("北京", awaitEvent("operateUactStat.jhtml", "core_city_1").field("city"));
        ParameterManager.setUserAttribute("{\"city\":\"深圳\"}");
        HZActionStatJSBridge.addCustomEventAction("core_city_2", "[]");
        assertEquals("深圳", awaitEvent("operateUactStat.jhtml", "core_city_2").field("city"));
    }

    /** A crash on any thread is reported through the analytics adapters, then handed to the previous handler. */
    @Test
    public void crashOnThreadReportedThenHandedToPreviousHandler() throws Exception {
        awaitSdkStarted();
        final RuntimeException crash = new IllegalStateException("core crash test");
        Thread thread = new Thread(() -> {
            throw crash;
        }, "core-crash-thread");
        thread.start();
        // join returns only after the uncaught handler has run on that thread, so the checks can
        // follow at once.
        thread.join();

        boolean reported = false;
        // Holds the list's lock while iterating, since other threads may still add to it.
        synchronized (MobclickAgent.events) {
            for (String e : MobclickAgent.events) {
                reported |= e.startsWith("error ") && e.contains("core-crash-thread") && e.contains("core crash test");
            }
        }
        assertTrue("Umeng got the crash: " + MobclickAgent.events, reported);
        // Exactly one crash, the same object, so the SDK passed it on without wrapping or
        // swallowing it.
        assertEquals(Collections.singletonList(crash), previousHandlerGot);
    }

    /** A stat's data is RC4-encrypted with its request's key; the server reads it back, non-ASCII text intact. */
    @Test
    public void statDataReadBackDecryptedByServer() throws Exception {
        awaitSdkStarted();
        // A non-ASCII key and params check that the text survives encryption and decryption.
        HZActionStatJSBridge.addCustomEventAction("core_关卡", "[{\"eventKey\":\"来源\",\"eventValue\":\"测试\"}]");

        SdkServer.Event event = awaitEvent("/api/productUact/operateUactStat.jhtml", "core_关卡");
        JSONObject data = event.json();
        assertEquals(ParameterManager.getChannelId(), data.getString("cid"));
        assertEquals(SDKContext.getInstance().getContext().getPackageName(), data.getString("appid"));
        JSONArray events = event.eventData();
        JSONObject param = null;
        for (int i = 0; i < events.length(); i++) {
            // Other events may share the post, so the event with this key is searched for.
            if ("core_关卡".equals(events.getJSONObject(i).getString("eventKey"))) {
                param = events.getJSONObject(i).getJSONArray("eventParam").getJSONObject(0);
            }
        }
        // If the event is missing, param stays null and the test fails here.
        assertEquals("来源", param.getString("paramKey"));
        assertEquals("测试", param.getString("paramValue"));
    }

    private static SdkStrategyInfo strategy(String space) {
        // Throws when the space has no map or no tt entry; waitFor passes that exception on
        // instead of retrying.
        return NetWorkSdkManager.getInstance().getSpaceStrategyMap(space).get("tt");
    }

    private static String unitId(String space) {
        // String.valueOf turns a missing id into "null", which fails the prefix check without
        // throwing.
        return String.valueOf(AdSpaceManager.getInstance().getSdkSourceIdInfo("tt", space).get("unit_id"));
    }

    private static String serverFile(String name) {
        // A relative path, resolved against the working directory of the test run.
        return read(new File("stubs/server/config/" + name));
    }

    /** the file's text without white space (the SDK's GET joins the lines it reads) */
    private static String read(File file) {
        String text = FileIOUtils.readFile2String(file.getAbsolutePath());
        // A missing file gives null, which equals no server file's text.
        return text == null ? null : text.replaceAll("\\s", "");
    }
}
