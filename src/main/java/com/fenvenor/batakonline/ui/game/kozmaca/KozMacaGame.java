/*
 * Runs the spades-trump ("koz maça") mode of an online four-seat card game, from dealing a hand
 * through bidding, tricks, hand scoring and the end-of-game ranking. initializeGame resets state,
 * deals and opens bidding. Bids pass through nextBid and setSelectedBid until tryBidIsOver sees
 * every seat decided; setTrumpCardType then calls startGame, which calls startNewMove. Every
 * dropped card comes in through postDropCard for the local seat or postDropCardSimulate for the
 * others; the fourth card of a trick picks a winner, who leads the next startNewMove.
 * checkHandOver and checkGameOver close the hand and the game, and one shared CountDownTimer
 * auto-plays or auto-bids for seat 0.
 */
package com.fenvenor.batakonline.ui.game.kozmaca;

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
import com.fenvenor.batakonline.ui.game.view.OwnIskambilView;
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

public class KozMacaGame extends BaseBatakGame {
    /**
     * The four seat constants are also indices into players and the switch labels that route
     * accumulated totals in checkGameOver and getPointOrder, so their values must stay 0 to 3 in
     * this order.
     */
    public static final int FIRST_TURN = 0;
    public static final int SECOND_TURN = 1;
    public static final int THIRD_TURN = 2;
    public static final int FOUR_TURN = 3;
    public static final int MIN_BID = 0;
    /**
     * Scratch list rebuilt from the four hands inside startGame; its contents only mean something
     * right after that method fills it.
     */
    ArrayList<IskambilModel> allCards = new ArrayList<>();
    private Context context;
    /**
     * Delay passed to onlineBatakActivity.reset when the game ends; checkGameOver sets it back to
     * 10 before using it.
     */
    int seconds = 10;
    /**
     * Last bid dialog opened for seat 0; nextBid checks isShow so it never opens a second one, and
     * the bid timer dismisses it after an auto-bid.
     */
    private BidSelectionLayout bidSelectionLayout;

    public KozMacaGame(Context context) {
        super(context);
        // context is kept for creating Player objects, string lookups, vibration and the
        // connection check in the timer.
        this.context = context;
    }

    public KozMacaGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KozMacaGame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void initializeGame(ArrayList<IskambilModel> cards, int myTurn) {
        super.initializeGame(cards, myTurn);

        // The same bundle carries game_type for the per-hand event and is reused for the per-game
        // event below, where game_type is overwritten.
        Bundle bundle = new Bundle();
        Tracker mTracker = App.getmTracker();
        if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
            bundle.putString("game_type", "turnuva_koz_maca");
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva El Sayısı").setLabel("Koz Maça " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
        } else {
            bundle.putString("game_type", "koz_maca");
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("El Sayısı").setLabel("Koz Maça " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
        }
        FirebaseAnalytics.getInstance(onlineBatakActivity).logEvent("hand_count", bundle);

        // handCount is only incremented further down, so 0 here means the first hand of a game and
        // the game-level events fire once per game.
        if (handCount == 0) {
            if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva Oyun Sayısı").setLabel("Koz Maça " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            } else {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Oyun Sayısı").setLabel("Koz Maça " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            }

            bundle.putString("game_type", "koz_maca");
            FirebaseAnalytics.getInstance(onlineBatakActivity).logEvent("game_count", bundle);

            try {
                JSONObject message = new JSONObject();
                message.put("game_type", "koz_maca");
                message.put("is_tournament", onlineBatakActivity.getRoom().getProperties().isTournament());
                MixpanelManager.getInstance().track("Game Completed", message);
            } catch (Exception e) {

            }
        }

        // Start-of-hand order matters: turn rotation is computed from handCount before it is
        // incremented, and resetObjects empties players before initializePlayers refills it.
        this.myTurn = myTurn;
        setGameResume(true);
        isHandResume = true;

        // The opening seat rotates with the hand number: hand 0 opens at seat 0, hand 1 at seat 1,
        // hand 3 at seat 3 and hand 4 back at seat 0, before calculateRelativeTurn adjusts it.
        setRelativeTurn(handCount % 4);
        calculateRelativeTurn();

        App.infoLog("KOZMACA", "initializeGame whobid " + whoBid);

        // Counts hands started, so checkGameOver compares the number of hands begun with
        // totalHandCount.
        handCount++;

        removeAllCardViews();
        // resetObjects also clears players; without initializePlayers right after,
        // deliverCardsToPlayers would index an empty list.
        resetObjects();
        createMessageLayout();

        initializePlayers();

        // whoBid records the opening seat; tryBidIsOver later checks it against 0 to decide
        // whether this device sets trump and starts play.
        this.whoBid = relativeTurn;

