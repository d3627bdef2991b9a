package com.hz.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hz.example.ExampleApplication;
import com.hz.sdk.core.api.AdError;
import com.hz.server.SdkServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests share: the server stand-in, the SDK started as the host app starts it (ExampleApplication),
 * and waiting while the main looper and the SDK's threads run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class SdkTestSupport {

    /** Starts the server stand-in (once per JVM), before the Application starts the SDK. */
    @BeforeClass
    public static void startServer() throws Exception {
        SdkServer.start();
    }

    /** Waits until the SDK's start, begun by the Application, has finished. */
    public static void awaitSdkStarted() throws Exception {
        waitFor("SDK started", () -> ExampleApplication.sdkStarted);
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper and waits (up to 10 s) until the condition holds; fails when it never does. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 200 rounds, each moving the looper clock 50 ms and sleeping 50 ms for other threads:
        // about 10 s of each.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        // Checked once more after the last round, so a condition met during the final sleep still
        // passes.
        if (!condition.call()) {
            throw new AssertionError(what + ": did not happen");
        }
    }

    /** A listener of the given type that records each callback's name (and an error's code) in calls. */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        // Every call returns null, so a listener method with a primitive return type would throw.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only an AdError first argument adds its code, e.g. onFailed with code 3 is recorded
            // as "onFailed 3".
            boolean error = args != null && args[0] instanceof AdError;
            calls.add(method.getName() + (error ? " " + ((AdError) args[0]).code : ""));
            return null;
        }));
    }

    /** Waits for the server stand-in to get an event at an action ending with actionSuffix whose data contains text. */
    public static SdkServer.Event awaitEvent(String actionSuffix, String text) throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable.
        final SdkServer.Event[] found = new SdkServer.Event[1];
        waitFor("server event " + actionSuffix + " " + text, () -> {
            found[0] = SdkServer.await(actionSuffix, text, 1);
            return found[0] != null;
        });
        return found[0];
    }
}
