/*
 * Runs one seat's view of an online four-player Batak game: dealing a hand, the bidding round,
 * choosing trump, playing tricks, and scoring each hand and the whole game. initializeGame resets
 * state and deals. nextBid then drives bidding until tryBidIsOver names the bidder, whose trump
 * choice goes through setTrumpCardType into startGame. From there startNewMove repeats for every
 * card: postDropCard handles cards played on this device and postDropCardSimulate handles cards
 * played at other seats. Seats are relative, with index 0 the local player, and players,
 * relativeTurn, whoBid and bid are shared by every step. One CountDownTimer, steered by
 * lastTimerType, plays a card, passes or picks trump when the local player's time runs out, while
 * checkHandOver and checkGameOver total and rank the points.
 */
package com.fenvenor.batakonline.ui.game.batak;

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
import com.fenvenor.batakonline.ui.game.view.OwnIskambilView;
import com.fenvenor.batakonline.ui.game.view.TrumpSelectLayout;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * Reads and resets fields inherited from BaseBatakGame: players, cards, trumpCardType, handCount,
 * the timer flags and the four running point totals.
 */
public class BatakGame extends BaseBatakGame {
    /**
     * Seat indices relative to this device. FIRST_TURN is the local player and the others follow
     * in turn order. initializePlayers adds players in this order, so each value is also that
     * player's index in players.
     */
    public static final int FIRST_TURN = 0;
    public static final int FOUR_TURN = 3;
    /**
     * Lowest bid. resetObjects starts every hand's bidding at this value, and tryBidIsOver assigns
     * it when all four seats pass.
     */
    public static final int MIN_BID = 4;
    public static final int SECOND_TURN = 1;
    public static final int THIRD_TURN = 2;
    /**
     * Scratch list that startGame fills with every player's hand for its duplicate and card-count
     * checks.
     */
    ArrayList<IskambilModel> allCards = new ArrayList<IskambilModel>();
    /**
     * Used for string resources, for building Player and layout objects, and for the vibration and
     * connection checks in the timer.
     */
    private Context context;

    public BatakGame(Context context) {
        super(context);
        this.context = context;
    }

