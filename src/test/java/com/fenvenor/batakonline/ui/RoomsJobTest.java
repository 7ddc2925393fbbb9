/*
 * Runs the home screen's room flows in Robolectric against a live game server, checking both what
 * the app shows and what the server reports through Host.rest. Other players are played from the
 * test: createRoom makes their rooms over REST, tagging each with a hand time (41 to 49) that
 * card() then looks for on the room list, and joinAsOther seats them over a socket.io connection
 * whose events emit() packs as the app does. waitForRoom polls the server until a change lands, so
 * the UI is driven only once server state has settled. Sockets collect in others and are
 * disconnected after every test.
 */
package com.fenvenor.batakonline.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.dialog.DGCreateRoom;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.home.ACHome;
import com.fenvenor.batakonline.ui.home.ACRoomDetail;
import com.fenvenor.batakonline.ui.home.FRAddFriend;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.PushService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import io.socket.client.IO;
import io.socket.client.Socket;

/** Rooms from the home screen: the room list, creating a room, playing with friends, accepting an invitation. */
@RunWith(RobolectricTestRunner.class)
public class RoomsJobTest {
    /**
     * Differs for each test instance, and JUnit builds one per test, so each test's guest user,
     * whose id is this value, and its rooms never clash with another test's; randomJoinsAnyRoom
     * checks that the seated user's id equals it.
     */
    private final String device = "rooms-" + System.nanoTime();
    /**
     * Every socket other() opens; closeOthers disconnects them after each test so played-in users
     * don't stay seated in rooms that later tests list.
     */
    private final List<Socket> others = new ArrayList<>();

    @After
    public void closeOthers() {
        for (Socket socket : others) socket.disconnect();
    }

    @Test
    public void roomListFiltersByModeShowsSeatsAndJoinsTheTappedSeat() throws Exception {
        Host host = new Host().device(device);
        // Two rooms told apart by hand time: 41 in game mode 1 and 42 in game mode 0; only the
        // first token is kept, to check which room the seat tap joins.
        String pair = createRoom(1, 41, "Eşli sahibi");
        createRoom(0, 42, "Tekli sahibi");
        home(host).tap("flGameRooms").waitFor(ACRooms.class, 5000);
        // Lets the list load before it is searched; card() returns null for anything not yet
        // bound.
        host.waitMs(1000);
        assertNotNull(card(host, 42));
        // The pair filter must hide the mode-0 room, so card 42 vanishes while card 41 stays.
        host.tap("btnPair");
        assertNull("the Tekli room is filtered out", card(host, 42));
        View card = card(host, 41);
        assertEquals("Partner Batak", text(card, R.id.tvGameMode));
        // The first and last seat of the card, 0 and 3, must both be visible.
        assertTrue(card.findViewById(R.id.tvSeat0).isShown() && card.findViewById(R.id.tvSeat3).isShown());
        // A real touch at the seat's centre, so the tap goes through the view's touch handling
        // rather than a direct performClick.
        touch(host, card.findViewById(R.id.tvSeat2));
        // Joining must open the game screen for this room at turn 2, the tapped seat.
        assertSeated(host, pair, 2);
    }

    @Test
    public void randomJoinsAnyRoom() throws Exception {
        Host host = new Host().device(device);
        home(host).tap("flGameRooms").waitFor(ACRooms.class, 5000);
        host.waitMs(1000).tap("btnRandom");
        // Random join goes straight to the game screen; its intent carries the room and this
        // device's user as "me".
        ACGame game = host.waitFor(ACGame.class, 10000);
        RoomModel room = (RoomModel) game.getIntent().getSerializableExtra("room");
        assertEquals(device, ((BaseUserModel) game.getIntent().getSerializableExtra("me")).getUserId());
        // The server's own copy of the room must list this device's id, so the join reached the
        // server and not only the screen.
        assertTrue(Host.rest("getRoom", "{\"roomToken\":\"" + room.getRoomToken() + "\"}").toString().contains(device));
    }

