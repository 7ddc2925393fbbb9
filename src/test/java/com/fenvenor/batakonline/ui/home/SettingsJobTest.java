/*
 * Exercises the home screen's settings, help, rating and rewarded-video flows through the Host
 * helper. Three helpers reach the home screen: guestHome on a device already set to English,
 * englishGuest choosing English at first start, and googleHome signing in as a Play Games player.
 * Every test instance gets its own device id, and the properties some tests set are cleared after
 * each test so none leaks into the next. Pages opened in other apps are read back from
 * host.outside through opened.
 */
package com.fenvenor.batakonline.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.LocaleHelper;
import com.fenvenor.batakonline.util.Preferences;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settings, help, rating and the rewarded video, from the home screen, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * The store address the rating tests expect, built from this app's package id.
     */
    private static final String STORE = "market://details?id=com.fenvenor.batakonline";
    /**
     * An instance field, so each test gets a fresh device id that all its helpers share.
     */
    private final String device = "settings-" + System.nanoTime();

    @After
    public void clearSettings() {
        System.clearProperty("playgames.player");
        System.clearProperty("remoteconfig.showRewardedVideoButton");
    }

    @Test
    public void guestTogglesSoundVibrationAutoPlayAndOpensTerms() throws Exception {
        Host host = guestHome();
        host.tap("flSettings");
        // Guests get neither logout nor delete; the subscription row needs the feature on.
        assertFalse(host.shows("btnExit") || host.shows("btnDelete") || host.shows("btnSubscription"));
        // tap returns the host, so calls chain. Each toggle is flipped once from its starting
        // state before the dialog closes.
        host.tap("tgSound").tap("tgVibrate").tap("tgAutoDrop").tap("imClose");
        assertTrue(Preferences.getBoolean(Preferences.Keys.AUTO_DROP, false));

        host.tap("flSettings");
        // Reopening settings shows the stored states: sound and vibration off, auto-drop on.
        assertFalse(checked(host, "tgSound") || checked(host, "tgVibrate"));
        assertTrue(checked(host, "tgAutoDrop"));
        host.tap("tvTermsOfUse");
        assertTrue(opened(host).contains("https://cardgame.example/terms_of_use.html"));
    }

    @Test
    public void languageAskedOnFirstStartAndChosenInSettingsRestartsTheScreenInIt() throws Exception {
        Host host = englishGuest();
        host.tap("flSettings");
        // The settings row shows the language English was chosen as during the first start.
        assertEquals("EN", text(host, "tvCurrentLanguage"));
        // Choosing German restarts the screen, and the German spade-trump title confirms the
        // restart.
        host.tap("btnLanguage").tap("btnGerman").waitForText("Pik-Trumpf", 5000);
        host.tap("flSettings");
        assertEquals("DE", text(host, "tvCurrentLanguage"));
    }

    @Test
    public void playNowAfterTheFirstStartLanguageChoiceReachesTheTable() throws Exception {
        Host host = englishGuest();
        // Play now must still reach ACGame after the screen's restart for the chosen language.
        host.tap("imPlayNowGame").waitFor(ACGame.class, 10000);
    }

    @Test
    public void googleUserDeletesAccountThenLogsOut() throws Exception {
        // The device id's last six digits make the player id unique to this test.
        String player = "Deniz" + device.substring(device.length() - 6);
        Host host = googleHome(player);
        // Confirming the deletion returns to login, and the server no longer has the user.
        host.tap("flSettings").tap("btnDelete").tap("btnPositive");
        host.waitForView("btnGoogle", 5000);
        assertFalse(onServer(player));

        // Signing in again brings the user back on the server. Logging out then only signs out, so
        // the record remains.
        host.tap("btnGoogle").waitForText(player, 10000);
        host.tap("flSettings").tap("btnExit");
        host.waitForView("btnGoogle", 5000);
        assertTrue(onServer(player));
    }

    @Test
    public void failedAccountDeletionKeepsTheUserSignedIn() throws Exception {
        String player = "Emre" + device.substring(device.length() - 6);
        Host host = googleHome(player);
        // The server can't be reached while the deletion is asked for.
        System.setProperty("batak.rest", closedAddress());
        host.tap("flSettings").tap("btnDelete").tap("btnPositive").waitMs(1000);
        // Restores the server address once the failed request has had time to run.
        Host.server.setSystemProperties();
        host.waitMs(1000);
        // The user still exists on the server and the name is still shown, so the failure did not
        // sign the user out.
        assertTrue(onServer(player));
        assertEquals(player, text(host, "tvName"));
    }

    @Test
    public void helpOpensAndCloses() throws Exception {
        Host host = guestHome();
        // Help counts as one extra window, and closing it returns to the starting count.
        int windows = host.windows().size();
        host.tap("flHint");
        assertEquals(windows + 1, host.windows().size());
        host.tap("imClose");
        assertEquals(windows, host.windows().size());
    }

    @Test
    public void ratingAskedOnTheFifthStartSendsFeedbackToServer() throws Exception {
        Host host = new Host().device(device);
        // This install was started four times before; its language was chosen then.
        AdPreferences.setAppStartCount(Host.app(), AdPreferences.getAppStartCount(Host.app()) + 4);
        // A persisted language skips the first-start language dialog, so the rating dialog is the
        // one that appears.
        LocaleHelper.setPersistedLocale(Host.app(), "en");
        host.launch();
        host.waitForView("btnGuest", 10000).tap("btnGuest").waitForText("Do you enjoy the game?", 10000);
        // Declines and picks the second option; the server then holds exactly the one entry
        // checked below.
        host.tap("btnNegative").tap("btnOption2").waitMs(500);
        assertTrue(host.texts().contains("toast: Thank you for your feedback!"));
        assertEquals(Arrays.asList("F2 app_open"), Host.server.ratingFeedback(device));
    }

    @Test
    public void ratedOnTheInAppReviewWhichFallsBackToTheStoreHere() throws Exception {
        Host host = new Host().device(device);
        AdPreferences.setAppStartCount(Host.app(), AdPreferences.getAppStartCount(Host.app()) + 4);
        LocaleHelper.setPersistedLocale(Host.app(), "en");
        host.launch();
        host.waitForView("btnGuest", 10000).tap("btnGuest").waitForText("Do you enjoy the game?", 10000);
        // Accepts the rating and leaves time for the review request to fail over to the store.
        host.tap("btnPositive").waitMs(1000);
        // No Play Store under Robolectric: the review request fails and the store listing opens.
        assertTrue(opened(host).contains(STORE));
    }

    @Test
    public void rateFor200XpIsOfferedAfterAGameFromTheNinthStart() throws Exception {
        Host host = new Host().device(device);
        // This install was started eight times before; its language was chosen then.
        AdPreferences.setAppStartCount(Host.app(), AdPreferences.getAppStartCount(Host.app()) + 8);
        LocaleHelper.setPersistedLocale(Host.app(), "en");
        host.launch();
        host.waitForView("btnGuest", 10000).tap("btnGuest").waitForText("Do you enjoy the game?", 10000);
        // Later puts off the rating, and Play now then opens a table.
        host.tap("btnLater").tap("imPlayNowGame").waitFor(ACGame.class, 10000);
        // The room's mode is set on the table (its hidden field) once the game is joined.
        for (int i = 0; i < 100 && ((TextView) host.activity().findViewById(R.id.tvGameMode)).length() == 0; i++) host.waitMs(100);
        // Back asks before leaving, and confirming returns to the home screen, where the 200 XP
        // offer follows.
        host.back().waitForText("Do you really want to leave the game?", 3000).tap("btnPositive");
        host.waitFor(ACHome.class, 5000);
        host.waitForText("Win 200 XP!", 3000);
        int xp = Integer.parseInt(text(host, "tvXP"));
        host.tap("btnPositive").waitMs(1500);
        // The 200 XP are credited as soon as the offer is accepted, before the store returns.
        assertEquals(String.valueOf(xp + 200), text(host, "tvXP"));
        assertTrue(opened(host).contains(STORE));
        // The return from the store is cancelled, yet the congratulation toast still follows, so
        // the reward does not depend on the result code.
        shadowOf(host.activity()).receiveResult(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), Activity.RESULT_CANCELED, null);
        assertTrue(host.waitMs(100).texts().contains("toast: Congratulations, you won 200 XP!"));
    }

    @Test
    public void rewardedVideoWithoutAnAdShowsMessageAndGivesNoXp() throws Exception {
        // Turns the video tile on; without an ad the offer ends in a message and tvXP keeps its
        // value.
        System.setProperty("remoteconfig.showRewardedVideoButton", "1");
        Host host = guestHome();
        String xp = text(host, "tvXP");
        host.tap("flVideo").waitForText("Watch a short video and earn 5 XP!", 1000);
        host.tap("btnPositive").waitMs(1500);
        assertTrue(host.texts().contains("toast: No video available right now. Please try again later."));
        assertEquals(xp, text(host, "tvXP"));
    }

    /** A guest's login on a device whose language was set to English before. */
    private Host guestHome() throws Exception {
        Host host = new Host().device(device);
        LocaleHelper.setPersistedLocale(Host.app(), "en");
        host.launch();
        host.waitForView("btnGuest", 10000).tap("btnGuest").waitForText("Misafir-", 10000);
        return host;
    }

    /** A first start as a guest who chooses English in the language dialog. */
    private Host englishGuest() throws Exception {
        Host host = new Host().device(device);
        host.launch();
        host.waitForView("btnGuest", 10000).tap("btnGuest").waitForText("Misafir-", 10000);
        host.tap("btnEnglish").waitMs(500);
        return host;
    }

    /** The addresses the app opened in other apps (store, browser). */
    private static List<String> opened(Host host) {
        List<String> data = new ArrayList<>();
        for (Intent intent : host.outside) {
            // Only ACTION_VIEW intents carry the opened address, so all other intents are skipped.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) data.add(intent.getDataString());
        }
        return data;
    }

    private static boolean onServer(String userId) throws Exception {
        // A user counts as present only when the response's user field is a JSON object; a missing
        // or JSON null field gives false.
        return Host.rest("getUserDetail", "{\"user\":{\"userId\":\"" + userId + "\"}}").get("user") instanceof JsonObject;
    }

    /** The home screen in English after the Play Games player signed in with Google. */
    private Host googleHome(String player) throws Exception {
        System.setProperty("playgames.player", player);
        Host host = new Host().device(device);
        LocaleHelper.setPersistedLocale(Host.app(), "en");
        host.launch();
        host.waitForView("btnGoogle", 10000).tap("btnGoogle").waitForText(player, 10000);
        return host;
    }

    /** An address on this machine where nothing listens. */
    private static String closedAddress() throws IOException {
        // Port 0 lets the system choose a free loopback port, and try-with-resources closes the
        // socket before the address is used, so nothing listens there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static boolean checked(Host host, String idName) {
        // Casts to ToggleButton, so the id must name one.
        return ((ToggleButton) host.view(idName)).isChecked();
    }

    private static String text(Host host, String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }
}