        // generateCards builds the deck from the server list, which is then dealt round-robin and
        // mapped to relative seats.
        this.cards = generateCards(cards);
        deliverCardsToPlayers();
        convertPlayersToRelative();

        // Captured before the delayed runnables so the choice between opening the bid dialog and
        // highlighting another seat uses the turn held at deal time.
        int startTurn = getRelativeTurn();

        if (getRelativeTurn() != 0) {
            App.infoLog("KOZMACA", "startCircleProgressBar location1");
            onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
        }

        // Two 500 ms steps: first sort and show seat 0's hand with the shuffle sound, then report
        // the simulated message as finished and either start bidding locally or mark the seat on
        // turn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Player) players.get(0)).setCards(sortCards(players.get(0).getCards()));

                if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true)) {
                    onlineBatakActivity.playShuffingSound();
                }

                players.get(0).addCardsToScreenForOnline(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onlineBatakActivity.onSimulateMessageFinished();

                        if (startTurn == 0) {
                            nextBid();
                        } else {
                            onlineBatakActivity.showTurnSelector(getRelativeTurn());
                        }
                    }
                }, 500);
            }
        }, 500);
    }

    @Override
    protected void startGame() {
        // Listeners on seat 0's card views are attached before play, and spades are pushed to
        // every player before the first move is evaluated.
        setEventListenerForOwnCardViews();
        passTrumpCardType();

        isTrumpSelected = true;
        onlineBatakActivity.setTrumpImage(trumpCardType);


        // All four hands are combined so the checks below can see every dealt card at once.
        allCards.clear();
        allCards.addAll(players.get(0).getCards());
        allCards.addAll(players.get(1).getCards());
        allCards.addAll(players.get(2).getCards());
        allCards.addAll(players.get(3).getCards());


        /* Ayni karttan 2 tane var mi kontrol et */
        for (int i = 0; i < allCards.size() - 1; i++) {
            for (int j = i + 1; j < allCards.size(); j++) {
                IskambilModel card1 = allCards.get(i);
                IskambilModel card2 = allCards.get(j);
                if (card1.number == card2.number && card1.type == card2.type) {
                    FirebaseCrashlytics.getInstance().log("KOZMACAGAME aynı karttan iki tane var");

                    App.errorLog("ONLINE BATAK", "aynı karttan iki tane var " + card1.type + " " + card1.number   + "allCards size=" + allCards.size() + " roomtoken=" + this.onlineBatakActivity.getRoom().getRoomToken());
                    FirebaseCrashlytics.getInstance().recordException(new SameCardException("aynı karttan iki tane var  allCards size=" + allCards.size() + " roomtoken=" + this.onlineBatakActivity.getRoom().getRoomToken()));
                    onlineBatakActivity.setLogStatusToServer();
                }
            }
        }

        // Rebuilt from the hands for the size check; a total other than TOTAL_CARD_COUNT only sets
        // isCardsSizeTrue to false and reports, without stopping the game.
        allCards.clear();
        allCards.addAll(players.get(0).getCards());
        allCards.addAll(players.get(1).getCards());
        allCards.addAll(players.get(2).getCards());
        allCards.addAll(players.get(3).getCards());
        if (allCards.size() != TOTAL_CARD_COUNT) {
            isCardsSizeTrue = false;
            App.errorLog("ONLINE BATAK", "allCards size=" + allCards.size());
            FirebaseCrashlytics.getInstance().log("KOZMACAGAME allCards size=" + allCards.size());
            FirebaseCrashlytics.getInstance().recordException(new CardSizeException("allCards size=" + allCards.size() + " roomtoken=" + this.onlineBatakActivity.getRoom().getRoomToken()));
            onlineBatakActivity.setLogStatusToServer();
        }


        // The first trick is led by whatever seat relativeTurn holds when bidding ended.
        startNewMove();
    }

    @Override
    public void resetObjects() {
        // The timer is cancelled first so a pending tick or finish cannot act on lists that are
        // being cleared.
        cancelTimer(-1);

        isHandResume = false;
        isHandOver = false;

        // Nulling the timer makes the next restartTimer build a fresh CountDownTimer with the new
        // duration.
        countDownTimer = null;
        isBidSelected = false;
        isTrumpSelected = false;
        isTrumpSelectionLayoutOpened = false;
        bidClicked = false;
        trumpClicked = false;

        lastRemainingTime = 0;
        // trumpCardType is zeroed with the other counters and then fixed to spades along with
        // gameMode just below, so after any reset trump is already spades.
        whoBid = 0;
        trumpCardType = 0;
        lastTimerType = 0;

        relativeTurnLastChangeFunction = -1;

        gameMode = KOZ_MACA;
        trumpCardType = IskambilModel.SPADE;
        bid = 0;
        droppedCardsCount = 0;

        // Existing lists are cleared in place and reused; they are only created when still null,
        // as on the first reset.
        if (cards != null)
            cards.clear();
        else
            cards = new ArrayList<>();

        if (allDroppedCards != null)
            allDroppedCards.clear();
        else
            allDroppedCards = new ArrayList<>();

        if (players != null)
            players.clear();
        else
            players = new ArrayList<>();

        // Failures in these activity calls are printed and swallowed so that the auto-drop counter
        // below is still reset.
        try {
            onlineBatakActivity.clearTrumpImage();
            clearBids();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setAutoDropCount(0);
    }

    @Override
    public void initializePlayers() {
        // Players are added in seat order so that list index equals the turn constant each Player
        // was built with.
        Player player1 = new Player(context, this, FIRST_TURN);
        Player player2 = new Player(context, this, SECOND_TURN);
        Player player3 = new Player(context, this, THIRD_TURN);
        Player player4 = new Player(context, this, FOUR_TURN);

        players.add(player1);
        players.add(player2);
        players.add(player3);
        players.add(player4);
    }

    @Override
    public boolean deliverCardsToPlayers() {
        // Deals card index*4+i to seat i: cards 0 to 3 go to seats 0 to 3, card 4 to seat 0 again,
        // so 52 cards give 13 each; integer division leaves any cards past a multiple of four
        // undealt.
        if (cards == null)
            return false;

        for (int index = 0; index < cards.size() / 4; index++) {
            for (int i = 0; i < players.size(); i++) {
                players.get(i).addCard(cards.get(index * 4 + i));
            }
        }

        // Reports whether seat 0 holds a card above ten; initializeGame ignores this result.
        return players.get(0).hasAnyCardBiggerThanTen();
    }

    @Override
    public void passTrumpCardType() {
        // Each player needs the trump type to judge which of its cards may be dropped.
        for (int i = 0; i < players.size(); i++) {
            players.get(i).setTrumpCradType(trumpCardType);
        }
    }

    @Override
    public void setSelectedBid(int bid, boolean isSent) {
        // Records the bid of the seat currently on turn, shows it, sends it only when isSent is
        // true, then advances the turn and calls nextBid, which may end bidding.
        App.infoLog("BATAKGAME", "setSelectedBid");

        if (getRelativeTurn() != 0) {
            App.infoLog("KOZMACA", "stopCompCircleProgressBar location1");
            onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());
        }

        players.get(getRelativeTurn()).setBid(bid);

        setBid(getRelativeTurn(), bid);

        messageLayout.setMessage(getRelativeTurn(), bid + "");

        // Marking the seat NOT_PASSED removes it from findNotDecisionCount, so bidding ends once
        // all four seats have bid.
        players.get(getRelativeTurn()).setDecison(Player.NOT_PASSED);

        if (isSent) onlineBatakActivity.sendBidMessage(bid, getRelativeTurn(), false, false);

        nextRelativeTurn();
        onlineBatakActivity.showTurnSelector(getRelativeTurn());
        nextBid();
    }

    @Override
    public void postDropCardSimulate(final BaseIskambilView iskambilView, final int turn) {
        // Handles a card dropped by another seat: stops that seat's progress bar, restacks the
        // view, and either ends the trick or passes the turn on.
        App.infoLog("ONLINE BATAK", "rakip hamlesi turn " + turn + " type " + iskambilView.getIskambilModel().type + " number " + iskambilView.getIskambilModel().number);
        App.infoLog("KOZMACA", "stopCompCircleProgressBar location3");
        onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());

        // A dropped view is moved to child position dropCardsCount - 1 so the cards stack in drop
        // order; a view already at index 0 is left where it is.
        int index = indexOfChild(iskambilView);
        int dropCardsCount = getDropCardsCount();

        if (index > 0) {
            removeViewAt(index);
            addView(iskambilView, dropCardsCount - 1);
        }

        // The fourth card ends the trick: BatakRules picks the winner with spades as trump, the
        // winner gets the point, and the winner's seat is kept in newRelativeTurn.
        if (dropCardsCount == 4) {
            setRelativeTurn(BatakRules.whoWinsTheHand(trumpCardType, getDropCards()));
            calculateRelativeTurn();

            final int newRelativeTurn = relativeTurn;
            setPoint(getRelativeTurn());

            // The turn is held at -1 during the pause, so checks that compare the turn with 0,
            // such as the timer's, do not treat seat 0 as on turn.
            setRelativeTurn(-1);
            // After 500 ms the trick is cleared toward the winner, and 750 ms later the winner's
            // turn is restored and the next move starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDroppedCardViews(newRelativeTurn);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRelativeTurn(newRelativeTurn);

                            startNewMove();

                            // onSimulateMessageFinished is called in both branches, but only after
                            // the move is fully processed.
                            onlineBatakActivity.onSimulateMessageFinished();
                        }
                    }, 750);
                }
            }, 500);
        } else {
            nextRelativeTurn();
            startNewMove();

            onlineBatakActivity.onSimulateMessageFinished();
        }
    }

    @Override
    public void postDropCard(final BaseIskambilView iskambilView, final int turn) {
        // Handles a card dropped by seat 0; unlike the remote path, it also sends the move to the
        // other players.
        App.infoLog("ONLINE BATAK", "ben turn " + turn + " type " + iskambilView.getIskambilModel().type + " number " + iskambilView.getIskambilModel().number);

        // Highlighting of unplayable cards is removed once seat 0 has played.
        clearCanNotDropCardsColor();

        int index = indexOfChild(iskambilView);
        int dropCardsCount = getDropCardsCount();
        if (index > 0) {
            removeViewAt(index);
            addView(iskambilView, dropCardsCount - 1);
        }

        if (dropCardsCount == 4) {
            // whoWin keeps the raw winner from BatakRules and is sent to the other players, while
            // newRelativeTurn holds the value after calculateRelativeTurn and drives local play.
            final int whoWin = BatakRules.whoWinsTheHand(trumpCardType, getDropCards());

            setRelativeTurn(whoWin);
            calculateRelativeTurn();

            setPoint(getRelativeTurn());

            final int newRelativeTurn = relativeTurn;

            setRelativeTurn(-1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDroppedCardViews(newRelativeTurn);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After a full trick every hand should hold the same number of cards;
                            // the first mismatch is reported and the loop stops, and play
                            // continues either way.
                            try {
                                int listCount = players.get(0).getCards().size();
                                for (int i = 1; i < players.size(); i++) {
                                    if (listCount != players.get(i).getCards().size()) {
                                        FirebaseCrashlytics.getInstance().log("KOZMACAGAME kullanıcıların kagıt sayıları farklı");
                                        FirebaseCrashlytics.getInstance().recordException(new UserCardSizeException("kullanıcıların kagıt sayıları farklı whoBid=" + whoBid + " whoWin=" + newRelativeTurn + " indexes=0 ve " + i + " card sizes= " + players.get(0).getCards().size() + " ve " + players.get(i).getCards().size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken()));
                                        onlineBatakActivity.setLogStatusToServer();
                                        App.errorLog("ONLINE BATAK", "kullanıcıların kagıt sayıları farklı whoBid=" + whoBid + " whoWin=" + newRelativeTurn + " indexes=0 ve " + i + " card sizes= " + players.get(0).getCards().size() + " ve " + players.get(i).getCards().size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken());
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // On the fourth card the move message is only sent after the 1250 ms
                            // of trick clearing; for other cards it goes out at once with -1 as
                            // the winner.
                            onlineBatakActivity.sendNewMoveMessageToAganist(iskambilView.getIskambilModel(), turn, whoWin);
                            setRelativeTurn(newRelativeTurn);
                            startNewMove();
                        }
                    }, 750);
                }
            }, 500);
        } else {
            onlineBatakActivity.sendNewMoveMessageToAganist(iskambilView.getIskambilModel(), turn, -1);
            nextRelativeTurn();
            startNewMove();
        }
    }

    @Override
    public void setTrumpCardType(int type, boolean isSent) {
        // Stops the progress bar of a remote seat when that seat chose trump.
        if (getRelativeTurn() != 0) {
            App.infoLog("KOZMACA", "stopCompCircleProgressBar location2");
            onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());
        }

        // Trump is always spades in this mode, whatever type is passed
        trumpCardType = IskambilModel.SPADE;

        // startGame runs before the trump image is set and the message is sent, so the first move
        // is already set up when other players are told.
        startGame();

        onlineBatakActivity.setTrumpImage(trumpCardType);

        if (isSent) onlineBatakActivity.sendTrumpCardTypeMessage(trumpCardType, whoBid);
    }

    @Override
    public void restartTimer(int type, int millis) {
        lastTimerType = type;
        cancelTimer(lastTimerType);

        App.infoLog("KOZMACA", "startCircleProgressBar location3");
        onlineBatakActivity.startCircleProgressBar(0);

        if (lastTimerType == -1)
            return;

        // millis only takes effect when a new timer is built; an existing one is restarted by
        // start with the duration it was created with.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (onlineBatakActivity != null && !onlineBatakActivity.isFinishing() && isGameResume) {
                        // The long is cast to int before dividing, and the result is the number of
                        // whole seconds left, such as 5400 ms giving 5, which triggers the single
                        // vibration.
                        lastRemainingTime = (int) millisUntilFinished / 1000;

                        if (lastRemainingTime == 5 && Preferences.getBoolean(Preferences.Keys.VIBRATE, true)) {
                            Utils.vibrate(context);
                        }
                    } else {
                        Log.d("CANCEL TIMER", "7");
                        cancelTimer(-1);
                    }
                }

                @Override
                public void onFinish() {
                    // On expiry nothing happens if the activity is gone or the game is paused; if
                    // there is no connection a toast appears and no automatic action is taken; and
                    // it also stops if canSendMessage refuses.
                    if (onlineBatakActivity == null || onlineBatakActivity.isFinishing() || !isGameResume) {
                        Log.d("CANCEL TIMER", "8");
                        cancelTimer(-1);
                        return;
                    }

                    if (!Utils.checkConnection(context)) {
                        ACGame.showToast(context, context.getString(R.string.checkConnection), 1);
                        return;
                    }

                    if (!canSendMessage())
                        return;

                    if (lastTimerType == 0) {
                        // An auto-drop needs trump chosen, seat 0 on turn and a non-empty hand;
                        // otherwise the timer is cancelled.
                        if (!isTrumpSelected || getRelativeTurn() != 0 || players.get(0).getCards() == null || players.get(0).getCards().size() == 0) {
                            App.infoLog("CANCEL TIMER", "0");
                            cancelTimer(-1);
                            return;
                        }

                        // The AI first chooses with the full player list; if it returns -1 it is
                        // asked again without that list, and the chosen view is dropped only when
                        // it is an OwnIskambilView that can be dropped.
                        int index = CardSelectionAI.selectBestOneForOnlineAutoDrop(context, getRelativeTurn(), trumpCardType, getDropCards(), players.get(0).getCards(), getAllDroppedCards(), getGameMode(), -1, getPlayers());

                        BaseIskambilView selectedView;

                        if (index > -1) {
                            selectedView = players.get(0).getSelectedIskambilView(index);
                        } else {
                            index = CardSelectionAI.selectBestOneForOnlineAutoDrop(context, getRelativeTurn(), trumpCardType, getDropCards(), players.get(0).getCards(), getAllDroppedCards(), getGameMode(), -1);
                            selectedView = players.get(0).getSelectedIskambilView(index);
                        }

                        if (selectedView != null && selectedView instanceof OwnIskambilView && selectedView.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                            ((OwnIskambilView) selectedView).simulateDropCardForOnline();
                            increaseAutoDropCount();
                        }
                    } else if (lastTimerType == 1) {
                        // An auto-bid is only made while seat 0 is on turn and bidding is not
                        // over; it uses the AI's estimate of winnable tricks and is flagged
                        // isAutoBid.
                        if (getRelativeTurn() != 0 || isBidSelected) {
                            Log.d("CANCEL TIMER", "9");
                            cancelTimer(-1);
                            return;
                        }

                        if (onBidSelectedListener != null)
                            onBidSelectedListener.onSelected(BidSelectionAI.hopeHowManyHandYouCanWin(players.get(0).getCards()), true);

                        if (bidSelectionLayout != null)
                            bidSelectionLayout.dismiss();

                        increaseAutoDropCount();
                    }
                }
            };
        }

        countDownTimer.start();
    }

    /**
     * Called for both manual and automatic bids. bidClicked stops a click and a timer from both
     * submitting, a manual bid resets the auto-drop count, and the turn is forced to 0 because
     * this listener only ever submits seat 0's bid.
     */
    private BidSelectionLayout.OnBidSelectedListener onBidSelectedListener = new BidSelectionLayout.OnBidSelectedListener() {
        @Override
        public void onSelected(int bid, boolean isAutoBid) {
            cancelTimer(-1);

            if (!bidClicked) {
                if (!isAutoBid) setAutoDropCount(0);
                setRelativeTurn(0);
                setSelectedBid(bid, true);
                bidClicked = true;
            }
        }
    };

    /**
     * point is a seat index; the call is ignored while fewer than four players exist, as after
     * resetObjects has emptied the list.
     */
    private void setPoint(int point) {
        if (players.size() < 4)
            return;

        players.get(point).addPoint();

        onlineBatakActivity.setPoint(point, players.get(point).getCompPoint());
    }

    /**
     * point is the seat index whose bid the activity displays.
     */
    private void setBid(final int point, final int bid) {
        onlineBatakActivity.setBid(point, bid);
    }

    private void clearBids() {
        onlineBatakActivity.clearPointsAndBids();
    }

    /**
     * Returns true when the hand has ended, whether or not the game is over, which tells
     * startNewMove to stop; isHandOver keeps a second call for the same hand from scoring it
     * twice.
     */
    private boolean checkHandOver() {

        if (isHandOver || allDroppedCards.size() != TOTAL_CARD_COUNT)
            return false;

        App.infoLog("ONLINE_BATAK", "checkHandOver");

        Tracker mTracker = App.getmTracker();
        if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva El Bitiş Sayısı").setLabel("Koz Maça " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
        } else {
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("El Bitiş Sayısı").setLabel("Koz Maça " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
        }

        isHandOver = true;
        // Every seat's progress bar and the turn timer are stopped before scoring, so no auto-play
        // fires during the transition.
        onlineBatakActivity.resetGameFreezeTimer();
        cancelTimer(-1);
        onlineBatakActivity.stopCompCircleProgressBar(0);
        onlineBatakActivity.stopCompCircleProgressBar(1);
        onlineBatakActivity.stopCompCircleProgressBar(2);
        onlineBatakActivity.stopCompCircleProgressBar(3);
        isTrumpSelectionLayoutOpened = false;

        // Totals are added up across hands; each seat's score for this hand comes from
        // calculateCompPointForKozMaca.
        firstCompTotalPoint += players.get(0).calculateCompPointForKozMaca();
        secondCompTotalPoint += players.get(1).calculateCompPointForKozMaca();
        thirdCompTotalPoint += players.get(2).calculateCompPointForKozMaca();
        fourCompTotalPoint += players.get(3).calculateCompPointForKozMaca();

        onlineBatakActivity.showSortedScoreTable();

        // Achievements count only when seat 0 scored positively this hand. A bid of 9 or more
        // increments both KOZ_MACA_EFENDISI_ID and KOZ_MACA_BENIM_ISIM_ID.
        if (players.get(FIRST_TURN).calculateCompPointForKozMaca() > 0) {
            if (players.get(FIRST_TURN).getBid() >= 9)
                onlineBatakActivity.incrementAchievement(AchievementIds.KOZ_MACA_EFENDISI_ID);

            if (players.get(FIRST_TURN).getBid() >= 7)
                onlineBatakActivity.incrementAchievement(AchievementIds.KOZ_MACA_BENIM_ISIM_ID);
        }

        // When the game is over, checkGameOver has already scheduled the score dialog, so no new
        // hand is prepared here.
        if (checkGameOver())
            return true;

        // For a new hand the activity is reset and a loading notice shown; 2 s later the countdown
        // appears only if every room user is present.
        onlineBatakActivity.reset(false, 5);

        onlineBatakActivity.sendNotification(context.getString(R.string.startingNewHand));
        onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.startingNewHand));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onlineBatakActivity.getUserCount() == onlineBatakActivity.getRoom().getUsers().size())
                    onlineBatakActivity.showCountDownDialog();
            }
        }, 2000);

        try {
            removeAllCardViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private boolean checkGameOver() {
        // handCount counts hands started, so with totalHandCount 8 this is true when the eighth
        // hand ends.
        if (handCount == totalHandCount) {
            onlineBatakActivity.clearScoreTable();

            Tracker mTracker = App.getmTracker();
            if (onlineBatakActivity.getRoom().getProperties().isTournament()) {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva Oyun Bitiş Sayısı").setLabel("Koz Maça " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            } else {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Oyun Bitiş Sayısı").setLabel("Koz Maça " + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            }

            App.infoLog("ONLINE_BATAK", "checkGameOver");

            setGameResume(false);

            seconds = 10;

            onlineBatakActivity.reset(true, seconds);

            // getWinnerTurn returns a relative seat, and turnIndex converts it to the seat index
            // the score dialog expects.
            int whoWinTurn = onlineBatakActivity.turnIndex(getWinnerTurn());

            // A local copy of the activity's user models, sorted and given scores here; it hides
            // the players field for the rest of this method.
            final ArrayList<BaseUserModel> players = new ArrayList<>();

            players.addAll(onlineBatakActivity.getPlayers());

            try {
                // Collections.sort is stable, so sorting by XP first and by score afterwards puts
                // players with equal scores in XP order.
                Collections.sort(players, new SortBigToSmallXPComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < players.size(); i++) {
                BaseUserModel player = players.get(i);

                switch (onlineBatakActivity.relativeTurnIndex(player.getTurn())) {
                    case FIRST_TURN:
                        player.setScore(firstCompTotalPoint);
                        break;
                    case SECOND_TURN:
                        player.setScore(secondCompTotalPoint);
                        break;
                    case THIRD_TURN:
                        player.setScore(thirdCompTotalPoint);
                        break;
                    case FOUR_TURN:
                        player.setScore(fourCompTotalPoint);
                        break;
                    default:
                        break;
                }
            }

            try {
                Collections.sort(players, new SortBigToSmallScoreComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // gameOrder is the final rank, 0 for the highest score.
            for (int i = 0; i < players.size(); i++) {
                BaseUserModel baseUserModel = players.get(i);

                baseUserModel.setGameOrder(i);
            }

            try {
                // After sorting by turn ascending, the lookup below uses the absolute turn as a
                // list index, which relies on one entry per turn starting at 0.
                Collections.sort(players, new SortSmallToBigTurnComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            int gameOrder = players.get(onlineBatakActivity.turnIndex(FIRST_TURN)).getGameOrder();
            // Rank 0 earns 10 XP, rank 1 earns 4, rank 2 earns 2 and any other rank earns 0.
            final int xpEarn = getEarnXP(gameOrder);

            final int bottomTurn = onlineBatakActivity.turnIndex(FIRST_TURN);

            onlineBatakActivity.setLastFinishedGameOrder(gameOrder);

            // Game state is reset before the delayed dialogs run, so the values they need are
            // first captured in final locals.
            resetAllObjects();

            onlineBatakActivity.sendNotification(context.getString(R.string.gameOver));
            onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.startingNewGame));

            final int finalWhoWinTurn = whoWinTurn;
            // The score dialog opens after 500 ms; after 7000 ms the next game's countdown starts
            // if the dialog is closed and every user is present, otherwise the room update is
            // requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dgScore = new DGScore(onlineBatakActivity, 3, players, finalWhoWinTurn, xpEarn, onlineBatakActivity.getRoom().getProperties().isTournament(), bottomTurn);
                        dgScore.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onlineBatakActivity.isScoreDisplaying())
                        return;

                    if (onlineBatakActivity.getUserCount() == onlineBatakActivity.getRoom().getUsers().size()) {
                        onlineBatakActivity.showCountDownDialog();
                    } else {
                        onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.waitingPlayers));
                        onlineBatakActivity.requestUpdateRoom();
                    }
                }
            }, 7000);

            return true;
        } else
            return false;
    }

    private void startNewMove() {
        // A finished hand ends the move here, so nothing below runs for a hand whose cards are all
        // dropped.
        if (checkHandOver())
            return;

        onlineBatakActivity.showTurnSelector(getRelativeTurn());

        // On seat 0's turn: freeze timer reset, card listeners attached, unplayable cards marked,
        // optional auto-drop, and a type 0 timer; any other seat only gets its progress bar.
        if (getRelativeTurn() == 0) {
            onlineBatakActivity.resetGameFreezeTimer();
            setEventListenerForOwnCardViews();
            // The sound plays 750 ms later and only if seat 0 is still on turn, so a fast
            // auto-drop silences it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getRelativeTurn() == 0 && Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
                        onlineBatakActivity.playYourTurnSound();
                }
            }, 750);

            setCanNotDropCardsColor(players.get(0).getCards());

            if (Preferences.getBoolean(Preferences.Keys.AUTO_DROP, false)) {
                performAutoDropCard();
            }

            FirebaseCrashlytics.getInstance().log("KozMacaGame startNewMove restartTimer");
            restartTimer(0, handTime);
            App.infoLog("ONLINE BATAK", "el sırası bende");

            onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
        } else {
            App.infoLog("KOZMACA", "startCircleProgressBar location5");
            onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
        }
    }

    /**
     * Counts seats still NOT_DECIDED; 0 means bidding is over.
     */
    private int findNotDecisionCount() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getDecison() == Player.NOT_DECIDED)
                count++;
        }
        return count;
    }

    /**
     * When bidding is over and seat 0 opened, this device fixes trump, which starts play, and
     * restarts the card timer; otherwise it only starts the progress bar of the seat on turn.
     */
    private boolean tryBidIsOver() {
        if (findNotDecisionCount() == 0) {

            App.infoLog("KOZMACA", "initializeGame whobid " + whoBid);

            onlineBatakActivity.showTurnSelector(getRelativeTurn());
            if (whoBid == 0) {
                onlineBatakActivity.resetGameFreezeTimer();

                // The 2 has no effect because setTrumpCardType always uses spades; true sends the
                // choice to the other players.
                setTrumpCardType(2, true);
                setCanNotDropCardsColor(players.get(0).getCards());
                FirebaseCrashlytics.getInstance().log("KozMacaGame tryBidIsOver restartTimer");
                restartTimer(0, handTime);
            } else {
                App.infoLog("KOZMACA", "startCircleProgressBar location4");
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        }
        return false;
    }

    /**
     * Ends bidding if every seat decided, setting isBidSelected so a running bid timer cancels
     * itself; a remote seat on turn only gets its progress bar, and an open dialog is not opened
     * again.
     */
    private void nextBid() {
        if (tryBidIsOver()) {
            isBidSelected = true;
            return;
        }

        if (getRelativeTurn() != 0) {
            App.infoLog("KOZMACA", "startCircleProgressBar location2");
            onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            return;
        }

        onlineBatakActivity.resetGameFreezeTimer();

        if (bidSelectionLayout != null && bidSelectionLayout.isShow())
            return;

        // bidClicked is cleared before the new dialog so the listener accepts this round's bid.
        bidClicked = false;

        if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
            onlineBatakActivity.playYourTurnSound();

        bidSelectionLayout = new BidSelectionLayout(context, onBidSelectedListener, this, -1, 1, 3, null);
        bidSelectionLayout.show();
        FirebaseCrashlytics.getInstance().log("KozMacaGame nextBid restartTimer");
        // Type 1 makes the timer auto-bid for seat 0 if handTime runs out.
        restartTimer(1, handTime);
        onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
    }

    /**
     * Relative seat with the highest total; the strict comparison gives ties to the lower seat, so
     * totals 5, 7, 7, 3 give seat 1.
     */
    private int getWinnerTurn() {
        int maxPoint = firstCompTotalPoint;
        int winnerTurn = 0;

        ArrayList<Integer> othersPoints = new ArrayList<>();
        othersPoints.add(secondCompTotalPoint);
        othersPoints.add(thirdCompTotalPoint);
        othersPoints.add(fourCompTotalPoint);

        for (int i = 0; i < othersPoints.size(); i++) {
            if (maxPoint < othersPoints.get(i)) {
                maxPoint = othersPoints.get(i);
                winnerTurn = i + 1;
            }
        }

        return winnerTurn;
    }

    /**
     * Relative seat with the lowest total, ties going to the lower seat: totals 4, 2, 9, 2 give
     * seat 1.
     */
    private int getBottomTurn() {
        int maxPoint = firstCompTotalPoint;
        int loserTurn = 0;

        ArrayList<Integer> othersPoints = new ArrayList<>();
        othersPoints.add(secondCompTotalPoint);
        othersPoints.add(thirdCompTotalPoint);
        othersPoints.add(fourCompTotalPoint);

        for (int i = 0; i < othersPoints.size(); i++) {
            if (maxPoint > othersPoints.get(i)) {
                maxPoint = othersPoints.get(i);
                loserTurn = i + 1;
            }
        }

        return loserTurn;
    }

    /**
     * Counts seats with a strictly higher total, so tied seats share a rank: 6 against 8, 6 and 2
     * gives 1. An unknown turn compares 0 with an empty list and gives 0.
     */
    private int getPointOrder(int turn) {
        ArrayList<Integer> othersPoints = new ArrayList<Integer>();

        int turnPoint = 0;
        switch (turn) {
            case FIRST_TURN:
                turnPoint = firstCompTotalPoint;
                othersPoints.add(secondCompTotalPoint);
                othersPoints.add(thirdCompTotalPoint);
                othersPoints.add(fourCompTotalPoint);
                break;
            case SECOND_TURN:
                turnPoint = secondCompTotalPoint;
                othersPoints.add(firstCompTotalPoint);
                othersPoints.add(thirdCompTotalPoint);
                othersPoints.add(fourCompTotalPoint);
                break;
            case THIRD_TURN:
                turnPoint = thirdCompTotalPoint;
                othersPoints.add(firstCompTotalPoint);
                othersPoints.add(secondCompTotalPoint);
                othersPoints.add(fourCompTotalPoint);
                break;
            case FOUR_TURN:
                turnPoint = fourCompTotalPoint;
                othersPoints.add(firstCompTotalPoint);
                othersPoints.add(secondCompTotalPoint);
                othersPoints.add(thirdCompTotalPoint);
                break;
            default:
                break;
        }

        int index = 0;
        for (int i = 0; i < othersPoints.size(); i++) {
            if (turnPoint < othersPoints.get(i)) {
                index++;
            }
        }

        return index;
    }

    @Override
    public ArrayList<Score> getScores() {
        ArrayList<Score> scoreList = new ArrayList<>();
        Score firstUserScore = new Score();
        firstUserScore.setTotalScore(firstCompTotalPoint);
        firstUserScore.turn = onlineBatakActivity.turnIndex(0);
        scoreList.add(firstUserScore);
        Score secondUserScore = new Score();
        secondUserScore.setTotalScore(secondCompTotalPoint);
        secondUserScore.turn = onlineBatakActivity.turnIndex(1);
        scoreList.add(secondUserScore);
        Score thirdUserScore = new Score();
        thirdUserScore.setTotalScore(thirdCompTotalPoint);
        thirdUserScore.turn = onlineBatakActivity.turnIndex(2);
        scoreList.add(thirdUserScore);
        Score fourUserScore = new Score();
        fourUserScore.setTotalScore(fourCompTotalPoint);
        fourUserScore.turn = onlineBatakActivity.turnIndex(3);
        scoreList.add(fourUserScore);

        try {
            Collections.sort(scoreList, new Comparator<Score>() {
                @Override
                public int compare(Score o1, Score o2) {
                    return o2.getTotalScore() - o1.getTotalScore();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scoreList;
    }

    /**
     * Maps the final rank from checkGameOver to XP.
     */
    private int getEarnXP(int gameOrder) {
        switch (gameOrder) {
            case 0:
                return 10;
            case 1:
                return 4;
            case 2:
                return 2;
        }
        return 0;
    }
}
