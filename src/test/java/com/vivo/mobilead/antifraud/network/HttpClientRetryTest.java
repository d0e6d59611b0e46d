/*
 * Tests HttpClient's retry loop against a JDK HttpServer. The /id handler records each request as
 * "appKey:body". It answers 503 while failuresLeft is positive and otherwise returns a fixed id
 * JSON. Recorder logs each response and failure, and the tests compare those logs and the request
 * count with maxRetry.
 */
package com.vivo.mobilead.antifraud.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// The anti-fraud id request's sender, against a server on this machine.
@RunWith(RobolectricTestRunner.class)
public class HttpClientRetryTest {

    private HttpServer server;
    /**
     * The count is checked and lowered on every request. With a start value of 1, the first
     * request sees 1 and gets a 503, and the second sees 0 and gets a 200.
     */
    private final AtomicInteger failuresLeft = new AtomicInteger();
    /**
     * The list is synchronized because the server handler adds to it from the server's own
     * threads.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url is built from the port it actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/id", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                int b;
                while ((b = in.read()) != -1) {
                    body.write(b);
                }
            }
            bodies.add(exchange.getRequestHeaders().getFirst("appKey") + ":" + body.toString("UTF-8"));
            if (failuresLeft.getAndDecrement() > 0) {
                // A length of -1 sends the 503 with no response body.
                exchange.sendResponseHeaders(503, -1);
            } else {
                byte[] answer = "{\"id\":\"server-id\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/id";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Recorder extends HttpClient.ResponseCallback<Object> {
        final List<String> events = new ArrayList<>();

        /**
         * true and maxRetry go straight to the base callback; maxRetry limits how many requests
         * are made.
         */
        Recorder(int maxRetry) {
            super(true, maxRetry);
        }

        @Override
        public void onResponse(String response) {
            events.add("response " + response);
        }

        @Override
        public boolean onFailure(String errorMessage, int errorCode) {
            events.add("failure " + errorCode);
            // The failure is recorded first and then passed on to the base callback, so the
            // client's retry handling works as without the recorder.
            return super.onFailure(errorMessage, errorCode);
        }
    }

    @Test
    public void failedSendIsRetriedUntilTheServerAnswers() throws Exception {
        failuresLeft.set(1);
        Recorder recorder = new Recorder(3);
        new HttpClient().newRequest(RequestConfig.create("key-1", url, "secret"))
                .send("{\"ids\":1}".getBytes("UTF-8"), false, null, recorder);
        // Two requests were made: one 503, then one success, well under maxRetry 3.
        assertEquals(2, bodies.size());
        // The second request still carries the appKey header "key-1" and the same body, so the
        // retry resends the original request.
        assertEquals("key-1:{\"ids\":1}", bodies.get(1));
        assertEquals("failure 503", recorder.events.get(0));
        assertEquals("response {\"id\":\"server-id\"}", recorder.events.get(1));
    }

    @Test
    public void sendGivesUpAfterTheLastRetry() throws Exception {
        // Ten failures is more than maxRetry, so every request gets a 503.
        failuresLeft.set(10);
        Recorder recorder = new Recorder(2);
        new HttpClient().newRequest(RequestConfig.create("key-1", url, "secret"))
                .send(new byte[]{1}, true, null, recorder);
        // With maxRetry 2 the client makes two requests in all and then stops, and retryCount ends
        // at 2.
        assertEquals(2, bodies.size());
        assertEquals(2, recorder.state.retryCount);
        assertEquals("failure 503", recorder.events.get(1));
    }
}
