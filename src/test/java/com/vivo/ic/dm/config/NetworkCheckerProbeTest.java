/*
 * Runs the secondary NetworkChecker's probe against a raw socket HTTP server on loopback. The
 * server answers /hop with a 302 to /page and /page with a plain 200 "welcome" body. The probe
 * must follow the redirect, request both paths in order, and still report the network as
 * unavailable because the page has no portal pattern.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerProbeTest {

    @Test
    public void probeFollowsTheRedirectAndAPageWithoutAPortalPatternIsNoSuccess() throws Exception {
        final List<String> paths = new CopyOnWriteArrayList<String>();
        // a plain socket server: the probe's header names are hidden data (empty), which stricter servers refuse
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread serverThread = new Thread(() -> {
            // The loop ends once the server socket closes. After that accept throws, the exception
            // is swallowed, and the check stops the loop.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    // The request line reads "GET /path HTTP/1.1", so token 1 is the path.
                    String path = in.readLine().split(" ")[1];
                    // The header lines are drained up to the blank line so that the response goes
                    // out only after the full request has been read.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    }
                    paths.add(path);
                    String response = path.startsWith("/hop")
                            ? "HTTP/1.1 302 Found\r\nLocation: /page\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            : "HTTP/1.1 200 OK\r\nContent-Length: 7\r\nConnection: close\r\n\r\nwelcome";
                    socket.getOutputStream().write(response.getBytes(StandardCharsets.ISO_8859_1));
                } catch (Exception ignored) {
                }
            }
        });
        serverThread.start();
        try {
            NetworkChecker checker = NetworkChecker.getSecondaryInstance();
            // The download manager is initialised with the cache directory before the check runs.
            DownloadManager.getInstance().init(new DownloadConfig.Builder(RuntimeEnvironment.getApplication().getCacheDir().getPath()).build());
            // probeUrl is overwritten so that the probe hits the local /hop path instead of its
            // default target.
            checker.probeUrl = "http://127.0.0.1:" + server.getLocalPort() + "/hop";
            checker.startCheck(RuntimeEnvironment.getApplication());
            // isAvailable is read right after startCheck, so the probe has finished by the time
            // startCheck returns.
            assertFalse(checker.isAvailable(RuntimeEnvironment.getApplication()));
            // The exact order shows that the redirect was followed once and nothing else was
            // requested.
            assertEquals(List.of("/hop", "/page"), paths);
        } finally {
            server.close();
        }
    }
}