    @Test
    public void listErrorsAreShownAndReloadTheList() throws Exception {
        Host host = new Host().device(device);
        // Three rooms, one per error: 43 gets its seat taken behind the list's back, 44 is emptied
        // until the server drops it, and 45, in mode 2, is filled.
        String taken = createRoom(0, 43, "Sahip");
        String gone = createRoom(0, 44, "Sahip");
        String full = createRoom(2, 45, "Sahip");
        home(host).tap("flGameRooms").waitFor(ACRooms.class, 5000);
        host.waitMs(1000);

        // Another player sits at seat 1 after the list loaded, so the list still shows that seat
        // free when it is tapped.
        joinAsOther(taken, "taker-" + device, "Hızlı", 1);
        card(host, 43).findViewById(R.id.tvSeat1).performClick();
        // The 2.5 s wait gives the list time to reload after the error before it is searched
        // again.
        host.waitForText("This seat is taken.", 5000).waitMs(2500);
        View card = card(host, 43);
        assertEquals("the reloaded list shows who sits there", "Hızlı", text(card, R.id.tvName1));
        // A taken seat shows the player's name in place of the seat button.
        assertFalse(card.findViewById(R.id.tvSeat1).isShown());

        Socket leaver = joinAsOther(gone, "leaver-" + device, "Giden", 0);
        // The only player leaves; the server then deletes the room, which waitForRoom detects by
        // polling until getRoom's reply contains 404.
        emit(leaver, "disconnectRoom", "{\"roomToken\":\"" + gone + "\",\"user\":{\"userId\":\"leaver-" + device + "\",\"turn\":0}}");
        waitForRoom(gone, "404");
        card(host, 44).findViewById(R.id.tvSeat1).performClick();
        host.waitForText("The room no longer exists.", 5000).waitMs(2500);
        assertNull("the reloaded list drops the room", card(host, 44));

        // Three other players take seats 0, 1 and 2, so tapping seat 1 must report the room full
        // rather than the seat taken.
        for (int seat = 0; seat < 3; seat++) joinAsOther(full, "filler" + seat + "-" + device, "Dolduran", seat);
        card(host, 45).findViewById(R.id.tvSeat1).performClick();
        host.waitForText("The room is full.", 5000);
    }

    @Test
    public void createRoomNeedsTheXpTheCodeAsks() throws Exception {
        Host host = new Host().device(device);
        // 6069 XP is one below the 6070 the message asks for; createRoomSeatsTheCreatorAtSeatZero
        // uses exactly 6070, so the two tests pin the boundary.
        serverUser(device, "Az", 6069);
        home(host, "Az").tap("flGameRooms").waitFor(ACRooms.class, 5000);
        host.tap("btnCreateRoom").waitForText("You need at least 6070 XP to create a room.", 2000);
        // Refused with a message only: the room-creation dialog must not open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DGCreateRoom);
    }

    @Test
    public void createRoomSeatsTheCreatorAtSeatZero() throws Exception {
        Host host = new Host().device(device);
        serverUser(device, "Kurucu", 6070);
        home(host, "Kurucu").tap("flGameRooms").waitFor(ACRooms.class, 5000);
        // The first btnCreateRoom opens the creation dialog; the second, inside the dialog,
        // confirms it.
        host.tap("btnCreateRoom");
        // One tap on each option selector moves it off its default; the assertions below pin the
        // result: game mode 1, the second entry of game_hand_count, the third of game_hand_time,
        // isKozKesilmeli true and minimum level 1.
        host.tap("tvGameType").tap("tvGameCount").tap("tvGameTrump").tap("tvMinLevel").tap("tvWaitTime");
        host.tap("btnCreateRoom");
        ACGame game = host.waitFor(ACGame.class, 10000);
        RoomModel room = (RoomModel) game.getIntent().getSerializableExtra("room");
        // The creator sits at turn 0; -1 would mean the extra is missing.
        assertEquals(0, game.getIntent().getIntExtra("turn", -1));
        assertEquals(1, room.getProperties().getGameMode());
        assertEquals(Integer.parseInt(game.getResources().getStringArray(R.array.game_hand_count)[1]), room.getProperties().getHandCount());
        assertEquals(Integer.parseInt(game.getResources().getStringArray(R.array.game_hand_time)[2]), room.getProperties().getHandTime());
        assertTrue(room.getProperties().isKozKesilmeli());
        assertEquals(1, room.getProperties().getMinLevel());
        assertEquals(device, room.getOwnerUser().getUserId());
    }

