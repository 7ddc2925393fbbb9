/*
 * Runs one partnered batak game for the local device as a custom view, driven by the user's taps,
 * by timeouts and by other players' moves relayed through onlineBatakActivity. Each hand starts in
 * initializeGame, which clears state and deals, then bids, then trump, then tricks. Bids go
 * through nextBid, setSelectedBid and tryBidIsOver, trump through openTrumpSelectionLayout and
 * onTrumpSelectedListener, and tricks through startGame, startNewMove, postDropCard (moves made
 * here, sent to others) and postDropCardSimulate (moves received). Seats are relative: 0 is the
 * local player, 2 the partner, 1 and 3 the opponents, and seat index equals the index in players.
 * One CountDownTimer built in restartTimer auto-plays a card, a pass or a trump when time runs
 * out; checkHandOver and checkGameOver score and close hands and the game.
 */
package com.fenvenor.batakonline.ui.game.eslibatak;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.custom.exceptions.CardSizeException;
import com.fenvenor.batakonline.custom.exceptions.SameCardException;
import com.fenvenor.batakonline.custom.exceptions.UserCardSizeException;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.dialog.DGScore;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.AchievementIds;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.Player;
import com.fenvenor.batakonline.ui.game.Score;
import com.fenvenor.batakonline.ui.game.gameplay.BatakRules;
import com.fenvenor.batakonline.ui.game.gameplay.BidSelectionAI;
import com.fenvenor.batakonline.ui.game.gameplay.CardSelectionAI;
import com.fenvenor.batakonline.ui.game.view.BaseIskambilView;
import com.fenvenor.batakonline.ui.game.view.BidSelectionLayout;
import com.fenvenor.batakonline.ui.game.view.CompetitorOpenIskambilView;
import com.fenvenor.batakonline.ui.game.view.OwnIskambilView;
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

public class EsliBatakGame extends BaseBatakGame {
    /**
     * Seat indices relative to the local player; PARTNER_TURN has the same value as THIRD_TURN,
     * the seat across the table, and several calls pass these constants as timer types because the
     * numbers coincide.
     */
    public static final int FIRST_TURN = 0;
    public static final int SECOND_TURN = 1;
    public static final int THIRD_TURN = 2;
    /**
     * Seven is also the default bid that resetObjects and tryBidIsOver write as a literal.
     */
    public static final int MIN_BID = 7;
    public static final int FOUR_TURN = 3;
    public static final int PARTNER_TURN = 2;
    /**
     * Kept in a field so the bid timeout in restartTimer can dismiss the high-bid warning together
     * with the picker.
     */
    private DGAlert bidAlert;
    /**
     * nextBid checks isShow on this instance so a second picker is not opened while one is still
     * visible; the bid timeout dismisses it.
     */
    private BidSelectionLayout bidSelectionLayout;

    /**
     * Scratch list refilled in startGame from the four hands for the duplicate-card and
     * total-count checks; it is distinct from the initializeGame parameter of the same name.
     */
    ArrayList<IskambilModel> allCards = new ArrayList<>();
    /**
     * Countdown length handed to onlineBatakActivity.reset at game over; checkGameOver sets it
     * back to 10 each time.
     */
    int seconds = 10;

    /**
     * Room users sorted by turn in startGame; checkGameOver reaches entries through turnIndex,
     * writes order and score into them and hands the list to the score dialog.
     */
    private ArrayList<BaseUserModel> playersByTurnArrayList;
    /**
     * Summed XP of seats 0 and 2 (first) and seats 1 and 3 (second), read only by getPointOrder to
     * break equal team scores.
     */
    private int firstTotalXp;
    private int secondTotalXp;


    /**
     * Receives the local bid, either tapped or forced by the bid timeout with 0, which
     * setSelectedBid treats as a pass. bidClicked lets only the first selection of a turn through;
     * nextBid clears it when it opens a new picker. The turn is forced to FIRST_TURN because
     * setSelectedBid credits the bid to whatever getRelativeTurn returns.
     */
    private BidSelectionLayout.OnBidSelectedListener onBidSelectedListener = new BidSelectionLayout.OnBidSelectedListener() {
        @Override
        public void onSelected(int _bid, boolean isAutoDrop) {
            // The timer is cancelled before anything else so the bid timeout cannot fire a second,
            // automatic pass after a manual choice.
            cancelTimer(-1);
            if (!bidClicked) {
                // Only a real tap resets the auto-drop count; a timeout leaves it to
                // increaseAutoDropCount in restartTimer.
                if (!isAutoDrop) {
                    setAutoDropCount(0);
                }
                // Each place that changes the turn first writes its own tag into
                // relativeTurnLastChangeFunction, so the last writer can be told apart later.
                relativeTurnLastChangeFunction = 19;
                setRelativeTurn(FIRST_TURN);
                setSelectedBid(_bid, true);
                bidClicked = true;
            }
        }
    };

    /**
     * Builds a two-button warning before a high bid is accepted. The first action sets isHighBid,
     * which setSelectedBid then passes to sendBidMessage, applies the bid as a manual choice and
     * closes the picker; the second action is empty.
     */
    private BidSelectionLayout.OnShowWarningListener onShowWarningListener = new BidSelectionLayout.OnShowWarningListener() {
        @Override
        public void show(int bid) {
            bidAlert = new DGAlert(onlineBatakActivity, onlineBatakActivity.getString(R.string.warning), onlineBatakActivity.getString(R.string.highBidSelectionMessage),
                    () -> {
                        isHighBid = true;
                        onBidSelectedListener.onSelected(bid, false);
                        if (bidSelectionLayout != null) {
                            bidSelectionLayout.dismiss();
                        }
                    },
                    onlineBatakActivity.getString(R.string.selectBid),
                    () -> {
                    },
                    onlineBatakActivity.getString(R.string.cancelBid));
            bidAlert.show();
        }
    };

