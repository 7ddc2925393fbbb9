/*
 * Plays whole games of each mode through the table's views against the server's bots, with short
 * bot and deal delays and one hand per game set as system properties. playNow logs in as a guest,
 * picks a mode and the koz kesilmeli toggle, and starts play. playToScore then polls every 100 ms:
 * it confirms the high-bid warning, checks each full trick against the points HUD (checkTrick),
 * and makes the user's move (move), until the score dialog shows. The fields record what the loop
 * saw (tricks, refused taps, the bid at trump choice, burying) for the tests to assert afterwards;
 * JUnit makes a new instance per test, so none of it carries over.
 */
package com.fenvenor.batakonline.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.dialog.DGScore;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.gameplay.BatakRules;
import com.fenvenor.batakonline.ui.game.gameplay.CalculateScore;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.view.BaseIskambilView;
import com.fenvenor.batakonline.ui.game.view.BidSelectionLayout;
import com.fenvenor.batakonline.ui.game.view.ChangeCardLayout;
import com.fenvenor.batakonline.ui.game.view.CompetitorOpenIskambilView;
import com.fenvenor.batakonline.ui.game.view.OwnIskambilView;
import com.fenvenor.batakonline.ui.game.view.TrumpSelectLayout;
import com.fenvenor.batakonline.ui.game.view.UnlockAchievementView;
import com.fenvenor.batakonline.ui.home.ACHome;
import com.fenvenor.batakonline.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A game of each mode from the home screen's "play now" to its score dialog, against the
 * stand-in's bots: the test plays the user's part by tapping the bid, trump and card views.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobTest {
    static {
        // A static initializer sets these once, when the class loads, before any test creates a
        // Host.
        System.setProperty("batak.botDelay", "20");
        System.setProperty("batak.dealDelay", "300");
    }

    private Host host;
    /**
     * Unique per instance, so the tests can search server room lists for this user.
     */
    private final String device = "game-" + System.nanoTime();
    /** Bid the top of the popup (confirming the high-bid warning) to win the auction; else pass (Koz Maça: 1). */
    private boolean bidHigh;
    /** Toasts shown for the refused taps, and how many tricks closed on the table. */
    private final List<String> refusals = new ArrayList<>();
    /**
     * Counted by checkTrick, one per distinct full table.
     */
    private int tricks;
    /**
     * The last full table counted, as text; polls that see the same four cards again are not
     * counted twice.
     */
    private String lastTable = "";
    /**
     * Tricks expected per seat, indexed relative to the user (0 is the user's seat), in the HUD
     * order checkTrick uses.
     */
    private int[] expectedPoints = new int[4];
    /** The user's bid on the HUD when the user chose the trump; whether the user buried cards. */
    private String bidAtTrumpChoice;
    private boolean buried;

    @After
    public void tearDown() {
        // playNow sets the hand count for every game; clearing it keeps it from reaching other
        // test classes in the same JVM.
        System.clearProperty("batak.handCount");
    }

    @Test
    public void tekliWithKozKesilmeliToScoreAndRematch() throws Exception {
        bidHigh = true;
        ACGame game = playNow("llTekli", true);
        assertTrue(game.getRoom().getProperties().isKozKesilmeli());
        DGScore score = playToScore(game);

        // With bidHigh the user takes the popup's top bid, 13, which the HUD shows as "/13" when
        // the trump is chosen.
        assertEquals("/13", bidAtTrumpChoice);
        // One hand of 52 cards among four players is 13 tricks.
        assertEquals(13, tricks);
        // move() tries forbidden cards first, so at least one tap is refused; every refusal must
        // carry one of the two rule messages.
        assertFalse(refusals.isEmpty());
        for (String toast : refusals) {
            assertTrue(toast, Arrays.asList(text(R.string.canNotDropCardMessage), text(R.string.canNotDropTrumpMessage)).contains(toast));
        }
        List<String> shown = host.texts();
        assertTrue(shown.toString(), shown.contains(Host.server.userName(device)));
        score.findViewById(R.id.btnRepeat).performClick();
        // Rematch: the table deals the next game.
        for (int i = 0; i < 100 && ownCards(game).size() < 13; i++) host.waitMs(100);
        assertEquals(13, ownCards(game).size());
    }

    @Test
    public void esliWithoutKozKesilmeliToScoreAndLeave() throws Exception {
        ACGame game = playNow("llEsli", false);
        assertFalse(game.getRoom().getProperties().isKozKesilmeli());
        DGScore score = playToScore(game);

        assertEquals(13, tricks);
        // The XP the dialog shows as earned reached the user's record and the home screen.
        TextView earned = score.findViewById(R.id.tvScoreInfo);
        // The earned XP is the label's digits with everything else stripped; a hidden label counts
        // as 0.
        int xp = earned.getVisibility() == View.VISIBLE ? Integer.parseInt(earned.getText().toString().replaceAll("\\D", "")) : 0;
        score.findViewById(R.id.btnCancel).performClick();
        host.waitFor(ACHome.class, 10000);
        assertEquals(xp, Host.server.userXp(device));
        // The home screen's XP label may update after ACHome opens, so it is polled up to 5 s.
        for (int i = 0; i < 50 && !String.valueOf(xp).equals(((TextView) host.view("tvXP")).getText().toString()); i++) host.waitMs(100);
        assertEquals(String.valueOf(xp), ((TextView) host.view("tvXP")).getText().toString());
    }

    @Test
    public void gommeliBuriesFourCardsToScore() throws Exception {
        bidHigh = true;
        ACGame game = playNow("llGommeli", true);
        // Three players hold 52 cards; burying 4 leaves 48, which is 16 tricks of 3.
        assertEquals(3, game.getRoom().getMaxUserCount());
        playToScore(game);
        assertTrue(buried);
        assertEquals(16, tricks);
    }

    @Test
    public void kozMacaToScore() throws Exception {
        ACGame game = playNow("llKozMaca", true);
        assertEquals(CalculateScore.KOZ_MACA, game.getRoom().getProperties().getGameMode());
        playToScore(game);
        assertEquals(13, tricks);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void kozMacaBidOfZeroTakesAFingersTouch() throws Exception {
        ACGame game = playNow("llKozMaca", true);
        // The table's chat tutorial covers the screen until both its steps are closed.
        host.waitForText(text(R.string.tutorial_eight_title), 5000).tap("btnNext");
        host.waitForText(text(R.string.tutorial_nine_title), 5000).tap("btnNext");
        BidSelectionLayout popup = null;
        // Polls up to 30 s until the bid popup is attached to the table and has slid fully in
        // (translationY 0); if it never appears, popup stays null and the lookup below throws.
        for (int i = 0; i < 300 && (popup == null || popup.getTranslationY() != 0); i++) {
            host.waitMs(100);
            BaseBatakGame table = game(game);
            for (int j = 0; table != null && j < table.getChildCount(); j++) {
                if (table.getChildAt(j) instanceof BidSelectionLayout) popup = (BidSelectionLayout) table.getChildAt(j);
            }
        }
        // A finger on the "0" button, at its place on the screen: no seat view stands over it.
        View zero = popup.findViewById(R.id.zeroBtn);
        int[] at = new int[2];
        zero.getLocationOnScreen(at);
        host.touch(at[0] + zero.getWidth() / 2, at[1] + zero.getHeight() / 2, 0);
        TextView bid = game.findViewById(R.id.tvBidBottom);
        // The HUD can update a frame or more after the touch, so it is polled up to 5 s.
        for (int i = 0; i < 50 && !"/0".equals(bid.getText().toString()); i++) host.waitMs(100);
        assertEquals("/0", bid.getText().toString());
        assertFalse(popup.isShow());
    }

    @Test
    public void missedMovesArePlayedForTheUserThenThreeInARowRemoveIt() throws Exception {
        ACGame game = playNow("llTekli", true);
        // Each time the user has something to do, 21 s of clock passes so the move timer runs out;
        // this repeats, up to 300 rounds, until the removal text shows.
        for (int i = 0; i < 300 && !host.texts().contains(text(R.string.thrown_room2)); i++) {
            BaseBatakGame table = game(game);
            boolean myTurn = false;
            for (int j = 0; table != null && j < table.getChildCount(); j++) {
                View child = table.getChildAt(j);
                // && binds tighter than ||, so the popup only counts while shown and own cards
                // only when they take taps, while any attached trump selector counts.
                myTurn |= child instanceof BidSelectionLayout && ((BidSelectionLayout) child).isShow()
                        || child instanceof TrumpSelectLayout || child instanceof OwnIskambilView && child.hasOnClickListeners();
            }
            if (myTurn) host.passTime(Duration.ofSeconds(21));
            else host.waitMs(100);
        }
        assertTrue(host.texts().toString(), host.texts().contains(text(R.string.thrown_room2)));
        assertTrue(ShadowToast.showedToast(text(R.string.thrown_warning)));
        // The user no longer holds a seat at any table.
        for (int i = 0; i < 50 && Host.rest("getAllRooms", "{}").toString().contains(device); i++) host.waitMs(100);
        assertFalse(Host.rest("getAllRooms", "{}").toString().contains(device));
    }

    @Test
    public void leavingMidGameAsksThenFreesTheSeat() throws Exception {
        ACGame game = playNow("llTekli", false);
        // Waits for the deal, so the user is seated in a running game before leaving.
        for (int i = 0; i < 100 && ownCards(game).size() < 13; i++) host.waitMs(100);
        assertTrue(Host.rest("getAllRooms", "{}").toString().contains(device));
        host.back();
        host.waitForText(text(R.string.quitMessage), 2000);
        // Confirms the quit dialog, which must then return to ACHome.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        host.waitFor(ACHome.class, 10000);
        for (int i = 0; i < 50 && Host.rest("getAllRooms", "{}").toString().contains(device); i++) host.waitMs(100);
        assertFalse(Host.rest("getAllRooms", "{}").toString().contains(device));
    }

    @Test
    public void yourTurnIsNotifiedWhileTheGameIsInTheBackground() throws Exception {
        ACGame game = playNow("llKozMaca", true);
        host.background();
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 10 s for the turn notification while the game is in the background.
        for (int i = 0; i < 100 && !text(R.string.yourTurn).equals(notified(notifications)); i++) host.waitMs(100);
        assertEquals(text(R.string.yourTurn), notified(notifications));
        host.foreground();
        assertTrue(game.findViewById(R.id.gameContainerLL).isShown());
    }

    private static String notified(NotificationManager notifications) {
        // Returns the text of notification id 2, or null while there is none.
        Notification notification = Shadows.shadowOf(notifications).getNotification(2);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void tableToolsChatEmojiTogglesAndAddingAFriend() throws Exception {
        ACGame game = playNow("llTekli", true);
        for (int i = 0; i < 100 && ownCards(game).size() < 13; i++) host.waitMs(100);

        // Each toggle must flip its stored preference, with true as the default when unset.
        boolean sound = Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true);
        host.tap("imSound");
        assertEquals(!sound, Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true));
        boolean vibrate = Preferences.getBoolean(Preferences.Keys.VIBRATE, true);
        host.tap("imVibration");
        assertEquals(!vibrate, Preferences.getBoolean(Preferences.Keys.VIBRATE, true));
        // The chat toggle flips both the send icon's visibility and CHAT_ENABLE; it is switched
        // back on if it ended off, so the chat steps below work.
        boolean chat = host.shows("imSendMessage");
        host.tap("imChat");
        assertEquals(!chat, host.shows("imSendMessage"));
        assertEquals(!chat, Preferences.getBoolean(Preferences.Keys.CHAT_ENABLE, true));
        if (!host.shows("imSendMessage")) host.tap("imChat");

        // A chat line goes through the room and shows over the user's seat; an emoji too.
        host.tap("imSendMessage");
        // (The drawer slides open as it is drawn, which Robolectric does not do; its chat is used as it is.)
        View chatPanel = game.findViewById(R.id.flRightMenu);
        ((TextView) chatPanel.findViewById(R.id.etMessage)).setText("Selam");
        chatPanel.findViewById(R.id.btnSend).performClick();
        host.waitMs(500);
        BaseBatakGame table = game(game);
        // The bid label over the user's seat also shows the user's last chat line.
        TextView balloon = table.findViewById(R.id.bottomBidTV);
        assertEquals("Selam", balloon.getText().toString());
        chatPanel.findViewById(R.id.viSimileClick).performClick();
        chatPanel.findViewById(R.id.imImage1).performClick();
        host.waitMs(500);
        assertEquals(View.VISIBLE, table.findViewById(R.id.bottomEmojiImg).getVisibility());
        // The chat list holds the text line and the emoji, so two entries.
        assertEquals(2, ((android.widget.ListView) chatPanel.findViewById(R.id.lvChat)).getAdapter().getCount());

        // A table-mate's add-friend icon sends a friend request.
        ShadowToast.reset();
        game.findViewById(R.id.imProfileRightAddFriendImg).performClick();
        host.waitMs(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        host.waitForText(text(R.string.add_friend_description), 5000);
    }

    @Test
    public void aSecondChatLineASecondLaterStaysOverTheUsersSeat() throws Exception {
        ACGame game = playNow("llTekli", true);
        for (int i = 0; i < 100 && ownCards(game).size() < 13; i++) host.waitMs(100);
        host.tap("imSendMessage");
        View chatPanel = game.findViewById(R.id.flRightMenu);
        for (String line : Arrays.asList("Selam", "Naber")) {
            ((TextView) chatPanel.findViewById(R.id.etMessage)).setText(line);
            chatPanel.findViewById(R.id.btnSend).performClick();
            host.waitMs(1000);
        }
        BaseBatakGame table = game(game);
        assertEquals("Naber", ((TextView) table.findViewById(R.id.bottomBidTV)).getText().toString());
        assertTrue(table.findViewById(R.id.bottomArrowImg).isShown());
    }

    @Test
    public void anAchievementTheServerUnlocksShowsOverTheTable() throws Exception {
        ACGame game = playNow("llTekli", true);
        for (int i = 0; i < 100 && ownCards(game).size() < 13; i++) host.waitMs(100);
        // A first place takes the user to 10 XP, which unlocks the first bonus achievement.
        Host.server.recordGame(device, CalculateScore.TEKLI_MODE, 0);
        host.deliverPushes(device);
        host.waitForText(text(R.string.achievement_title_bonus_10), 3000);
        ViewGroup screen = game.findViewById(R.id.drawerLayout);
        // The achievement view is the drawer layout's last child, so it is drawn over the table.
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof UnlockAchievementView);
    }

    private String text(int id) {
        return Host.app().getString(id);
    }

    private ACGame playNow(String modeId, boolean kozKesilmeli) throws Exception {
        // Set before the Host is created, so every game this test starts lasts one hand.
        System.setProperty("batak.handCount", "1");
        host = new Host().device(device);
        host.launch();
        // Polls up to 10 s for the guest button.
        for (int i = 0; i < 200 && !host.shows("btnGuest"); i++) host.waitMs(50);
        host.tap("btnGuest");
        host.waitForText("Misafir-", 10000);
        host.tap(modeId);
        CompoundButton koz = host.view("tgKozKesilmeli");
        // Only toggled when enabled and not already in the wanted state; a disabled toggle is left
        // as it is.
        if (koz.isEnabled() && koz.isChecked() != kozKesilmeli) koz.performClick();
        // Tapped once the game connection is up: a tap that starts the connection is taken again
        // only when it connects more than two seconds later (ACHome.playNow's throttle).
        for (int i = 0; i < 100 && !App.getInstance().getSocket().connected(); i++) host.waitMs(50);
        host.tap("imPlayNowGame");
        // The connection's first try can fail (a transport error) with no retry of its own; the tap
        // then connects it and resumes within the throttle, which drops the resumed tap: the user,
        // told it resumed while nothing opens, taps again.
        String resumed = text(R.string.connectedResume);
        // Waits up to 10 s for either the game screen or the resume toast, whichever comes first.
        for (int i = 0; i < 200 && !(host.activity() instanceof ACGame) && !resumed.equals(ShadowToast.getTextOfLatestToast()); i++) host.waitMs(50);
        if (!(host.activity() instanceof ACGame) && resumed.equals(ShadowToast.getTextOfLatestToast())) host.waitMs(2000).tap("imPlayNowGame");
        return host.waitFor(ACGame.class, 10000);
    }

    /** Plays the user's part through the screen until the score dialog shows. */
    private DGScore playToScore(ACGame activity) {
        // Up to 1500 rounds of 100 ms plus move time, about two and a half minutes, before failing
        // with the texts on screen.
        for (int i = 0; i < 1500; i++) {
            // The score dialog, which the next game's deal closes again (the stand-in deals it
            // 2 x batak.dealDelay after the last card, at times before a check could see it).
            BaseBatakGame game = game(activity);
            // Checked first in each round, so the dialog is caught before the next deal closes it.
            if (game != null && game.getDgScore() != null) return game.getDgScore();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Any showing dialog with a positive button is taken for the high-bid warning and
            // confirmed.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnPositive) != null) {
                // The high-bid warning.
                dialog.findViewById(R.id.btnPositive).performClick();
            }
            if (game != null) {
                checkTrick(activity, game);
                move(game);
            }
            host.waitMs(100);
        }
        fail("no score dialog; on screen: " + host.texts());
        return null;
    }

    private static BaseBatakGame game(ACGame activity) {
        ViewGroup container = activity.findViewById(R.id.gameContainerLL);
        // The game view is the container's first child; null before the table is added.
        return container.getChildCount() == 0 ? null : (BaseBatakGame) container.getChildAt(0);
    }

    /**
     * Only the game view's direct children are searched, filtered by card state.
     */
    private static List<BaseIskambilView> cards(BaseBatakGame game, int cardType) {
        List<BaseIskambilView> out = new ArrayList<>();
        for (int i = 0; i < game.getChildCount(); i++) {
            View child = game.getChildAt(i);
            if (child instanceof BaseIskambilView && ((BaseIskambilView) child).getCardType() == cardType) out.add((BaseIskambilView) child);
        }
        return out;
    }

    private static List<BaseIskambilView> ownCards(ACGame activity) {
        List<BaseIskambilView> out = new ArrayList<>();
        BaseBatakGame game = game(activity);
        if (game != null) {
            // Cards waiting to be played that belong to the user's own hand.
            for (BaseIskambilView card : cards(game, BaseIskambilView.WILL_DROP_CARD)) if (card instanceof OwnIskambilView) out.add(card);
        }
        return out;
    }

    /** A full table shows its winner's trick on the points HUD (in Eşli, on both partners). */
    private void checkTrick(ACGame activity, BaseBatakGame game) {
        boolean gommeli = game instanceof GommeliBatakGame;
        int players = gommeli ? 3 : 4;
        List<BaseIskambilView> table = cards(game, BaseIskambilView.DROPPED_CARD);
        ArrayList<IskambilModel> models = new ArrayList<>();
        for (BaseIskambilView card : table) models.add(card.getIskambilModel());
        // Counts nothing unless the table holds one card per player and differs from the table
        // counted last.
        if (models.size() != players || models.toString().equals(lastTable)) return;
        lastTable = models.toString();
        tricks++;
        // Maps the winning turn to a seat relative to the user: winner 1 with myTurn 3 among four
        // gives (1 − 3 + 4) % 4 = 2, the seat across.
        int winner = (BatakRules.whoWinsTheHand(game.getTrumpCardType(), models) - game.getMyTurn() + players) % players;
        expectedPoints[winner]++;
        // In Eşli the partner across, (winner + 2) % 4, is credited with the same trick.
        if (game instanceof EsliBatakGame) expectedPoints[(winner + 2) % 4]++;
        // HUD labels by relative seat; with three players seat 2 is shown on the left label.
        int[] hud = {R.id.tvScoreBottom, R.id.tvScoreRight, gommeli ? R.id.tvScoreLeft : R.id.tvScoreTop, R.id.tvScoreLeft};
        for (int seat = 0; seat < players; seat++) {
            assertEquals("points of seat " + seat, String.valueOf(expectedPoints[seat]), ((TextView) activity.findViewById(hud[seat])).getText().toString());
        }
    }

    private void move(BaseBatakGame game) {
        for (int i = 0; i < game.getChildCount(); i++) {
            View child = game.getChildAt(i);
            if (child instanceof BidSelectionLayout && ((BidSelectionLayout) child).isShow()) {
                List<Button> open = new ArrayList<>();
                buttons(child, open);
                if (open.isEmpty()) return;
                Button pick = open.get(0);
                for (Button b : open) {
                    int value = Integer.parseInt(b.getTag().toString());
                    // With bidHigh the highest button tag wins; e.g. tags 8 to 13 give 13.
                    // Otherwise the first open button is kept, except in Koz Maça, where a button
                    // tagged 1 is picked.
                    if (bidHigh ? value > Integer.parseInt(pick.getTag().toString()) : game.getGameMode() == BaseBatakGame.KOZ_MACA && value == 1) pick = b;
                }
                pick.performClick();
                return;
            }
            // The trump selector counts only once its spade button takes taps; spades are always
            // chosen, after the HUD bid is recorded.
            if (child instanceof TrumpSelectLayout && child.findViewById(R.id.spadeBtn).hasOnClickListeners()) {
                bidAtTrumpChoice = ((TextView) ((ACGame) game.getContext()).findViewById(R.id.tvBidBottom)).getText().toString();
                child.findViewById(R.id.spadeBtn).performClick();
                return;
            }
            if (child instanceof ChangeCardLayout) {
                // Gömmeli: the bidder buries four cards.
                List<BaseIskambilView> selected = cards(game, BaseIskambilView.SELECTED_CARD);
                // Selects cards until 4 are selected, counting any already selected, then confirms
                // the burial.
                for (BaseIskambilView card : cards(game, BaseIskambilView.WILL_SELECTION_CARD)) {
                    if (selected.size() < 4) {
                        card.performClick();
                        selected.add(card);
                    }
                }
                child.findViewById(R.id.changeCardBtn).performClick();
                buried = true;
                return;
            }
        }
        // The user's turn: the hand's cards (and in Eşli, when the user bid, the partner's on the
        // partner's turn) take taps; they keep their listeners through the others' turns. Cards
        // the rules forbid are tried first: leading, trumps; following, the other suits.
        int turn = game.getRelativeTurn();
        // Returns unless the trump is chosen, canSendMessage is true, and it is either the user's
        // turn or the partner's turn (relative 2) in a hand the user bid.
        if (!game.isTrumpSelected() || !game.canSendMessage() || turn != 0 && (turn != 2 || game.getWhoBid() != 0)) return;
        Class<?> seat = turn == 0 ? OwnIskambilView.class : CompetitorOpenIskambilView.class;
        List<BaseIskambilView> table = cards(game, BaseIskambilView.DROPPED_CARD);
        // When leading, the trump suit plays the led suit's role, so the sort below puts trumps
        // first.
        int led = table.isEmpty() ? game.getTrumpCardType() : table.get(0).getIskambilModel().type;
        List<BaseIskambilView> hand = new ArrayList<>();
        for (BaseIskambilView card : cards(game, BaseIskambilView.WILL_DROP_CARD)) {
            if (seat.isInstance(card) && card.hasOnClickListeners()) {
                // (type == led) == table.isEmpty() puts forbidden tries first: leading with hearts
                // trump puts hearts first; following a club lead puts non-clubs first.
                if ((card.getIskambilModel().type == led) == table.isEmpty()) hand.add(0, card);
                else hand.add(card);
            }
        }
        for (BaseIskambilView card : hand) {
            // Stops once a card was accepted and the turn moved on.
            if (game.getRelativeTurn() != turn) return;
            ShadowToast.reset();
            card.performClick();
            // A played card loses its listener, which ends the move; a refused card keeps it and
            // must still be waiting to drop.
            if (!card.hasOnClickListeners()) return;
            assertEquals(BaseIskambilView.WILL_DROP_CARD, card.getCardType());
            // The refusal's message is posted to the screen's looper, sometimes a frame later.
            for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) host.waitMs(20);
            refusals.add(ShadowToast.getTextOfLatestToast());
        }
    }

    private static void buttons(View view, List<Button> out) {
        // Collects enabled buttons that take clicks, searching the whole view tree depth-first.
        if (view instanceof Button && view.isEnabled() && view.hasOnClickListeners()) out.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
