/*
 * Runs the profile screens in Robolectric against the game server, each test making its users
 * through Host.user or REST, arranging server state first and logging in after. Results are read
 * back both from the screens and from the server: Host.rest for stored data, Host.server for
 * names, friend requests and queued pushes. takePushes empties a user's queue, so befriend drains
 * the setup pushes and each later pushTypes or conversations call sees only what was pushed since
 * the previous one. Views inside a fragment are found by resource name through id(), with page()
 * supplying the fragment's root.
 */
package com.fenvenor.batakonline.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.Host;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Profiles from the home screen against the server's stand-in: the own profile's tabs with the
 * server's data, editing name and avatar, and another player's profile (friendship, messages).
 * The second player is made through the server's REST API; what the server would push to this
 * device over FCM is handed to it with host.push (the stand-in can't push).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    /**
     * One Host per test, since JUnit builds a new instance for every test method.
     */
    private final Host host;

    public ProfileJobTest() throws Exception {
        host = new Host();
        // The profile's pages lay out with screen frames that run at once (Host pauses them for
        // the game's timers).
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void ownProfileShowsTheServersStatisticsPerModeAndAchievements() throws Exception {
        String me = Host.user("Ali");
        // The expectations below read these as three games over two modes: overall 2 wins, 1 loss
        // and 20 XP; single mode 2, 0 and 20; pair mode 0, 1 and 0.
        Host.server.recordGame(me, 0, 0);
        Host.server.recordGame(me, 1, 1);
        Host.server.recordGame(me, 0, 0);
        login(me);
        host.tap("rlProfile");
        host.waitFor(ACProfile.class, 3000);
        // The statistics fragment's root view; its buttons switch the mode the counts show.
        View stats = page(FRStatistics.class);
        assertEquals("2 1 20", text(stats, "tvWin") + " " + text(stats, "tvLose") + " " + text(stats, "tvExp"));
        tap(stats, "btnSingle");
        assertEquals("2 0 20", text(stats, "tvWin") + " " + text(stats, "tvLose") + " " + text(stats, "tvExp"));
        tap(stats, "btnPair");
        assertEquals("0 1 0", text(stats, "tvWin") + " " + text(stats, "tvLose") + " " + text(stats, "tvExp"));

        host.tap("flAchievements");
        // The streak row is found by its text and tapped before its progress is awaited.
        host.tapNear("Streak of 3", null);
        host.waitForText("1/3", 2000);
    }

    @Test
    public void ownProfileFriendsAndMessagesReachTheFriend() throws Exception {
        String me = Host.user("Can");
        String friend = Host.user("Deniz");
        befriend(me, friend);
        openFriendsProfile(me, friend);

        // The friend's profile opens its message page (FRMessageDetailPage).
        host.tap("flMessages");
        // Friends may message each other, so the send button is live.
        assertTrue(host.view("imSend").isClickable());
        host.type("etMessage", "Selam");
        host.tap("imSend");
        host.waitForText("Selam", 3000);
        // The message must reach the friend as a push; conversations drains the friend's queue.
        assertTrue(conversations(friend).contains("Selam"));
        // The friend replies over REST, and the reply is then handed to this device as a push.
        Host.rest("sendMessage", "{\"conversation\":{\"message\":\"Merhaba\",\"sender\":{\"userId\":\"" + friend
                + "\"},\"receiver\":{\"userId\":\"" + me + "\"}}}");
        host.deliverPushes(me);
        // Back from the message page to the profile screen.
        host.back();
        host.waitFor(ACProfile.class, 3000);

        // Own messages (FRMessages) list the conversation; its dialog continues it.
        host.tap("flMessages");
        // Opens the conversation through the clickable area near the friend's last message.
        host.tapNear("Merhaba", "vClickable");
        host.waitForText("Selam", 2000);
        host.type("etMessage", "Nasılsın");
        host.tap("imSend");
        host.waitForText("Nasılsın", 3000);
        assertTrue(conversations(friend).contains("Nasılsın"));
    }

    @Test
    public void editedNameAndAvatarAreKeptByTheServer() throws Exception {
        String me = Host.user("Ece");
        login(me);
        host.tap("rlProfile");
        host.waitFor(ACProfile.class, 3000);
        host.tap("tvEditProfile");
        // The name is made distinct from the last five characters of the user id.
        String name = "Efe" + me.substring(me.length() - 5);
        host.type("etUsername", name);
        RecyclerView avatars = host.view("viewPager");
        // The last attached avatar page, so the pick is not simply the first one.
        View avatar = avatars.getChildAt(avatars.getChildCount() - 1);
        avatar.performClick();
        host.waitMs(1000);
        host.tap("btnContinue");
        host.waitMs(1000);
        assertEquals(name, Host.server.userName(me));
        JsonObject stored = Host.rest("getUserDetail", "{\"user\":{\"userId\":\"" + me + "\"}}").getAsJsonObject("user");
        // The stored avatar index must equal that page's adapter position.
        assertEquals(avatars.getChildAdapterPosition(avatar), stored.get("avatarIndex").getAsInt());
        // The profile header shows the new name after saving.
        assertEquals(name, ((TextView) host.view("tvName")).getText().toString());
    }

    @Test
    public void aTwoWordNameShowsAsFirstNameAndInitialAndSigningInOrEditingKeepsItWhole() throws Exception {
        String me = "user-" + System.nanoTime();
        // Created with a two-word name before the device logs in as this user.
        Host.rest("createUser", "{\"user\":{\"userId\":\"" + me + "\",\"name\":\"Ali Veli\"}}");
        // Binds the device to this id so the guest login resolves to the created user.
        host.device(me);
        host.launch();
        host.waitMs(1500);
        host.tap("btnGuest");
        host.waitForView("tvName", 10000);
        // Home shortens the name to the first word and the next word's initial, while the server
        // keeps it whole.
        assertEquals("Ali V", ((TextView) host.view("tvName")).getText().toString());
        assertEquals("Ali Veli", Host.server.userName(me));
        host.tap("rlProfile");
        host.waitFor(ACProfile.class, 3000);
        host.tap("tvEditProfile");
        // The editor starts from the whole name, so saving it unchanged keeps it whole.
        assertEquals("Ali Veli", ((TextView) host.view("etUsername")).getText().toString());
        host.tap("btnContinue");
        host.waitMs(1000);
        assertEquals("Ali Veli", Host.server.userName(me));
    }

    @Test
    public void anotherPlayersProfileAcceptsRemovesAndRequestsFriendship() throws Exception {
        String me = Host.user("Ege");
        String other = Host.user("Fatma");
        // The other player asks first, so this user's view of their profile starts at accepting.
        Host.rest("sendFriendRequest", "{\"userId\":\"" + other + "\",\"friendUserId\":\"" + me + "\"}");
        login(me);
        host.deliverPushes(me);
        host.tap("flNotification");
        // Opens the other player's profile from the request in the notification list.
        host.tapNear(Host.server.userName(other), "btnGo");
        host.waitFor(ACProfile.class, 3000);

        assertEquals("Accept request", friendButton());
        // Each tap moves the friendship one step and sends the other player exactly one push,
        // whose type pushTypes collects.
        host.tap("tvAddRemoveFriend");
        assertEquals("Remove friend", friendButton());
        assertTrue(friends(other).contains(me));
        assertEquals(List.of("2"), pushTypes(other));

        host.tap("tvAddRemoveFriend");
        assertEquals("Add friend", friendButton());
        assertFalse(friends(other).contains(me));
        assertEquals(List.of("4"), pushTypes(other));
        host.tap("flMessages");
        host.waitMs(500);
        // Once no longer friends, messages can't be sent.
        assertFalse(host.view("imSend").isClickable());

        host.tap("tvAddRemoveFriend");
        assertEquals("Request sent", friendButton());
        // While the request waits, the button takes no taps.
        assertFalse(host.view("tvAddRemoveFriend").isClickable());
        assertTrue(Host.server.hasFriendRequest(other, me));
        assertEquals(List.of("1"), pushTypes(other));
    }

    @Test
    public void friendButtonTappedWithoutConnectionCanBeTappedAgain() throws Exception {
        String me = Host.user("Gizem");
        String friend = Host.user("Halil");
        befriend(me, friend);
        openFriendsProfile(me, friend);

        // The active network is saved, cleared to mimic having no connection, and restored after
        // the failed tap.
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Without a connection the tap shows only the toast.
        host.touch(host.view("tvAddRemoveFriend"));
        assertTrue(host.texts().contains("toast: Check your internet connection."));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A finger's touch: a disabled button takes none.
        host.touch(host.view("tvAddRemoveFriend"));
        // The second touch went through, so the button was enabled again after the failure and
        // removed the friend.
        assertEquals("Add friend", friendButton());
        assertFalse(friends(friend).contains(me));
    }

    /** Logs in as me and opens the friend's profile from the own profile's friend list. */
    private void openFriendsProfile(String me, String friend) throws Exception {
        login(me);
        host.tap("rlProfile");
        host.waitFor(ACProfile.class, 3000);
        host.tap("flFriends");
        host.tapNear(Host.server.userName(friend), null);
        // Ends on a profile whose button confirms the friendship.
        assertEquals("Remove friend", friendButton());
    }

    private String friendButton() {
        // A fixed second for the label to follow the server's reply before it is read.
        host.waitMs(1000);
        return ((TextView) host.view("tvAddRemoveFriend")).getText().toString();
    }

    /** The first user asks, the second accepts, each on their own device. */
    private static void befriend(String a, String b) throws Exception {
        Host.rest("sendFriendRequest", "{\"userId\":\"" + a + "\",\"friendUserId\":\"" + b + "\"}");
        Host.rest("acceptFriend", "{\"userId\":\"" + b + "\",\"friendUserId\":\"" + a + "\"}");
        // Drains the request and accept pushes so later checks see only the test's own.
        Host.server.takePushes(a);
        Host.server.takePushes(b);
    }

    private static List<String> friends(String userId) throws Exception {
        List<String> ids = new ArrayList<>();
        // getFriends returns user objects; only their ids are kept.
        for (JsonElement friend : Host.rest("getFriends", "{\"userId\":\"" + userId + "\"}").getAsJsonArray("friends")) {
            ids.add(friend.getAsJsonObject().get("userId").getAsString());
        }
        return ids;
    }

    /** The types of the pushes the server sent the user's device since the last look. */
    private static List<String> pushTypes(String userId) throws Exception {
        List<String> types = new ArrayList<>();
        // takePushes empties the queue, so a second look returns only newer pushes.
        for (Map<String, String> push : Host.server.takePushes(userId)) types.add(push.get("type"));
        return types;
    }

    /** The messages the server pushed to the user's device since the last look. */
    private static String conversations(String userId) throws Exception {
        StringBuilder texts = new StringBuilder();
        // Joins the conversation field of each drained push; tests search the result with
        // contains.
        for (Map<String, String> push : Host.server.takePushes(userId)) texts.append(push.get("conversation"));
        return texts.toString();
    }


    /** Starts the app on the device of the given user and logs in as guest. */
    private void login(String userId) throws Exception {
        // The device id is set before launch so the guest login resolves to this user; waiting for
        // the server's name confirms that home has loaded.
        host.device(userId);
        host.launch();
        host.waitMs(1500);
        host.tap("btnGuest");
        host.waitForText(Host.server.userName(userId), 10000);
    }

    private View page(Class<? extends Fragment> cls) {
        // Returns the first attached fragment of the class and fails the test when none is
        // attached.
        for (Fragment f : ((ACProfile) host.activity()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private void tap(View root, String idName) {
        // performClick, then a 300 ms pause for the page to update.
        root.findViewById(id(idName)).performClick();
        host.waitMs(300);
    }

    private static int id(String name) {
        // Resolves a view id by its resource name at run time; 0 when no id has that name.
        return Host.app().getResources().getIdentifier(name, "id", Host.app().getPackageName());
    }

    private static String text(View root, String idName) {
        // Fails with NullPointerException when root has no such view.
        return ((TextView) root.findViewById(id(idName))).getText().toString();
    }
}
