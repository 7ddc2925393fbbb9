package com.fenvenor.batakonline.ui.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.adapter.RecyclerTournamentAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.TournamentControllerModel;
import com.fenvenor.batakonline.network.model.TournamentPropertiesModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.home.ACHome;
import com.fenvenor.batakonline.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tournaments from the home screen's tile against the server's stand-in: the list, joining a
 * lobby, its chat and report, leaving, the match and the round after it, and the opt-in to
 * tournament pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentJobTest {
    private final Host host;

    public TournamentJobTest() throws Exception {
        host = new Host();
        // The lobby stays open (no bots) while these tests use it.
        System.setProperty("batak.lobbyWait", "60000");
    }

    @After
    public void tearDown() {
        System.clearProperty("batak.lobbyWait");
    }

    @Test
    public void tileListsTheTournamentsWaitingFirst() throws Exception {
        RecyclerTournamentAdapter adapter = openList();
        host.waitForText("Join now", 3000);
        List<Integer> states = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        for (TournamentControllerModel t : adapter.tournaments) {
            states.add(t.getProperties().getState());
            if (!modes.contains(t.getProperties().getGameMode())) modes.add(t.getProperties().getGameMode());
        }
        assertEquals(4, modes.size());
        List<Integer> order = List.of(0, 3, 1, 2); // waiting, prepared, started, finished
        for (int i = 1; i < states.size(); i++) {
            assertTrue(states.toString(), order.indexOf(states.get(i - 1)) <= order.indexOf(states.get(i)));
        }
    }

    @Test
    public void joiningShowsTheLobbyWithItsUsers() throws Exception {
        openList();
        host.tap("btnJoin");
        host.waitFor(ACTournament.class, 3000);
        host.waitForText(myName(), 3000);
        assertEquals("1", ((TextView) host.view("tvCount")).getText().toString());
        assertTrue(host.texts().contains("Waiting for players…"));
        host.back();
    }

    @Test
    public void leavingTheLobbyFreesTheSeatAndTheListGoesHome() throws Exception {
        openList();
        host.tap("btnJoin");
        host.waitFor(ACTournament.class, 3000);
        host.waitForText(myName(), 3000);
        host.back();
        host.waitFor(ACTournamentSelection.class, 3000);
        host.waitMs(500);
        assertEquals("0", ((TextView) host.view("tvCount")).getText().toString());
        host.back();
        host.waitFor(ACHome.class, 3000);
    }

    @Test
    public void chatMessageShowsInTheLobbyAndCanBeReported() throws Exception {
        openList();
        host.tap("btnJoin");
        host.waitFor(ACTournament.class, 3000);
        host.type("etMessage", "selam herkese");
        host.tap("btnSend");
        host.waitForText("selam herkese", 3000);
        assertEquals("", ((TextView) host.view("etMessage")).getText().toString());

        RecyclerView chat = host.view("rvChat");
        chat.getChildAt(chat.getChildCount() - 1).performLongClick();
        host.waitForText("Do you want to report " + myName() + "?", 2000);
        host.tap("btnPositive");
        host.waitForText("Şikayetiniz alındı.", 3000);
        host.back();
        host.back();
    }

    @Test
    public void fullLobbyStartsTheMatchAndItsEndAdvancesTheRound() throws Exception {
        System.setProperty("batak.lobbyWait", "3000");
        openList();
        host.tap("btnJoin");
        ACTournament lobby = host.waitFor(ACTournament.class, 3000);
        String tournamentId = ((TournamentPropertiesModel) lobby.getIntent().getSerializableExtra("properties")).getTournamentId();
        ACGame game = host.waitFor(ACGame.class, 10000);
        assertTrue(game.getIntent().getBooleanExtra("isTournament", false));
        assertEquals(tournamentId, game.getIntent().getStringExtra("tournamentId"));

        // The server ends the match when its hand is played; the lobby under the game regroups.
        host.waitForText("Winners (4)", 90000);
        assertTrue(host.texts().contains("Final"));
        assertTrue(host.texts().contains("A new round has started!"));
    }

    @Test
    public void notificationButtonOptsInAndOutOfTournamentPushes() throws Exception {
        openList();
        ShadowLog.clear();
        host.tap("flNotification");
        assertTrue(Preferences.getBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, false));
        assertTrue(topicCalls().contains("subscribeToTopic tournament"));
        host.tap("flNotification");
        assertFalse(Preferences.getBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, false));
        assertTrue(topicCalls().get(topicCalls().size() - 1).equals("unsubscribeFromTopic tournament"));
    }

    /** Logs in as a guest and taps the home screen's tournament tile; returns the list's adapter. */
    private RecyclerTournamentAdapter openList() {
        host.launch();
        host.waitMs(1500);
        host.tap("btnGuest");
        host.waitForText("Misafir-", 10000);
        host.tap("flTournaments");
        ACTournamentSelection list = host.waitFor(ACTournamentSelection.class, 3000);
        long end = System.currentTimeMillis() + 5000;
        RecyclerView rv = host.view("rvTournaments");
        while (rv.getAdapter() == null && System.currentTimeMillis() < end) host.waitMs(50);
        return (RecyclerTournamentAdapter) rv.getAdapter();
    }

    private static String myName() {
        return App.getInstance().getUser_2().getName();
    }

    private static List<String> topicCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) calls.add(item.msg);
        return calls;
    }
}
