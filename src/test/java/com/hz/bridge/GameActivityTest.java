/*
 * Robolectric tests of the game activity's bridge to JS. The back key must be consumed and become
 * exactly one window.onHzBack() script while other keys produce none, and HZCommonJSBridge.exitApp
 * must end the process with status 0.
 */
package com.hz.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.hz.bridge.cocoscreator.HZCommonJSBridge;
import com.hz.test.SdkTestSupport;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.security.Permission;
import java.util.Collections;

/**
 * The game activity (HZCocosActivity) hands the back key to JS through HZCommonJSBridge; the game's exit.
 */
public class GameActivityTest extends SdkTestSupport {


    @Test
    public void backKeyReachesJs() throws Exception {
        awaitSdkStarted();
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Clears the scripts queued during setup, so the list holds only what the key presses
        // below produce.
        Cocos2dxJavascriptJavaBridge.clearScripts();

        assertTrue("back key taken", game.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Collections.singletonList("window.onHzBack();"), Cocos2dxJavascriptJavaBridge.getScripts());

        // The return value is not checked; the test only requires that no further script was
        // queued.
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("other keys stay with the activity", 1, Cocos2dxJavascriptJavaBridge.getScripts().size());
    }

    /** The exit ends the process with status 0: a SecurityManager, set only for this call, turns the exit into an exception. */
    @Test
    @SuppressWarnings("removal")
    public void exitAppExitsWithStatus0() {
        // Starts at -1 so that a missed checkExit call cannot pass as status 0.
        final int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Both checkPermission overrides allow everything, so only exit is blocked and
            // restoring the old manager in finally is not refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            HZCommonJSBridge.exitApp();
            // fail throws an AssertionError, not a SecurityException, so the catch below does not
            // swallow it.
            fail("exitApp returned without exiting");
        } catch (SecurityException expected) {
            assertEquals(0, status[0]);
        } finally {
            System.setSecurityManager(before);
        }
    }
}
