/*
 * Runs login, profile, logout, install checks and the share board through HZCommonJSBridge's
 * static methods, then plays the share SDK by calling UMShareAPI's and ShareAction's answers
 * directly. Each test compares the JS scripts the bridge sends to the game, in order. Every test
 * starts with the SDK started, a game activity set up and the recorded scripts cleared, so the
 * lists compare exactly.
 */
package com.hz.sdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.bridge.cocoscreator.HZCommonJSBridge;
import com.hz.test.SdkTestSupport;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login and share as the game calls them (HZCommonJSBridge's static methods), answered through
 * HZUMShareHelper's listeners as JS callbacks. Platforms: 0 WeChat, 1 moments, 2 QQ, 3 QZone; actions: 0 authorize,
 * 1 delete, 2 profile.
 */
public class ShareTest extends SdkTestSupport {

    /**
     * The shared UMShareAPI whose complete, error and cancel calls answer the request the bridge
     * last started.
     */
    private final UMShareAPI um = UMShareAPI.get(null);


    @Before
    public void game() throws Exception {
        awaitSdkStarted();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Scripts sent during start and activity setup are dropped, so each test's list holds only
        // its own scripts.
        Cocos2dxJavascriptJavaBridge.clearScripts();
    }

    @Test
    public void loginProfileAndLogoutAnswerJs() throws Exception {
        HZCommonJSBridge.doOauthVerify(0);
        // Answers the WeChat authorize (0, 0) with a uid; the complete script carries the map as
        // JSON escaped into a JS string.
        um.complete(Collections.singletonMap("uid", "u1"));
        assertTrue(HZCommonJSBridge.isAuthorize(0));

        // A profile request for QQ sends start (2, 2); completing it also keeps the data, which
        // getLocalPlatformInfo then returns as JSON.
        HZCommonJSBridge.getPlatformInfo(2);
        um.complete(Collections.singletonMap("name", "Li"));
        assertEquals("Li", new JSONObject(HZCommonJSBridge.getLocalPlatformInfo(2)).getString("name"));

        // Deleting QQ's authorization sends start (2, 1) and completes at once with "NULL" without
        // any answer from the SDK, and it clears the kept profile to "".
        HZCommonJSBridge.deleteOauth(2);
        assertEquals("", HZCommonJSBridge.getLocalPlatformInfo(2));
        assertFalse(HZCommonJSBridge.isAuthorize(2));

        // isInstall reads the installed set on each call and sends no script, so removing QZone
        // makes isInstall(3) false until it is added back.
        um.installed.remove(SHARE_MEDIA.QZONE);
        assertFalse(HZCommonJSBridge.isInstall(3));
        um.installed.add(SHARE_MEDIA.QZONE);
        assertTrue(HZCommonJSBridge.isInstall(3));

        // Each request adds a start script and each answer a complete script, the platform's
        // number first and the action's second.
        assertEquals(List.of(
                "window.onHzShareStart(0, 0);",
                "window.onHzShareComplete(0, 0, \"{\\\"uid\\\":\\\"u1\\\"}\");",
                "window.onHzShareStart(2, 2);",
                "window.onHzShareComplete(2, 2, \"{\\\"name\\\":\\\"Li\\\"}\");",
                "window.onHzShareStart(2, 1);",
                "window.onHzShareComplete(2, 1, \"NULL\");"), Cocos2dxJavascriptJavaBridge.getScripts());
    }

    @Test
    public void loginErrorCancelAndOddTextReachJsIntact() throws Exception {
        HZCommonJSBridge.doOauthVerify(1);
        um.error(new Exception("user said \"no\""));
        HZCommonJSBridge.doOauthVerify(3);
        um.cancel();
        HZCommonJSBridge.doOauthVerify(7); // no such platform: nothing starts
        assertNull(um.listener);

        Map<String, String> odd = new HashMap<>();
        odd.put("name", "a\"b\\c");
        HZCommonJSBridge.getPlatformInfo(0);
        // Cleared after the profile request's start script, so the first script left is the
        // complete that the parsing below expects.
        Cocos2dxJavascriptJavaBridge.clearScripts();
        um.complete(odd);

        // the JS string argument, read as JS reads it, is the platform's data as JSON
        String script = Cocos2dxJavascriptJavaBridge.getScripts().get(0);
        // Drops the fixed prefix and the closing ");", leaving the quoted JS string literal,
        // quotes included.
        String literal = script.substring("window.onHzShareComplete(0, 2, ".length(), script.length() - 2);
        // JSON strings use the same escapes as JS strings for quotes and backslashes, so parsing
        // the literal as a one-element array gives the text JS would see.
        String json = new JSONArray("[" + literal + "]").getString(0);
        // The quote and the backslash in the name survive both layers: the data's JSON and the JS
        // string around it.
        assertEquals("a\"b\\c", new JSONObject(json).getString("name"));
        // The kept profile holds the same unescaped name as the one sent to JS.
        assertEquals("a\"b\\c", new JSONObject(HZCommonJSBridge.getLocalPlatformInfo(0)).getString("name"));
    }

    @Test
    public void shareBoardAnswersJs() throws Exception {
        // The ShareAction the bridge builds is read back, so each argument can be checked on its
        // media.
        HZCommonJSBridge.openShareBoardWebUrl("https://game.example/p", "Come play", "Level 9 beaten", "https://game.example/i.png");
        ShareAction board = ShareAction.board;
        assertEquals("https://game.example/p", board.media.url);
        assertEquals("Come play", board.media.title);
        assertEquals("Level 9 beaten", board.media.description);
        assertEquals("https://game.example/i.png", board.media.thumb.url);
        // QQ is in hz_share_umeng.json, so the board offers all four platforms
        assertArrayEquals(SHARE_MEDIA.values(), board.displayList);
        // Sharing to QQ sends start and then result, both with QQ's number, 2.
        board.share(SHARE_MEDIA.QQ);

        // An empty thumbnail URL leaves the media without a thumbnail instead of an image with an
        // empty URL.
        HZCommonJSBridge.openShareBoardWebUrl("https://game.example/p", "t", "s", "");
        assertNull(ShareAction.board.media.thumb);
        ShareAction.board.fail(SHARE_MEDIA.WEIXIN, new Exception("no \"net\""));
        // The board is opened again so that the cancel answers a new share rather than the one
        // that failed.
        HZCommonJSBridge.openShareBoardWebUrl("https://game.example/p", "t", "s", "");
        ShareAction.board.cancel(SHARE_MEDIA.QZONE);

        // As expected here, the QQ share and the WeChat failure each send a start script before
        // their result, while the QZone cancel sends only its cancel; the error text keeps its
        // quotes escaped.
        assertEquals(List.of(
                "window.onShareStart(2);",
                "window.onShareResult(2);",
                "window.onShareStart(0);",
                "window.onShareError(0, \"no \\\"net\\\"\");",
                "window.onShareCancel(3);"), Cocos2dxJavascriptJavaBridge.getScripts());
    }
}
