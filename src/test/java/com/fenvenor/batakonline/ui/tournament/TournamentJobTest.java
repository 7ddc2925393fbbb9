/*
 * Runs the app's tournament screens under Robolectric through a Host that launches, taps, types
 * and waits for shown text. Each test starts with openList (guest login, then the tournament tile)
 * and reads RecyclerTournamentAdapter.tournaments directly. Lobby tests pair join with leave so
 * that the user is no longer seated when the next test begins. The JVM property batak.lobbyWait is
 * 60000 from the constructor, 3000 after joinAndFill, and cleared by tearDown. Every wait here is
 * a bounded poll, so the asserts after waitUntil are what fail a test.
 */
package com.fenvenor.batakonline.ui.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.RecyclerTournamentAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.TournamentControllerModel;
import com.fenvenor.batakonline.network.model.TournamentPropertiesModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.view.BaseIskambilView;
import com.fenvenor.batakonline.ui.game.view.BidSelectionLayout;
import com.fenvenor.batakonline.ui.game.view.OwnIskambilView;
import com.fenvenor.batakonline.ui.game.view.TrumpSelectLayout;
import com.fenvenor.batakonline.ui.home.ACHome;
import com.fenvenor.batakonline.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Tournaments from the home screen's tile against the server's stand-in: the list, joining a
 * lobby, its chat and report, leaving, the match and the round after it, and the opt-in to
 * tournament pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentJobTest {
    /**
     * One Host per test, since JUnit builds a new instance of the class for every test method.
     */
    private final Host host;

    public TournamentJobTest() throws Exception {
        host = new Host();
        // The lobby stays open (no bots) while these tests use it.
        System.setProperty("batak.lobbyWait", "60000");
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so clearing keeps a value such as joinAndFill's 3000
        // from reaching later test classes.
        System.clearProperty("batak.lobbyWait");
    }

    @Test
    public void tileListsTheTournamentsWaitingFirst() throws Exception {
        RecyclerTournamentAdapter adapter = openList();
        // Waits for a row's join text so that the adapter holds the server's rows before they are
        // read.
        host.waitForText("Join now", 3000);
        List<Integer> states = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        // Records every state in list order and each game mode once.
        for (TournamentControllerModel t : adapter.tournaments) {
            states.add(t.getProperties().getState());
            if (!modes.contains(t.getProperties().getGameMode())) modes.add(t.getProperties().getGameMode());
        }
        // The list must hold tournaments of exactly four different game modes.
        assertEquals(4, modes.size());
        List<Integer> order = List.of(0, 3, 1, 2); // waiting, prepared, started, finished
        // Ranks must never fall from one row to the next: states [0, 3, 1] rank 0, 1, 2 and pass,
        // while [1, 0] rank 2 then 0 and fail. A state not in order gets -1 from indexOf, so it
        // may only follow other such states.
        for (int i = 1; i < states.size(); i++) {
            assertTrue(states.toString(), order.indexOf(states.get(i - 1)) <= order.indexOf(states.get(i)));
        }
    }

    @Test
    public void joiningShowsTheLobbyWithItsUsers() throws Exception {
        RecyclerTournamentAdapter list = openList();
        ACTournament lobby = join();
        // tvInfo shows the waiting text while the lobby is short of players; leave then frees the
        // seat for later tests.
        assertEquals("Waiting for players…", ((TextView) lobby.findViewById(R.id.tvInfo)).getText().toString());
        leave(list);
    }

    @Test
    public void leavingTheLobbyFreesTheSeatAndTheListGoesHome() throws Exception {
        RecyclerTournamentAdapter list = openList();
        join();
        leave(list);
        // Checked again because the waitUntil in leave returns quietly on timeout; index 0 is the
        // joined row, since waiting tournaments sort first.
        assertFalse(seated(list.tournaments.get(0)));
        // A second back closes the list and returns to the home screen.
        host.back();
        host.waitFor(ACHome.class, 3000);
    }

    @Test
    public void chatMessageShowsInTheLobbyAndCanBeReported() throws Exception {
        RecyclerTournamentAdapter list = openList();
        join();
        host.type("etMessage", "selam herkese");
        host.tap("btnSend");
        host.waitForText("selam herkese", 3000);
        // Sending also empties the input box.
        assertEquals("", ((TextView) host.view("etMessage")).getText().toString());

        RecyclerView chat = host.view("rvChat");
        // The last chat row is the message just sent, so the report prompt names the user
        // themself.
        chat.getChildAt(chat.getChildCount() - 1).performLongClick();
        host.waitForText("Do you want to report " + myName() + "?", 2000);
        // Confirms the report, then waits for the server's answer text.
        host.tap("btnPositive");
        host.waitForText("Şikayetiniz alındı.", 3000);
        // The answer's alert takes no back key: its OK closes it.
        host.tap("btnNatural");
        leave(list);
        host.back();
    }

    @Test
    public void lobbyMessageWithABadWordIsBlocked() throws Exception {
        RecyclerTournamentAdapter list = openList();
        join();
        RecyclerView chat = host.view("rvChat");
        // Item count before sending, compared with the count after the warning shows.
        int shown = chat.getAdapter().getItemCount();
        host.type("etMessage", "salak");
        host.tap("btnSend");
        // The extra second gives a late chat row time to arrive before the count is checked.
        host.waitForText("Your message contains improper words.", 3000).waitMs(1000);
        assertEquals("the message is not sent", shown, chat.getAdapter().getItemCount());
        host.tap("btnNatural");
        leave(list);
        host.back();
    }

    @Test
    public void fullLobbyStartsTheMatchAndTheLosersGameEndsWithTheRound() throws Exception {
        // joinAndFill shortens the lobby wait to 3 s so that bots fill the lobby.
        ACTournament lobby = joinAndFill();
        TournamentPropertiesModel properties = (TournamentPropertiesModel) lobby.getIntent().getSerializableExtra("properties");
        assertEquals(0, properties.getGameMode()); // Single Batak, which move() plays
        ACGame game = host.waitFor(ACGame.class, 10000);
        assertTrue(game.getIntent().getBooleanExtra("isTournament", false));
        assertEquals(properties.getTournamentId(), game.getIntent().getStringExtra("tournamentId"));
        // The lobby's count shows 8 once bots have filled it.
        assertEquals("8", ((TextView) lobby.findViewById(R.id.tvCount)).getText().toString());

        // The highest bid loses the match: no hand takes every trick. The round ends with its last table.
        long end = System.currentTimeMillis() + 90000;
        // One move per pass, at most every 100 ms, until the winners text shows or 90 s pass; the
        // asserts below catch the timeout case.
        while (!host.texts().contains("Winners (4)") && System.currentTimeMillis() < end) {
            move(game);
            host.waitMs(100);
        }
        assertTrue(host.texts().toString(), host.texts().contains("Final"));
        assertTrue(host.texts().contains("A new round has started!"));
        host.waitFor(ACTournament.class, 10000);
        host.waitForText("You were eliminated from the tournament.", 2000);

        // The bots play the final; the list's finished row shows its winner first.
        View winner = lobby.findViewById(R.id.layoutWinner);
        // Polls for up to 30 s until the winner layout is visible.
        waitUntil(winner::isShown, 30000);
        String first = ((TextView) winner.findViewById(R.id.tvName1)).getText().toString();
        host.back();
        RecyclerView rv = host.waitFor(ACTournamentSelection.class, 3000).findViewById(R.id.rvTournaments);
        // Gives the list a second to load again before its rows are read.
        host.waitMs(1000);
        RecyclerTournamentAdapter list = (RecyclerTournamentAdapter) rv.getAdapter();
        int row = 0;
        while (row < list.tournaments.size() && !list.tournaments.get(row).getProperties().getTournamentId().equals(properties.getTournamentId())) row++;
        // RecyclerView binds only rows on screen, and findViewHolderForAdapterPosition gives null
        // for any other row, so the row is scrolled into view and given 500 ms to lay out.
        rv.scrollToPosition(row);
        host.waitMs(500);
        assertEquals(first, ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvName1)).getText().toString());
    }

    @Test
    public void notificationButtonOptsInAndOutOfTournamentPushes() throws Exception {
        openList();
        // Clears earlier log lines so that topicCalls holds only this test's calls.
        ShadowLog.clear();
        host.tap("flNotification");
        // The first tap stores true and subscribes to the tournament topic.
        assertTrue(Preferences.getBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, false));
        assertTrue(topicCalls().contains("subscribeToTopic tournament"));
        host.tap("flNotification");
        assertFalse(Preferences.getBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, false));
        // The log keeps both calls, so the last one must be the unsubscribe.
        assertTrue(topicCalls().get(topicCalls().size() - 1).equals("unsubscribeFromTopic tournament"));
    }

    /** Joins the first waiting tournament from the list and waits until its lobby lists the user. */
    private ACTournament join() {
        host.tap("btnJoin");
        ACTournament lobby = host.waitFor(ACTournament.class, 3000);
        RecyclerView users = lobby.findViewById(R.id.rvUser);
        // Only attached child views are scanned, so the user counts as listed once their row is on
        // screen.
        BooleanSupplier listed = () -> {
            for (int i = 0; i < users.getChildCount(); i++) {
                TextView name = users.getChildAt(i).findViewById(R.id.tvName);
                if (name != null && myName().contentEquals(name.getText())) return true;
            }
            return false;
        };
        // waitUntil gives up quietly after 3 s; the assert below is what fails the test.
        waitUntil(listed, 3000);
        assertTrue(listed.getAsBoolean());
        return lobby;
    }

    /**
     * Leaves the lobby with back and waits until the list no longer seats the user: a player left
     * in a lobby would be seated at a later test's match and never move there.
     */
    private void leave(RecyclerTournamentAdapter list) {
        host.back();
        host.waitFor(ACTournamentSelection.class, 3000);
        // Polls the list's first row for up to 3 s until the user's id is gone from it.
        waitUntil(() -> !seated(list.tournaments.get(0)), 3000);
    }

    /**
     * True when any user of the tournament has App's getUserId_2 id; an empty user list gives
     * false.
     */
    private static boolean seated(TournamentControllerModel tournament) {
        for (BaseUserModel user : tournament.getUsers()) {
            if (user.getUserId().equals(App.getInstance().getUserId_2())) return true;
        }
        return false;
    }

    /**
     * Polls done every 50 ms until it holds or ms pass, so ms 3000 stops at the first check after
     * 3 s. It never throws, so callers assert afterwards.
     */
    private void waitUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.waitMs(50);
    }

    /** Joins the first waiting tournament from the list; bots fill its lobby 3 s later. */
    private ACTournament joinAndFill() {
        // Set before the list opens and the lobby is joined; tearDown clears it after the test.
        System.setProperty("batak.lobbyWait", "3000");
        openList();
        host.tap("btnJoin");
        return host.waitFor(ACTournament.class, 3000);
    }

    /** The user's move when it is theirs: the highest bid (confirmed), spades as trump, else the first card the game takes. */
    private void move(ACGame game) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A shown dialog with the high-bid message is confirmed first, and that click is the whole
        // move.
        if (dialog != null && dialog.isShowing() && host.texts().contains(game.getString(R.string.highBidSelectionMessage))) {
            dialog.findViewById(R.id.btnPositive).performClick();
            return;
        }
        ViewGroup container = game.findViewById(R.id.gameContainerLL);
        // The container's first child is the table; when the container is empty, both loops are
        // skipped.
        ViewGroup table = container.getChildCount() > 0 ? (ViewGroup) container.getChildAt(0) : null;
        for (int i = 0; table != null && i < table.getChildCount(); i++) {
            View child = table.getChildAt(i);
            // On a trump layout, the spade button is the pick.
            View pick = child instanceof TrumpSelectLayout ? child.findViewById(R.id.spadeBtn) : null;
            // On a shown bid layout, the pick is the enabled, clickable touchable with the largest
            // integer tag; for example, tags 5, 6 and 7 give 7.
            if (child instanceof BidSelectionLayout && ((BidSelectionLayout) child).isShow()) {
                for (View b : child.getTouchables()) {
                    if (b.isEnabled() && b.hasOnClickListeners() && (pick == null || Integer.parseInt(b.getTag().toString()) > Integer.parseInt(pick.getTag().toString()))) pick = b;
                }
            }
            // Only a pick with a click listener is used; otherwise the next child is tried.
            if (pick != null && pick.hasOnClickListeners()) {
                pick.performClick();
                return;
            }
        }
        for (int i = 0; table != null && i < table.getChildCount(); i++) {
            View card = table.getChildAt(i);
            // Clicks a card marked WILL_DROP_CARD that has a listener. If the click leaves the
            // listener in place, the game did not take the card and the next card is tried.
            if (card instanceof OwnIskambilView && ((OwnIskambilView) card).getCardType() == BaseIskambilView.WILL_DROP_CARD && card.hasOnClickListeners()) {
                card.performClick();
                if (!card.hasOnClickListeners()) return;
            }
        }
    }

    /** Logs in as a guest and taps the home screen's tournament tile; returns the list's adapter. */
    private RecyclerTournamentAdapter openList() {
        host.launch();
        // Waits up to 10 s after launch for the guest button.
        waitUntil(() -> host.shows("btnGuest"), 10000);
        host.tap("btnGuest");
        // The guest name text must show before the tile is tapped.
        host.waitForText("Misafir-", 10000);
        host.tap("flTournaments");
        host.waitFor(ACTournamentSelection.class, 3000);
        RecyclerView rv = host.view("rvTournaments");
        // The adapter is set once the list loads; if that never happens, this returns null after 5
        // s.
        waitUntil(() -> rv.getAdapter() != null, 5000);
        return (RecyclerTournamentAdapter) rv.getAdapter();
    }

    private static String myName() {
        return App.getInstance().getUser_2().getName();
    }

    private static List<String> topicCalls() {
        List<String> calls = new ArrayList<>();
        // Messages logged under the FirebaseMessaging tag, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) calls.add(item.msg);
        return calls;
    }
}
