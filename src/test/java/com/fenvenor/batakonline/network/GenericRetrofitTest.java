/*
 * Runs GenericRetrofit.getOnlineUserCount against a local HTTP server and checks which callback
 * fires. startServer binds a free port and points "batak.rest" at it before each test, and a test
 * that needs a reply adds a context for the path first. The callback stores what it got in answer,
 * which awaitAnswer polls while idling the main looper.
 */
package com.fenvenor.batakonline.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvenor.batakonline.network.callback.GetOnlineUserCountCallback;
import com.fenvenor.batakonline.network.request.GetOnlineUserCountRequest;
import com.fenvenor.batakonline.network.response.GetOnlineUserCountResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** GenericRetrofit answers on the main thread: a body is a success, anything else an error. */
@RunWith(RobolectricTestRunner.class)
public class GenericRetrofitTest {
    private HttpServer server;
    /**
     * null means no callback has run yet; otherwise it holds the count from onSuccess or "error"
     * from onError.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final GetOnlineUserCountCallback callback = new GetOnlineUserCountCallback() {
        @Override
        public void onSuccess(GetOnlineUserCountResponse response) {
            answer.set(response.getOnlineUserCount());
        }

        @Override
        public void onError() {
            answer.set("error");
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        System.setProperty("batak.rest", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void answerReachesOnSuccess() throws Exception {
        // The context is added after the server has started, and before the request is made.
        server.createContext("/getOnlineUserCount", exchange -> {
            byte[] body = "{\"statusCode\":200,\"onlineUserCount\":42}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        GenericRetrofit.getOnlineUserCount(new GetOnlineUserCountRequest(), callback);
        assertEquals(42, awaitAnswer());
    }

    /** The path is not served: the server answers 404. */
    @Test
    public void errorAnswerReachesOnError() throws Exception {
        // No context exists for the path in this test, so the server's 404 is the response under
        // test.
        GenericRetrofit.getOnlineUserCount(new GetOnlineUserCountRequest(), callback);
        assertEquals("error", awaitAnswer());
    }

    private Object awaitAnswer() throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about five seconds. Each idle runs callbacks posted to
        // the main looper, so the answer is seen as soon as it is delivered; on a timeout this
        // returns null and the assert fails.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }
}
