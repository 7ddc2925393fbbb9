/*
 * Tests ACAdmin.enqueue against a local HTTP server that answers /init with a fixed body, either
 * listening on the bus for the InitResponse or checking the loading dialog. Each test calls
 * serveInit first, which points the app at the server through the "batak.rest" property, and
 * stopServer ends the server afterwards. The tests poll by sleeping and idling the main looper,
 * because the reply comes from another thread and needs the main looper run to be delivered.
 */
package com.fenvenor.batakonline.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.shadows.ShadowNetworkInfo;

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
        // server is set only in serveInit, so every test must call it or this throws
        // NullPointerException.
        server.stop(0);
    }

    private void serveInit() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/init", exchange -> {
            byte[] body = "{\"statusCode\":200,\"isMajorUpdate\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("batak.rest", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void enqueuedRequestReachesBusAsItsResponse() throws Exception {
        serveInit();
        ACAdmin activity = Robolectric.buildActivity(ACAdmin.class).setup().get();
        List<InitResponse> received = new ArrayList<>();
        // This anonymous subscriber collects every InitResponse posted on the bus.
        BusProvider.register(new Object() {
            @Subscribe
            public void on(InitResponse response) {
                received.add(response);
            }
        });

        InitRequest request = new InitRequest();
        activity.enqueue(request);
        // Polls up to 500 rounds of 10 ms, about five seconds. If nothing arrived, get(0) below
        // fails with IndexOutOfBoundsException.
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(received.get(0).isMajorUpdate());
        // Matching tags tie the response to this particular request.
        assertEquals(request.getRequestTag(), received.get(0).getTag());
    }

    @Test
    public void replyArrivingBeforeTheLoadingScreenShowsStillHidesIt() throws Exception {
        serveInit();
        ACAdmin activity = Robolectric.buildActivity(ACAdmin.class).setup().get();
        // The network check, between sending and showing the loading screen, lasts until the server
        // has answered, as a busy main thread may on a device.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                new NetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)) {
                    @Override
                    public boolean isConnected() {
                        try {
                            // Every isConnected call blocks for 500 ms, long enough for the local
                            // server's reply to be ready before the dialog would be shown.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        return true;
                    }
                });

        activity.enqueue(new InitRequest());
        // Polls up to 100 rounds of 10 ms and stops early as soon as the dialog is hidden.
        for (int i = 0; i < 100 && activity.isDialogShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(activity.isDialogShowing());
    }
}
