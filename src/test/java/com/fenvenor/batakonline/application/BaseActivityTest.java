package com.fenvenor.batakonline.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvenor.batakonline.network.request.InitRequest;
import com.fenvenor.batakonline.network.response.InitResponse;
import com.fenvenor.batakonline.ui.admin.ACAdmin;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A request enqueued from a screen comes back on the bus as its response, tagged with the request. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void enqueuedRequestReachesBusAsItsResponse() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/init", exchange -> {
            byte[] body = "{\"statusCode\":200,\"isMajorUpdate\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("batak.rest", "http://127.0.0.1:" + server.getAddress().getPort());
        ACAdmin activity = Robolectric.buildActivity(ACAdmin.class).setup().get();
        List<InitResponse> received = new ArrayList<>();
        BusProvider.register(new Object() {
            @Subscribe
            public void on(InitResponse response) {
                received.add(response);
            }
        });

        InitRequest request = new InitRequest();
        activity.enqueue(request);
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(received.get(0).isMajorUpdate());
        assertEquals(request.getRequestTag(), received.get(0).getTag());
    }
}