    public BatakGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BatakGame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void initializeGame(ArrayList<IskambilModel> cards, int myTurn) {
        super.initializeGame(cards, myTurn);

        App.infoLog("BATAKGAME", "initializeGame");

        // The same Bundle is logged once per hand as hand_count. On the first hand of a game it
        // then gets a game_type entry and is logged again as game_count.
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(onlineBatakActivity).logEvent("hand_count", bundle);

        if (handCount == 0) {
            bundle.putString("game_type", "tekli");
            FirebaseAnalytics.getInstance(onlineBatakActivity).logEvent("game_count", bundle);

            // Any failure while building or sending the Mixpanel event is swallowed, so it cannot
            // stop the deal.
            try {
                JSONObject mixpanelObject = new JSONObject();
                mixpanelObject.put("game_type", "batak");
                mixpanelObject.put("is_tournament", onlineBatakActivity.getRoom().getProperties().isTournament());
                MixpanelManager.getInstance().track("Game Completed", mixpanelObject);
            } catch (Exception e) {
            }
        }

        this.myTurn = myTurn;
        setGameResume(true);
        isHandResume = true;
        relativeTurnLastChangeFunction = 0;
        // The starting seat rotates with the hand number, read before handCount is incremented.
        // Hand 0 starts at seat 0, hand 1 at seat 1, and hand 5 at seat 1 again.
        setRelativeTurn(handCount % 4);
        calculateRelativeTurn();
        handCount++;

        removeAllCardViews();
        // resetObjects empties players, so initializePlayers has to run after it. The four players
        // must exist before deliverCardsToPlayers deals and convertPlayersToRelative runs.
        resetObjects();

        createMessageLayout();

        initializePlayers();
        this.cards = generateCards(cards);
        deliverCardsToPlayers();
        convertPlayersToRelative();

        // startTurn is captured now because the delayed runnables below run about a second later.
        // A starting seat other than the local one gets its progress indicator at once.
        final int startTurn = getRelativeTurn();
        if (getRelativeTurn() != BatakGame.FIRST_TURN)
            onlineBatakActivity.startCircleProgressBar(getRelativeTurn());

        // Two 500 ms steps. The first sorts the local hand, plays the shuffle sound if enabled and
        // puts the cards on screen. The second tells the activity the simulated message is
        // finished, then starts bidding with nextBid for the local seat or only shows whose turn
        // it is.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                players.get(0).setCards(sortCards(players.get(0).getCards()));

                if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
                    onlineBatakActivity.playShuffingSound();
                players.get(0).addCardsToScreenForOnline(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onlineBatakActivity.onSimulateMessageFinished();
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

    @Override
    protected void startGame() {
        App.infoLog("BATAKGAME", "startGame");
        // Runs after setTrumpCardType has stored trumpCardType. passTrumpCardType pushes that
        // value to all four players before the first card is played.
        passTrumpCardType();
        isTrumpSelected = true;
        setEventListenerForOwnCardViews();
        onlineBatakActivity.setTrumpImage(trumpCardType);

        allCards.clear();
        allCards.addAll(players.get(0).getCards());
        allCards.addAll(players.get(1).getCards());
        allCards.addAll(players.get(2).getCards());
        allCards.addAll(players.get(3).getCards());

        // Compares each pair of cards once. Every pair with the same number and type is logged,
        // reported to Crashlytics and flagged to the server, but play is not stopped.
        for (int i = 0; i < allCards.size() - 1; i++) {
            for (int j = i + 1; j < allCards.size(); j++) {
                IskambilModel c1 = allCards.get(i);
                IskambilModel c2 = allCards.get(j);
                if (c1.number == c2.number && c1.type == c2.type) {


                    FirebaseCrashlytics.getInstance().log("BATAKGAME aynı karttan iki tane var");
                    App.errorLog("ONLINE BATAK", "aynı karttan iki tane var " + c1.type + " " + c1.number + "allCards size=" + allCards.size()
                            + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken());

                    FirebaseCrashlytics.getInstance().recordException(new SameCardException("aynı karttan iki tane var "
                            + " allCards size=" + allCards.size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken()));
                    onlineBatakActivity.setLogStatusToServer();
                }
            }
        }

        // The list is rebuilt from the four hands and its size compared with TOTAL_CARD_COUNT. A
        // mismatch clears isCardsSizeTrue and is reported, and the game still continues into
        // startNewMove.
        allCards.clear();
        allCards.addAll(players.get(0).getCards());
        allCards.addAll(players.get(1).getCards());
        allCards.addAll(players.get(2).getCards());
        allCards.addAll(players.get(3).getCards());

        if (allCards.size() != TOTAL_CARD_COUNT) {
            isCardsSizeTrue = false;

            App.errorLog("ONLINE BATAK", "allCards size=" + allCards.size());
            FirebaseCrashlytics.getInstance().log("BATAKGAME allCards size=" + allCards.size());
            FirebaseCrashlytics.getInstance().recordException(new CardSizeException("allCards size=" + allCards.size()
                    + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken()));
            onlineBatakActivity.setLogStatusToServer();
        }

        startNewMove();
    }

    @Override
    public void resetObjects() {
        App.infoLog("BATAKGAME", "resetObjects");
        // The running timer is cancelled first, so a late onFinish cannot act on the state being
        // reset.
        cancelTimer(-1);

        isHighBid = false;
        isHandResume = false;
        isHandOver = false;
        // Dropping the reference makes the next restartTimer build a fresh CountDownTimer with the
        // duration it is given.
        countDownTimer = null;
        isBidSelected = false;
        isTrumpSelected = false;
        isTrumpSelectionLayoutOpened = false;
        bidClicked = false;
        trumpClicked = false;
        lastRemainingTime = 0;
        lastTimerType = -1;
        // Each hand begins with bid at MIN_BID and seat 0 as the provisional bidder, until a real
        // bid or tryBidIsOver sets whoBid.
        whoBid = FIRST_TURN;
        trumpCardType = 0;
        relativeTurnLastChangeFunction = -1;
        gameMode = SINGLE_MODE;
        bid = MIN_BID;
        droppedCardsCount = 0;

        // Existing lists are cleared in place, so anything else holding the same list objects sees
        // them empty. A null list is replaced with a new one.
        if (cards != null)
            cards.clear();
        else
            cards = new ArrayList<>();

        if (allDroppedCards != null)
            allDroppedCards.clear();
        else
            allDroppedCards = new ArrayList<IskambilModel>();

        if (players != null)
            players.clear();
        else
            players = new ArrayList<>();

        // Exceptions from these activity calls are printed and ignored, so the reset still reaches
        // setAutoDropCount.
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
        App.infoLog("BATAKGAME", "initializePlayers");
        // Players are appended in seat order, which relies on resetObjects having emptied the
        // list. On a non-empty list the indices would no longer match the turn constants.
        Player user = new Player(context, this, FIRST_TURN);
        Player comp1 = new Player(context, this, SECOND_TURN);
        Player comp2 = new Player(context, this, THIRD_TURN);
        Player comp3 = new Player(context, this, FOUR_TURN);
        players.add(user);
        players.add(comp1);
        players.add(comp2);
        players.add(comp3);
    }

    @Override
    public boolean deliverCardsToPlayers() {
        App.infoLog("BATAKGAME", "deliverCardsToPlayers");

        if (cards == null)
            return false;

        // Deals round-robin: card i*4+j goes to player j. With 52 cards each player gets 13, and
        // player 2 receives cards 2, 6, 10 and so on. Cards past the last full round of four are
        // not dealt.
        for (int i = 0; i < cards.size() / 4; i++) {
            for (int j = 0; j < players.size(); j++) {
                players.get(j).addCard(cards.get((i * 4) + j));
            }
        }
        // A null list returns false. Otherwise the value is player 0's hasAnyCardBiggerThanTen
        // result, not a sign that dealing worked.
        return players.get(0).hasAnyCardBiggerThanTen();
    }

    @Override
    public void passTrumpCardType() {
        App.infoLog("BATAKGAME", "passTrumpCardType");
        for (int i = 0; i < players.size(); i++)
            players.get(i).setTrumpCradType(trumpCardType);
    }


    @Override
    public void setSelectedBid(int bid, boolean isFromServer) {
        App.infoLog("BATAKGAME", "setSelectedBid");

        // Only another seat's progress indicator is stopped here.
        if (getRelativeTurn() != BatakGame.FIRST_TURN)
            onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());

        // A bid of 0 is a pass: the seat is marked PASSED and shows the pass text, while whoBid
        // and bid keep their values. Any other value makes the current seat the highest bidder.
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

        // Only bids made on this device are sent out. isOwnTurnWonBids is evaluated here, while
        // the bidding seat still holds the turn.
        if (isFromServer) {
            onlineBatakActivity.sendBidMessage(bid, getRelativeTurn(), isOwnTurnWonBids(), isHighBid);
        }


        // A tag value is stored in relativeTurnLastChangeFunction before each turn change
        // throughout this class.
        relativeTurnLastChangeFunction = 8;
        // The turn moves to the next seat, and nextBid then checks whether bidding has ended
        // before asking anyone else.
        nextRelativeTurn();
        nextBid();

    }

    @Override
    public void postDropCardSimulate(final BaseIskambilView view, int turn) {
        App.infoLog("ONLINE BATAK", "rakip hamlesi turn " + turn + " type " + view.getIskambilModel().type + " number " + view.getIskambilModel().number);

        onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());

        // The dropped view is moved in the child list to position count-1, so the third card
        // dropped is placed at index 2. A view already at index 0 is left where it is.
        final int index = indexOfChild(view);
        int count = getDropCardsCount();


        if (index > 0) {
            removeViewAt(index);
            addView(view, count - 1);
        }

        // A fourth card completes the trick. BatakRules.whoWinsTheHand picks the winner from the
        // trump type and the dropped cards, calculateRelativeTurn converts it, and that seat gets
        // a point.
        if (count == 4) {
            setRelativeTurn(BatakRules.whoWinsTheHand(trumpCardType, getDropCards()));
            calculateRelativeTurn();
            final int newRelativeTurn = relativeTurn;
            setPoint(newRelativeTurn);

            relativeTurnLastChangeFunction = 5;
            // The turn is set to -1 so that no seat holds it during the 500 ms collection and the
            // following 750 ms pause. After that the winner leads through startNewMove.
            setRelativeTurn(-1);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeDroppedCardViews(newRelativeTurn);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            relativeTurnLastChangeFunction = 6;
                            setRelativeTurn(newRelativeTurn);
                            startNewMove();
                            // When a trick ends, the activity hears that the simulated message is
                            // finished only after both delays, 1250 ms later.
                            onlineBatakActivity.onSimulateMessageFinished();
                        }
                    }, 750);
                }
            }, 500);


        } else {
            // Mid-trick, the next seat gets the turn at once and the activity is told immediately.
            relativeTurnLastChangeFunction = 7;
            nextRelativeTurn();
            startNewMove();
            onlineBatakActivity.onSimulateMessageFinished();
        }
    }

    @Override
    public void postDropCard(final BaseIskambilView dropCardView, final int ownTurn) {
        App.infoLog("ONLINE BATAK", "ben turn " + ownTurn + " type " + dropCardView.getIskambilModel().type + " number " + dropCardView.getIskambilModel().number);
        // Removes the marking that startNewMove put on cards that could not be played.
        clearCanNotDropCardsColor();

        final int index = indexOfChild(dropCardView);
        final int count = getDropCardsCount();

        if (index > 0) {
            removeViewAt(index);
            addView(dropCardView, count - 1);
        }

        // Same trick completion as postDropCardSimulate, but turn keeps the winner exactly as
        // BatakRules returned it, and that value is what the move message carries.
        if (count == 4) {
            final int turn = BatakRules.whoWinsTheHand(trumpCardType, getDropCards());

            setRelativeTurn(turn);
            calculateRelativeTurn();
            setPoint(getRelativeTurn());
            final int newRelativeTurn = relativeTurn;
            setRelativeTurn(-1);
            relativeTurnLastChangeFunction = 1;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    removeDroppedCardViews(newRelativeTurn);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Before the winner leads, every player's hand size is compared with
                            // player 0's. The first mismatch is reported and logged and the loop
                            // stops. Play continues either way, and any exception from the check
                            // is only printed.
                            try {
                                int cardCount = players.get(0).getCards().size();
                                for (int i = 1; i < players.size(); i++) {
                                    if (cardCount != players.get(i).getCards().size()) {

                                        FirebaseCrashlytics.getInstance().log("BATAKGAME kullanıcıların kagıt sayıları farklı");
                                        FirebaseCrashlytics.getInstance().recordException(new UserCardSizeException("kullanıcıların kagıt sayıları farklı "
                                                + "whoBid=" + whoBid + " whoWin=" + newRelativeTurn + " indexes=0 ve " + i
                                                + " card sizes= " + players.get(0).getCards().size() + " ve "
                                                + players.get(i).getCards().size() + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken()));
                                        onlineBatakActivity.setLogStatusToServer();

                                        App.errorLog("ONLINE BATAK", "kullanıcıların kagıt sayıları farklı whoBid=" + whoBid + " whoWin=" + newRelativeTurn + " indexes=0 ve " + i
                                                + " card sizes= " + players.get(0).getCards().size() + " ve " + players.get(i).getCards().size()
                                                + " roomtoken=" + onlineBatakActivity.getRoom().getRoomToken());
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // For a trick-ending card the move message goes out only after the
                            // 1250 ms collection delay, with the winner attached.
                            onlineBatakActivity.sendNewMoveMessageToAganist(dropCardView.getIskambilModel(),
                                    ownTurn, turn);
                            relativeTurnLastChangeFunction = 3;
                            setRelativeTurn(newRelativeTurn);
                            startNewMove();
                        }
                    }, 750);
                }
            }, 500);

        } else {
            // A mid-trick card is sent at once, with -1 in place of a winner.
            onlineBatakActivity.sendNewMoveMessageToAganist(dropCardView.getIskambilModel(),
                    ownTurn, -1);
            relativeTurnLastChangeFunction = 4;
            nextRelativeTurn();
            startNewMove();
        }
    }

    @Override
    public void setTrumpCardType(int cardType, boolean isFromServer) {
        App.infoLog("BATAKGAME", "setTrumpCardType");
        if (getRelativeTurn() != BatakGame.FIRST_TURN)
            onlineBatakActivity.stopCompCircleProgressBar(getRelativeTurn());
        // trumpCardType has to be stored before startGame, since passTrumpCardType and
        // setTrumpImage inside it read the field.
        trumpCardType = cardType;

        startGame();

        onlineBatakActivity.setTrumpImage(cardType);
        // Only a trump chosen on this device is sent out, together with whoBid.
        if (isFromServer) {
            onlineBatakActivity.sendTrumpCardTypeMessage(cardType, whoBid);
        }
    }

    @Override
    public void restartTimer(int timerType, int duration) {
        // Timer types used by the callers: 0 for playing a card (startNewMove and the trump
        // listener), 1 for bidding (nextBid) and 2 for choosing trump (openTrumpSelectionLayout).
        // -1 only cancels.
        lastTimerType = timerType;
        cancelTimer(lastTimerType);
        onlineBatakActivity.startCircleProgressBar(0);
        if (lastTimerType == -1) {
            return;
        }

        // A timer is built only when none is held, and a held one is restarted with the duration
        // it was built with. Because the callbacks read lastTimerType when they fire, a reused
        // timer still acts for the latest type.
        if (countDownTimer == null) {

            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // If the activity is gone or finishing, or the game is no longer running, the
                    // timer cancels itself instead of ticking.
                    if (onlineBatakActivity == null || onlineBatakActivity.isFinishing() || !isGameResume) {
                        App.infoLog("CANCEL TIMER", "7");
                        FirebaseCrashlytics.getInstance().log("BatakGame onTick cancelTimer");
                        cancelTimer(-1);
                        return;
                    }
                    // The cast applies to millisUntilFinished before the division, so 5400 ms left
                    // gives 5, and on that tick the device vibrates if vibration is enabled (the
                    // default).
                    lastRemainingTime = (int) millisUntilFinished / 1000;

                    if (lastRemainingTime == 5 && Preferences.getBoolean(Preferences.Keys.VIBRATE, true)) {
                        Utils.vibrate(context);
                    }
                }

                @Override
                public void onFinish() {

                    if (onlineBatakActivity == null || onlineBatakActivity.isFinishing() || !isGameResume) {
                        App.infoLog("CANCEL TIMER", "8");
                        FirebaseCrashlytics.getInstance().log("BatakGame onFinish cancelTimer");
                        cancelTimer(-1);
                        return;
                    }

                    // Without a connection only a toast is shown. No automatic move is made and
                    // the turn is not changed.
                    if (!Utils.checkConnection(context)) {
                        FirebaseCrashlytics.getInstance().log("BatakGame onFinish not connection cancelTimer");
                        ACGame.showToast(context, context.getString(R.string.checkConnection), 1);
                        return;
                    }

                    // When no message can be sent, the expiry is ignored silently.
                    if (!canSendMessage()) {
                        FirebaseCrashlytics.getInstance().log("BatakGame onFinish not canSendMessage cancelTimer");
                        return;
                    }

                    // Type 0 plays a card automatically, but only when trump is chosen, the turn
                    // is local and the hand is not empty. CardSelectionAI is asked first with the
                    // player list, and if it returns -1 the overload without players is used.
                    if (lastTimerType == 0) {
                        if (isTrumpSelected && getRelativeTurn() == BatakGame.FIRST_TURN &&
                                players.get(0).getCards() != null && players.get(0).getCards().size() != 0) {
                            BaseIskambilView bestView;
                            int bestIndex = CardSelectionAI.selectBestOneForOnlineAutoDrop(context, getRelativeTurn(), trumpCardType, getDropCards(),
                                    players.get(0).getCards(), getAllDroppedCards(), getGameMode(), getWhoBid(), getPlayers());

                            if (bestIndex > -1) {
                                bestView = players.get(0).getSelectedIskambilView(bestIndex);
                            } else {
                                bestIndex = CardSelectionAI.selectBestOneForOnlineAutoDrop(context, getRelativeTurn(), trumpCardType, getDropCards(),
                                        players.get(0).getCards(), getAllDroppedCards(), getGameMode(), getWhoBid());
                                bestView = players.get(0).getSelectedIskambilView(bestIndex);
                            }

                            // A card is played only when the chosen view is an OwnIskambilView
                            // marked WILL_DROP_CARD. Otherwise nothing is played and the auto-drop
                            // count stays the same.
                            if (bestView != null && bestView instanceof OwnIskambilView && bestView.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                                ((OwnIskambilView) bestView).simulateDropCardForOnline();
                                increaseAutoDropCount();
                            }

                        } else {
                            App.infoLog("CANCEL TIMER", "0");
                            cancelTimer(-1);
                            FirebaseCrashlytics.getInstance().log("BatakGame onFinish not  getRelativeTurn() != FIRST_TURN cancelTimer");
                        }
                    } else if (lastTimerType == 1) {
                        // Type 1 passes automatically by sending 0 as an automatic choice, which
                        // keeps the auto-drop count instead of resetting it. It then closes the
                        // bid layout and any open high-bid warning.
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

                    } else if (lastTimerType == 2) {
                        // Type 2 picks as trump the card type that occurs most often in the local
                        // hand, as counted by BidSelectionAI.
                        if (getRelativeTurn() != FIRST_TURN || isTrumpSelected) {
                            Log.d("CANCEL TIMER", "10");
                            cancelTimer(-1);
                            return;
                        }
                        int[] cardCounts = BidSelectionAI.cardCountsInOneCardType(players.get(0).getCards());
                        if (onTrumpSelectedListener != null)
                            onTrumpSelectedListener.onSelected(BidSelectionAI.getTypeWhichIsMaxCount(cardCounts), true);
                        if (trumpSelectLayout != null)
                            trumpSelectLayout.dismiss();
                        increaseAutoDropCount();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    private void setPoint(int turn) {
        // Skips scoring while fewer than four players exist. turn is a relative seat index.
        if (players.size() < 4)
            return;
        players.get(turn).addPoint();
        onlineBatakActivity.setPoint(turn, players.get(turn).getCompPoint());
    }

    /**
     * Shows the bid field for a seat. The overload below shows the value it is given, for example
     * 0 for a pass.
     */
    private void setBid(int turn) {
        onlineBatakActivity.setBid(turn, bid);
    }

    private void setBid(int turn, int bid) {
        onlineBatakActivity.setBid(turn, bid);
    }

    private void clearBids() {
        onlineBatakActivity.clearPointsAndBids();
    }

    private boolean checkHandOver() {
        // The hand ends when allDroppedCards holds TOTAL_CARD_COUNT cards. isHandOver, cleared
        // only by resetObjects, makes the scoring below run once per hand.
        if (!isHandOver && allDroppedCards.size() == TOTAL_CARD_COUNT) {
            App.infoLog("ONLINE_BATAK", "checkHandOver");

            if (onlineBatakActivity.getRoom().getProperties().isTournament())
                App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva El Bitiş Sayısı").setLabel("Tekli Batak "
                        + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            else
                App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Play").setAction("El Bitiş Sayısı").setLabel("Tekli Batak "
                        + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            isHandOver = true;
            // The freeze timer is reset and all four indicators are stopped, so nothing counts
            // down between hands.
            onlineBatakActivity.resetGameFreezeTimer();
            cancelTimer(-1);

            onlineBatakActivity.stopCompCircleProgressBar(0);
            onlineBatakActivity.stopCompCircleProgressBar(1);
            onlineBatakActivity.stopCompCircleProgressBar(2);
            onlineBatakActivity.stopCompCircleProgressBar(3);

            isTrumpSelectionLayoutOpened = false;

            // Each player's calculateCompPoint for this hand is added to that seat's running
            // total. checkGameOver, getWinnerTurn and getScores all read these totals.
            firstCompTotalPoint = firstCompTotalPoint + players.get(0).calculateCompPoint();
            secondCompTotalPoint = secondCompTotalPoint + players.get(1).calculateCompPoint();
            thirdCompTotalPoint = thirdCompTotalPoint + players.get(2).calculateCompPoint();
            fourCompTotalPoint = fourCompTotalPoint + players.get(3).calculateCompPoint();

            onlineBatakActivity.showSortedScoreTable();

            // Achievements apply only when the local seat won the bid and scored above zero. A bid
            // of 9 or more increments both achievements, while a bid of 7 or 8 increments only the
            // second.
            if (whoBid == BatakGame.FIRST_TURN && players.get(0).calculateCompPoint() > 0) {
                if (bid >= 9)
                    onlineBatakActivity.incrementAchievement(AchievementIds.TEKLI_BATAK_EFENDISI_ID);
                if (bid >= 7)
                    onlineBatakActivity.incrementAchievement(AchievementIds.TEKLI_BATAK_BENIM_ISIM_ID);
            }

            relativeTurnLastChangeFunction = -1;

            // After the last hand checkGameOver takes over, and the new-hand steps below are
            // skipped.
            if (checkGameOver())
                return true;

            onlineBatakActivity.reset(false, 5);
            onlineBatakActivity.sendNotification(context.getString(R.string.startingNewHand));
            onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.startingNewHand));
            // After 2 s the countdown dialog appears only if the activity's user count matches the
            // size of the room's user list.
            new Handler().postDelayed(() -> {
                if (onlineBatakActivity.getUserCount() == onlineBatakActivity.getRoom().getUsers().size())
                    onlineBatakActivity.showCountDownDialog();
            }, 2000);

            try {
                removeAllCardViews();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returning true tells startNewMove that the hand has ended, so no turn is handed out.
            return true;
        }

        return false;
    }

    private boolean checkGameOver() {
        // handCount is incremented in initializeGame, so this is true once the hand numbered
        // totalHandCount has been scored.
        if (handCount == totalHandCount) {
            App.infoLog("ONLINE_BATAK", "checkGameOver");

            if (onlineBatakActivity.getRoom().getProperties().isTournament())
                App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Turnuva Oyun Bitiş Sayısı").setLabel("Tekli Batak "
                        + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());
            else
                App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Play").setAction("Oyun Bitiş Sayısı").setLabel("Tekli Batak "
                        + Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false)).build());

            setGameResume(false);
            onlineBatakActivity.clearScoreTable();
            onlineBatakActivity.reset(true, 10);
            // getWinnerTurn gives a relative seat, which turnIndex converts for the score dialog.
            final int winnerTurn = onlineBatakActivity.turnIndex(getWinnerTurn());

            ArrayList<BaseUserModel> users = new ArrayList<>();
            users.addAll(onlineBatakActivity.getPlayers());

            try {
                // Collections.sort is stable, so players with equal scores keep the order from
                // this first sort through the score sort below, and that order decides their
                // gameOrder.
                Collections.sort(users, new SortBigToSmallXPComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < users.size(); i++) {
                BaseUserModel user = users.get(i);
                // Each user gets the running total of the relative seat that matches their turn.
                switch (onlineBatakActivity.relativeTurnIndex(user.getTurn())) {
                    case FIRST_TURN:
                        user.setScore(firstCompTotalPoint);
                        break;
                    case SECOND_TURN:
                        user.setScore(secondCompTotalPoint);
                        break;
                    case THIRD_TURN:
                        user.setScore(thirdCompTotalPoint);
                        break;
                    case FOUR_TURN:
                        user.setScore(fourCompTotalPoint);
                        break;
                }
            }

            try {
                Collections.sort(users, new SortBigToSmallScoreComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // gameOrder is the position after the score sort, with 0 for the highest score.
            for (int i = 0; i < users.size(); i++) {
                BaseUserModel user = users.get(i);
                user.setGameOrder(i);
            }

            try {
                Collections.sort(users, new SortSmallToBigTurnComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // After the re-sort with SortSmallToBigTurnComparator, the entry at turnIndex(0) gives
            // the local player's gameOrder. getEarnXP turns that rank into XP, for example rank 1
            // earns 4.
            final int gameOrder = users.get(onlineBatakActivity.turnIndex(0)).getGameOrder();
            final int earnXP = getEarnXP(gameOrder);

            final int picTurn = onlineBatakActivity.turnIndex(0);

            onlineBatakActivity.setCanShowAd(gameOrder);
            onlineBatakActivity.setLastFinishedGameOrder(gameOrder);
            // resetAllObjects runs before the dialogs. The lambdas below use only users,
            // winnerTurn, earnXP and picTurn, captured above.
            resetAllObjects();
            onlineBatakActivity.sendNotification(context.getString(R.string.gameOver));
            onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.startingNewGame));
            // The score dialog opens after 500 ms, and any error while building or showing it is
            // printed instead of thrown.
            new Handler().postDelayed(() -> {
                try {
                    dgScore = new DGScore(onlineBatakActivity, 0, users, winnerTurn, earnXP, onlineBatakActivity.getRoom().getProperties().isTournament(), picTurn);
                    dgScore.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 500);

            // After 7 s, unless the score is still on screen, the next game's countdown starts
            // when all users are present. Otherwise a waiting message is shown and a room update
            // is requested.
            new Handler().postDelayed(() -> {
                if (onlineBatakActivity.isScoreDisplaying()) {
                    return;
                }
                if (onlineBatakActivity.getUserCount() == onlineBatakActivity.getRoom().getUsers().size()) {
                    onlineBatakActivity.showCountDownDialog();
                } else {
                    onlineBatakActivity.showCenterLoadingDialog(context.getString(R.string.waitingPlayers));
                    onlineBatakActivity.requestUpdateRoom();
                }
            }, 7000);
            return true;
        }
        return false;
    }

    /**
     * Called at game start and after every card. checkHandOver runs first, so a finished hand goes
     * to scoring instead of to another turn.
     */
    private void startNewMove() {
        App.infoLog("BATAKGAME", "startNewMove");
        if (!checkHandOver()) {
            onlineBatakActivity.showTurnSelector(getRelativeTurn());

            if (getRelativeTurn() == FIRST_TURN) {
                onlineBatakActivity.resetGameFreezeTimer();
                setEventListenerForOwnCardViews();


                // The turn sound plays after 750 ms, and only if the turn is still local by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getRelativeTurn() == FIRST_TURN && Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
                            onlineBatakActivity.playYourTurnSound();
                    }
                }, 750);

                // Marks the cards in the local hand that cannot be dropped. postDropCard clears
                // the marking after a card is played.
                setCanNotDropCardsColor(players.get(0).getCards());

                // The AUTO_DROP preference is off by default. When it is on, performAutoDropCard
                // plays at once.
                if (Preferences.getBoolean(Preferences.Keys.AUTO_DROP, false))
                    performAutoDropCard();

                FirebaseCrashlytics.getInstance().log("BatakGame startNewMove restartTimer");
                // Starts the type 0 timer, so an idle local player has a card played for them when
                // handTime runs out.
                restartTimer(0, handTime);
                App.infoLog("ONLINE BATAK", "el sırası bende");
                onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));

            } else {
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
        }
    }

    /**
     * Starts the type 2 timer at once and shows the layout 750 ms later.
     * isTrumpSelectionLayoutOpened allows one layout per hand and is cleared by resetObjects and
     * checkHandOver.
     */
    private void openTrumpSelectionLayout() {
        onlineBatakActivity.resetGameFreezeTimer();

        if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
            onlineBatakActivity.playYourTurnSound();

        FirebaseCrashlytics.getInstance().log("BatakGame openTrumpSelectionLayout restartTimer");
        restartTimer(2, handTime);
        onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isTrumpSelectionLayoutOpened) {
                    isTrumpSelectionLayoutOpened = true;
                    trumpSelectLayout = new TrumpSelectLayout(context, BatakGame.this, onTrumpSelectedListener);
                    trumpSelectLayout.show();
                }
            }
        }, 750);
    }

    /**
     * Counts seats marked PASSED. tryBidIsOver and isOwnTurnWonBids use it to detect the end of
     * bidding.
     */
    private int findPassCount() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getDecison() == Player.PASSED)
                count++;
        }
        return count;
    }

    /**
     * Counts seats still NOT_DECIDED. Three passes alone do not end bidding while any seat has yet
     * to act.
     */
    private int findNotDecisionCount() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getDecison() == Player.NOT_DECIDED)
                count++;
        }
        return count;
    }

    private void jumpThePassedPlayers() {
        if (players.size() < 4)
            return;
        // nextBid calls this only after tryBidIsOver has returned false, which rules out four
        // passes. So at least one seat is not PASSED, and the loop ends within three steps.
        while (players.get(getRelativeTurn()).getDecison() == Player.PASSED) {
            relativeTurnLastChangeFunction = 9;
            nextRelativeTurn();
        }
        onlineBatakActivity.showTurnSelector(getRelativeTurn());
    }

    private boolean tryBidIsOver() {
        App.infoLog("BATAK GAME", "tryBidIsOver");
        // The current seat keeps the turn, so only whoBid, bid and the display change before the
        // trump choice.
        if (findPassCount() == 4) { // everyone passed: the current player takes the minimum bid
            whoBid = getRelativeTurn();
            bid = MIN_BID;
            setBid(whoBid);
            onlineBatakActivity.showTurnSelector(whoBid);
            // Whichever ending applies, the bidder chooses trump next: the local seat gets the
            // trump layout, and any other seat shows a progress indicator.
            if (whoBid == 0) {
                openTrumpSelectionLayout();
            } else {
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        }
        // A bid of 13 ends bidding at once. setSelectedBid has already moved the turn on, so the
        // bidder is the previous seat: if seat 2 bids 13, the turn moves to 3 and whoBid becomes
        // 2.
        if (bid == 13) {
            whoBid = getPreviousTurn(getRelativeTurn());
            setBid(whoBid);
            relativeTurnLastChangeFunction = 12;
            setRelativeTurn(whoBid);
            onlineBatakActivity.showTurnSelector(whoBid);
            if (whoBid == 0) {
                openTrumpSelectionLayout();
            } else {
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        }
        // With three passes and nobody undecided, whoBid still holds the one remaining seat from
        // its last bid, and that seat gets the turn.
        if (findPassCount() == 3 && findNotDecisionCount() == 0) {
            setBid(whoBid);
            relativeTurnLastChangeFunction = 13;
            setRelativeTurn(whoBid);
            onlineBatakActivity.showTurnSelector(whoBid);
            if (whoBid == 0) {
                openTrumpSelectionLayout();
            } else {
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
            return true;
        }
        return false;
    }

    private boolean isOwnTurnWonBids() {
        // Mirrors the 13-bid and three-pass endings of tryBidIsOver, but not the four-pass ending,
        // and reports whether the local seat is the bidder.
        if (bid == 13) {
            if (whoBid == FIRST_TURN) {
                return true;
            } else {
                return false;
            }
        } else if (findPassCount() == 3 && findNotDecisionCount() == 0) {
            if (whoBid == FIRST_TURN) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void nextBid() {
        App.infoLog("BATAKGAME", "nextBid");
        // While bidding continues, passed seats are skipped first, so only a seat still in the
        // bidding is asked.
        if (!tryBidIsOver()) {
            jumpThePassedPlayers();
            if (getRelativeTurn() == FIRST_TURN) {
                onlineBatakActivity.resetGameFreezeTimer();
                // If a bid layout is already showing, no second layout or timer is started.
                if (bidSelectionLayout != null && bidSelectionLayout.isShow())
                    return;
                // bidClicked is cleared for each new local bidding turn, so onBidSelectedListener
                // accepts exactly one choice.
                bidClicked = false;

                if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true))
                    onlineBatakActivity.playYourTurnSound();

                // The layout gets the current highest bid and the warning listener used for high
                // bids.
                bidSelectionLayout = new BidSelectionLayout(context, onBidSelectedListener, this, bid,
                        true, 0, onShowWarningListener);
                bidSelectionLayout.show();

                FirebaseCrashlytics.getInstance().log("BatakGame nextBid restartTimer");
                restartTimer(1, handTime);
                onlineBatakActivity.sendNotification(context.getString(R.string.yourTurn));
            } else {
                onlineBatakActivity.startCircleProgressBar(getRelativeTurn());
            }
        } else {
            // Setting isBidSelected makes a late type 1 timer cancel instead of passing.
            isBidSelected = true;
        }
    }

    /**
     * Strict comparison means ties go to the lower seat: totals 5, 7, 7, 3 give seat 1. The result
     * is a relative seat.
     */
    private int getWinnerTurn() {
        int max = firstCompTotalPoint;
        int winnerTurn = FIRST_TURN;
        ArrayList<Integer> otherPoints = new ArrayList<>();
        otherPoints.add(secondCompTotalPoint);
        otherPoints.add(thirdCompTotalPoint);
        otherPoints.add(fourCompTotalPoint);

        for (int i = 0; i < otherPoints.size(); i++) {
            if (max < otherPoints.get(i)) {
                max = otherPoints.get(i);
                winnerTurn = i + 1;
            }
        }
        return winnerTurn;
    }

    /**
     * Same scan for the lowest total, with ties again going to the lower seat.
     */
    private int getBottomTurn() {
        int min = firstCompTotalPoint;
        int bottomTurn = FIRST_TURN;
        ArrayList<Integer> otherPoints = new ArrayList<>();
        otherPoints.add(secondCompTotalPoint);
        otherPoints.add(thirdCompTotalPoint);
        otherPoints.add(fourCompTotalPoint);

        for (int i = 0; i < otherPoints.size(); i++) {
            if (min > otherPoints.get(i)) {
                min = otherPoints.get(i);
                bottomTurn = i + 1;
            }
        }
        return bottomTurn;
    }

    /**
     * Returns how many other seats have a strictly higher total, so equal totals share a rank.
     * Totals 5, 7, 7, 3 give 2 for seat 0 and 0 for seats 1 and 2. A turn outside 0 to 3 gives 0.
     */
    private int getPointOrder(int turn) {
        int point = 0;
        int count = 0;
        ArrayList<Integer> otherPoints = new ArrayList<>();

        switch (turn) {
            case 0:
                point = firstCompTotalPoint;
                otherPoints.add(secondCompTotalPoint);
                otherPoints.add(thirdCompTotalPoint);
                otherPoints.add(fourCompTotalPoint);
                break;
            case 1:
                point = secondCompTotalPoint;
                otherPoints.add(firstCompTotalPoint);
                otherPoints.add(thirdCompTotalPoint);
                otherPoints.add(fourCompTotalPoint);
                break;
            case 2:
                point = thirdCompTotalPoint;
                otherPoints.add(firstCompTotalPoint);
                otherPoints.add(secondCompTotalPoint);
                otherPoints.add(fourCompTotalPoint);
                break;
            case 3:
                point = fourCompTotalPoint;
                otherPoints.add(firstCompTotalPoint);
                otherPoints.add(secondCompTotalPoint);
                otherPoints.add(thirdCompTotalPoint);
                break;
        }

        for (int i = 0; i < otherPoints.size(); i++) {
            if (point < otherPoints.get(i)) {
                count++;
            }
        }

        return count;
    }

    @Override
    public ArrayList<Score> getScores() {
        // Builds one Score per relative seat, with the turn converted by turnIndex, then sorts
        // them by total, highest first.
        ArrayList<Score> scores = new ArrayList<>();

        Score firstPlayer = new Score();
        firstPlayer.setTotalScore(firstCompTotalPoint);
        firstPlayer.turn = onlineBatakActivity.turnIndex(BatakGame.FIRST_TURN);
        scores.add(firstPlayer);

        Score secondPlayer = new Score();
        secondPlayer.setTotalScore(secondCompTotalPoint);
        secondPlayer.turn = onlineBatakActivity.turnIndex(BatakGame.SECOND_TURN);
        scores.add(secondPlayer);

        Score thirdPlayer = new Score();
        thirdPlayer.setTotalScore(thirdCompTotalPoint);
        thirdPlayer.turn = onlineBatakActivity.turnIndex(BatakGame.THIRD_TURN);
        scores.add(thirdPlayer);

        Score fourPlayer = new Score();
        fourPlayer.setTotalScore(fourCompTotalPoint);
        fourPlayer.turn = onlineBatakActivity.turnIndex(BatakGame.FOUR_TURN);
        scores.add(fourPlayer);

        try {
            Collections.sort(scores, new Comparator<Score>() {
                @Override
                public int compare(Score com1, Score com2) {
                    return (com2.getTotalScore() - com1.getTotalScore());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scores;
    }

    /**
     * Maps a rank to XP: first place earns 10, second 4, third 2, and anything else 0.
     */
    private int getEarnXP(int pointOrder) {
        switch (pointOrder) {
            case 0:
                return 10;
            case 1:
                return 4;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    ///DIALOGS
    private DGAlert bidAlert;

    ///LISTENERS
    private BidSelectionLayout.OnBidSelectedListener onBidSelectedListener = new BidSelectionLayout.OnBidSelectedListener() {

        @Override
        public void onSelected(int selectedBid, boolean isAuto) {
            // The timer is cancelled on every call, even when the choice is ignored.
            cancelTimer(-1);

            // Only the first choice of a bidding turn is accepted. Manual choices reset the
            // auto-drop count, while automatic ones from the timer leave it.
            if (!bidClicked) {
                if (!isAuto)
                    setAutoDropCount(0);

                relativeTurnLastChangeFunction = 11;
                // The turn is forced to 0 because setSelectedBid records the bid for whichever
                // seat holds the turn.
                setRelativeTurn(0);
                setSelectedBid(selectedBid, true);
                bidClicked = true;
            }
        }
    };
    /**
     * The local bid layout. nextBid checks isShow before building a new one, and the timer and the
     * high-bid alert dismiss it.
     */
    private BidSelectionLayout bidSelectionLayout;
    private BidSelectionLayout.OnShowWarningListener onShowWarningListener = new BidSelectionLayout.OnShowWarningListener() {
        @Override
        public void show(final int selectedBid) {
            // The first action sets isHighBid, submits the bid as a manual choice and closes the
            // bid layout. The second action is empty and closes nothing here.
            bidAlert = new DGAlert(onlineBatakActivity, onlineBatakActivity.getString(R.string.warning),
                    onlineBatakActivity.getString(R.string.highBidSelectionMessage),
                    () -> {
                        isHighBid = true;
                        onBidSelectedListener.onSelected(selectedBid, false);
                        if (bidSelectionLayout != null)
                            bidSelectionLayout.dismiss();
                    }, onlineBatakActivity.getString(R.string.selectBid),
                    () -> {
                    }, onlineBatakActivity.getString(R.string.cancelBid));
            bidAlert.show();

        }
    };

    private TrumpSelectLayout.OnTrumpSelectedListener onTrumpSelectedListener = new TrumpSelectLayout.OnTrumpSelectedListener() {

        @Override
        public void onSelected(int cardType, boolean isAuto) {
            cancelTimer(-1);

            // trumpClicked is cleared only by resetObjects, so a trump is accepted once per hand.
            if (!trumpClicked) {
                if (!isAuto)
                    setAutoDropCount(0);

                relativeTurnLastChangeFunction = 10;
                // The bidder must hold the turn before setTrumpCardType, because startGame ends in
                // startNewMove, which gives the turn to the current seat.
                setRelativeTurn(whoBid);
                setTrumpCardType(cardType, true);
                trumpClicked = true;

                // When the bidder is the local seat, the unplayable cards are marked and the
                // card-play timer is restarted.
                if (getRelativeTurn() == FIRST_TURN) {
                    setCanNotDropCardsColor(players.get(0).getCards());
                    FirebaseCrashlytics.getInstance().log("BatakGame onTrumpSelectedListener restartTimer");
                    restartTimer(0, handTime);
                }
            }
        }
    };
}
