/*
 * Runs one three-player game of the buried-card ("gömmeli") batak variant as a view, driven by the
 * online activity held in onlineBatakActivity. initializeGame deals four face-down cards and
 * sixteen to each seat. It then rotates the player list so index 0 is the local player and starts
 * bidding. Bidding moves through nextBid, setSelectedBid and tryBidIsOver. The bid winner picks
 * trump and four cards to bury; setDroppedAndInvisibleCardsToWhoBid swaps them for the face-down
 * cards, and startGame checks the hands before trick play runs through startNewMove, postDropCard
 * and postDropCardSimulate. Shared state includes relativeTurn, whoBid, bid, trumpCardType and the
 * card lists, and one countDownTimer acts for the local player when time runs out. checkHandOver
 * and checkGameOver add up the points and start the next hand or game.
 */
package com.fenvenor.batakonline.ui.game.gommeli;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.custom.exceptions.CardSizeException;
import com.fenvenor.batakonline.custom.exceptions.SameCardException;
import com.fenvenor.batakonline.custom.exceptions.UserCardSizeException;
import com.fenvenor.batakonline.custom.exceptions.WhoBidException;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.dialog.DGScore;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.AchievementIds;
import com.fenvenor.batakonline.ui.game.Animations;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.Player;
import com.fenvenor.batakonline.ui.game.Score;
import com.fenvenor.batakonline.ui.game.gameplay.BatakRules;
import com.fenvenor.batakonline.ui.game.gameplay.BidSelectionAI;
import com.fenvenor.batakonline.ui.game.gameplay.CardSelectionAI;
import com.fenvenor.batakonline.ui.game.view.BaseIskambilView;
import com.fenvenor.batakonline.ui.game.view.BidSelectionLayout;
import com.fenvenor.batakonline.ui.game.view.ChangeCardLayout;
import com.fenvenor.batakonline.ui.game.view.OwnGommeliIskambilView;
import com.fenvenor.batakonline.ui.game.view.ReverseCardDialog;
import com.fenvenor.batakonline.ui.game.view.TrumpSelectLayout;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class GommeliBatakGame extends BaseBatakGame {

    /**
     * Seat count. Every turn helper in this class works modulo this value, so seats are always
     * numbered 0, 1 and 2.
     */
    public static final int TOTAL_PLAYER_COUNT = 3;
    /**
     * Each seat holds this many cards at trick start. startGame checks it after the bidder has
     * buried four cards and taken the four face-down ones.
     */
    public static final int TOTAL_CARD_PER_HAND = 16;
    /**
     * The bid that is forced on a player when all three seats pass (see tryBidIsOver), and the
     * value resetObjects puts back at the start of each hand.
     */
    public static final int MIN_BID = 7;
    /**
     * Cards on the table that complete a trick, one per seat. postDropCard and
     * postDropCardSimulate compare getDropCardsCount against it to decide whether to score the
     * trick.
     */
    public static final int TOTAL_DROPPED_CARD_PER_HAND = 3;
    /**
     * Number of cards set aside face down at the deal. It is also the number of cards the bidder
     * must bury, which is enforced by the index-count check in onChangeCardListener.
     */
    public static final int TOTAL_INVISIBLE_CARD_COUNT = 4;

    /**
     * Seat indexes relative to the local player: 0 is the local player once
     * convertPlayersToRelative has run. restartTimer also reuses these constants as timer-type
     * numbers 0, 1 and 2.
     */
    public static final int FIRST_TURN = 0;
    public static final int SECOND_TURN = 1;
    public static final int THIRD_TURN = 2;

    /**
     * The four cards taken off the top of the shuffled deck in deliverCardsToPlayers. They go to
     * the bidder's hand in setDroppedAndInvisibleCardsToWhoBid.
     */
    private ArrayList<IskambilModel> invisibleCards = new ArrayList<IskambilModel>();
    private DGAlert bidAlert;
    private BidSelectionLayout bidSelectionLayout;
    /**
     * The cards the bidder buries. startGame refuses to begin play unless exactly four are held,
     * and they are counted into allDroppedCards so that the end-of-hand total includes them.
     */
    private ArrayList<IskambilModel> selectedDroppedCards = new ArrayList<IskambilModel>();// 4 tane
    /**
     * Positions the local player has marked in their hand while choosing cards to bury. Only the
     * count is checked, in onChangeCardListener.
     */
    private ArrayList<Integer> selectedCardIndexes = new ArrayList<Integer>();
    private boolean isSelectedCardSent = true;
    private ChangeCardLayout changeCardLayout;
    /**
     * Scratch list rebuilt in startGame to check the total card count and look for duplicate cards
     * across all hands plus the buried cards.
     */
    ArrayList<IskambilModel> allCards = new ArrayList<>();

    /**
     * Set when whoBid differs five seconds after startGame. It is only reported, in the card-count
     * mismatch report in postDropCard.
     */
    private boolean isWhoBidChanged = false;
    /**
     * Counts calls to setDroppedAndInvisibleCardsToWhoBid in the current hand. resetObjects sets
     * it back to zero, and any value above one is reported as an error.
     */
    private int setDroppedAndInvisibleCardsToWhoBidCount = 0;

    /**
     * Flags naming which path triggered the card swap. They appear only in error reports; fromMe
     * is set in onChangeCardListener, and resetObjects clears all three.
     */
    public boolean fromOpp = false;
    private boolean fromMe = false;
    private boolean fromBot = false;
    private boolean isConvertPlayersToRelative = false;
    private Context context;

    public GommeliBatakGame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public GommeliBatakGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GommeliBatakGame(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Turns the absolute seat held in relativeTurn into a seat relative to the local player. For
     * example, with myTurn 2 and absolute seat 1: 3 - 2 + 1 = 2, then 5, and 5 % 3 = 2, so seat 1
     * sits two places after the local player.
     */
    @Override
    public void calculateRelativeTurn() {
        relativeTurn = TOTAL_PLAYER_COUNT - myTurn + relativeTurn;
        relativeTurn += 3;
        relativeTurn %= 3;
        App.infoLog("GOMMELI BATAK", "4 relativeTurn=" + relativeTurn);
    }

    /**
     * Same conversion as the no-argument version, but it takes the absolute seat as a parameter
     * instead of reading the field first.
     */
    @Override
    public void calculateRelativeTurn(int relativeTurn) {
        this.relativeTurn = TOTAL_PLAYER_COUNT - myTurn + relativeTurn;
        this.relativeTurn += 3;
        this.relativeTurn %= 3;
        App.infoLog("GOMMELI BATAK", "5 relativeTurn=" + this.relativeTurn);
    }

    @Override
    public int getRelativeTurn() {
        return relativeTurn;
    }

    /**
     * Stores the value as it is, with no modulo. Callers pass -1 while a finished trick is
     * animating, so that checks against FIRST_TURN fail during that time.
     */
    @Override
    public void setRelativeTurn(int relativeTurn) {
        this.relativeTurn = relativeTurn;
        App.infoLog("GOMMELI BATAK", "6 relativeTurn=" + this.relativeTurn);
    }

    @Override
    public void nextRelativeTurn() {
        relativeTurn = (relativeTurn + 1) % TOTAL_PLAYER_COUNT;
        App.infoLog("GOMMELI BATAK", "7 relativeTurn=" + this.relativeTurn);
    }

    /**
     * Adding TOTAL_PLAYER_COUNT before subtracting keeps the value non-negative, so seat 0 wraps
     * to 2 instead of becoming -1.
     */
    @Override
    public void previousRelativeTurn() {
        relativeTurn = (relativeTurn + TOTAL_PLAYER_COUNT - 1) % TOTAL_PLAYER_COUNT;
    }

    @Override
    public void nextRelativeTurn(int relativeTurn) {
        this.relativeTurn = (relativeTurn + 1) % TOTAL_PLAYER_COUNT;
    }

    @Override
    public int getMyTurn() {
        return myTurn;
    }

    @Override
    public void setMyTurn(int myTurn) {
        this.myTurn = myTurn;
    }

    @Override
    public void setTurn(int turn) {
        this.turn = turn;
    }

    @Override
    public void nextTurn() {
        turn = (turn + 1) % TOTAL_PLAYER_COUNT;
    }

    @Override
    public void nextTurn(int turn) {
        this.turn = (turn + 1) % TOTAL_PLAYER_COUNT;
    }

    /**
     * Seat that plays just before the given one, wrapping 0 to 2. tryBidIsOver uses it to find who
     * made a bid of 16 after the turn has already moved on.
     */
    @Override
    public int getPreviousTurn(int turn) {
        return (turn + TOTAL_PLAYER_COUNT - 1) % TOTAL_PLAYER_COUNT;
    }

    @Override
    public int getTurn() {
        return turn;
    }

    /**
     * Adds or removes a card from the bury selection. remove matches by equals, so removing a card
     * that is not in the list does nothing.
     */
    public void addNewSelectedCard(IskambilModel newSelectedCard) {
        selectedDroppedCards.add(newSelectedCard);
    }

    public void removeSelectedCard(IskambilModel removedSelectedCard) {
        selectedDroppedCards.remove(removedSelectedCard);
    }

    public ArrayList<IskambilModel> getSelectedDroppedCards() {
        return selectedDroppedCards;
    }

    public void setSelectedDroppedCards(ArrayList<IskambilModel> selectedCards) {
        this.selectedDroppedCards = selectedCards;
    }

    public ArrayList<IskambilModel> getInvisibleCards() {
        return invisibleCards;
    }

    public void setInvisibleCards(ArrayList<IskambilModel> invisibleCards) {
        this.invisibleCards = invisibleCards;
    }

    public void addNewIndex(int newSelectedCardIndex) {
        selectedCardIndexes.add(newSelectedCardIndex);
    }

    /**
     * Wrapping the value in an Integer makes ArrayList call remove(Object), which deletes the
     * matching value rather than the element at that position. For example, removing 5 from [5, 9]
     * leaves [9].
     */
    public void removeIndex(int removedSelectedCardIndex) {
        selectedCardIndexes.remove(new Integer(removedSelectedCardIndex));
    }

    public ArrayList<Integer> getSelectedCardIndexes() {
        return selectedCardIndexes;
    }

    @Override
    public void initializeGame(ArrayList<IskambilModel> receivedCards, int myTurn) {
        super.initializeGame(receivedCards, myTurn);
        Bundle params = new Bundle();
        final Tracker mTracker = App.getmTracker();

        if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
            params.putString("game_type", "turnuva_gommeli");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Play")
                    .setAction("Turnuva El Sayısı")
                    .setLabel("Gömmeli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false))
                    .build());


        } else {
            params.putString("game_type", "gommeli");
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Play")
                    .setAction("El Sayısı")
                    .setLabel("Gömmeli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false))
                    .build());
        }
        FirebaseAnalytics.getInstance(onlineBatakActivity).logEvent("hand_count", params);

        // handCount is still zero only on the first hand of a game, so the game-start events fire
        // once per game. The Mixpanel call is inside a try block because JSONObject.put declares a
        // checked exception.
        if (handCount == 0) {
            if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Play")
                        .setAction("Turnuva Oyun Sayısı")
                        .setLabel("Gömmeli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false))
                        .build());
            } else {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Play")
                        .setAction("Oyun Sayısı")
                        .setLabel("Gömmeli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false))
                        .build());

            }
            params.putString("game_type","gommeli");
            FirebaseAnalytics.getInstance(onlineBatakActivity).logEvent("game_count", params);

            try {
                JSONObject json = new JSONObject();
                json.put("game_type", "gommeli");
                json.put("is_tournament", onlineBatakActivity.getRoom().getProperties().isTournament());
                MixpanelManager.getInstance().track("Game Completed", json);
            } catch (Exception e) {
            }

        }

        this.myTurn = myTurn;

        setGameResume(true);
        isHandResume = true;

        // The first bidder rotates by absolute seat each hand and is then converted to a relative
        // seat. For example, handCount 4 with myTurn 2 gives absolute seat 1, which becomes
        // relative seat 2.
        setRelativeTurn(handCount % TOTAL_PLAYER_COUNT);
        calculateRelativeTurn();
        relativeTurnLastChangeFunction = 27;
        handCount++;
        removeAllCardViews();
        resetObjects();
        createMessageLayout();
        initializePlayers();
        cards = generateCards(receivedCards);
        deliverCardsToPlayers();
        convertPlayersToRelative();
        // Captured before the delays, because the runnables below need the starting seat as it was
        // when the hand was set up.
        final int startTurn = getRelativeTurn();
        if (getRelativeTurn() != FIRST_TURN)
            onlineBatakActivity.startCircleProgressBar(getRelativeTurn());

        // The first 500 ms delay sorts and draws the local hand with the shuffle sound. The second
        // 500 ms delay either opens local bidding or marks the remote bidder's turn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                players.get(FIRST_TURN).setCards(sortCards(players.get(FIRST_TURN).getCards()));
                if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
                    onlineBatakActivity.playShuffingSound();
                players.get(0).addCardsToScreenForOnline(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onlineBatakActivity.onSimulateMessageFinished();
                        if (startTurn == FIRST_TURN)
                            nextBid();
                        else
                            onlineBatakActivity.showTurnSelector(getRelativeTurn());
                    }
                }, 500);
            }
        }, 500);
    }

    @Override
    protected void startGame() {
        App.infoLog("GOMMELI", "startGame");
        setEventListenerForOwnGommeliCardViews();
        onlineBatakActivity.setTrumpImage(trumpCardType);

        if (players.get(0).getCards().size() == 16 && players.get(1).getCards().size() == 16 && players.get(2).getCards().size() == 16) {

        } else {

            FirebaseCrashlytics.getInstance().log("GOMMELIBATAKGAME GOmmeli batak kullanıcı hagıt sayısı yanlıs");
            FirebaseCrashlytics.getInstance().recordException(new UserCardSizeException("GOmmeli batak kullanıcı hagıt sayısı yanlıs whobid=" + whoBid + " first=" + players.get(0).getCards().size() + " second=" + players.get(1).getCards().size() + " third=" + players.get(2).getCards().size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime));
            onlineBatakActivity.setLogStatusToServer();
            App.errorLog("ONLINE BATAK", "GOmmeli batak kullanıcı hagıt sayısı yanlıs whobid=" + whoBid + " first=" + players.get(0).getCards().size() + " second=" + players.get(1).getCards().size() + " third=" + players.get(2).getCards().size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime);
            return;
        }

        if (selectedDroppedCards.size() == 4) {

        } else {
            FirebaseCrashlytics.getInstance().log("GOMMELIBATAKGAME Gommeli batak selectedDroppedCards size=");
            FirebaseCrashlytics.getInstance().recordException(new UserCardSizeException("Gommeli batak selectedDroppedCards size=" + selectedDroppedCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime));
            onlineBatakActivity.setLogStatusToServer();
            App.errorLog("ONLINE BATAK", "Gommeli batak selectedDroppedCards size=" + selectedDroppedCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime);
            return;
        }


        // Rebuilds the full deck from the three hands plus the buried cards. A count different
        // from TOTAL_CARD_COUNT clears isCardsSizeTrue, which is later included in the mismatch
        // report in postDropCard.
        allCards.clear();
        allCards.addAll(players.get(0).getCards());
        allCards.addAll(players.get(1).getCards());
        allCards.addAll(players.get(2).getCards());
        allCards.addAll(selectedDroppedCards);
        if (allCards.size() != TOTAL_CARD_COUNT) {
            isCardsSizeTrue = false;
            FirebaseCrashlytics.getInstance().log("GOMMELIBATAKGAME allCards size=" + allCards.size());
            App.errorLog("ONLINE BATAK", "allCards size=" + allCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime);
            FirebaseCrashlytics.getInstance().recordException(new CardSizeException("allCards size=" + allCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime));
            onlineBatakActivity.setLogStatusToServer();
        }

        // Compares every pair of cards by number and suit, which is n(n-1)/2 comparisons. Each
        // duplicate pair found is reported separately.
        for (int i = 0; i < allCards.size() - 1; i++) {
            for (int j = i + 1; j < allCards.size(); j++) {
                IskambilModel cardOne = allCards.get(i);
                IskambilModel cardTwo = allCards.get(j);
                if (cardOne.number == cardTwo.number && cardOne.type == cardTwo.type) {
                    FirebaseCrashlytics.getInstance().log("GOMMELIBATAKGAME aynı karttan iki tane var");
                    App.errorLog("ONLINE BATAK", "aynı karttan iki tane var  allCards size=" + allCards.size() + "first card index=" + i + " second card index=" + j + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime);
                    FirebaseCrashlytics.getInstance().recordException(new SameCardException("aynı karttan iki tane var  allCards size=" + allCards.size() + "first card index=" + i + " second card index=" + j + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime));
                    onlineBatakActivity.setLogStatusToServer();
                }
            }
        }

        // Records whoBid now and checks it again after 5000 ms. A change only sets isWhoBidChanged
        // and sends a report; it does not affect the game.
        final int tempWhoBid = whoBid;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tempWhoBid != whoBid) {
                    isWhoBidChanged = true;
                    FirebaseCrashlytics.getInstance().log("GOMMELIBATAKGAME whobid yanlıs zamanda alındı tempwhobid");
                    FirebaseCrashlytics.getInstance().recordException(new WhoBidException("whobid yanlıs zamanda alındı tempwhobid=" + tempWhoBid + " whobid=" + whoBid + " allCards size=" + allCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime));
                    onlineBatakActivity.setLogStatusToServer();
                    App.errorLog("ONLINE BATAK", "whobid yanlıs zamanda alındı tempwhobid=" + tempWhoBid + " whobid=" + whoBid + " allCards size=" + allCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime);
                }
            }
        }, 5000);
        startNewMove();
    }

    /**
     * Marks each buried card as dropped and adds it to allDroppedCards. This is how
     * checkHandOver's total of TOTAL_CARD_COUNT can be reached, because buried cards are never
     * played in a trick.
     */
    private void setDroppedCardsBeforeGameStart() {
        App.infoLog("GOMMELI", "setDroppedCardsBeforeGameStart");
        for (int i = 0; i < selectedDroppedCards.size(); i++) {
            selectedDroppedCards.get(i).isDroppedCard = true;
            addAllDroppedCards(selectedDroppedCards.get(i));
        }
    }

    /**
     * Moves the bury selection out of the bidder's hand and the face-down cards into it. The
     * removal has to happen before the additions so that the twelve-card check sees the hand after
     * removal: 16 - 4 = 12, then 12 + 4 = 16 again. Repeated calls in one hand are reported but
     * not blocked.
     */
    public void setDroppedAndInvisibleCardsToWhoBid(boolean startGame) {
        App.infoLog("setDroppedAndInvisible", "whobid =" + whoBid);
        setDroppedAndInvisibleCardsToWhoBidCount++;
        if (setDroppedAndInvisibleCardsToWhoBidCount > 1) {
            FirebaseCrashlytics.getInstance().log("GOMMELIBATAKGAME setDroppedAndInvisibleCardsToWhoBidCount");
            FirebaseCrashlytics.getInstance().recordException(new UserCardSizeException("setDroppedAndInvisibleCardsToWhoBidCount " + setDroppedAndInvisibleCardsToWhoBidCount + " fromOpp=" + fromOpp + " fromMe=" + fromMe + " fromBot=" + fromBot + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime));
            onlineBatakActivity.setLogStatusToServer();
            App.errorLog("GOMMELI", "setDroppedAndInvisibleCardsToWhoBidCount " + setDroppedAndInvisibleCardsToWhoBidCount + " fromOpp=" + fromOpp + " fromMe=" + fromMe + " fromBot=" + fromBot + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " convertplayerrelative=" + isConvertPlayersToRelative + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime);
        }

        App.infoLog("GOMMELI", "setDroppedAndInvisibleCardsToWhoBid");
        for (int i = 0; i < selectedDroppedCards.size(); i++) {
            // whoBid must already be a relative seat, and selectedDroppedCards must already hold
            // that player's chosen cards. For a remote bidder this means the list has to be filled
            // before the call.
            players.get(whoBid).removeSelectedOwnCardForGommeli(selectedDroppedCards.get(i));
        }

        if (players.get(whoBid).getCards().size() == 12) {

        } else {
            FirebaseCrashlytics.getInstance().log("GOMMELIBATAKGAME player card 12 değil yerdeki kagıtlar eklenmeden önceki hali");
            FirebaseCrashlytics.getInstance().recordException(new UserCardSizeException("player card 12 değil yerdeki kagıtlar eklenmeden önceki hali  roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " convertplayerrelative=" + isConvertPlayersToRelative + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime));
            onlineBatakActivity.setLogStatusToServer();
            App.errorLog("GOMMELI", "player card 12 değil yerdeki kagıtlar eklenmeden önceki hali  roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " convertplayerrelative=" + isConvertPlayersToRelative + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime);
        }

        for (int i = 0; i < invisibleCards.size(); i++) {
            players.get(whoBid).addCardForGommeli(invisibleCards.get(i));
        }
        setDroppedCardsBeforeGameStart();

        // onChangeCardListener passes false and calls startGame itself after redrawing the hand
        // and sending the trump message.
        if (startGame)
            startGame();
    }

    /**
     * Marks each own card view in the SELECTED_CARD state as REMOVED_CARD and slides them left by
     * the screen width, using twice the usual gone duration and delay.
     */
    private void removeSelectedCardViews() {
        View tempView;
        ArrayList<BaseIskambilView> views = new ArrayList<BaseIskambilView>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OwnGommeliIskambilView) {
                tempView = getChildAt(i);
                if (((OwnGommeliIskambilView) tempView).getCardType() == BaseIskambilView.SELECTED_CARD) {
                    ((OwnGommeliIskambilView) tempView).setCardType(BaseIskambilView.REMOVED_CARD);
                    views.add((OwnGommeliIskambilView) tempView);
                }
            }
        }

        Animations.animateRemoveTransitionX(views, -App.metrics.widthPixels, GommeliBatakGame.this, 2 * GONE_TRANSITION_DURATION, 2 * GONE_TRANSITION_DELAY);

    }

    /**
     * Removes every own gommeli card view. j points at the current child: after a removal the
     * later children shift down, so j stays put, and it only advances past other views. For
     * example, with children [own, other, own], the first own view is removed at j 0, other moves
     * j to 1, and the last own view is removed at j 1.
     */
    private void removeAllGommeliCardViews() {
        View view = null;
        int childCount = getChildCount();
        for (int i = 0, j = 0; i < childCount; i++) {
            if (getChildAt(j) instanceof OwnGommeliIskambilView) {
                view = getChildAt(j);
                removeView(view);
            } else
                j++;
        }
    }

    @Override
    public void convertPlayersToRelative() {
        isConvertPlayersToRelative = true;
        ArrayList<Player> tempCompetitors = new ArrayList<Player>();
        ArrayList<Player> tempPlayers = new ArrayList<Player>();
        for (int i = 0; i < TOTAL_PLAYER_COUNT; i++) {
            int relativeTurn = (myTurn + i) % TOTAL_PLAYER_COUNT;
            players.get(relativeTurn).setTurn(i);
            tempPlayers.add((Player) players.get(relativeTurn));
        }
        players.clear();
        players.addAll(tempPlayers);
    }

    /**
     * Keeps the face-down cards dialog to one showing per hand; resetObjects clears it. seconds is
     * the countdown that checkGameOver passes to reset.
     */
    private boolean isGomuluCardsShown = false;
    int seconds = 10;

    /**
     * Shows the face-down cards to the local player when a remote player wins the bid. The dialog
     * opens after 500 ms and is closed through the listener after 7000 ms. Build or show errors
     * are printed and otherwise ignored.
     */
    public void showGommuluCards() {
        if (isGomuluCardsShown)
            return;

        isGomuluCardsShown = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    reverseCardDialog = ReverseCardDialog.build(onlineBatakActivity, invisibleCards, onReverseCardDialogListener);
                    reverseCardDialog.show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (onReverseCardDialogListener != null)
                                onReverseCardDialogListener.done();
                        }
                    }, 7000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 500);
    }

    @Override
    public void resetObjects() {
        cancelTimer(-1);
        setDroppedAndInvisibleCardsToWhoBidCount = 0;
        fromOpp = fromMe = fromBot = false;
        isHighBid = false;
        isHandResume = false;
        isWhoBidChanged = false;
        isCardsSizeTrue = true;
        isConvertPlayersToRelative = false;
        isGomuluCardsShown = false;
        isChangeCardClicked = false;
        isReverseDialogDone = false;
        isSelectedCardSent = true;
        isHandOver = false;
        countDownTimer = null;
        isBidSelected = false;
        isTrumpSelected = false;
        isTrumpSelectionLayoutOpened = false;
        bidClicked = false;
        trumpClicked = false;
        lastRemainingTime = 0;
        lastTimerType = 0;
        whoBid = 0;
        trumpCardType = 0;
        relativeTurnLastChangeFunction = -1;
        gameMode = GOMMELI_MODE;
        bid = MIN_BID;
        droppedCardsCount = TOTAL_INVISIBLE_CARD_COUNT;

        // Lists that already exist are cleared in place rather than replaced, so any reference
        // already held to them now sees the empty list.
        if (cards != null)
            cards.clear();
        else
            cards = new ArrayList<IskambilModel>();

        if (allDroppedCards != null)
            allDroppedCards.clear();
        else
            allDroppedCards = new ArrayList<IskambilModel>();

        if (players != null)
            players.clear();
        else
            players = new ArrayList<Player>();

        if (invisibleCards != null)
            invisibleCards.clear();
        else
            invisibleCards = new ArrayList<IskambilModel>();

        if (selectedDroppedCards != null)
            selectedDroppedCards.clear();
        else
            selectedDroppedCards = new ArrayList<IskambilModel>();

        if (selectedCardIndexes != null)
            selectedCardIndexes.clear();
        else
            selectedCardIndexes = new ArrayList<Integer>();

        // Exceptions from clearing the trump image or the bids are printed and ignored, so a UI
        // error here cannot stop the reset.
        try {
            onlineBatakActivity.clearTrumpImage();
            clearBids();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAutoDropCount(0);
    }

    @Override
    public void initializePlayers() {
        Player firstCompetitor = new Player(context, GommeliBatakGame.this, FIRST_TURN);
        Player secondCompetitor = new Player(context, GommeliBatakGame.this, SECOND_TURN);
        Player thirdCompetitor = new Player(context, GommeliBatakGame.this, THIRD_TURN);

        players.add(firstCompetitor);
        players.add(secondCompetitor);
        players.add(thirdCompetitor);
    }

    @Override
    public boolean deliverCardsToPlayers() {
        for (int i = 0; i < TOTAL_INVISIBLE_CARD_COUNT; i++) {
            invisibleCards.add(cards.get(0));
            cards.remove(0);
            App.infoLog("CARDS", cards.get(0).type + " " + cards.get(0).number);
        }

        for (int i = 0; i < cards.size() / TOTAL_PLAYER_COUNT; i++) {
            for (int j = 0; j < players.size(); j++)
                players.get(j).addCard(cards.get(j + i * TOTAL_PLAYER_COUNT));
        }

        cards.clear();
        cards = null;
        // This runs before convertPlayersToRelative, so index 0 here is absolute seat 0, not
        // necessarily the local player. initializeGame does not use the return value.
        return players.get(0).hasAnyCardBiggerThanTen();
    }

    @Override
    public void passTrumpCardType() {
        for (int i = 0; i < players.size(); i++)
            players.get(i).setTrumpCradType(trumpCardType);
    }

    @Override
    public void setSelectedBid(int bid, boolean sendMessage) {

        App.infoLog("GOMMELİ BATAK", "setSelectedBid relativeturn " + getRelativeTurn());

        //İhale seçiliyor
        if (getRelativeTurn() != FIRST_TURN)
            onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());

        if (bid != 0) {
            whoBid = getRelativeTurn();
            this.bid = bid;
            messageLayout.setMessage(getRelativeTurn(), bid + "");
            players.get(getRelativeTurn()).setDecison(Player.NOT_PASSED);
            setBid(getRelativeTurn(), bid);
        } else {
            players.get(getRelativeTurn()).setDecison(Player.PASSED);
            messageLayout.setMessage(getRelativeTurn(), context.getString(R.string.pass));
            setBid(getRelativeTurn(), bid);
        }
        if (sendMessage)
            onlineBatakActivity.sendBidMessage(bid, getRelativeTurn(), isOwnTurnWonBids(), isHighBid);
        relativeTurnLastChangeFunction = 39;
        nextRelativeTurn();
        nextBid();
    }

    @Override
    public void postDropCardSimulate(BaseIskambilView iskambilView, final int turn) {
        App.infoLog("ONLINE BATAK", "rakip hamlesi turn " + turn + " type " + iskambilView.getIskambilModel().type + " number " + iskambilView.getIskambilModel().number);
        onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());
        int child = indexOfChild(iskambilView);
        final int dropCardsCount = getDropCardsCount();
        if (child > 0) {
            removeViewAt(child);
            addView(iskambilView, dropCardsCount - 1);
        }

        // whoWinsTheHand returns an absolute seat, which calculateRelativeTurn converts to a
        // relative one. The turn is set to -1 while the trick is cleared: after 500 ms the cards
        // are removed toward the winner, and after another 750 ms the winner's turn is restored
        // and play continues.
        if (dropCardsCount == TOTAL_DROPPED_CARD_PER_HAND) {
            setRelativeTurn(BatakRules.whoWinsTheHand(trumpCardType, getDropCards()));
            calculateRelativeTurn();
            final int newRelativeTurn = relativeTurn;
            setPoint(newRelativeTurn);
            setRelativeTurn(-1);
            relativeTurnLastChangeFunction = 29;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDroppedCardViews(newRelativeTurn);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relativeTurnLastChangeFunction = 38;
                            setRelativeTurn(newRelativeTurn);
                            startNewMove();
                            onlineBatakActivity.onSimulateMessageFinished();
                        }
                    }, 750);
                }
            }, 500);

        } else {
            relativeTurnLastChangeFunction = 37;
            nextRelativeTurn();
            startNewMove();
            onlineBatakActivity.onSimulateMessageFinished();
        }
    }

    @Override
    public void postDropCard(BaseIskambilView iskambilView, final int turn) {
        App.infoLog("ONLINE BATAK", "ben turn " + turn + " type " + iskambilView.getIskambilModel().type + " number " + iskambilView.getIskambilModel().number);
        clearCanNotDropCardsColor();

        int child = indexOfChild(iskambilView);
        final int dropCardsCount = getDropCardsCount();
        if (child > 0) {
            removeViewAt(child);
            addView(iskambilView, dropCardsCount - 1);
        }

        if (dropCardsCount == TOTAL_DROPPED_CARD_PER_HAND) {
            final int newTurn = BatakRules.whoWinsTheHand(trumpCardType, getDropCards());
            setRelativeTurn(newTurn);
            calculateRelativeTurn();
            setPoint(getRelativeTurn());
            final int newRelativeTurn = relativeTurn;
            setRelativeTurn(-1);
            relativeTurnLastChangeFunction = 28;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDroppedCardViews(newRelativeTurn);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // report when the players hold different card counts
                            try {
                                int tempCardCount = players.get(0).getCards().size();
                                for (int j = 1; j < players.size(); j++) {
                                    if (tempCardCount != players.get(j).getCards().size()) {

                                        StringBuilder stringBuilder = new StringBuilder();
                                        if (onlineBatakActivity.getHistoricalMessages() != null && onlineBatakActivity.getHistoricalMessages().size() > 0) {
                                            ArrayList<MessageDataModel> messages = onlineBatakActivity.getHistoricalMessages();
                                            if (messages != null && messages.size() > 0) {
                                                MessageDataModel messageDataModel;
                                                for (int i = 0; i < messages.size(); i++) {
                                                    messageDataModel = messages.get(i);
                                                    if (messageDataModel != null) {
                                                        stringBuilder.append("{ " + "token:" + messageDataModel.messageToken + " turn:" + messageDataModel.turn + " name:" + messageDataModel.userName + "},");
                                                    }
                                                }
                                            }
                                        }

                                        FirebaseCrashlytics.getInstance().log("GOMMELIBATAKGAME kullanıcıların kagıt sayıları farklı");
                                        FirebaseCrashlytics.getInstance().recordException(new UserCardSizeException("kullanıcıların kagıt sayıları farklı whoBid=" + whoBid + " indexes=0 ve " + j + " card sizes= " + players.get(0).getCards().size() + " ve " + players.get(j).getCards().size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " client turn=" + turn + " isCardSizeTrue=" + isCardsSizeTrue + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isWhoBidChanged=" + isWhoBidChanged + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime + "                     last messages=    " + stringBuilder.toString()));
                                        onlineBatakActivity.setLogStatusToServer();
                                        App.errorLog("GOMMELI", "kullanıcıların kagıt sayıları farklı whoBid=" + whoBid + " indexes=0 ve " + j + " card sizes= " + players.get(0).getCards().size() + " ve " + players.get(j).getCards().size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken() + " client turn=" + turn + " isCardSizeTrue=" + isCardsSizeTrue + " isBuildCardError=" + onlineBatakActivity.isBuilCardError() + " isWhoBidChanged=" + isWhoBidChanged + " isHandPlayedWrongTime=" + onlineBatakActivity.isHandPlayedWrongTime + " isBidWrongTime=" + onlineBatakActivity.isBidWrongTime + " isTrumpWrongTime=" + onlineBatakActivity.isTrumpWrongTime + "                     last messages=    " + stringBuilder.toString());
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                //exception throw edilmesin...
                                e.printStackTrace();
                            }

                            onlineBatakActivity.sendNewMoveMessageToAganist(iskambilView.getIskambilModel(), turn, newTurn);
                            setRelativeTurn(newRelativeTurn);
                            relativeTurnLastChangeFunction = 36;
                            startNewMove();
                        }
                    }, 750);
                }
            }, 500);
        } else {
            onlineBatakActivity.sendNewMoveMessageToAganist(iskambilView.getIskambilModel(), turn, -1);
            relativeTurnLastChangeFunction = 35;
            nextRelativeTurn();
            startNewMove();
        }
    }

    @Override
    public void setTrumpCardType(int type, boolean sendMessage) {
        App.infoLog("GOMMELI", "setTrumpCardType");
        if (getRelativeTurn() != FIRST_TURN)
            onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());
        trumpCardType = type;
        passTrumpCardType();
        isTrumpSelected = true;
        onlineBatakActivity.setTrumpImage(type);
        if (sendMessage) {
            App.infoLog("GOMMELI", "setTrumpCardType " + selectedDroppedCards.size() + " " + invisibleCards.size());
            onlineBatakActivity.sendTrumpCardTypeMessage(type, whoBid, selectedDroppedCards, invisibleCards);
        }
    }

    /**
     * Timer types: 0 for playing a card, 1 for bidding, 2 for choosing trump, 3 for choosing the
     * cards to bury. -1 means no timer. The timer object is built once and then only restarted, so
     * a new handTime only takes effect after countDownTimer has been nulled.
     */
    @Override
    public void restartTimer(final int timerType, int handTime) {
        // cancelTimer is called with the new type before anything else, so any earlier countdown
        // is stopped before the shared timer is started again.
        this.lastTimerType = timerType;
        cancelTimer(lastTimerType);
        onlineBatakActivity.startCircleProgressBar(FIRST_TURN);

        if (lastTimerType != -1) {
            if (countDownTimer == null) {
                countDownTimer = new CountDownTimer(handTime, 1000) {
                    public void onTick(long millisUntilFinished) {
                        if (onlineBatakActivity == null || onlineBatakActivity.isFinishing() || !isGameResume) {
                            App.infoLog("CANCEL TIMER", "7");
                            cancelTimer(-1);
                            FirebaseCrashlytics.getInstance().log("GommeliBatakGame onTick cancelTimer");
                            return;
                        }
                        // The long is cast to int before dividing, which gives whole seconds
                        // remaining; for example, 5400 ms gives 5. The phone vibrates on the tick
                        // where 5 seconds remain.
                        lastRemainingTime = (int) millisUntilFinished / 1000;
                        if (lastRemainingTime == 5) {
                            if (Preferences.getBoolean(Preferences.Keys.VIBRATE, true))
                                Utils.vibrate(context);
                        }
                    }

                    public void onFinish() {
                        // A closing activity or a paused game cancels the timer. No connection, or
                        // canSendMessage returning false, leaves this timeout without acting, and
                        // the timer is not cancelled in those cases.
                        if (onlineBatakActivity == null || onlineBatakActivity.isFinishing() || !isGameResume) {
                            App.infoLog("CANCEL TIMER", "8");
                            cancelTimer(-1);
                            FirebaseCrashlytics.getInstance().log("GommeliBatakGame onFinish cancelTimer");
                            return;
                        }

                        if (!Utils.checkConnection(context)) {
                            ACGame.showToast(context, context.getString(R.string.checkConnection), Toast.LENGTH_LONG);
                            FirebaseCrashlytics.getInstance().log("GommeliBatakGame onFinish not connection cancelTimer");
                            return;
                        }
                        if (!canSendMessage()) {
                            FirebaseCrashlytics.getInstance().log("GommeliBatakGame onFinish not canSendMessage cancelTimer");
                            return;
                        }
                        // Type 0 plays a card for the local player, but only while trump is set,
                        // it is the local player's turn and the hand is not empty. If the AI call
                        // with the player list returns -1, the overload without players is tried.
                        // The view is played only if it is in the WILL_DROP_CARD state.
                        if (lastTimerType == FIRST_TURN) {
                            if (!isTrumpSelected || getRelativeTurn() != FIRST_TURN || players.get(FIRST_TURN).getCards() == null
                                    || players.get(FIRST_TURN).getCards().size() == 0) {
                                App.infoLog("CANCEL TIMER", "0");
                                cancelTimer(-1);
                                FirebaseCrashlytics.getInstance().log("GommeliBatakGame onFinish  getRelativeTurn() != FIRST_TURN cancelTimer");
                                return;
                            }

                            int tempCardIndex = CardSelectionAI.selectBestOneForOnlineAutoDrop(context,
                                    getRelativeTurn(),
                                    trumpCardType,
                                    getDropCards(),
                                    players.get(FIRST_TURN).getCards(),
                                    getAllDroppedCards(),
                                    getGameMode(),
                                    getWhoBid(),
                                    getPlayers()
                            );

                            BaseIskambilView baseIskambilView;
                            if (tempCardIndex > -1)
                                baseIskambilView = players.get(FIRST_TURN).getSelectedIskambilView(tempCardIndex);
                            else {
                                tempCardIndex = CardSelectionAI.selectBestOneForOnlineAutoDrop(context,
                                        getRelativeTurn(),
                                        trumpCardType,
                                        getDropCards(),
                                        players.get(FIRST_TURN).getCards(),
                                        getAllDroppedCards(),
                                        getGameMode(),
                                        getWhoBid()
                                );
                                baseIskambilView = players.get(FIRST_TURN).getSelectedIskambilView(tempCardIndex);
                            }

                            if (baseIskambilView != null && baseIskambilView instanceof OwnGommeliIskambilView) {
                                if (baseIskambilView.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                                    ((OwnGommeliIskambilView) baseIskambilView).simulateDropCardForOnline();
                                    increaseAutoDropCount();
                                }
                            }
                        } else if (lastTimerType == SECOND_TURN) {
                            if (getRelativeTurn() != FIRST_TURN || isBidSelected) {
                                Log.d("CANCEL TIMER", "9");
                                cancelTimer(-1);
                                return;
                            }

                            if (onBidSelectedListener != null)
                                onBidSelectedListener.onSelected(0, true);

                            if (bidSelectionLayout != null)
                                bidSelectionLayout.dismiss();

                            if (bidAlert != null)
                                bidAlert.dismiss();

                            increaseAutoDropCount();
                        } else if (lastTimerType == THIRD_TURN) {
                            if (getRelativeTurn() != FIRST_TURN || isTrumpSelected) {
                                Log.d("CANCEL TIMER", "10");
                                cancelTimer(-1);
                                return;
                            }

                            int counts[] = BidSelectionAI.cardCountsInOneCardType(players.get(FIRST_TURN).getCards());
                            if (onTrumpSelectedListener != null)
                                onTrumpSelectedListener.onSelected(BidSelectionAI.getTypeWhichIsMaxCount(counts), true);

                            if (trumpSelectLayout != null)
                                trumpSelectLayout.dismiss();

                            increaseAutoDropCount();
                        } else if (lastTimerType == 3) {
                            if (isChangeCardClicked || getRelativeTurn() != FIRST_TURN) {
                                Log.d("CANCEL TIMER", "23");
                                cancelTimer(-1);
                                return;
                            }

                            if (whoBid == FIRST_TURN) {
                                selectedDroppedCards = CardSelectionAI.getCompetitorDroppedCardsForGommeliBatak(trumpCardType, players.get(whoBid).getCards());
                                selectedCardIndexes.clear();
                                for (int i = 0; i < TOTAL_INVISIBLE_CARD_COUNT; i++) {
                                    selectedCardIndexes.add(i);
                                }
                                onChangeCardListener.onChanged(true);
                                increaseAutoDropCount();
                            }
                        }
                    }
                };
            }

            countDownTimer.start();
        } else {
            return;
        }
    }

    /**
     * Adds one trick to the given relative seat and updates its display. It returns early when
     * fewer than three players exist, for example after players has been cleared.
     */
    private void setPoint(int relativeTurn) {
        if (players.size() < 3) {
            return;
        }
        players.get(relativeTurn).addPoint();
        onlineBatakActivity.setPoint(relativeTurn, players.get(relativeTurn).getCompPoint());
    }

    /**
     * Shows the stored bid field for the seat. The two-argument overload shows the given value
     * instead, which setSelectedBid uses to display 0 for a pass.
     */
    private void setBid(int relativeTurn) {
        onlineBatakActivity.setBid(relativeTurn, bid);
    }

    private void setBid(int relativeTurn, int bid) {
        onlineBatakActivity.setBid(relativeTurn, bid);
    }

    private void clearBids() {
        onlineBatakActivity.clearPointsAndBids();
    }

    /**
     * The hand ends when allDroppedCards, which includes the four buried cards, reaches
     * TOTAL_CARD_COUNT. isHandOver makes the end-of-hand work run only once. It returns true so
     * that startNewMove does not start another turn.
     */
    private boolean checkHandOver() {
        App.infoLog("ONLINE_BATAK", "checkHandOver");
        App.infoLog("GOMMELIBATAK", "" + allDroppedCards.size());
        if (!isHandOver && allDroppedCards.size() == TOTAL_CARD_COUNT) {

            isHandOver = true;

            if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Play")
                        .setAction("Turnuva El Bitiş Sayısı")
                        .setLabel("Gömmeli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false))
                        .build());
            } else {
                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Play")
                        .setAction("El Bitiş Sayısı")
                        .setLabel("Gömmeli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false))
                        .build());
            }
            onlineBatakActivity.resetGameFreezeTimer();
            cancelTimer(-1);

            onlineBatakActivity.stopCompCircleProgressBar(FIRST_TURN);
            onlineBatakActivity.stopCompCircleProgressBar(SECOND_TURN);
            onlineBatakActivity.stopCompCircleProgressBar(THIRD_TURN);

            isTrumpSelectionLayoutOpened = false;
            App.infoLog("GOMMELI BATAK", "10 relativeturn=" + relativeTurn);
            // Adds each relative seat's hand result to that seat's running total for the game;
            // calculateCompPoint produces the per-hand value.
            firstCompTotalPoint += players.get(FIRST_TURN).calculateCompPoint();
            secondCompTotalPoint += players.get(SECOND_TURN).calculateCompPoint();
            thirdCompTotalPoint += players.get(THIRD_TURN).calculateCompPoint();

            onlineBatakActivity.showSortedScoreTable();

            // Achievements count only for a local bidder whose hand scored above zero. A bid of 13
            // or more raises both achievements, because it also passes the 11 check; a bid of 11
            // or 12 raises only the second one.
            if (whoBid == FIRST_TURN) {
                if (players.get(FIRST_TURN).calculateCompPoint() > 0) {
                    if (bid >= 13) {
                        onlineBatakActivity.incrementAchievement(AchievementIds.GOMMELI_BATAK_EFENDISI_ID);
                    }
                    if (bid >= 11) {
                        onlineBatakActivity.incrementAchievement(AchievementIds.GOMMELI_BATAK_BENIM_ISIM_ID);
                    }
                }
            }


            relativeTurnLastChangeFunction = -1;
            if (checkGameOver())
                return true;

            // When the game continues, the activity is reset with a 5-second count. After 2000 ms
            // the countdown dialog opens only if every room user is present. Card-view removal
            // errors are printed and ignored.
            onlineBatakActivity.reset(false, 5);
            onlineBatakActivity.sendNotification(context.getString(R.string.startingNewHand));
            onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.startingNewHand));


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onlineBatakActivity.getUserCount() == onlineBatakActivity.getRoom().getUsers().size()) {
                        onlineBatakActivity.showCountDownDialog();
                    }
                }
            }, 2000);

            try {
                GommeliBatakGame.this.removeAllCardViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean checkGameOver() {
        // handCount is increased when each hand starts, so it equals totalHandCount at the end of
        // the last hand. The game then ends and the scores are built.
        if (handCount == totalHandCount) {

            onlineBatakActivity.clearScoreTable();

            if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Play")
                        .setAction("Turnuva Oyun Bitiş Sayısı")
                        .setLabel("Gömmeli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false))
                        .build());
            } else {
                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Play")
                        .setAction("Oyun Bitiş Sayısı")
                        .setLabel("Gömmeli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false))
                        .build());
            }

            App.infoLog("ONLINE_BATAK", "checkGameOver");
            setGameResume(false);

            seconds = 10;
            onlineBatakActivity.reset(true, seconds);

            // Converts the relative seat with the highest total to a turn index for the score
            // dialog.
            final int winnerTurnIndex = onlineBatakActivity.turnIndex(getWinnerTurn());

            final ArrayList<BaseUserModel> playersByTurnArrayList = new ArrayList<BaseUserModel>();
            playersByTurnArrayList.addAll(onlineBatakActivity.getPlayers());

            try {
                Collections.sort(playersByTurnArrayList, new SortBigToSmallXPComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Gives each user the total of their relative seat. The list is then sorted with the
            // score comparator, and each user's position in that order becomes their game order;
            // for example, the first entry gets order 0.
            for (int i = 0; i < playersByTurnArrayList.size(); i++) {

                int relativeTurn1 = onlineBatakActivity.relativeTurnIndex(playersByTurnArrayList.get(i).getTurn());
                BaseUserModel baseUserModel = playersByTurnArrayList.get(i);

                switch (relativeTurn1) {
                    case FIRST_TURN:
                        baseUserModel.setScore(firstCompTotalPoint);
                        break;
                    case SECOND_TURN:
                        baseUserModel.setScore(secondCompTotalPoint);
                        break;
                    case THIRD_TURN:
                        baseUserModel.setScore(thirdCompTotalPoint);
                        break;
                    case 3:
                        baseUserModel.setScore(fourCompTotalPoint);
                        break;
                }

            }

            try {
                Collections.sort(playersByTurnArrayList, new SortBigToSmallScoreComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < playersByTurnArrayList.size(); i++) {
                playersByTurnArrayList.get(i).setGameOrder(i);
            }

            try {
                Collections.sort(playersByTurnArrayList, new SortSmallToBigTurnComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This reads the entry at index turnIndex(FIRST_TURN), so after the last sort the list
            // order must match turn indexes. That order value decides the XP and the finished-game
            // order.
            int gameOrder = playersByTurnArrayList.get(onlineBatakActivity.turnIndex(FIRST_TURN)).getGameOrder();
            int myXP = getEarnXP(gameOrder);
            final int myTurn = onlineBatakActivity.turnIndex(FIRST_TURN);

            onlineBatakActivity.setLastFinishedGameOrder(gameOrder);
            resetAllObjects();

            onlineBatakActivity.sendNotification(context.getString(R.string.gameOver));
            onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.startingNewGame));

            final int xp = myXP;
            // The score dialog opens after 500 ms. After 7000 ms, unless a score is still showing,
            // the countdown starts if the room is full; otherwise the room is refreshed while
            // waiting for players.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dgScore = new DGScore(onlineBatakActivity, 2, playersByTurnArrayList, winnerTurnIndex, xp, onlineBatakActivity.getRoom().getProperties().isTournament(), myTurn);
                        dgScore.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onlineBatakActivity.isScoreDisplaying()) {
                        return;
                    }

                    if (onlineBatakActivity.getUserCount() == onlineBatakActivity.getRoom().getUsers().size()) {
                        onlineBatakActivity.showCountDownDialog();
                    } else {
                        onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.waitingPlayers));
                        onlineBatakActivity.requestUpdateRoom();
                    }
                }
            }, 7000);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the next turn unless the hand is over. For the local player it enables the cards,
     * marks the ones that cannot be played, plays a card if auto-drop is on, and starts a type 0
     * timer. The turn sound plays only if it is still the local turn after 750 ms.
     */
    private void startNewMove() {
        if (checkHandOver())
            return;
        onlineBatakActivity.showTurnSelector(getRelativeTurn());
        if (getRelativeTurn() == FIRST_TURN) {
            onlineBatakActivity.resetGameFreezeTimer();
            setEventListenerForOwnGommeliCardViews();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getRelativeTurn() == GommeliBatakGame.FIRST_TURN) {
                        if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
                            onlineBatakActivity.playYourTurnSound();
                    }
                }
            }, 750);
            setCanNotDropCardsColor(players.get(FIRST_TURN).getCards());
            if (Preferences.getBoolean(Preferences.Keys.AUTO_DROP, false))
                performAutoDropCard();
            FirebaseCrashlytics.getInstance().log("GommeliBatakGame startNewMove restartTimer");
            restartTimer(0, handTime);
            App.infoLog("ONLINE BATAK", "el sırası bende");
            onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
        } else {
            onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
        }
    }

    /**
     * Starts the local trump choice with a type 2 timer. After 750 ms the trump screen opens once
     * per hand; isTrumpSelectionLayoutOpened is cleared by resetObjects and checkHandOver.
     */
    private void openTrumpSelectionLayout() {
        onlineBatakActivity.resetGameFreezeTimer();
        onlineBatakActivity.sendInfoMessage(FIRST_TURN, "Koz seçiyorum", 13);

        if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
            onlineBatakActivity.playYourTurnSound();
        FirebaseCrashlytics.getInstance().log("GommeliBatakGame openTrumpSelectionLayout restartTimer");

        restartTimer(THIRD_TURN, handTime);

        onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isTrumpSelectionLayoutOpened) {
                    isTrumpSelectionLayoutOpened = true;
                    trumpSelectLayout = new TrumpSelectLayout(context, GommeliBatakGame.this, onTrumpSelectedListener);
                    trumpSelectLayout.show();
                }

            }
        }, 750);

    }

    /**
     * Counts the seats that passed. Together with findNotDecisionCount it decides in tryBidIsOver
     * whether a single bidder is left.
     */
    private int findPassCount() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getDecison() == Player.PASSED) {
                count++;
            }
        }
        return count;
    }

    private int findNotDecisionCount() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getDecison() == Player.NOT_DECIDED) {
                count++;
            }
        }
        return count;
    }

    /**
     * nextBid calls this only after tryBidIsOver has returned false, which means at most two seats
     * have passed. At least one seat has not passed, so this loop always ends.
     */
    private void jumpThePassedPlayers() {
        if (players.size() < 3) {
            return;
        }
        while (players.get(getRelativeTurn()).getDecison() == Player.PASSED) {

            nextRelativeTurn();
            relativeTurnLastChangeFunction = 34;
        }
        onlineBatakActivity.showTurnSelector(getRelativeTurn());
    }

    /**
     * True when the local player holds a bid of 16, or when the local player is whoBid after two
     * passes with nobody still undecided. Its result goes out with the bid message.
     */
    private boolean isOwnTurnWonBids() {
        if (bid == 16) {
            if (whoBid == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (findPassCount() == 2 && findNotDecisionCount() == 0) {
                if (whoBid == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Suit with the most cards in the bidder's hand, using the same BidSelectionAI counting as the
     * type 2 timeout.
     */
    private int getCompetitorTrump() {
        return BidSelectionAI.getTypeWhichIsMaxCount(BidSelectionAI.cardCountsInOneCardType(players.get(whoBid).getCards()));
    }

    /**
     * Bidding ends in three ways. If all three seats pass, the turn is back at the hand's first
     * bidder, who takes MIN_BID. If someone bid 16, the bidder is the seat before the current
     * turn. If two seats passed and none is undecided, the one left is whoBid. A local bidder goes
     * on to choose trump; a remote bidder's win shows the face-down cards.
     */
    private boolean tryBidIsOver() {
        if (findPassCount() == 3) {
            whoBid = getRelativeTurn();
            bid = MIN_BID;
            setBid(whoBid);
            onlineBatakActivity.showTurnSelector(whoBid);
            if (whoBid == 0) {
                openTrumpSelectionLayout();
            } else {
                showGommuluCards();
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        } else if (bid == 16) {
            // setSelectedBid has already moved the turn on, so the seat before it made the bid.
            // For example, seat 2 bids 16, the turn moves to 0, and getPreviousTurn(0) gives 2.
            whoBid = getPreviousTurn(getRelativeTurn());
            setBid(whoBid);
            setRelativeTurn(whoBid);
            relativeTurnLastChangeFunction = 30;
            onlineBatakActivity.showTurnSelector(whoBid);

            if (whoBid == 0) {
                openTrumpSelectionLayout();
            } else {
                showGommuluCards();
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        } else if (findPassCount() == 2 && findNotDecisionCount() == 0) {
            setBid(whoBid);
            setRelativeTurn(whoBid);
            relativeTurnLastChangeFunction = 31;
            onlineBatakActivity.showTurnSelector(whoBid);
            if (whoBid == 0) {
                openTrumpSelectionLayout();
            } else {
                showGommuluCards();
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        }
        return false;
    }

    private void nextBid() {
        // When bidding is over, isBidSelected is set, which makes a pending type 1 timeout cancel
        // itself. Otherwise passed seats are skipped. The local bid screen is not opened again if
        // it is already showing.
        if (!tryBidIsOver()) {
            jumpThePassedPlayers();
            if (getRelativeTurn() == FIRST_TURN) {
                onlineBatakActivity.resetGameFreezeTimer();
                if (bidSelectionLayout != null && bidSelectionLayout.isShow()) {
                    return;
                }
                // bidClicked is cleared before each new bid screen so that onBidSelectedListener
                // accepts exactly one choice per local bidding turn.
                bidClicked = false;
                bidSelectionLayout = new BidSelectionLayout(context, onBidSelectedListener, this, bid, 2, 2, onShowWarningListener);
                bidSelectionLayout.show();
                if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
                    onlineBatakActivity.playYourTurnSound();
                FirebaseCrashlytics.getInstance().log("GommeliBatakGame nextBid restartTimer");
                restartTimer(SECOND_TURN, handTime);
                onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
            } else {
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
        } else {
            isBidSelected = true;
        }
    }

    /**
     * Returns the relative seat with the highest total. The comparison is strict, so in a tie the
     * lower seat wins; for example, totals 5, 8, 8 give seat 1.
     */
    private int getWinnerTurn() {
        int maxPt = firstCompTotalPoint;
        ArrayList<Integer> points = new ArrayList<Integer>();
        points.add(secondCompTotalPoint);
        points.add(thirdCompTotalPoint);
        int winner = 0; //we assume that the player has the max point value
        for (int i = 0; i < points.size(); i++) {
            if (maxPt < points.get(i)) {
                maxPt = points.get(i);
                winner = i + 1;
            }
        }
        return winner;
    }

    /**
     * Returns the relative seat with the lowest total. As in getWinnerTurn, a tie goes to the
     * lower seat.
     */
    private int getBottomTurn() {
        int minPt = firstCompTotalPoint;
        ArrayList<Integer> points = new ArrayList<Integer>();
        points.add(secondCompTotalPoint);
        points.add(thirdCompTotalPoint);
        int looser = 0; //we assume that the player has the min point value
        for (int i = 0; i < points.size(); i++) {
            if (minPt > points.get(i)) {
                minPt = points.get(i);
                looser = i + 1;
            }
        }
        return looser;
    }

    /**
     * Rank counts the opponents with strictly higher totals, so 0 is first and tied seats share a
     * rank. For example, my total 5 against 7 and 5 gives rank 1.
     */
    private int getPointOrder(int relativeTurn) {
        ArrayList<Integer> comps = new ArrayList<Integer>();

        int myPoint = 0;

        switch (relativeTurn) {
            case FIRST_TURN:
                myPoint = firstCompTotalPoint;
                comps.add(secondCompTotalPoint);
                comps.add(thirdCompTotalPoint);
                break;
            case SECOND_TURN:
                myPoint = secondCompTotalPoint;
                comps.add(firstCompTotalPoint);
                comps.add(thirdCompTotalPoint);
                break;
            case THIRD_TURN:
                myPoint = thirdCompTotalPoint;
                comps.add(firstCompTotalPoint);
                comps.add(secondCompTotalPoint);
                break;
        }

        int index = 0;
        for (int i = 0; i < comps.size(); i++) {
            if (myPoint < comps.get(i)) {
                index++;
            }
        }

        return index;
    }

    @Override
    public ArrayList<Score> getScores() {
        ArrayList<Score> scoreArrayList = new ArrayList<Score>();
        Score tempScore = new Score();
        tempScore.setTotalScore(firstCompTotalPoint);
        tempScore.turn = onlineBatakActivity.turnIndex(FIRST_TURN);
        scoreArrayList.add(tempScore);

        tempScore = new Score();
        tempScore.setTotalScore(secondCompTotalPoint);
        tempScore.turn = onlineBatakActivity.turnIndex(SECOND_TURN);
        scoreArrayList.add(tempScore);

        tempScore = new Score();
        tempScore.setTotalScore(thirdCompTotalPoint);
        tempScore.turn = onlineBatakActivity.turnIndex(THIRD_TURN);
        scoreArrayList.add(tempScore);

        // Sorting the items in the ArrayList.
        try {
            Collections.sort(scoreArrayList, new Comparator<Score>() {
                public int compare(Score score1, Score score2) {
                    return score2.getTotalScore() - score1.getTotalScore();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scoreArrayList;
    }

    //region EVENTS
    private BidSelectionLayout.OnBidSelectedListener onBidSelectedListener = new BidSelectionLayout.OnBidSelectedListener() {
        // Accepts one bid per turn through bidClicked. The turn is set to the local seat before
        // the bid is recorded. The flag does not control sending here, because the bid is always
        // sent; a false value only resets the auto-action count.
        @Override
        public void onSelected(int bid, boolean sendMessage) {
            cancelTimer(-1);
            if (!bidClicked) {
                if (!sendMessage)
                    setAutoDropCount(0);
                setRelativeTurn(FIRST_TURN);
                relativeTurnLastChangeFunction = 32;
                setSelectedBid(bid, true);
                bidClicked = true;
            }
        }
    };

    private BidSelectionLayout.OnShowWarningListener onShowWarningListener = new BidSelectionLayout.OnShowWarningListener() {
        // Asks the player to confirm a high bid. Confirming sets isHighBid, which is sent with the
        // bid, and closes the bid screen. Cancelling does nothing, so the bid screen stays open.
        @Override
        public void show(final int selectedBid) {
            bidAlert = new DGAlert(onlineBatakActivity, onlineBatakActivity.getString(R.string.warning), onlineBatakActivity.getString(R.string.highBidSelectionMessage),
                    () -> {
                        isHighBid = true;
                        onBidSelectedListener.onSelected(selectedBid, false);
                        if (bidSelectionLayout != null) {
                            bidSelectionLayout.dismiss();
                        }
                    }, onlineBatakActivity.getString(R.string.selectBid),
                    () -> {
                        //no need handle
                    }, onlineBatakActivity.getString(R.string.cancelBid));

            bidAlert.show();
        }
    };

    private TrumpSelectLayout.OnTrumpSelectedListener onTrumpSelectedListener = new TrumpSelectLayout.OnTrumpSelectedListener() {
        // Accepts one trump choice and switches the local hand into bury-selection mode. The trump
        // is only stored and displayed here; setTrumpCardType sends it once the bury is confirmed.
        @Override
        public void onSelected(int cardType, boolean sendMessage) {
            cancelTimer(-1);
            if (!trumpClicked) {
                if (!sendMessage)
                    setAutoDropCount(0);
                isSelectedCardSent = false;
                setRelativeTurn(whoBid);
                relativeTurnLastChangeFunction = 33;
                trumpCardType = cardType;
                onlineBatakActivity.setTrumpImage(cardType);
                trumpClicked = true;
                setClickListenerForOwnCardViews();

                changeCardLayout = new ChangeCardLayout(onlineBatakActivity, onChangeCardListener, GommeliBatakGame.this, 0);
                changeCardLayout.show();
                // short hand times are extended for choosing the cards to drop
                int tempHandTime = handTime;
                // Short hand times get 50% more for choosing the buried cards; for example, 8000
                // ms becomes 12000 ms. countDownTimer is nulled first so that restartTimer builds
                // a new timer with this duration.
                if (handTime <= 10000) {
                    tempHandTime = (int) (1.5f * handTime);
                }
                FirebaseCrashlytics.getInstance().log("GommeliBatakGame onTrumpSelectedListener restartTimer");
                countDownTimer = null;
                restartTimer(3, tempHandTime);
                onlineBatakActivity.sendInfoMessage(FIRST_TURN, "Atılacak kartları seçiyorum", 13);
            }
        }
    };

    /**
     * Own card views waiting to be played become selectable for burying, and each view handles its
     * own clicks.
     */
    private void setClickListenerForOwnCardViews() {
        for (int i = 0; i < getChildCount(); i++) {

            if (getChildAt(i) instanceof OwnGommeliIskambilView) {
                OwnGommeliIskambilView v = (OwnGommeliIskambilView) getChildAt(i);
                if (v.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                    v.setCardType(BaseIskambilView.WILL_SELECTION_CARD);
                    v.setOnClickListener(v);
                }
            }
        }

    }

    /**
     * Prevents a second confirmation of the bury choice. done() in onReverseCardDialogListener
     * sets it back to false.
     */
    private boolean isChangeCardClicked = false;
    private ChangeCardLayout.OnChangeCardListener onChangeCardListener = new ChangeCardLayout.OnChangeCardListener() {
        @Override
        public void onChanged(boolean sendMessage) {
            if (!isChangeCardClicked) {
                App.infoLog("GOMMELIBATAK", "onChangeCardListener");
                if (selectedCardIndexes.size() == TOTAL_INVISIBLE_CARD_COUNT) {
                    if (!sendMessage)
                        setAutoDropCount(0);
                    isChangeCardClicked = true;
                    changeCardLayout.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                reverseCardDialog = ReverseCardDialog.build(onlineBatakActivity, invisibleCards, onReverseCardDialogListener);
                                reverseCardDialog.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onReverseCardDialogListener != null)
                                            onReverseCardDialogListener.done();
                                    }
                                }, 3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }, 200);

                    // The timer is nulled so that the next type 0 timer is built with the normal
                    // handTime and not the longer bury time.
                    cancelTimer(-1);
                    countDownTimer = null;
                    fromMe = true;
                    setDroppedAndInvisibleCardsToWhoBid(false);
                    removeAllGommeliCardViews();
                    players.get(FIRST_TURN).addCardsToScreenForOnline(false);
                    setTrumpCardType(trumpCardType, true);
                    startGame();
                } else {
                    ACGame.showToast(context, context.getString(R.string.selecteCardWarning), Toast.LENGTH_LONG);
                }

            }
        }
    };

    private boolean isReverseDialogDone = false;
    private Dialog reverseCardDialog;
    private ReverseCardDialog.OnReverseCardDialogListener onReverseCardDialogListener = new ReverseCardDialog.OnReverseCardDialogListener() {
        // Dismisses the dialog at most once per hand through isReverseDialogDone. Later calls,
        // such as a delayed automatic close, only clear isChangeCardClicked.
        @Override
        public void done() {
            isChangeCardClicked = false;
            if (!isReverseDialogDone) {
                isReverseDialogDone = true;
                try {
                    if (reverseCardDialog != null)
                        reverseCardDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * XP earned from the final order: 10 for first, 4 for second, 0 for any other order.
     */
    private int getEarnXP(int order) {

        int value = 0;
        switch (order) {
            case 0:
                value = 10;
                break;
            case 1:
                value = 4;
                break;
        }

        return value;
    }

    //endregion
}