    /**
     * Receives the trump suit from the picker or from the trump timeout. The turn is set to whoBid
     * before setTrumpCardType, because that call runs startGame and the first move belongs to the
     * bidder; trumpClicked lets only the first selection of the hand through.
     */
    private TrumpSelectLayout.OnTrumpSelectedListener onTrumpSelectedListener = new TrumpSelectLayout.OnTrumpSelectedListener() {
        @Override
        public void onSelected(int _trumpCardType, boolean isAutoDrop) {
            cancelTimer(-1);
            if (!trumpClicked) {
                if (!isAutoDrop) {
                    setAutoDropCount(0);
                }
                relativeTurnLastChangeFunction = 26;
                setRelativeTurn(whoBid);
                setTrumpCardType(_trumpCardType, true);
                // Seat 2's cards are drawn again after trump is set and startGame has run.
                players.get(PARTNER_TURN).addCardsToScreenForOnline(true);
                trumpClicked = true;

                // After startGame the turn may still be seat 0, which means the local bidder
                // leads; unplayable cards are marked and the card-play timer (type 0) starts with
                // the hand time.
                if (getRelativeTurn() == FIRST_TURN) {
                    setCanNotDropCardsColor(players.get(FIRST_TURN).getCards());
                    FirebaseCrashlytics.getInstance().log("EsliBatakGame onTrumpSelectedListener restartTimer");
                    restartTimer(0, handTime);
                }
            }
        }
    };
    /**
     * Kept for string lookups, building Player objects and pickers, vibration and the connection
     * check in the timer.
     */
    private Context context;

