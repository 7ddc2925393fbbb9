/*
 * Drives the home screen's social features end to end under Robolectric. Each test creates users
 * through Host and seeds XP, games, friend requests or messages over the REST API. It then logs
 * one user in as a guest on their own device, taps views by their id names, and checks the shown
 * texts or the server's state. Pushes the server queued for the logged-in user reach the app only
 * when a test calls host.deliverPushes, so each test seeds first, then delivers, then looks. The
 * private helpers at the end build JSON bodies by string concatenation and share the single Host
 * field.
 */
package com.fenvenor.batakonline.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.ui.profile.ACProfile;
import com.fenvenor.batakonline.util.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Finding friends, notifications, leaderboards and the daily winners from the home screen against
 * the server's stand-in. Other players are made through the server's REST API; what the server
 * would push to this device over FCM is handed to it with host.push (the stand-in can't push).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own Host, and every
     * helper goes through it.
     */
    private final Host host;

    public SocialJobTest() throws Exception {
        host = new Host();
    }

    @Test
    public void findFriendsSuggestsAndSearchesByNameOfThreeLettersOrMore() throws Exception {
        String me = Host.user("Gul");
        String other = Host.user("Hakan");
        String third = Host.user("Ilker");
        // All three users get the same XP before login. The waits after flAddFriend expect both
        // other players among the suggestions.
        xp(me, 777);
        xp(other, 777);
        xp(third, 777);
        login(me);
        host.tap("flAddFriend");
        host.waitForText(Host.server.userName(other), 3000);
        host.waitForText(Host.server.userName(third), 3000);

        // Two letters is below the minimum, so tvError must show the length message.
        host.type("etUsername", "Ha");
        host.tap("btnSearch");
        assertEquals("Type at least 3 letters to search.", text("tvError"));

        host.type("etUsername", Host.server.userName(other));
        host.tap("btnSearch");
        // After a search by the full name, the third user must be gone from every shown text, so
        // the results have replaced the suggestions.
        host.waitMs(1000);
        assertFalse(host.texts().toString().contains(Host.server.userName(third)));
        // A finger's touch goes to the top window: the search's loading screen must be gone.
        host.touch(host.near(Host.server.userName(other), "btnGo"));
        host.waitFor(ACProfile.class, 3000);
        assertEquals(Host.server.userName(other), text("tvName"));
    }

    @Test
    public void notificationsFromPushesAreAcceptedRejectedAndOpenTheProfile() throws Exception {
        String me = Host.user("Irmak");
        String asker = Host.user("Kemal");
        String rejected = Host.user("Leyla");
        login(me);
        // Two friend requests and one message give the notification list three rows. After the
        // profile is visited and left, the profile badge still reads 1.
        askFriendship(asker, me);
        askFriendship(rejected, me);
        Host.rest("sendMessage", "{\"conversation\":{\"message\":\"Merhaba\",\"sender\":{\"userId\":\"" + asker
                + "\"},\"receiver\":{\"userId\":\"" + me + "\"}}}");
        host.deliverPushes(me);
        assertEquals(View.VISIBLE, host.view("tvNotificationCount").getVisibility());
        host.tap("rlProfile");
        host.waitFor(ACProfile.class, 3000);
        host.back();
        host.waitFor(ACHome.class, 3000);
        assertEquals("1", text("tvProfileNotificationCount"));

        host.tap("flNotification");
        // The request row is picked by the asker's name followed by " sana". This keeps it apart
        // from the message row, which has the same sender.
        host.tapNear(Host.server.userName(asker) + " sana", "btnAccept");
        host.waitMs(1000);
        // Acceptance is checked on the server: the asker's friend list must now contain me.
        assertTrue(Host.rest("getFriends", "{\"userId\":\"" + asker + "\"}").toString().contains(me));
        host.tapNear(Host.server.userName(rejected), "btnCancel");
        host.waitMs(500);
        assertFalse(Host.server.hasFriendRequest(me, rejected));
        // The message row's btnGo opens the sender's profile with the conversation, which the wait
        // finds by the message text.
        host.tapNear("Merhaba", "btnGo");
        host.waitFor(ACProfile.class, 3000);
        host.waitForText("Merhaba", 2000);
        assertEquals(Host.server.userName(asker), text("tvName"));

        // Both requests were handled and the message was opened. Back home the count reads 1 and
        // the profile badge is hidden.
        host.back();
        host.waitFor(ACHome.class, 3000);
        assertEquals("1", text("tvNotificationCount"));
        assertFalse(host.shows("tvProfileNotificationCount"));
    }

    @Test
    public void notificationArrivingWhileTheEmptyListIsOpenShowsInIt() throws Exception {
        String me = Host.user("Cem");
        String asker = Host.user("Dilek");
        login(me);
        host.tap("flNotification");
        assertTrue(host.shows("tvNoNotification"));
        // The request arrives while the empty list is on screen. near() must then find the new
        // row's btnAccept without the list being reopened.
        askFriendship(asker, me);
        host.deliverPushes(me);
        host.near(Host.server.userName(asker) + " sana", "btnAccept");
        assertFalse(host.shows("tvNoNotification"));
    }

    @Test
    public void notificationShownInTheBackgroundOpensTheLatestPush() throws Exception {
        String me = Host.user("Ebru");
        String first = Host.user("Ferhat");
        String second = Host.user("Gamze");
        login(me);
        // While the app is in the background, both pushes must become system notifications. Only
        // the notification under PushService.NOTIFICATION_ID is read, and it must carry the second
        // request, so the later push replaces the earlier one.
        host.background();
        askFriendship(first, me);
        host.deliverPushes(me);
        askFriendship(second, me);
        host.deliverPushes(me);
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // What a tap on the notification opens: the home screen with the latest push's text.
        Intent opens = shadowOf(shadowOf(notifications).getNotification(PushService.NOTIFICATION_ID).contentIntent).getSavedIntent();
        assertEquals(Host.server.userName(second) + " sana arkadaşlık isteği gönderdi.", opens.getStringExtra("pushContent"));
    }

    @Test
    public void conversationAFriendBeganShowsTheirNameAndIsAnswered() throws Exception {
        String me = Host.user("Umut");
        String friend = Host.user("Vedat");
        // The friendship is made on the server alone, with no request step, before logging in.
        Host.rest("acceptFriend", "{\"userId\":\"" + me + "\",\"friendUserId\":\"" + friend + "\"}");
        login(me);
        // Unlike the other sendMessage bodies here, this sender carries a name, and the
        // conversation list is expected to show it.
        Host.rest("sendMessage", "{\"conversation\":{\"message\":\"Naber\",\"sender\":{\"userId\":\"" + friend
                + "\",\"name\":\"" + Host.server.userName(friend) + "\"},\"receiver\":{\"userId\":\"" + me + "\"}}}");
        host.deliverPushes(me);
        host.tap("rlProfile");
        host.waitFor(ACProfile.class, 3000);
        host.tap("flMessages");
        host.waitForText(Host.server.userName(friend), 2000);
        host.tapNear("Naber", "vClickable");
        assertEquals(Host.server.userName(friend), text("tvName"));
        host.type("etMessage", "İyiyim");
        host.tap("imSend");
        host.waitForText("İyiyim", 3000);
        // The reply must also leave a push queued for the friend on the server.
        assertTrue(Host.server.takePushes(friend).toString().contains("İyiyim"));
    }

    @Test
    public void leaderboardListsEachModeByPeriodAndOpensAPlayer() throws Exception {
        String me = Host.user("Mert");
        String single = Host.user("Nil");
        String trump = Host.user("Oya");
        // Each user gets sixty wins, one in mode 0 and one in mode 3. Each leaderboard tab must
        // then put its own player first, whatever the period.
        games(single, 0, 60);
        games(trump, 3, 60);
        login(me);
        host.tap("flLeaderboards");
        host.waitMs(1000);
        host.tap("btnSingle");
        assertEquals(Host.server.userName(single), text("tvName1"));
        host.tap("btnMonth");
        assertEquals(Host.server.userName(single), text("tvName1"));
        host.tap("btnTrump");
        assertEquals(Host.server.userName(trump), text("tvName1"));
        host.tap("btnDay");
        assertEquals(Host.server.userName(trump), text("tvName1"));
        // Sixty wins give 600 XP on the daily board, which is 10 XP per win, the same rate the
        // profile statistics show.
        assertEquals("600", text("tvXP1"));
        host.tap("imProfile1");
        host.waitFor(ACProfile.class, 3000);
        assertEquals(Host.server.userName(trump), text("tvName"));

        // ACLeaderBoard is started directly here rather than from home. It must still load the
        // list and open profiles.
        host.start(new Intent(Host.app(), ACLeaderBoard.class));
        host.waitMs(1000);
        host.tap("btnSingle");
        assertEquals(Host.server.userName(single), text("tvName1"));
        host.tap("imProfile1");
        host.waitFor(ACProfile.class, 3000);
        assertEquals(Host.server.userName(single), text("tvName"));
    }

    @Test
    public void dailyWinnersShowTodaysTopThreeAndOpenAProfile() throws Exception {
        String me = Host.user("Pelin");
        String first = Host.user("Rana");
        // The users get 30000, 20000 and 10000 XP today. The top one is expected at tvPoint1 and
        // the second at tvPoint0, so slot 1 holds the winner.
        xp(first, 30000);
        xp(Host.user("Selin"), 20000);
        xp(Host.user("Tuna"), 10000);
        login(me);
        // Three btnNext taps are needed before the winners' names can appear.
        host.tap("btnNext");
        host.tap("btnNext");
        host.tap("btnNext");
        host.waitForText(Host.server.userName(first), 5000);
        assertEquals("+30000", text("tvPoint1"));
        assertEquals("+20000", text("tvPoint0"));
        host.tap("imProfile1");
        host.waitFor(ACProfile.class, 3000);
        assertEquals(Host.server.userName(first), text("tvName"));
    }

    /** XP earned outside games, as the rewarded video and rating prompt ask the server. */
    private static void xp(String userId, int xp) throws Exception {
        // The user id goes into the JSON body exactly as given, with no escaping.
        Host.rest("incrementXp", "{\"user\":{\"userId\":\"" + userId + "\"},\"xp\":" + xp + "}");
    }

    /** Games won today in one mode. */
    private static void games(String userId, int mode, int wins) throws Exception {
        // Each call records one game with 0 as the last argument. In ProfileJobTest that argument
        // counts as a win worth 10 XP.
        for (int i = 0; i < wins; i++) Host.server.recordGame(userId, mode, 0);
    }


    /** Starts the app on the device of the given user and logs in as guest. */
    private static void askFriendship(String asker, String userId) throws Exception {
        // Sends a friend request from asker to userId over the REST API. Tests then call
        // deliverPushes for the recipient so the app sees it.
        Host.rest("sendFriendRequest", "{\"userId\":\"" + asker + "\",\"friendUserId\":\"" + userId + "\"}");
    }

    private void login(String userId) throws Exception {
        // The device is chosen before launch so the guest login belongs to this user. Login counts
        // as done only once the user's name is on screen.
        host.device(userId);
        host.launch();
        host.waitMs(1500);
        host.tap("btnGuest");
        host.waitForText(Host.server.userName(userId), 10000);
    }

    private String text(String idName) {
        // The cast is unchecked, so an id naming something other than a TextView fails with a
        // ClassCastException.
        return ((TextView) host.view(idName)).getText().toString();
    }
}
