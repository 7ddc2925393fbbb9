/*
 * Starts SocketBackgroundService for room "room1" on a socket that never connects, and registers
 * an Otto subscriber that records each SocketBackgroundEvent's data. Each test then feeds encoded
 * payloads straight into the socket's listeners. A matching room token gives the decoded response,
 * another room's token gives an UnValidRoomModel, plain info text gives a
 * GetInfoErrorMessageResponse, and a "stop" intent posts a ManuelDisconnect for the room.
 * initSocket runs before the service starts, because receive reaches the service only through
 * listeners on App's socket; clearSocket drops that socket after each test.
 */
package com.fenvenor.batakonline.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.network.event.SocketBackgroundEvent;
import com.fenvenor.batakonline.network.model.ManuelDisconnect;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.UnValidRoomModel;
import com.fenvenor.batakonline.network.response.GetInfoErrorMessageResponse;
import com.fenvenor.batakonline.network.response.GetMessageResponse;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.socket.emitter.Emitter;

/** The room's socket events reach ACGame as SocketBackgroundEvents on the bus. */
@RunWith(RobolectricTestRunner.class)
public class SocketBackgroundServiceTest {
    /**
     * Event data in arrival order; each test reads index 0, the first event posted.
     */
    private final List<Object> posted = new ArrayList<>();
    private SocketBackgroundService service;

    @Before
    public void listenForRoom() {
        // Nothing listens here: the socket never connects, and events are handed to its listeners.
        System.setProperty("batak.rest", "http://127.0.0.1:9");
        App.getInstance().initSocket();
        Intent intent = new Intent().putExtra("roomToken", "room1").putExtra("isTournament", false);
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1, handing the service
        // the room token from the intent.
        service = Robolectric.buildService(SocketBackgroundService.class, intent).create().startCommand(0, 1).get();
        BusProvider.register(new Object() {
            // Otto delivers every SocketBackgroundEvent to this method, whatever its type
            // argument.
            @Subscribe
            public void on(SocketBackgroundEvent<?> event) {
                posted.add(event.getData());
            }
        });
    }

    @After
    public void closeSocket() {
        App.getInstance().clearSocket();
    }

    @Test
    public void roomEventReachesBusAsItsResponse() {
        receive("onMessage", message("room1", "Koz seçiyorum"));
        assertEquals("Koz seçiyorum", ((GetMessageResponse) posted.get(0)).getData().get(0).info);
    }

    @Test
    public void eventOfAnotherRoomIsUnValid() {
        receive("onMessage", message("room2", "eski oda"));
        assertEquals(UnValidRoomModel.class, posted.get(0).getClass());
    }

    @Test
    public void infoWithPlainTextIsAnInfoError() {
        // receive encodes this map as the JSON object that carries the plain text under "data".
        receive("onInfoMessage", Collections.singletonMap("data", "Oda dolu"));
        assertEquals("Oda dolu", ((GetInfoErrorMessageResponse) posted.get(0)).getData());
    }

    /** The notification's close action ends the open game. */
    @Test
    public void stopActionDisconnectsTheRoom() {
        // A second start of the same service, with the action "stop" and start id 2.
        service.onStartCommand(new Intent("stop"), 0, 2);
        assertEquals("room1", ((ManuelDisconnect) posted.get(0)).getRoomToken());
    }

    private static GetMessageResponse message(String roomToken, String info) {
        MessageDataModel data = new MessageDataModel();
        data.info = info;
        GetMessageResponse response = new GetMessageResponse();
        response.roomToken = roomToken;
        response.setData(new ArrayList<>(Collections.singletonList(data)));
        return response;
    }

    private static void receive(String event, Object payload) {
        // Calls each listener directly with the same Base64(gzip(JSON)) string that the service
        // decodes. With no listener for the event, nothing is posted, and posted.get(0) throws.
        for (Emitter.Listener listener : App.getInstance().getSocket().listeners(event)) {
            listener.call(ByteUtils.convertToBase64WithGzip(payload));
        }
    }
}
