/*
 * Runs the login flow end to end under Robolectric through the Host helper. Each test launches the
 * app, taps views by id name, waits for texts or views, and then compares what the screen shows
 * with what Host.rest and Host.server report. Device ids carry a System.nanoTime suffix, so each
 * test starts as a user the server has not seen. Switches such as the minimum or latest version
 * and the Play Games player are system properties, each cleared in a finally block so later tests
 * see the default.
 */
package com.fenvenor.batakonline.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.ui.game.LevelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Log in and reach the home screen, from the launcher, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Test
    public void guestOnNewDeviceReachesHome() throws Exception {
        String device = "new-" + System.nanoTime();
        Host host = new Host().device(device);
        host.launch();
        // The counts fill in asynchronously, so this polls up to 250 times at 20 ms, about five
        // seconds, until the field is no longer empty.
        for (int i = 0; i < 250 && text(host, "tvOnlinePlayerCount").isEmpty(); i++) host.waitMs(20);
        String online = Host.rest("getOnlineUserCount", "{}").get("onlineUserCount").getAsString();
        assertEquals(online, text(host, "tvOnlinePlayerCount"));
        // The table count shown is the online count divided by 3.5, truncated and never below 1.
        // For example, 10 online gives 2 and 2 online gives 1.
        assertEquals(String.valueOf(Math.max(1, (int) (Integer.parseInt(online) / 3.5))), text(host, "tvActiveTableCount"));

        host.tap("btnGuest");
        host.waitForText("Misafir-", 10000);
        // XP and name are read back from the server for this device, so the checks hold whatever
        // starting values a new guest gets.
        int xp = Host.server.userXp(device);
        assertEquals(Host.server.userName(device), text(host, "tvName"));
        assertEquals(String.valueOf(xp), text(host, "tvXP"));
        assertEquals(String.valueOf(LevelManager.getUserLevelModel(xp).getLevel()), text(host, "tvProfileLevel"));
        for (int i = 0; i < 250 && text(host, "tvOnlineUserCount").isEmpty(); i++) host.waitMs(20);
        assertEquals(Host.rest("getOnlineUserCount", "{}").get("onlineUserCount").getAsString(), text(host, "tvOnlineUserCount"));
        // These English mode titles are checked before any language has been chosen.
        assertTrue(host.texts().containsAll(Arrays.asList("Single Batak", "Partner Batak", "Buried Batak", "Spade Trump")));
        // These lookups are the checks: the loop passes as long as Host finds each tile.
        host.view("tgKozKesilmeli");
        for (String tile : new String[] {"flLeaderboards", "flTournaments", "flSettings", "flNotification", "flAddFriend"}) {
            host.view(tile);
        }

        // First launch: the language is asked; the choice restarts the screen in that language.
        host.tap("btnGerman");
        // The German spade-trump title confirms that the screen came back in the chosen language.
        host.waitForText("Pik-Trumpf", 5000);
    }

    @Test
    public void secondStartOfSameDeviceFindsSameUser() throws Exception {
        String device = "returning-" + System.nanoTime();
        Host host = new Host().device(device);
        host.launch();
        host.tap("btnGuest");
        host.waitForText("Misafir-", 10000);
        // The user takes another name on the server, as the profile screen does.
        String name = "Ali" + System.nanoTime();
        // The JSON is built by concatenation, and the name is letters and digits only, so it needs
        // no escaping.
        Host.rest("updateUser", "{\"user\":{\"userId\":\"" + device + "\",\"name\":\"" + name + "\"}}");

        // Started again with the stored user: the server's details offer to continue as that user.
        host.activity().finish();
        // Gives the finish time to settle before the next launch.
        host.waitMs(200);
        host.launch();
        host.waitForText("Continue as " + name, 5000);
        host.tap("btnGuest");
        host.waitForView("tvName", 10000);
        assertEquals(name, text(host, "tvName"));

        // Started again after the app data was cleared: the server knows the device.
        host.activity().finish();
        host.waitMs(200);
        // Clearing both the in-memory user and the default preferences leaves no stored user, so
        // only the device id can link this start to the server's record.
        App.getInstance().setUser(null);
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().clear().commit();
        host.launch();
        host.tap("btnGuest");
        host.waitForView("tvName", 10000);
        assertEquals(name, text(host, "tvName"));
        // The server's record still carries the changed name, so the existing user was found and
        // no new one was created.
        assertEquals(name, Host.server.userName(device));
    }

    @Test
    public void forcedUpdateOpensTheStoreAndCloses() throws Exception {
        // A minimum above the app's own version, which the dialog shows as Sürüm 200, makes the
        // update compulsory.
        System.setProperty("batak.minVersion", "201");
        try {
            Host host = new Host();
            host.launch();
            host.tap("btnGuest");
            host.waitForText("Sürüm 200", 10000);
            host.tap("btnNatural");
            // The store intent is the last one the app sent outside itself.
            Intent store = host.outside.get(host.outside.size() - 1);
            assertEquals("market://details?id=" + Host.app().getPackageName(), store.getDataString());
            // No activity remains, because the app closed after opening the store.
            assertNull(host.activity());
        } finally {
            System.clearProperty("batak.minVersion");
        }
    }

    @Test
    public void suggestedUpdateCanBeDeclined() throws Exception {
        System.setProperty("batak.latestVersion", "201");
        try {
            Host host = new Host();
            host.launch();
            host.tap("btnGuest");
            host.waitForText("Sürüm 200", 10000);
            host.tap("btnNegative");
            // Declining only dismisses the dialog, and the home screen's name field is then
            // reachable.
            assertFalse(host.texts().toString().contains("Sürüm 200"));
            host.view("tvName");
        } finally {
            System.clearProperty("batak.latestVersion");
        }
    }

    @Test
    public void noConnectionOffersRetry() throws Exception {
        Host host = new Host();
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original network info is kept so it can be restored below; null makes the app see no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.launch();
        host.waitForText("Try again", 3000);
        host.tap("btnNatural");
        // A retry without a network brings back the same offer.
        host.waitForText("Try again", 3000);

        // The login buttons come with the server's answer to the retry.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, the retry reaches the server and the guest button answers.
        host.tap("btnNatural");
        host.tap("btnGuest");
        host.waitForText("Misafir-", 10000);
    }

    @Test
    public void playGamesPlayerSignsIn() throws Exception {
        String player = "Oyuncu" + System.nanoTime();
        System.setProperty("playgames.player", player);
        try {
            Host host = new Host();
            host.launch();
            host.tap("btnGoogle");
            host.waitForText(player, 10000);
            assertEquals(player, text(host, "tvName"));
            // The player name doubles as the server's user id.
            assertEquals(player, Host.server.userName(player));
        } finally {
            System.clearProperty("playgames.player");
        }
    }

    @Test
    public void playGamesWithoutPlayerStaysOnLogin() throws Exception {
        Host host = new Host();
        host.launch();
        host.tap("btnGoogle");
        // With no player set, tapping Google changes nothing: after 1.5 s the guest button is
        // still shown and no user is stored.
        host.waitMs(1500);
        host.view("btnGuest");
        assertNull(App.getInstance().getUser_2());
    }

    /** Facebook's login page needs Facebook's servers: it gets as far as asking for it, and back cancels. */
    @Test
    public void facebookLoginOpensItsWebDialogAndCancelStaysOnLogin() throws Exception {
        Host host = new Host();
        host.launch();
        host.tap("btnFacebook");
        host.waitFor(FacebookActivity.class, 5000);
        WebView web = null;
        // The dialog's WebView may sit in any window, so each window's tree is searched until one
        // is found.
        for (View root : host.windows()) if (web == null) web = find(root, WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the failure message. The check needs the OAuth dialog path and the friends
        // permission in it.
        assertTrue(url, url.contains("/dialog/oauth") && url.contains("user_friends"));

        host.back();
        host.waitFor(ACHome.class, 5000);
        host.view("btnGuest");
        assertNull(App.getInstance().getUser_2());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match of the class, or null if none matches.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Host host, String id) {
        // Casts to TextView, so the id must name one.
        return ((TextView) host.view(id)).getText().toString();
    }
}
