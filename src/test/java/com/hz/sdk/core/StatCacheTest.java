package com.hz.sdk.core;

import static org.junit.Assert.assertTrue;

import com.hz.bridge.cocoscreator.analysis.HZActionStatJSBridge;
import com.hz.sdk.core.common.base.SDKContext;
import com.hz.sdk.core.utils.FileIOUtils;
import com.hz.server.SdkServer;
import com.hz.test.SdkTestSupport;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * The rule every stat manager rests on: an event whose post fails stays in the manager's cache file and goes out
 * with the next post.
 */
public class StatCacheTest extends SdkTestSupport {

    private static final String UACT = "/api/productUact/operateUactStat.jhtml";
    private static final String PARAMS = "[{\"eventKey\":\"from\",\"eventValue\":\"core\"}]";


    @Test
    public void failedPostKeptInCacheFileAndSentWithNext() throws Exception {
        awaitSdkStarted();
        // the start's own post is through before the way to the server fails
        awaitEvent("/api/common/userStat.jhtml", null);

        // The proxy selector is JVM-wide, so the default is kept and put back in finally, or later
        // tests would post through the gateway.
        ProxySelector direct = ProxySelector.getDefault();
        try (ServerSocket gateway = failingGateway()) {
            ProxySelector.setDefault(through(gateway));
            HZActionStatJSBridge.addCustomEventAction("core_offline", PARAMS);
            // Waits until the failed event is written, before the direct route is restored.
            waitFor("failed event kept in a stat cache file", () -> cacheHolds("core_offline"));
        } finally {
            ProxySelector.setDefault(direct);
        }
        // The offline event must not have reached the server.
        assertTrue(SdkServer.await(UACT, "core_offline", 0) == null);

        // the timed events keep a cache file of their own: the failed action does not go out as one of them
        HZActionStatJSBridge.addCustomEventBeginDetails("core_timed", PARAMS);
        SdkServer.Event timed = awaitEvent("operateTimeUactStat.jhtml", "core_timed");
        // The timed post goes out while the failed action is still cached, and must not carry it.
        assertTrue(timed.data, !timed.data.contains("core_offline"));

        HZActionStatJSBridge.addCustomEventAction("core_online", PARAMS);
        SdkServer.Event next = awaitEvent(UACT, "core_online");
        // The next action post carries the cached event along with the new one.
        assertTrue(next.data, next.data.contains("\"core_offline\""));
        waitFor("cache emptied once sent", () -> !cacheHolds("core_offline"));
    }

    /** whether a file under files/hzzt/stat holds the text */
    private static boolean cacheHolds(String text) {
        // listFiles gives null when the folder is missing; that counts as no files.
        File[] files = new File(SDKContext.getInstance().getContext().getFilesDir(), "hzzt/stat").listFiles();
        for (File file : files != null ? files : new File[0]) {
            String content = FileIOUtils.readFile2String(file.getAbsolutePath());
            if (content != null && content.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** a gateway on this machine that answers every request with 503 */
    private static ServerSocket failingGateway() throws IOException {
        // Port 0 lets the system pick a free port, and the socket listens on loopback only.
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    socket.getOutputStream().write(("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\n"
                            + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    // Ends the response but keeps reading. Closing with unread request data could
                    // reset the connection and hide the 503.
                    socket.shutdownOutput();
                    // At most five seconds per client, so a client that never finishes cannot
                    // block the next.
                    socket.setSoTimeout(5000);
                    InputStream in = socket.getInputStream();
                    while (in.read(new byte[8192]) != -1) {
                        // let the client finish its request
                    }
                } catch (IOException ignored) {
                }
            }
        }, "core-failing-gateway");
        // A daemon, so the accept loop never keeps the JVM alive; closing the socket ends it
        // through the exception.
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** every HTTP connection goes through the gateway */
    private static ProxySelector through(final ServerSocket gateway) {
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(gateway.getInetAddress(), gateway.getLocalPort()));
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            // A failed connection is what the test expects, so there is nothing to do.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
    }
}