    @Test
    public void backFromTheWaitingTableFreesTheSeat() throws Exception {
        Host host = new Host().device(device);
        serverUser(device, "Bekleyen", 6070);
        home(host, "Bekleyen").tap("flGameRooms").waitFor(ACRooms.class, 5000);
        // Opens the dialog and confirms it with its defaults, landing on the waiting table.
        host.tap("btnCreateRoom").tap("btnCreateRoom").waitFor(ACGame.class, 10000);
        host.waitMs(1000);
        // While waiting, the room is listed with this device's user in it.
        assertTrue(Host.rest("getAllRooms", "{}").toString().contains(device));
        host.back().waitFor(ACRooms.class, 5000);
        // Leaving reaches the server asynchronously, so this polls up to 50 times 100 ms, about 5
        // s, before the final check.
        for (int i = 0; i < 50 && Host.rest("getAllRooms", "{}").toString().contains(device); i++) host.waitMs(100);
        assertFalse(Host.rest("getAllRooms", "{}").toString().contains(device));
    }

    @Test
    public void playWithFriendsWithoutFriendsOffersToAddOne() throws Exception {
        Host host = new Host().device(device);
        // A fresh guest has no friends, so the button offers to add one instead of opening a room.
        home(host).tap("btnGameWithFriend").waitForText("You have no friends yet. Would you like to add some?", 2000);
        host.tap("btnPositive");
        // btnPositive must attach FRAddFriend to the current activity's fragment manager.
        assertNotNull(((FragmentActivity) host.activity()).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof FRAddFriend).findFirst().orElse(null));
    }

    @Test
    public void playWithFriendsOpensALockedRoomToInviteThenUnlock() throws Exception {
        Host host = new Host().device(device);
        // XP 0 skips the increment in serverUser.
        serverUser(device, "Davet Eden", 0);
        String friend = "friend-" + device;
        serverUser(friend, "Arkadaş", 0);
        // Makes the two users friends on the server directly, so the friend shows in the invite
        // list.
        Host.rest("acceptFriend", "{\"userId\":\"" + device + "\",\"friendUserId\":\"" + friend + "\"}");
        // Waits for "Davet E" because the home screen shortens a two-word name to the first word
        // and an initial, as ProfileJobTest also checks; btnCreateRoom here confirms the friends
        // room.
        home(host, "Davet E").waitMs(1000).tap("btnGameWithFriend").tap("btnCreateRoom");
        ACGame game = host.waitFor(ACGame.class, 10000);
        String token = ((RoomModel) game.getIntent().getSerializableExtra("room")).getRoomToken();
        assertTrue(((RoomModel) game.getIntent().getSerializableExtra("room")).getProperties().isLock());
        assertFalse("a locked room is not listed", Host.rest("getAllRooms", "{}").toString().contains(token));

        // imAddPeople lists friends to invite; btnGo sends the invitation to the one friend shown.
        host.tap("imAddPeople").waitForText("Arkadaş", 2000).tap("btnGo");
        // With the only friend invited, the list reports that everyone is invited.
        host.waitForText("Your invitation was sent.", 5000).waitForText("All your friends are invited.", 1000);
        host.tap("imClose");

        // Unlocking asks for confirmation first.
        host.tap("imLock").waitForText("If you unlock the room, anyone can join. Unlock it?", 2000).tap("btnPositive");
        host.waitMs(1000);
        assertTrue("the unlocked room is listed", Host.rest("getAllRooms", "{}").toString().contains(token));
        // Once unlocked, the lock button takes no more taps, so the room can't be locked again
        // from here.
        assertFalse(host.view("imLock").isClickable());
    }

    @Test
    public void invitationOpensTheRoomAndASeatTapJoins() throws Exception {
        Host host = new Host().device(device);
        // Room 46 in mode 3; createRoom gives it the owner id owner-46, which the next line
        // registers so the server knows the inviting user.
        String room = createRoom(3, 46, "Davetçi");
        serverUser("owner-46", "Davetçi", 0);
        home(host);
        // The owner invites this device's user from the game screen; the server pushes it over.
        Host.rest("sendInviteGame", "{\"roomToken\":\"" + room + "\",\"friend\":{\"userId\":\"" + device
                + "\"},\"user\":{\"userId\":\"owner-46\"}}");
        // Hands the pushes the server queued for this user to the app, which opens the room's
        // detail screen.
        host.deliverPushes(device);
        host.waitFor(ACRoomDetail.class, 5000);
        host.waitForText("Davetçi invites you to their room.", 2000);
        // Tapping seat 3 on the detail screen joins at turn 3.
        host.tap("tvSeat3");
        assertSeated(host, room, 3);
    }

    @Test
    public void aRoomWithoutPropertiesShowsTheThirdSeatOnTheInvitationAndTheList() throws Exception {
        Host host = new Host().device(device);
        // An older client's createRoom sends no properties; another player sits at turn 2.
        String room = "room-bare-" + System.nanoTime();
        // Only a token and an owner are sent, so the room has no properties and no hand time for
        // card() to match.
        Host.rest("createRoom", "{\"roomToken\":\"" + room + "\",\"ownerUser\":{\"userId\":\"owner-48\",\"name\":\"Davetçi\"}}");
        String third = "third-" + device;
        // Seated at turn 2; this player's name must appear on both screens.
        Socket socket = joinAsOther(room, third, "Üçüncü", 2);
        try {
            // The invitation is handed to the app directly with invite(), without going through
            // the server.
            home(host).push(invite(room)).waitFor(ACRoomDetail.class, 5000);
            host.waitForText("Üçüncü", 5000);
            assertEquals("Üçüncü", ((TextView) host.view("tvName2")).getText().toString());
            host.tap("imClose").tap("flGameRooms").waitFor(ACRooms.class, 5000);
            host.waitMs(1000);
            // With no hand time to match, the card is found by the name in seat 2.
            assertNotNull("the list shows the player in seat 2", card(host, R.id.tvName2, "Üçüncü"));
        } finally {
            // Runs even when an assertion fails: the player leaves and the room is awaited until
            // deleted, so it never shows on later tests' lists.
            emit(socket, "disconnectRoom", "{\"roomToken\":\"" + room + "\",\"user\":{\"userId\":\"" + third + "\",\"turn\":2}}");
            waitForRoom(room, "404");
        }
    }

    @Test
    public void invitationWaitsInTheNotificationForFiveMinutes() throws Exception {
        Host host = new Host().device(device);
        String room = createRoom(0, 47, "Davetçi");
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Backgrounded, the invitation push is posted as a notification under NOTIFICATION_ID
        // rather than opening the room.
        home(host).background().push(invite(room));
        assertNotNull(shadowOf(notifications).getNotification(PushService.NOTIFICATION_ID));
        // Coming to the foreground opens the invited room's detail screen; closing it must return
        // home.
        host.foreground().waitFor(ACRoomDetail.class, 5000);
        host.tap("imClose").waitMs(500);
        assertTrue(host.activity() instanceof ACHome);

        // A second invitation while backgrounded, left for five minutes in two steps.
        host.background().push(invite(room));
        host.passTime(Duration.ofMinutes(4));
        // At four minutes the token is still stored for the invitation to open.
        assertEquals(room, Preferences.getString(Preferences.Keys.INVITED_ROOM_TOKEN));
        host.passTime(Duration.ofMinutes(1));
        // At five minutes the notification is gone, and foregrounding then stays on the home
        // screen.
        assertNull(shadowOf(notifications).getNotification(PushService.NOTIFICATION_ID));
        host.foreground().waitMs(2000);
        assertTrue(host.activity() instanceof ACHome);
    }

    @Test
    public void anInvitationForAnotherAccountOnTheDeviceOpensNoRoomAndWaitsForThatAccount() throws Exception {
        Host host = new Host().device(device);
        String room = createRoom(0, 49, "Davetçi");
        String other = "other-" + device;
        Map<String, String> push = invite(room);
        // Addressed to a different user than the one logged in on this device.
        push.put("toUserId", other);
        // In the foreground the push opens nothing.
        home(host).push(push).waitMs(2000);
        assertTrue(host.activity() instanceof ACHome);
        // Nor does it when the push arrives in the background and the app comes back.
        host.background().push(push);
        host.foreground().waitMs(2000);
        assertTrue(host.activity() instanceof ACHome);
        // The token is kept under the key's name followed by that user's id, waiting for that
        // account.
        assertEquals(room, Preferences.getString(Preferences.Keys.INVITED_ROOM_TOKEN.name() + other));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in as a guest from the launcher and waits for the home screen. */
    private static Host home(Host host) {
        // Guest names start with "Misafir-", so waiting for the prefix finds any guest.
        return home(host, "Misafir-");
    }

    /**
     * Launches, polls for the guest button, taps it and waits for the name on the home screen; the
     * home-screen steps of a test come after this.
     */
    private static Host home(Host host, String name) {
        host.launch();
        host.waitMs(1500);
        // Up to 200 checks 50 ms apart, about 10 s; host.view throws AssertionError while the
        // button is absent, and if it never appears the tap below fails.
        for (int i = 0; i < 200; i++) {
            try {
                host.view("btnGuest");
                break;
            } catch (AssertionError notShownYet) {
                host.waitMs(50);
            }
        }
        host.tap("btnGuest");
        // The 500 ms after the name shows lets the home screen settle before the caller taps.
        return host.waitForText(name, 10000).waitMs(500);
    }

    /**
     * Waits for the game screen and checks that its intent names the room and turn; the default -1
     * for a missing turn extra never matches a seat.
     */
    private static void assertSeated(Host host, String roomToken, int turn) throws Exception {
        ACGame game = host.waitFor(ACGame.class, 10000);
        assertEquals(roomToken, ((RoomModel) game.getIntent().getSerializableExtra("room")).getRoomToken());
        assertEquals(turn, game.getIntent().getIntExtra("turn", -1));
    }

    /**
     * Builds an invitation push's data as a push carries it: every value is a string, with the
     * inviting user nested as JSON text.
     */
    private static Map<String, String> invite(String roomToken) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "7");
        data.put("roomToken", roomToken);
        data.put("user", "{\"userId\":\"inviter\",\"name\":\"Davetçi\"}");
        data.put("notificationText", "Davetçi seni odasına çağırıyor");
        return data;
    }

    /** A user the server knows, with XP as games would have given it. */
    private static void serverUser(String userId, String name, int xp) throws Exception {
        Host.rest("createUser", "{\"user\":{\"userId\":\"" + userId + "\",\"name\":\"" + name + "\"}}");
        // incrementXp runs only for positive XP, so 0 leaves the user at its starting XP.
        if (xp > 0) Host.rest("incrementXp", "{\"user\":{\"userId\":\"" + userId + "\"},\"xp\":" + xp + "}");
    }

    /** Another player's room, as their createRoom call makes it; the hand time tells its card apart. */
    private static String createRoom(int gameMode, int handTime, String owner) throws Exception {
        // The hand time in the token ties it to its card; nanoTime keeps tokens distinct across
        // tests.
        String token = "room-" + handTime + "-" + System.nanoTime();
        JsonObject reply = Host.rest("createRoom", "{\"roomToken\":\"" + token + "\",\"properties\":{\"gameMode\":" + gameMode
                + ",\"handCount\":1,\"handTime\":" + handTime + ",\"roomVersion\":1},"
                + "\"ownerUser\":{\"userId\":\"owner-" + handTime + "\",\"name\":\"" + owner + "\"}}");
        // Returns the token from the server's reply, the one later REST and socket calls use.
        return reply.getAsJsonObject("room").get("roomToken").getAsString();
    }

    /** Another player's game socket, as their device opens it. */
    private Socket other(String userId) throws Exception {
        // forceNew gives each played-in user their own connection instead of sharing one with
        // earlier sockets, and the userId query tells the server who connects.
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "userId=" + userId;
        Socket socket = IO.socket(Host.server.getUrl(), options);
        CountDownLatch connected = new CountDownLatch(1);
        socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        socket.connect();
        // Fails after 10 s without a connect event; the latch is counted down from the socket's
        // event callback.
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        // Registered before returning, so closeOthers disconnects it even if the test fails later.
        others.add(socket);
        return socket;
    }

    /** Another player takes a seat of the room. */
    private Socket joinAsOther(String roomToken, String userId, String name, int turn) throws Exception {
        // Seats the player with connectRoom, then waits until the server's room lists their id, so
        // the UI is driven only after the seat is taken.
        Socket socket = other(userId);
        emit(socket, "connectRoom", "{\"roomToken\":\"" + roomToken + "\",\"user\":{\"userId\":\"" + userId + "\",\"name\":\"" + name + "\",\"turn\":" + turn + "}}");
        waitForRoom(roomToken, userId);
        return socket;
    }

    /** Sends an event as the app does: Base64(gzip(JSON)). */
    private static void emit(Socket socket, String event, String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The gzip stream must be closed, which writes its trailer, before the bytes are read;
        // reading earlier would send an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The app's event format: the gzipped JSON, Base64-encoded into one string argument.
        socket.emit(event, Base64.getEncoder().encodeToString(bytes.toByteArray()));
    }

    /** Waits until the server's getRoom reply contains the text. */
    private static void waitForRoom(String roomToken, String part) throws Exception {
        // Five-second deadline; the check runs before each 50 ms sleep, so the assertion fails
        // only once the deadline has passed and the text is still missing.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        // Matches the text anywhere in the reply's JSON, so a user id, a token or an error code
        // all work.
        while (!Host.rest("getRoom", "{\"roomToken\":\"" + roomToken + "\"}").toString().contains(part)) {
            assertTrue("room " + roomToken + " never showed " + part, System.nanoTime() < end);
            Thread.sleep(50);
        }
    }

    /** The room card on the list whose hand time reads handTime, scrolled into view; null when not listed. */
    private static View card(Host host, int handTime) {
        // Each test room has its own hand time, so matching tvHandTime picks one card.
        return card(host, R.id.tvHandTime, Integer.toString(handTime));
    }

    /** The room card on the list whose view with this id reads the text, scrolled into view; null when not listed. */
    private static View card(Host host, int id, String text) {
        // Only attached cards exist as child views, so each position is scrolled to in turn and
        // the attached children are searched after a 40 ms layout pause.
        RecyclerView list = host.view("rvRooms");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.waitMs(40);
            for (int c = 0; c < list.getChildCount(); c++) {
                View card = list.getChildAt(c);
                TextView shown = card.findViewById(id);
                // isShown skips cards whose field is hidden; the first match is returned at once,
                // possibly before its own position is reached.
                if (shown != null && shown.isShown() && shown.getText().toString().equals(text)) return card;
            }
        }
        // Also null when the list is empty.
        return null;
    }

    /** A finger on the middle of the view, as a tap on the device. */
    private static void touch(Host host, View v) {
        // Screen coordinates of the view's top-left corner; adding half the width and height gives
        // the centre, so a 100 by 40 seat at (20, 300) is touched at (70, 320).
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        host.touch(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2, 0);
    }

    private static String text(View card, int id) {
        // Throws NullPointerException if the card has no view with this id.
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