    /**
     * All three constructors follow the standard view signatures and keep the context for later
     * use.
     */
    public EsliBatakGame(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Layout-inflation constructor; stores the context like the others.
     */
    public EsliBatakGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * Styled constructor; stores the context like the others.
     */
    public EsliBatakGame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Kart ve id değerlerini alarak oyunu başlatır
     *
     * @param allCards
     * @param orderNumber
     */
    @Override
    public void initializeGame(ArrayList<IskambilModel> allCards, final int orderNumber) {
        // The base class runs first; the order after it matters: analytics, then turn setup,
        // resetObjects, dealing, and two chained 500 ms delays that first show the hand and then
        // start bidding.
        super.initializeGame(allCards, orderNumber);

        // The same bundle is reused for the hand-count and game-count events, with game_type
        // overwritten in between.
        Bundle bundle = new Bundle();
        Tracker mTracker = App.getmTracker();
        if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
            bundle.putString("game_type", "turnuva_esli");
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva El Sayısı").setLabel("Eşli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
        } else {
            bundle.putString("game_type", "esli");
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("El Sayısı").setLabel("Eşli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
        }
        FirebaseAnalytics.getInstance(onlineBatakActivity).logEvent("hand_count", bundle);
        // handCount is still 0 only on the first hand of a game, because it is raised further
        // down; the game-count events fire once per game.
        if (this.handCount == 0) {
            if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva Oyun Sayısı").setLabel("Eşli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            } else {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Oyun Sayısı").setLabel("Eşli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            }
            bundle.putString("game_type", "esli");
            FirebaseAnalytics.getInstance(onlineBatakActivity).logEvent("game_count", bundle);

            // Any failure while building or sending this analytics event is swallowed so it cannot
            // stop the hand from starting.
            try {
                JSONObject props = new JSONObject();
                props.put("game_type", "esli_batak");
                props.put("is_tournament", onlineBatakActivity.getRoom().getProperties().isTournament());
                MixpanelManager.getInstance().track("Game Completed", props);
            } catch (Exception e) {
            }
        }
        // Stores the order number handed in by the caller.
        this.myTurn = orderNumber;

        setGameResume(true);
        isHandResume = true;
        // The starting turn is handCount % 4 before the increment, so it moves one seat per hand:
        // with handCount 5 the value passed in is 1, and hand 4 goes back to 0.
        setRelativeTurn(handCount % 4);
        calculateRelativeTurn();
        relativeTurnLastChangeFunction = 14;
        handCount++;
        // Old card views go first, then resetObjects empties cards, players and the dropped-card
        // list; initializePlayers must come after it or the list would hold eight players.
        removeAllCardViews();
        resetObjects();
        createMessageLayout();


        // players must hold exactly four seats before dealing, since deliverCardsToPlayers deals
        // to each index in players.
        initializePlayers();
        //Kartalrı alıyoruz
        cards = generateCards(allCards);
        //Kartları oyunculara dağıtıyoruz içinde hat kart varmı diye kontrol eder
        deliverCardsToPlayers();
        //gerçek oyuncuları pozisyonlarına göre yerleştiriyoruz
        convertPlayersToRelative();

        //Kartları ekranda göstermek için işlemleri yapıyoruz


        final int startTurn = getRelativeTurn();

        // A progress ring is shown only when another seat opens the bidding; the local player gets
        // the picker instead.
        if (getRelativeTurn() != 0) {
            onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
        }

        new Handler().postDelayed(new Runnable() {
            // Sorts and draws the local hand 500 ms after dealing, then waits 500 ms more before
            // bidding starts.
            @Override
            public void run() {
                players.get(FIRST_TURN).setCards(sortCards(players.get(FIRST_TURN).getCards()));
                if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true)) {
                    onlineBatakActivity.playShuffingSound();
                }
                players.get(FIRST_TURN).addCardsToScreenForOnline(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onlineBatakActivity.onSimulateMessageFinished();
                        // If the local seat opens the bidding the picker appears now; otherwise
                        // only the turn marker is shown and the device waits for the other
                        // player's bid message.
                        if (startTurn == FIRST_TURN) {
                            nextBid();
                        } else {
                            onlineBatakActivity.showTurnSelector(getRelativeTurn());
                        }
                    }
                }, 500);
            }
        }, 500);
    }

    /**
     * Called from setTrumpCardType once the trump suit is known, for local and remote choices
     * alike. It fixes the player order and team XP for final scoring, hands trump to every seat,
     * enables card listeners, checks the dealt cards and finally starts the first move.
     */
    @Override
    protected void startGame() {
        playersByTurnArrayList = new ArrayList<>();

        playersByTurnArrayList.addAll(onlineBatakActivity.getPlayers());
        // If sorting throws, the error is only printed and the list stays in room order.
        try {
            Collections.sort(playersByTurnArrayList, new SortSmallToBigTurnComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // turnIndex maps a relative seat to an index in the sorted list; if a lookup throws, the
        // XP fields keep the values they had before.
        try {
            this.firstTotalXp = playersByTurnArrayList.get(onlineBatakActivity.turnIndex(FIRST_TURN)).getXP() + playersByTurnArrayList.get(onlineBatakActivity.turnIndex(THIRD_TURN)).getXP();
            this.secondTotalXp = playersByTurnArrayList.get(onlineBatakActivity.turnIndex(SECOND_TURN)).getXP() + playersByTurnArrayList.get(onlineBatakActivity.turnIndex(FOUR_TURN)).getXP();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Her bir oyuncuya secilen koz sinecek atanıyor
        passTrumpCardType();
        isTrumpSelected = true;
        //Esli oyunda koz ekranda gösteriliyor
        onlineBatakActivity.setTrumpImage(trumpCardType);
        //Oyuncu izin verildi
        if (gameMode == 1 && whoBid == THIRD_TURN) {
            //Eğer gmaeMode esiz değilse ve biz bizim dağıtmamız gerekiyorsa tekrar 2 sıra geldiğinde dağıtamaması için 2'nindede devre dışı bırakılır
            setDisableEventListenerForOwnCardViews();
        } else {
            setEventListenerForOwnCardViews();
        }
        // Partner card listeners are always set; startNewMove decides whether this device may play
        // them.
        setEventListenerForPartnerCardViews();

        // Every pair of cards in the four hands is compared; one with equal number and type is
        // reported to Crashlytics and the server once per matching pair, and the hand still goes
        // on.
        allCards.clear();
        allCards.addAll(players.get(0).getCards());
        allCards.addAll(players.get(1).getCards());
        allCards.addAll(players.get(2).getCards());
        allCards.addAll(players.get(3).getCards());

        for (int i = 0; i < allCards.size() - 1; i++) {
            int j = i + 1;
            for (int k = j; k < allCards.size(); k++) {
                IskambilModel firstCard = allCards.get(i);
                IskambilModel secondCard = allCards.get(k);
                if (firstCard.number == secondCard.number) {
                    if (firstCard.type == secondCard.type) {

                        FirebaseCrashlytics.getInstance().log("ESLIBATAKGAME aynı karttan iki tane var");

                        Log.e("ONLINE BATAK", "aynı karttan iki tane var " + firstCard.type + " " + firstCard.number + "allCards size=" + allCards.size());
                        FirebaseCrashlytics.getInstance().recordException(new SameCardException("aynı karttan iki tane var  allCards size=" + allCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken()));

                        onlineBatakActivity.setLogStatusToServer();
                    }
                }
            }
        }

        // The list is rebuilt from the hands and its size compared with TOTAL_CARD_COUNT; a
        // mismatch clears isCardsSizeTrue and is reported, but play continues.
        allCards.clear();
        allCards.addAll(players.get(0).getCards());
        allCards.addAll(players.get(1).getCards());
        allCards.addAll(players.get(2).getCards());
        allCards.addAll(players.get(3).getCards());

        if (allCards.size() != TOTAL_CARD_COUNT) {
            isCardsSizeTrue = false;

            FirebaseCrashlytics.getInstance().log("ESLIBATAKGAME allCards size=" + allCards.size());

            Log.e("ONLINE BATAK", "allCards size=" + allCards.size());
            FirebaseCrashlytics.getInstance().recordException(new CardSizeException("allCards size=" + allCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken()));

            onlineBatakActivity.setLogStatusToServer();
        }

        // Hands control to the trick loop, which first checks whether the hand is over.
        startNewMove();
    }

    /**
     * Resets per-hand state only; team totals and handCount are not touched here, so they keep
     * adding up across hands.
     */
    @Override
    public void resetObjects() {
        cancelTimer(-1);
        isHighBid = false;
        isHandResume = false;
        isHandOver = false;
        // Must be nulled after cancelling because restartTimer builds a new CountDownTimer only
        // when this field is null.
        countDownTimer = null;
        isBidSelected = false;
        isTrumpSelected = false;
        isTrumpSelectionLayoutOpened = false;
        bidClicked = false;
        trumpClicked = false;
        lastRemainingTime = 0;
        lastTimerType = 0;
        gameMode = ESLI_MODE;
        whoBid = 0;
        trumpCardType = 0;
        relativeTurnLastChangeFunction = -1;
        // Bid goes back to the default of 7 and whoBid to seat 0 so a hand where everyone passes
        // starts from known values.
        bid = 7;
        droppedCardsCount = 0;
        // Lists are cleared in place when they exist and created when null, so later code can rely
        // on them being non-null.
        if (cards != null) {
            cards.clear();
        } else {
            cards = new ArrayList<>();
        }

        if (allDroppedCards != null) {
            allDroppedCards.clear();
        } else {
            allDroppedCards = new ArrayList<>();
        }

        if (players != null) {
            players.clear();
        } else {
            players = new ArrayList<>();
        }

        // Clearing the trump image and bid labels goes through the activity; a failure here is
        // only printed.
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
        // Seats are created in order 0 to 3 and appended, so each seat's index in players equals
        // its relative turn, which every players.get(n) call relies on.
        Player firstPlayer = new Player(context, this, FIRST_TURN);
        Player secondPlayer = new Player(context, this, SECOND_TURN);
        Player thirdPlayer = new Player(context, this, THIRD_TURN);
        Player fourthPlayer = new Player(context, this, FOUR_TURN);

        //Oyuncu listesine oyuncuları ekliyoruz
        players.add(firstPlayer);
        players.add(secondPlayer);
        players.add(thirdPlayer);
        players.add(fourthPlayer);
    }

    /**
     * Kartları Oyunculara dağıtır ve has 10 kontrolleri yapar
     *
     * @return has 10 varsa true döner, yoksa false döner
     */
    @Override
    public boolean deliverCardsToPlayers() {

        // Deals in rounds: card i * 4 + j goes to seat j, so with a 52-card list seat 1 gets cards
        // 1, 5, 9 and so on over 13 rounds. Cards past the last full round of four are not dealt,
        // and a null list deals nothing and returns false. The result only reflects seat 0's hand.
        if (cards == null) {
            return false;
        }


        //Kartları oyunculara dağıtıyoruz
        for (int i = 0; i < cards.size() / 4; i++) {
            for (int j = 0; j < players.size(); j++) {
                players.get(j).addCard(cards.get((i * 4) + j));
            }
        }
        return players.get(0).hasAnyCardBiggerThanTen();
    }

    /**
     * Copies the chosen trump suit into every Player; startGame calls it before any card listener
     * is enabled.
     */
    @Override
    public void passTrumpCardType() {

        for (int i = 0; i < players.size(); i++) {
            players.get(i).setTrumpCradType(trumpCardType);
        }
    }

    /**
     * Handles a card played by another device. The view is moved to child index dropCardsCount - 1
     * so it sits in play order among the dropped cards. After the fourth card the trick winner is
     * found, both team members score, the turn is set to -1 so no seat acts while cards are
     * cleared, and after 500 ms plus 750 ms the winner leads. onSimulateMessageFinished is called
     * once the move has been processed.
     */
    @Override
    public void postDropCardSimulate(BaseIskambilView baseIskambilView, int orderNumber) {
        onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());
        App.infoLog("ONLINE BATAK", "rakip hamlesi turn " + orderNumber + " type " + baseIskambilView.getIskambilModel().type + " number " + baseIskambilView.getIskambilModel().number);
        int childIndex = this.indexOfChild(baseIskambilView);
        final int dropCardsCount = getDropCardsCount();
        if (childIndex > 0) {
            this.removeViewAt(childIndex);
            this.addView(baseIskambilView, dropCardsCount - 1);
        }
        if (dropCardsCount == 4) {
            // whoWinsTheHand returns a seat that calculateRelativeTurn then converts; the
            // converted relativeTurn is captured in newTurn before the turn is blanked to -1.
            final int newRelativeTurn = BatakRules.whoWinsTheHand(trumpCardType, getDropCards());
            setRelativeTurn(newRelativeTurn);
            calculateRelativeTurn();
            final int newTurn = this.relativeTurn;
            setPoint(getRelativeTurn());
            setRelativeTurn(-1);
            relativeTurnLastChangeFunction = 16;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDroppedCardViews(newTurn);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRelativeTurn(newTurn);
                            relativeTurnLastChangeFunction = 25;
                            startNewMove();
                            onlineBatakActivity.onSimulateMessageFinished();
                        }
                    }, 750);
                }
            }, 500);
        } else {
            relativeTurnLastChangeFunction = 22;
            nextRelativeTurn();
            startNewMove();
            onlineBatakActivity.onSimulateMessageFinished();
        }
    }

    /**
     * Handles a card played on this device, by the local player or for the partner. Mid-trick the
     * move is sent with winner -1; after the fourth card the same scoring and delays as
     * postDropCardSimulate run, and the move is sent with the raw winner seat only when the 1250
     * ms wait is over.
     */
    @Override
    public void postDropCard(final BaseIskambilView baseIskambilView, final int orderNumber) {
        App.infoLog("ONLINE BATAK", "ben turn " + orderNumber + " type " + baseIskambilView.getIskambilModel().type + " number " + baseIskambilView.getIskambilModel().number);

        // Colouring of unplayable cards is cleared as soon as a card leaves, before the next seat
        // is decided.
        clearCanNotDropCardsColor();
        if (getDropCardsCount() == 4) {
            final int newRelativeTurn = BatakRules.whoWinsTheHand(trumpCardType, getDropCards());
            setRelativeTurn(newRelativeTurn);
            calculateRelativeTurn();
            setPoint(getRelativeTurn());
            final int newTurn = this.relativeTurn;
            setRelativeTurn(-1);
            relativeTurnLastChangeFunction = 15;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDroppedCardViews(newTurn);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Oyuncuların elindeki kart sayılarının eşit olup olmadığını kontrol ediyoruz
                            try {
                                // After every full trick all four hands must hold the same number
                                // of cards; the first mismatch is reported and the loop stops, and
                                // any exception is only printed.
                                int cardCount = players.get(0).getCards().size();
                                for (int i = 1; i < players.size(); i++) {
                                    if (cardCount != (players.get(i).getCards().size())) {
                                        FirebaseCrashlytics.getInstance().log("ESLIBATAKGAME kullanıcıların kagıt sayıları farklı");

                                        FirebaseCrashlytics.getInstance().recordException(new UserCardSizeException("kullanıcıların kagıt sayıları farklı whoBid=" + whoBid + " whoWin=" + newTurn + " indexes=0 ve " + i + " card sizes= " + players.get(0).getCards().size() + " ve " + players.get(i).getCards().size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken()));
                                        onlineBatakActivity.setLogStatusToServer();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onlineBatakActivity.sendNewMoveMessageToAganist(baseIskambilView.getIskambilModel(), orderNumber, newRelativeTurn);
                            setRelativeTurn(newTurn);
                            relativeTurnLastChangeFunction = 24;
                            startNewMove();
                        }
                    }, 750);
                }
            }, 500);
        } else {
            onlineBatakActivity.sendNewMoveMessageToAganist(baseIskambilView.getIskambilModel(), orderNumber, -1);
            relativeTurnLastChangeFunction = 21;
            nextRelativeTurn();
            startNewMove();
        }
    }

    /**
     * Applies a bid for the current seat, local or remote; only local bids pass
     * isDemonstrateMessage true and are sent. A non-zero bid makes that seat the current high
     * bidder, so seat 1 bidding 8 sets whoBid 1 and bid 8; 0 marks the seat PASSED. The turn then
     * moves on and nextBid decides whether the bidding is over.
     */
    @Override
    public void setSelectedBid(int _bid, boolean isDemonstrateMessage) {
        App.infoLog("BATAKGAME", "setSelectedBid");

        // Seat 0 has no progress ring to stop, so only other seats' rings are stopped.
        if (getRelativeTurn() != 0) {
            onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());
        }

        if (_bid != 0) {
            whoBid = getRelativeTurn();
            bid = _bid;
            messageLayout.setMessage(getRelativeTurn(), _bid + "");
            players.get(getRelativeTurn()).setDecison(Player.NOT_PASSED);
            setBid(getRelativeTurn(), _bid);
        } else {
            players.get(getRelativeTurn()).setDecison(Player.PASSED);
            messageLayout.setMessage(getRelativeTurn(), context.getString(R.string.pass));
            setBid(getRelativeTurn(), _bid);
        }

        if (isDemonstrateMessage) {
            // isOwnTurnWonBids is read here, before the turn advances, so the message says whether
            // this bid closed the auction in the local player's favour.
            onlineBatakActivity.sendBidMessage(_bid, getRelativeTurn(), isOwnTurnWonBids(), isHighBid);
        }

        relativeTurnLastChangeFunction = 23;
        nextRelativeTurn();
        nextBid();
    }

    /**
     * Records the trump suit and runs startGame at once, which also hands out trump and starts the
     * first move; the suit is sent to others only for local choices.
     */
    @Override
    public void setTrumpCardType(int _trumpCardType, boolean isDemonstrateMessage) {
        App.infoLog("BATAKGAME", "setTrumpCardType");
        if (getRelativeTurn() != 0) {
            onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());
        }

        trumpCardType = _trumpCardType;
        startGame();

        onlineBatakActivity.setTrumpImage(trumpCardType);

        if (isDemonstrateMessage) {
            onlineBatakActivity.sendTrumpCardTypeMessage(_trumpCardType, whoBid);
        }
    }

    /**
     * Runs one shared timer for three kinds of wait chosen by timerType: 0 card play, 1 bid, 2
     * trump, and -1 only cancels. Callers pass seat constants whose values coincide with these
     * types. A new CountDownTimer is built only when the field is null; otherwise the existing one
     * is started again with the duration it was built with, and its callbacks read lastTimerType
     * when they run.
     */
    @Override
    public void restartTimer(int timerType, int duration) {
        lastTimerType = timerType;
        cancelTimer(lastTimerType);

        // Only seats 0 and 2 get a ring here because those are the seats this device can act for.
        if (getRelativeTurn() == 0) {
            onlineBatakActivity.startCircleProgressBar(0);
        } else if (getRelativeTurn() == 2) {
            onlineBatakActivity.startCircleProgressBar(2);
        }

        if (lastTimerType == -1) {
            return;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(duration, 1000) {
                // Stops the countdown when the activity is gone or the game is paused; otherwise
                // stores whole seconds left, vibrating at 5 if allowed.
                @Override
                public void onTick(long l) {
                    if ( onlineBatakActivity == null || onlineBatakActivity.isFinishing() || !isGameResume ) {
                        Log.d("CANCEL TIMER", "7");
                        cancelTimer(-1);
                        FirebaseCrashlytics.getInstance().log("EsliBatakGame onTick cancelTimer");
                        return;
                    }
                    // The cast applies to l before the division, so 5400 ms left gives 5.
                    lastRemainingTime = (int) l / 1000;
                    if (lastRemainingTime == 5 && Preferences.getBoolean(Preferences.Keys.VIBRATE, true)) {
                        Utils.vibrate(context);
                    }
                }

                // Acts on timeout only when the activity is alive, the game is running, the device
                // is online and a message may be sent; with no connection a toast is shown and
                // nothing is played.
                @Override
                public void onFinish() {

                    if (onlineBatakActivity == null || onlineBatakActivity.isFinishing() || !isGameResume) {
                        Log.d("CANCEL TIMER", "8");
                        cancelTimer(-1);
                        FirebaseCrashlytics.getInstance().log("EsliBatakGame onFinish cancelTimer");
                        return;
                    }
                    if (!Utils.checkConnection(context)) {
                        ACGame.showToast(context, context.getString(R.string.checkConnection), 1);
                        FirebaseCrashlytics.getInstance().log("EsliBatakGame onFinish not connection cancelTimer");
                        return;
                    }
                    if (!canSendMessage()) {
                        FirebaseCrashlytics.getInstance().log("EsliBatakGame onFinish not canSendMessage cancelTimer");
                        return;
                    }

                    // Card timeout: ignored until trump is chosen. The device plays for seat 0
                    // unless the partner bid, and for seat 2 only when the local player bid,
                    // matching the rule in startNewMove.
                    if (lastTimerType == 0) {
                        if (!isTrumpSelected) {
                            Log.d("CANCEL TIMER", "0");
                            cancelTimer(-1);
                            return;
                        }

                        if (getRelativeTurn() == 0 && whoBid != PARTNER_TURN) {
                            if (players.get(0).getCards() == null || players.get(0).getCards().size() == 0) {
                                Log.d("CANCEL TIMER", "15");
                                cancelTimer(-1);
                                return;
                            }
                            // The AI is asked first with the full player list; if it returns -1
                            // the shorter overload is asked instead. The card is dropped only if
                            // the view is an OwnIskambilView marked WILL_DROP_CARD, and only then
                            // is the auto-drop count raised.
                            int index = CardSelectionAI.selectBestOneForOnlineAutoDrop(context, getRelativeTurn(), trumpCardType, getDropCards(), players.get(0).getCards(), getAllDroppedCards(), getGameMode(), getWhoBid(), getPlayers());
                            BaseIskambilView baseIskambilView;
                            if (index > -1) {
                                baseIskambilView = players.get(0).getSelectedIskambilView(index);
                            } else {
                                index = CardSelectionAI.selectBestOneForOnlineAutoDrop(context, getRelativeTurn(), trumpCardType, getDropCards(), players.get(0).getCards(), getAllDroppedCards(), getGameMode(), getWhoBid());
                                baseIskambilView = players.get(0).getSelectedIskambilView(index);
                            }
                            if (baseIskambilView != null) {
                                if (baseIskambilView instanceof OwnIskambilView) {
                                    if (baseIskambilView.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                                        ((OwnIskambilView) baseIskambilView).simulateDropCardForOnline();
                                        increaseAutoDropCount();
                                    }
                                }
                            }
                        } else if (getRelativeTurn() == PARTNER_TURN && whoBid == FIRST_TURN) {

                            if (players.get(2).getCards() == null || players.get(2).getCards().size() == 0) {
                                Log.d("CANCEL TIMER", "16");
                                cancelTimer(-1);
                                return;
                            }
                            // For the partner's hand the AI also gets the local player's cards;
                            // the fallback is the same shorter overload as for seat 0.
                            int index = CardSelectionAI.selectBestOneForEsli(context, getRelativeTurn(), trumpCardType, getDropCards(), players.get(2).getCards(), players.get(0).getCards(), getAllDroppedCards(), getGameMode(), getWhoBid(), getPlayers());
                            BaseIskambilView baseIskambilView;
                            if (index > -1) {
                                baseIskambilView = players.get(2).getSelectedIskambilView(index);
                            } else {
                                index = CardSelectionAI.selectBestOneForOnlineAutoDrop(context, getRelativeTurn(), trumpCardType, getDropCards(), players.get(2).getCards(), getAllDroppedCards(), getGameMode(), getWhoBid());
                                baseIskambilView = players.get(2).getSelectedIskambilView(index);
                            }

                            if (baseIskambilView != null) {
                                if (baseIskambilView instanceof CompetitorOpenIskambilView) {
                                    ((CompetitorOpenIskambilView) baseIskambilView).simulateDropPartnerCardForOnline();
                                }
                            }
                            // Here the auto-drop count is raised once the branch is reached,
                            // whether or not a view was found.
                            increaseAutoDropCount();
                        }
                    } else if (lastTimerType == 1) {
                        if (getRelativeTurn() != 0 || isBidSelected) {
                            Log.d("CANCEL TIMER", "9");
                            cancelTimer(-1);
                            return;
                        }
                        if (onBidSelectedListener != null) {
                            onBidSelectedListener.onSelected(0, true);
                        }
                        if (bidSelectionLayout != null) {
                            bidSelectionLayout.dismiss();
                        }
                        if (bidAlert != null) {
                            bidAlert.dismiss();
                        }
                        increaseAutoDropCount();
                    } else if (lastTimerType == 2) {
                        if (getRelativeTurn() == 0 && !isTrumpSelected) {
                            int[] cardCounts = BidSelectionAI.cardCountsInOneCardType(players.get(0).getCards());
                            if (onTrumpSelectedListener != null) {
                                int typeWhichIsMaxCount = BidSelectionAI.getTypeWhichIsMaxCount(cardCounts);
                                onTrumpSelectedListener.onSelected(typeWhichIsMaxCount, true);
                            }
                            if (trumpSelectLayout != null) {
                                trumpSelectLayout.dismiss();
                            }
                            increaseAutoDropCount();
                        } else {
                            Log.d("CANCEL TIMER", "10");
                            cancelTimer(-1);
                        }
                    }
                }
            };
        }

        countDownTimer.start();
    }

    /**
     * Starts the trump timer (type 2) straight away, while the picker itself appears 750 ms later;
     * isTrumpSelectionLayoutOpened stops a second picker in the same hand and is cleared in
     * resetObjects and checkHandOver.
     */
    private void openTrumpSelectionLayout() {
        onlineBatakActivity.resetGameFreezeTimer();
        if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true)) {
            onlineBatakActivity.playYourTurnSound();
        }
        FirebaseCrashlytics.getInstance().log("EsliBatakGame openTrumpSelectionLayout restartTimer");
        restartTimer(PARTNER_TURN, handTime);
        onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isTrumpSelectionLayoutOpened) {
                    isTrumpSelectionLayoutOpened = true;
                    trumpSelectLayout = new TrumpSelectLayout(context, EsliBatakGame.this, onTrumpSelectedListener);
                    trumpSelectLayout.show();
                }
            }
        }, 750);
    }

    /**
     * Credits a trick to the winner's whole team: seats 0 and 2 together, or 1 and 3. With a
     * winner of 3, seats 1 and 3 each gain a point and both labels update; any other value changes
     * nothing.
     */
    private void setPoint(int _relativeTurn) {
        if (_relativeTurn == 0 || _relativeTurn == 2) {
            players.get(0).addPoint();
            onlineBatakActivity.setPoint(0, players.get(0).getCompPoint());
            players.get(2).addPoint();
            onlineBatakActivity.setPoint(2, players.get(2).getCompPoint());
        } else if (_relativeTurn == 1 || _relativeTurn == 3) {
            players.get(1).addPoint();
            onlineBatakActivity.setPoint(1, players.get(1).getCompPoint());
            players.get(3).addPoint();
            onlineBatakActivity.setPoint(3, players.get(3).getCompPoint());
        }


    }

    /**
     * Shows the current bid field for a seat; tryBidIsOver uses it for both the bidder and the
     * partner.
     */
    private void setBid(int _relativeTurn) {
        onlineBatakActivity.setBid(_relativeTurn, bid);
    }

    /**
     * Shows an explicit bid value, including 0 for a pass, as setSelectedBid does.
     */
    private void setBid(int _relativeTurn, int bid) {
        onlineBatakActivity.setBid(_relativeTurn, bid);
    }

    private void clearBids() {
        onlineBatakActivity.clearPointsAndBids();
    }

    /**
     * Ends a hand once allDroppedCards reaches TOTAL_CARD_COUNT; isHandOver makes the scoring run
     * only once per hand even if called again. It stops timers and rings, adds this hand to the
     * team totals, updates the table, awards achievements, then either ends the game or schedules
     * the next hand. A true result tells startNewMove not to start a move.
     */
    private boolean checkHandOver() {
        if (!isHandOver && allDroppedCards.size() == TOTAL_CARD_COUNT) {

            App.infoLog("ONLINE_BATAK", "checkHandOver");
            if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
                App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva El Bitiş Sayısı").setLabel("Eşli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());

            } else {
                App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Play").setAction("El Bitiş Sayısı").setLabel("Eşli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            }
            isHandOver = true;
            onlineBatakActivity.resetGameFreezeTimer();
            cancelTimer(-1);
            onlineBatakActivity.stopCompCircleProgressBar(0);
            onlineBatakActivity.stopCompCircleProgressBar(1);
            onlineBatakActivity.stopCompCircleProgressBar(2);
            onlineBatakActivity.stopCompCircleProgressBar(3);

            isTrumpSelectionLayoutOpened = false;
            // Which Player computes each team's result depends on the bidder: for whoBid 0 or 1 it
            // is seats 0 and 1, for 2 it is seats 2 and 1, for 3 it is seats 0 and 3.
            switch (whoBid) {
                case 0:
                    firstCompTotalPoint += players.get(0).calculateCompPoint();
                    secondCompTotalPoint += players.get(1).calculateCompPoint();
                    break;
                case 1:
                    firstCompTotalPoint += players.get(0).calculateCompPoint();
                    secondCompTotalPoint += players.get(1).calculateCompPoint();
                    break;
                case 2:
                    firstCompTotalPoint += players.get(2).calculateCompPoint();
                    secondCompTotalPoint += players.get(1).calculateCompPoint();
                    break;
                case 3:
                    firstCompTotalPoint += players.get(0).calculateCompPoint();
                    secondCompTotalPoint += players.get(3).calculateCompPoint();
                    break;
            }
            onlineBatakActivity.showSortedScoreTable();

            // Achievements count only when the local player bid and its team result is positive;
            // bid 12 raises both, bid 10 only the second.
            if (whoBid == FIRST_TURN && players.get(0).calculateCompPoint() > 0) {
                if (bid >= 11) {
                    onlineBatakActivity.incrementAchievement(AchievementIds.ESLI_BATAK_EFENDISI_ID);
                }
                if (bid >= 10) {
                    onlineBatakActivity.incrementAchievement(AchievementIds.ESLI_BATAK_BENIM_ISIM_ID);
                }
            }

            relativeTurnLastChangeFunction = -1;
            // When the game is over, the new-hand flow below is skipped.
            if (checkGameOver()) {
                return true;
            }
            onlineBatakActivity.reset(false, 5);
            onlineBatakActivity.sendNotification(context.getString(R.string.startingNewHand));
            onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.startingNewHand));
            // After 2 seconds the countdown for the next hand is shown only if every room user is
            // present.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onlineBatakActivity.getUserCount() == onlineBatakActivity.getRoom().getUsers().size()) {
                        onlineBatakActivity.showCountDownDialog();
                    }
                }
            }, 2000);

            try {
                removeAllCardViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The game ends when handCount equals totalHandCount; since handCount rises at the start of
     * each hand, with a total of 8 the check passes when the eighth hand's last trick closes. It
     * stops the game, fills order and score into each user, computes the local XP, then shows the
     * score dialog after 500 ms and the next-game countdown after 7 seconds.
     */
    private boolean checkGameOver() {
        if (handCount == totalHandCount) {
            onlineBatakActivity.clearScoreTable();

            App.infoLog("ONLINE_BATAK", "checkGameOver");
            if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
                App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva Oyun Bitiş Sayısı").setLabel("Eşli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            } else {
                App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Oyun Bitiş Sayısı").setLabel("Eşli Batak " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());

            }
            setGameResume(false);
            seconds = 10;
            onlineBatakActivity.reset(true, seconds);

            // getWinnerTurn gives team 0 or 1, which turnIndex maps to a player list index.
            final int winnerTurn = (onlineBatakActivity.turnIndex(getWinnerTurn()));

            // Each user's relative seat decides its team: both members of a team get the same
            // order and the same total.
            for (int i = 0; i < playersByTurnArrayList.size(); i++) {
                BaseUserModel baseUserModel = playersByTurnArrayList.get(i);
                int index = onlineBatakActivity.relativeTurnIndex(baseUserModel.getTurn());
                baseUserModel.setGameOrder(getPointOrder(index, firstTotalXp, secondTotalXp));
                switch (index) {
                    case FIRST_TURN:
                        baseUserModel.setScore(firstCompTotalPoint);
                        break;
                    case SECOND_TURN:
                        baseUserModel.setScore(secondCompTotalPoint);
                        break;
                    case THIRD_TURN:
                        baseUserModel.setScore(firstCompTotalPoint);
                        break;
                    case FOUR_TURN:
                        baseUserModel.setScore(secondCompTotalPoint);
                        break;
                }
            }

            // The local player's order and XP are read from the list before resetAllObjects runs.
            final int order = playersByTurnArrayList.get(onlineBatakActivity.turnIndex(0)).getGameOrder();
            final int xp = getEarnXP(order);
            final int myTurn = onlineBatakActivity.turnIndex(0);
            onlineBatakActivity.setLastFinishedGameOrder(order);
            resetAllObjects();
            onlineBatakActivity.sendNotification(context.getString(R.string.gameOver));
            onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.startingNewGame));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        dgScore = new DGScore(onlineBatakActivity, 1, playersByTurnArrayList, winnerTurn, xp, onlineBatakActivity.getRoom().getProperties().isTournament(), myTurn);
                        dgScore.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);

            // If the score dialog is still showing after 7 seconds nothing happens; otherwise the
            // countdown starts when all users are present, or the room is refreshed while waiting.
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
     * Starts the next turn unless the hand just ended. The device acts for seat 0 when the partner
     * is not the bidder, and for seat 2 when the local player bid; && binds tighter than || in
     * that condition. Otherwise it only shows the other seat's ring and waits for a message.
     */
    private void startNewMove() {
        if (!checkHandOver()) {
            onlineBatakActivity.showTurnSelector(getRelativeTurn());
            if (getRelativeTurn() == FIRST_TURN && whoBid != PARTNER_TURN || getRelativeTurn() == PARTNER_TURN && whoBid == FIRST_TURN) {
                onlineBatakActivity.resetGameFreezeTimer();
                if (getRelativeTurn() == 0) {
                    setEventListenerForOwnCardViews();
                } else {
                    setEventListenerForPartnerCardViews();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((getRelativeTurn() == 0 || getRelativeTurn() == PARTNER_TURN) && Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true)) {
                            onlineBatakActivity.playYourTurnSound();
                        }
                    }
                }, 750);
                if (getRelativeTurn() == 0) {
                    setCanNotDropCardsColor(players.get(FIRST_TURN).getCards());
                } else {
                    setCanNotDropCardsColor(players.get(2).getCards());
                }
                // With the auto-drop preference on, a card is played at once; the timer below
                // still starts as the fallback.
                if (Preferences.getBoolean(Preferences.Keys.AUTO_DROP, false)) {
                    performAutoDropCard();
                }
                FirebaseCrashlytics.getInstance().log("EsliBatakGame startNewMove restartTimer");

                restartTimer(FIRST_TURN, handTime);
                App.infoLog("ONLINE BATAK", "el sırası bende");
                onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
            } else {
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
        }
    }

    /**
     * Counts seats marked PASSED; four means the whole table passed.
     */
    private int findPassCount() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            int decision = players.get(i).getDecison();
            if (decision == Player.PASSED) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts seats that have not bid or passed yet, so three passes end the auction only once
     * every seat has acted.
     */
    private int findNotDecisionCount() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            int decision = players.get(i).getDecison();
            if (decision == Player.NOT_DECIDED) {
                count++;
            }
        }
        return count;
    }

    /**
     * Moves the turn past passed seats. The loop ends because nextBid calls it only after
     * tryBidIsOver returned false, so at most three seats are PASSED and at least one is not.
     */
    private void jumpThePassedPlayers() {
        if (players.size() < 4) {
            return;
        }

        while (players.get(getRelativeTurn()).getDecison() == Player.PASSED) {
            nextRelativeTurn();
            relativeTurnLastChangeFunction = 20;
        }
        onlineBatakActivity.showTurnSelector(getRelativeTurn());
    }

    /**
     * Ends bidding in three cases. A bid of 13 cannot be topped, so the seat before the current
     * one, which made it, wins. If all four pass, the seat now on turn wins with the default 7;
     * after seats 0 to 3 pass the turn is back at 0. With three passes and nobody undecided,
     * whoBid already holds the last bidder. The bid is shown for the bidder and partner and the
     * bidder gets the turn.
     */
    private boolean tryBidIsOver() {
        if (bid == 13 || findPassCount() == 4) {
            if (bid == 13) {
                whoBid = getPreviousTurn(getRelativeTurn());
                bid = 13;
            } else {
                whoBid = getRelativeTurn();
                bid = 7;
            }
            int partnerTurn = (whoBid + 2) % 4;
            setBid(whoBid);
            setBid(partnerTurn);

            setRelativeTurn(whoBid);
            relativeTurnLastChangeFunction = 17;
            onlineBatakActivity.showTurnSelector(whoBid);

            // The local bidder picks trump; a partner bid disables own cards; an opponent bid
            // draws the hand of that opponent's partner (seat 3 for bidder 1, seat 1 for bidder 3)
            // and shows the bidder's ring.
            if (whoBid == FIRST_TURN) {
                openTrumpSelectionLayout();
            } else if (whoBid == PARTNER_TURN) {
                setDisableEventListenerForOwnCardViews();
            } else {
                if (whoBid == SECOND_TURN) {
                    players.get(3).addCardsToScreenForOnline(true);
                } else {
                    players.get(1).addCardsToScreenForOnline(true);
                }
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        } else if (findPassCount() == 3 && findNotDecisionCount() == 0) {
            int partnerTurn = (whoBid + 2) % 4;
            setBid(whoBid);
            setBid(partnerTurn);
            setRelativeTurn(whoBid);
            relativeTurnLastChangeFunction = 18;
            onlineBatakActivity.showTurnSelector(whoBid);
            if (whoBid == FIRST_TURN) {
                openTrumpSelectionLayout();
            } else if (whoBid == PARTNER_TURN) {
                setDisableEventListenerForOwnCardViews();
            } else {
                if (whoBid == SECOND_TURN) {
                    players.get(3).addCardsToScreenForOnline(true);
                } else {
                    players.get(1).addCardsToScreenForOnline(true);
                }
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the auction is settled in favour of seat 0, either by a bid of 13 or as the
     * last bidder after three passes; setSelectedBid reads it before the turn moves on.
     */
    private boolean isOwnTurnWonBids() {
        if (bid == 13) {
            if (whoBid == FIRST_TURN) {
                return true;
            }
        } else if (findPassCount() == 3 && findNotDecisionCount() == 0) {
            if (whoBid == FIRST_TURN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Either closes bidding, setting isBidSelected so the bid timer stops acting, or moves to the
     * next seat that has not passed. For seat 0 a picker opens only when none is showing, with the
     * bid timer (type 1); other seats get a ring.
     */
    private void nextBid() {
        if (tryBidIsOver()) {
            isBidSelected = true;
            return;
        }
        jumpThePassedPlayers();
        if (getRelativeTurn() == 0) {
            onlineBatakActivity.resetGameFreezeTimer();
            if (bidSelectionLayout == null || !bidSelectionLayout.isShow()) {
                bidClicked = false;
                if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true)) {
                    onlineBatakActivity.playYourTurnSound();
                }
                bidSelectionLayout = new BidSelectionLayout(context, onBidSelectedListener, this, bid, true, 1, onShowWarningListener);
                bidSelectionLayout.show();
                FirebaseCrashlytics.getInstance().log("EsliBatakGame nextBid restartTimer");
                restartTimer(SECOND_TURN, handTime);
                onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
            }
        } else {
            onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
        }
    }

    /**
     * @return takım 1 mi kazandı yoksa takım 2mi kazandı onu dönüyor
     */
    private int getWinnerTurn() {

        // Returns 0 when the first team's total is at least the second's and 1 only when the
        // second is strictly higher, so ties go to team 0; 120 against 130 gives 1.
        int winnerTeam = 0;
        int max = firstCompTotalPoint;
        ArrayList<Integer> list = new ArrayList<>();
        list.add(secondCompTotalPoint);
        for (int i = 0; i < list.size(); i++) {
            if (max < list.get(i)) {
                max = list.get(i);
                winnerTeam = i + 1;
            }
        }

        return winnerTeam;
    }

    /**
     * Mirror of getWinnerTurn: returns 1 only when the second team's total is strictly lower,
     * otherwise 0.
     */
    private int getBottomTurn() {

        int winnerTeam = 0;
        int min = firstCompTotalPoint;
        ArrayList<Integer> list = new ArrayList<>();
        list.add(secondCompTotalPoint);
        for (int i = 0; i < list.size(); i++) {
            if (min > list.get(i)) {
                min = list.get(i);
                winnerTeam = i + 1;
            }
        }

        return winnerTeam;
    }

    /**
     * Returns 0 when the seat's team is ahead, or level but with strictly more team XP, and 1
     * otherwise. With both totals 100 and XP 500 against 400, the first team gets 0 and the second
     * 1; with equal XP too, both teams get 1.
     */
    private int getPointOrder(int index, int firstXp, int secondXp) {
        int order = 0;

        ArrayList<Integer> opponentPoints = new ArrayList<>();
        boolean winsTieOnXp;

        int point = 0;
        if (index == FIRST_TURN || index == THIRD_TURN) {
            point = firstCompTotalPoint;
            opponentPoints.add(secondCompTotalPoint);
            winsTieOnXp = secondXp < firstXp; // esitlikte xp fazla olan oncelikli
        } else {
            point = secondCompTotalPoint;
            opponentPoints.add(firstCompTotalPoint);
            winsTieOnXp = firstXp < secondXp; // esitlikte xp fazla olan oncelikli
        }

        for (int i = 0; i < opponentPoints.size(); i++) {
            if (point < opponentPoints.get(i) || (point == opponentPoints.get(i) && !winsTieOnXp)) {
                order++;
            }
        }

        return order;
    }

    /**
     * Builds one entry per seat with the team total, so partners share a score, and sorts them
     * highest first; each entry's turn comes from turnIndex, and a sort failure leaves the seat
     * order.
     */
    @Override
    public ArrayList<Score> getScores() {

        ArrayList<Score> scores = new ArrayList<>();
        Score zero = new Score();
        zero.setTotalScore(firstCompTotalPoint);
        zero.turn = onlineBatakActivity.turnIndex(0);
        scores.add(zero);

        Score one = new Score();
        one.setTotalScore(secondCompTotalPoint);
        one.turn = onlineBatakActivity.turnIndex(1);
        scores.add(one);

        Score two = new Score();
        two.setTotalScore(firstCompTotalPoint);
        two.turn = onlineBatakActivity.turnIndex(2);
        scores.add(two);

        Score three = new Score();
        three.setTotalScore(secondCompTotalPoint);
        three.turn = onlineBatakActivity.turnIndex(3);
        scores.add(three);

        try {
            Collections.sort(scores, new Comparator<Score>() {
                @Override
                public int compare(Score o1, Score o2) {
                    return o2.getTotalScore() - o1.getTotalScore();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scores;
    }

    /**
     * Only order 0, the winning team, earns 10 XP; every other order, including unexpected values,
     * earns 0.
     */
    private int getEarnXP(int order) {
        switch (order) {
            case 0:
                return 10;

            case 1:
                return 0;

            case 2:
                return 0;

            case 3:
                return 0;

            default:
                return 0;
        }
    }
}
