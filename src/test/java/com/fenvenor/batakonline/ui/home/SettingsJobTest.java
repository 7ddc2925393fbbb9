package com.fenvenor.batakonline.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Settings, help, rating and the rewarded video, from the home screen, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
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
        assertFalse(host.shows("btnExit") || host.shows("btnDelete"));
        host.tap("tgSound").tap("tgVibrate").tap("tgAutoDrop").tap("imClose");
        assertTrue(Preferences.getBoolean(Preferences.Keys.AUTO_DROP, false));

        host.tap("flSettings");
        assertFalse(checked(host, "tgSound") || checked(host, "tgVibrate"));
        assertTrue(checked(host, "tgAutoDrop"));
        host.tap("tvTermsOfUse");
        Intent terms = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getDataString().endsWith("/terms_of_use.html"));
    }

    @Test
    public void languageChosenInSettingsRestartsTheScreenInIt() throws Exception {
        Host host = guestHome();
        host.tap("flSettings");
        assertEquals("EN", text(host, "tvCurrentLanguage"));
        host.tap("btnLanguage").tap("btnGerman").waitForText("Pik-Trumpf", 5000);
        host.tap("flSettings");
        assertEquals("DE", text(host, "tvCurrentLanguage"));
    }

    @Test
    public void googleUserDeletesAccountThenLogsOut() throws Exception {
        String player = "Deniz" + device.substring(device.length() - 6);
        System.setProperty("playgames.player", player);
        Host host = new Host().device(device);
        host.launch();
        host.waitMs(1500);
        host.tap("btnGoogle").waitForText(player, 10000).tap("btnEnglish").waitMs(500);
        host.tap("flSettings").tap("btnDelete").tap("btnPositive").waitMs(1500);
        assertTrue(host.shows("btnGuest"));
        assertNull(Host.server.userName(player));

        host.tap("btnGoogle").waitForText(player, 10000);
        host.tap("flSettings").tap("btnExit").waitMs(1500);
        assertTrue(host.shows("btnGuest"));
        assertEquals(player, Host.server.userName(player));
    }

    @Test
    public void helpOpensAndCloses() throws Exception {
        Host host = guestHome();
        int windows = host.windows().size();
        host.tap("flHint");
        assertEquals(windows + 1, host.windows().size());
        host.tap("imClose");
        assertEquals(windows, host.windows().size());
    }

    @Test
    public void ratingAskedOnFifthStartSendsFeedbackToServer() throws Exception {
        Host host = new Host().device(device);
        // This install was started four times before.
        AdPreferences.setAppStartCount(Host.app(), AdPreferences.getAppStartCount(Host.app()) + 4);
        host.launch();
        host.waitMs(1500);
        host.tap("btnGuest").waitForText("Do you enjoy the game?", 10000);
        host.tap("btnNegative").tap("btnOption2").waitMs(500);
        assertTrue(host.texts().contains("toast: Thank you for your feedback!"));
        assertEquals(Arrays.asList("F2 app_open"), Host.server.ratingFeedback(device));
    }

    @Test
    public void rewardedVideoWithoutAnAdShowsMessageAndGivesNoXp() throws Exception {
        System.setProperty("remoteconfig.showRewardedVideoButton", "1");
        Host host = guestHome();
        int xp = Host.server.userXp(device);
        host.tap("flVideo").waitForText("Watch a short video and earn 5 XP!", 1000);
        host.tap("btnPositive").waitMs(1000);
        assertTrue(host.texts().contains("toast: No video available right now. Please try again later."));
        assertEquals(xp, Host.server.userXp(device));
    }

    /** A guest's first start: logged in, then English chosen when the language is asked. */
    private Host guestHome() throws Exception {
        Host host = new Host().device(device);
        host.launch();
        host.waitMs(1500);
        host.tap("btnGuest").waitForText("Misafir-", 10000);
        host.tap("btnEnglish").waitMs(500);
        return host;
    }

    private static boolean checked(Host host, String idName) {
        return ((ToggleButton) host.view(idName)).isChecked();
    }

    private static String text(Host host, String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }
}
