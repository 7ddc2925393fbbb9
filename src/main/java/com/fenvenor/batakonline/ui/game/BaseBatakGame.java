/*
 * Base view for a four-seat trick-taking card table. It holds the shared game state: the seat of
 * this device, the seat whose turn it is, a relative seat where 0 is this device, the trump, the
 * bid, dropped cards and one static countdown timer. It also provides helpers the mode subclasses
 * build on. Server card models pass through generateCards, which turns card indexes into drawable
 * ids, and become child card views. Each view's card type (will drop, dropped, removed) drives the
 * queries, listener toggling, greying of unplayable cards, trick-removal animations and hand
 * recentering. Subclasses supply dealing, bidding, trump, drop handling, scoring and timer
 * restarts through the abstract methods.
 */
package com.fenvenor.batakonline.ui.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.custom.exceptions.CardGenerationException;
import com.fenvenor.batakonline.dialog.DGScore;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.gameplay.CardSelectionAI;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.ui.game.view.BaseIskambilView;
import com.fenvenor.batakonline.ui.game.view.CompetitorOpenIskambilView;
import com.fenvenor.batakonline.ui.game.view.MessageLayout;
import com.fenvenor.batakonline.ui.game.view.OwnGommeliIskambilView;
import com.fenvenor.batakonline.ui.game.view.OwnIskambilView;
import com.fenvenor.batakonline.ui.game.view.TrumpSelectLayout;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class BaseBatakGame extends FrameLayout {

    /**
     * Static, so a single timer is shared by every game view instance. cancelTimer stops it, while
     * resetAllObjects and setRoomProperites only set the reference to null.
     */
    protected static CountDownTimer countDownTimer;
    public static final int SINGLE_MODE = 0;
    public static final int ESLI_MODE = 1;
    public static final int GOMMELI_MODE = 2;
    public static final int KOZ_MACA = 3;
    /**
     * Timer type codes. cancelTimer stores the type it receives in lastTimerType, and
     * setGameResume(false) passes -1 for no particular type.
     */
    public static final int HAND_PLAY_TIMER_TYPE = 0;
    public static final int BID_SELECTION_TIMER_TYPE = 1;
    public static final int TRUMP_CARD_SELECTION_TYPE = 2;
    public static final int CARDS_SELECTION_TYPE = 3;
    public static final float CARD_BIG_SIZE_MULTIPLEXER = 1.22f;
    public static final float CARD_NORMAL_SIZE_MULTIPLEXER = 1.07f;
    public static final int SMALL_TO_BIG = 0;
    public static final int BIG_TO_SMALL = 1;
    public static final int HANDLER_DELAY = 500;
    public static final int HANDLER_LONG_DELAY = 750;
    /**
     * These are not final, and removeDroppedCardViews passes both values to every trick-removal
     * animation.
     */
    public static int GONE_TRANSITION_DELAY = 40;
    public static int GONE_TRANSITION_DURATION = 250;
    /**
     * removeDroppedCardViews switches on direction with CARD_DIRECTION_DUZ for 0 and literal cases
     * for 1, 2 and 3, so CARD_DIRECTION_TERS lands in the case 1 branch.
     */
    public static final int CARD_DIRECTION_DUZ = 0;
    public static final int CARD_DIRECTION_TERS = 1;
    public static final int CARD_SEQUENCE_BUKET = 1;
    public static final int CARD_SEQUENCE_DUZ = 0;
    public static final float NORMAL = 0.9f;
    public static final float SLOW = 1.2f;
    public static final float FAST = 3f / 4f;
    /**
     * These counts fit together as 52 = 4 players × 13 cards, with four cards dropped per trick.
     * convertPlayersToRelative uses TOTAL_PLAYER_COUNT, but the turn arithmetic below hard-codes
     * 4.
     */
    public static final int TOTAL_CARD_COUNT = 52;
    public static final int TOTAL_PLAYER_COUNT = 4;
    public static final int TOTAL_DROPPED_CARD_PER_HAND = 4;
    public static final int TOTAL_CARD_PER_HAND = 13;

    protected ArrayList<IskambilModel> cards = new ArrayList<>();
    /**
     * Every card played so far, kept unique by number and type through addAllDroppedCards. It is
     * passed to CardSelectionAI as play history.
     */
    protected ArrayList<IskambilModel> allDroppedCards = new ArrayList<>();
    /**
     * Once convertPlayersToRelative has run, index i holds relative seat i, and index 0 is this
     * device's player. performAutoDropCard relies on this when it reads players.get(0) and
     * players.get(2).
     */
    protected ArrayList<Player> players = new ArrayList<>();
    /**
     * myTurn is this device's absolute seat (0..3) and turn is the absolute seat to move.
     * calculateRelativeTurn combines the two into relativeTurn.
     */
    protected int myTurn;
    protected int turn;
    protected int trumpCardType;
    /**
     * performAutoDropCard compares whoBid with 0, treating 0 as this device's side having taken
     * the bid.
     */
    protected int whoBid;
    protected int bid;
    protected Context context;
    protected DGScore dgScore;

    private PaintFlagsDrawFilter paintFlagsDrawFilter = null;
    protected int droppedCardsCount = 0;
    protected int handCount = 0;
    /**
     * Always 0..3 after any of the turn helpers. 0 means this device is to move, and 2 is the
     * partner seat that cancelTimer and performAutoDropCard handle in partner mode.
     */
    protected int relativeTurn = 0;
    protected int relativeTurnLastChangeFunction = -1;
    /**
     * Defaults of 5 hands and 30000 for handTime apply until the first setRoomProperites call
     * replaces them.
     */
    public int totalHandCount = 5;
    /**
     * Guards setRoomProperites so room settings are applied only once per instance.
     */
    protected boolean isPropertiesSet = false;
    protected ACGame onlineBatakActivity;
    protected int handTime = 30000;

    public boolean isHandResume;
    public boolean isGameResume;
    protected int gameMode;
    protected boolean isTrumpSelectionLayoutOpened = false;
    protected int tempRelativeTurn = 0;
    protected boolean bidClicked = false;
    protected TrumpSelectLayout trumpSelectLayout;
    public MessageLayout messageLayout;
    protected boolean trumpClicked = false;
    protected int lastRemainingTime = 0;
    protected int lastTimerType = -1;
    protected boolean isBidSelected = false;
    protected boolean isTrumpSelected = false;
    protected boolean isHandOver = false;
    protected boolean canAwardsAdShow = false;
    protected boolean isHighBid = false;
    /**
     * Per-seat running totals that resetAllObjects clears back to 0.
     */
    protected int fourCompTotalPoint = 0;
    protected int firstCompTotalPoint = 0;
    protected int secondCompTotalPoint = 0;
    protected int thirdCompTotalPoint = 0;
    public boolean isCardsSizeTrue = true;
    /**
     * Counts consecutive auto drops for this device. increaseAutoDropCount escalates on it, and
     * the delayed drop in performAutoDropCard sets it back to 0.
     */
    protected int autoDropCount = 0;
    private int batakGameWidth;
    private int batakGameHeight;
    protected int triggerStartNewBotBidFunc = -1;

    public int getBatakGameWidth() {
        return batakGameWidth;
    }

    public void setBatakGameWidth(int batakGameWidth) {
        this.batakGameWidth = batakGameWidth;
    }

    public int getBatakGameHeight() {
        return batakGameHeight;
    }

    public void setBatakGameHeight(int batakGameHeight) {
        this.batakGameHeight = batakGameHeight;
    }

    public int getAutoDropCount() {
        return autoDropCount;
    }

    public void setAutoDropCount(int autoDropCount) {
        this.autoDropCount = autoDropCount;
    }

    /**
     * Escalates on consecutive missed moves. On the second call a warning toast is shown. On the
     * third call the activity is told the user was thrown, the room is left, an alert is shown and
     * a log line is recorded. Counts above 3 are never reached, because the third call resets the
     * counter.
     */
    public void increaseAutoDropCount() {

        autoDropCount++;
        if (autoDropCount == 2) {
            ACGame.showToast(context, context.getString(R.string.thrown_warning), Toast.LENGTH_LONG);
        } else if (autoDropCount == 3) {
            onlineBatakActivity.setUserThrownRoomByClient(true);
            onlineBatakActivity.leaveRoom(true);
            onlineBatakActivity.showAlert(context.getString(R.string.thrown_room2));
            FirebaseCrashlytics.getInstance().log("BASEBATAKGAME ODA ILE BAGLANTI KOPTU 3 el arka arkaya hamle yapmadınız");

            // The reset leaves a later session in this instance starting from a clean count.
            autoDropCount = 0;

        }
    }

    public DGScore getDgScore() {
        return dgScore;
    }

    public boolean isGameResume() {
        return isGameResume;
    }

    /**
     * Stopping the game always cancels the timer with type -1, so lastTimerType becomes -1 as
     * well.
     */
    public void setGameResume(boolean gameResume) {
        Log.d("CANCEL TIMER", "11");
        isGameResume = gameResume;
        if (!isGameResume) {
            cancelTimer(-1);
        }
    }

    public boolean isHandResume() {
        return isHandResume;
    }

    public void setHandResume(boolean handResume) {
        isHandResume = handResume;
    }

    public boolean isTrumpSelected() {
        return isTrumpSelected;
    }

    public void setTrumpSelected(boolean trumpSelected) {
        isTrumpSelected = trumpSelected;
    }

    public boolean isBidSelected() {
        return isBidSelected;
    }

    public void setBidSelected(boolean bidSelected) {
        isBidSelected = bidSelected;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }

    public int getThirdCompTotalPoint() {
        return thirdCompTotalPoint;
    }

    public void setThirdCompTotalPoint(int thirdCompTotalPoint) {
        this.thirdCompTotalPoint = thirdCompTotalPoint;
    }

    public int getSecondCompTotalPoint() {
        return secondCompTotalPoint;
    }

    public void setSecondCompTotalPoint(int secondCompTotalPoint) {
        this.secondCompTotalPoint = secondCompTotalPoint;
    }

    public int getFirstCompTotalPoint() {
        return firstCompTotalPoint;
    }

    public void setFirstCompTotalPoint(int firstCompTotalPoint) {
        this.firstCompTotalPoint = firstCompTotalPoint;
    }

    public int getFourCompTotalPoint() {
        return fourCompTotalPoint;
    }

    public void setFourCompTotalPoint(int fourCompTotalPoint) {
        this.fourCompTotalPoint = fourCompTotalPoint;
    }

    public ArrayList<IskambilModel> getCards() {
        return cards;
    }

    public void setCards(ArrayList<IskambilModel> cards) {
        this.cards = cards;
    }

    public int getHandCount() {
        return handCount;
    }

    public void setHandCount(int handCount) {
        this.handCount = handCount;
    }

    public int getBid() {
        return bid;
    }

    public int getWhoBid() {
        return whoBid;
    }

    public int getLastTimerType() {
        return lastTimerType;
    }

    public void increaseDroppedCardsCount() {
        droppedCardsCount++;
    }

    public int getTriggerStartNewBotBidFunc() {
        return triggerStartNewBotBidFunc;
    }

    public void setTriggerStartNewBotBidFunc(int triggerStartNewBotBidFunc) {
        this.triggerStartNewBotBidFunc = triggerStartNewBotBidFunc;
    }

    public int getRelativeTurnLastChangeFunction() {
        return relativeTurnLastChangeFunction;
    }

    /**
     * Takes the current relativeTurn as an absolute seat and rebases it on myTurn. For example,
     * with myTurn 1 and relativeTurn 3: 4 - 1 + 3 = 6, plus 4 is 10, and 10 % 4 gives 2. The extra
     * +4 keeps the value non-negative before the modulo even when the input is out of range.
     */
    public void calculateRelativeTurn() {
        relativeTurn = 4 - myTurn + relativeTurn;
        relativeTurn += 4;
        relativeTurn = relativeTurn % 4;
        Log.d("GOMMELI BATAK", "1 relativeTurn=" + relativeTurn);

    }

    /**
     * Same rebasing, but starting from a given absolute seat. For example, with myTurn 2 and turn
     * 2: 4 - 2 + 2 + 4 = 8, and 8 % 4 gives 0, meaning it is this device's move.
     */
    public void calculateRelativeTurn(int turn) {
        relativeTurn = 4 - myTurn + turn;
        relativeTurn += 4;
        relativeTurn = relativeTurn % 4;
    }

    public int getRelativeTurn() {
        return relativeTurn;
    }

    public void setRelativeTurn(int relativeTurn) {
        this.relativeTurn = relativeTurn;
        Log.d("GOMMELI BATAK", "2 relativeTurn=" + relativeTurn);

    }

    /**
     * Advances clockwise with wraparound, so 3 becomes 0.
     */
    public void nextRelativeTurn() {
        relativeTurn = (relativeTurn + 1) % 4;
        Log.d("GOMMELI BATAK", "3 relativeTurn=" + relativeTurn);
    }

    public void previousRelativeTurn() {
        // Adding 3 modulo 4 steps back one seat without producing a negative value, so 0 becomes
        // 3.
        relativeTurn = (relativeTurn + 3) % 4;
    }

    /**
     * Ignores the current relativeTurn and sets it to the seat after the given one.
     */
    public void nextRelativeTurn(int turn) {
        relativeTurn = (turn + 1) % 4;
    }

    public int getMyTurn() {
        return myTurn;
    }

    public void setMyTurn(int myTurn) {
        this.myTurn = myTurn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public void nextTurn() {
        turn = (turn + 1) % 4;
    }

    public void nextTurn(int turn) {
        this.turn = (turn + 1) % 4;
    }

    /**
     * Pure helper that changes no state. For example, seat 0 gives 3.
     */
    public int getPreviousTurn(int turn) {
        return (turn + 3) % 4;
    }

    public int getTurn() {
        return turn;
    }

    public int getTrumpCardType() {
        return trumpCardType;
    }

    public void setTrumpCardType(int trumpCardType) {
        this.trumpCardType = trumpCardType;
    }

    public ArrayList<IskambilModel> getAllDroppedCards() {
        return allDroppedCards;
    }

    public void setAllDroppedCards(ArrayList<IskambilModel> allDroppedCards) {
        this.allDroppedCards = allDroppedCards;
    }

    /**
     * Cards are matched by number and type rather than by object identity, so a second copy of an
     * already recorded card is silently ignored. The empty-list branch gives the same result as
     * the loop would.
     */
    public void addAllDroppedCards(IskambilModel removedCard) {
        IskambilModel iskambilModel;
        boolean isExist = false;
        if (allDroppedCards.size() != 0) {
            for (int i = 0; i < allDroppedCards.size(); i++) {
                iskambilModel = allDroppedCards.get(i);
                if (iskambilModel.number == removedCard.number && iskambilModel.type == removedCard.type) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                allDroppedCards.add(removedCard);
            }
        } else {
            allDroppedCards.add(removedCard);
        }
    }

    /**
     * Stops the shared timer, records timerType and stops the seat progress indicator. In partner
     * mode only relative seats 0 and 2 have their indicator stopped, and the other seats are left
     * alone. In every other mode indicator 0 is stopped regardless of turn.
     */
    public void cancelTimer(int timerType) {
        this.lastTimerType = timerType;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (onlineBatakActivity != null) {
            if (this instanceof EsliBatakGame) {
                if (getRelativeTurn() == 0) {
                    onlineBatakActivity.stopCompCircleProgressBar(0);
                } else if (getRelativeTurn() == 2) {
                    onlineBatakActivity.stopCompCircleProgressBar(2);
                }
            } else
                onlineBatakActivity.stopCompCircleProgressBar(0);
        }
    }

    public void createMessageLayout() {
        // Created lazily and only once. removeAllCardViews skips MessageLayout children, so this
        // layout survives table resets.
        if (messageLayout == null)
            messageLayout = new MessageLayout(context, this);
    }

    /**
     * Each mode subclass supplies its own dealing, trump passing, scoring, bid and trump handling,
     * drop handling, reset and timer restart.
     */
    public abstract void initializePlayers();

    public abstract boolean deliverCardsToPlayers();

    public abstract void passTrumpCardType();

    public abstract ArrayList<Score> getScores();

    public abstract void setSelectedBid(int selectedBid, boolean isTimeOver);

    public abstract void setTrumpCardType(int type, boolean isFromTriggerFunc);

    public abstract void postDropCard(BaseIskambilView iskambilView, int skippedPlayerCount);

    public abstract void postDropCardSimulate(BaseIskambilView iskambilView, int skippedPlayerCount);

    public abstract void resetObjects();

    public abstract void restartTimer(int timerType, int lastRemainingTimeOther);

    /**
     * Rotates the players so that this device's seat comes first and stores each player's new
     * relative seat. For example, with myTurn 2 the absolute order 0,1,2,3 becomes 2,3,0,1 with
     * relative seats 0..3. It expects four players in absolute order, and calling it a second time
     * rotates again.
     */
    public void convertPlayersToRelative() {
        ArrayList<Player> list = new ArrayList<>();

        for (int i = 0; i < TOTAL_PLAYER_COUNT; i++) {
            int operatedIndex = (myTurn + i) % TOTAL_PLAYER_COUNT;
            players.get(operatedIndex).setTurn(i);
            list.add(players.get(operatedIndex));
        }
        // Clearing and refilling the same list object means callers that kept the list from
        // getPlayers see the rotated order.
        players.clear();
        players.addAll(list);
    }

    /**
     * Returns the table to a pre-game state. In order, it drops the timer reference, marks the
     * game as not running (which goes through cancelTimer), resets subclass state, removes every
     * card view except the message layout, zeroes the hand count and seat totals, and has the
     * activity refresh its hand count display.
     */
    public void resetAllObjects() {
        countDownTimer = null;
        setGameResume(false);
        resetObjects();
        removeAllCardViews();
        handCount = 0;
        fourCompTotalPoint = 0;
        firstCompTotalPoint = 0;
        secondCompTotalPoint = 0;
        thirdCompTotalPoint = 0;
        onlineBatakActivity.updateHandCount();
    }

    /**
     * Applies only on the first call per instance. The kozkesilmeli flag goes to Preferences
     * rather than to a field, so it is read back from there.
     */
    public void setRoomProperites(int totalHandCount, boolean kozkesilmeli, int handTime) {
        if (isPropertiesSet)
            return;

        countDownTimer = null;
        this.totalHandCount = totalHandCount;
        this.handTime = handTime;
        isPropertiesSet = true;
        Preferences.setBoolean(Preferences.Keys.KOZ_KESILMELI, kozkesilmeli);
    }

    public boolean canSendMessage() {
        if (onlineBatakActivity.canSendMessage())
            return true;
        return false;
    }

    /**
     * The context must be an ACGame, or the cast throws ClassCastException. The table size comes
     * from the activity, and when the activity reports height 0 (not yet measured), both
     * dimensions fall back to the App instance values.
     */
    public BaseBatakGame(Context context) {
        super(context);
        this.context = context;
        onlineBatakActivity = (ACGame) context;
        batakGameHeight = onlineBatakActivity.getGameHeight();
        batakGameWidth = onlineBatakActivity.getGameWidth();
        if (onlineBatakActivity.getGameHeight() == 0) {
            batakGameHeight = App.getInstance().getHeight();
            batakGameWidth = App.getInstance().getWidth();
        }
    }

    /**
     * Same setup as the single-argument constructor, for XML inflation.
     */
    public BaseBatakGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        onlineBatakActivity = (ACGame) context;
        batakGameHeight = onlineBatakActivity.getGameHeight();
        batakGameWidth = onlineBatakActivity.getGameWidth();
        if (onlineBatakActivity.getGameHeight() == 0) {
            batakGameHeight = App.getInstance().getHeight();
            batakGameWidth = App.getInstance().getWidth();
        }
    }

    /**
     * Same setup again, with a default style attribute.
     */
    public BaseBatakGame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        onlineBatakActivity = (ACGame) context;
        batakGameHeight = onlineBatakActivity.getGameHeight();
        batakGameWidth = onlineBatakActivity.getGameWidth();
        if (onlineBatakActivity.getGameHeight() == 0) {
            batakGameHeight = App.getInstance().getHeight();
            batakGameWidth = App.getInstance().getWidth();
        }
    }

    /**
     * Does nothing here; subclasses override it with their own setup.
     */
    protected void initializeGame(ArrayList<IskambilModel> ownCards, int mode) {
    }

    /**
     * Enables touch listeners only on own cards still in the will-drop state.
     */
    protected void startGame() {
        setEventListenerForOwnCardViews();
    }

    /**
     * Counts the child card views currently on the table (DROPPED_CARD), which is the trick in
     * progress. It reads views, not the model lists, so views already marked removed are excluded.
     */
    public int getDropCardsCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseIskambilView) {
                BaseIskambilView iskambilView = (BaseIskambilView) getChildAt(i);
                if (iskambilView.getCardType() == BaseIskambilView.DROPPED_CARD)
                    count++;
            }
        }
        return count;
    }

    /**
     * Counts card views still waiting to be played (WILL_DROP_CARD) across every seat's views
     * among the children.
     */
    public int getNotDropCardsCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseIskambilView) {
                BaseIskambilView iskambilView = (BaseIskambilView) getChildAt(i);
                if (iskambilView.getCardType() == BaseIskambilView.WILL_DROP_CARD)
                    count++;
            }
        }
        return count;
    }

    /**
     * Models of the cards on the table, in child order. findSuitableCards passes this list to
     * CardSelectionAI as the current trick.
     */
    public ArrayList<IskambilModel> getDropCards() {
        ArrayList<IskambilModel> list = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseIskambilView) {
                BaseIskambilView iskambilView = (BaseIskambilView) getChildAt(i);
                if (iskambilView.getCardType() == BaseIskambilView.DROPPED_CARD)
                    list.add(iskambilView.getIskambilModel());
            }
        }
        return list;
    }

    /**
     * Models of every still-playable card view, in child order.
     */
    public ArrayList<IskambilModel> getNotDropCards() {
        ArrayList<IskambilModel> list = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseIskambilView) {
                BaseIskambilView iskambilView = (BaseIskambilView) getChildAt(i);
                if (iskambilView.getCardType() == BaseIskambilView.WILL_DROP_CARD)
                    list.add(iskambilView.getIskambilModel());
            }
        }
        return list;
    }

    /**
     * Builds fresh card models whose image field holds the drawable id. Each incoming image is an
     * index into cardDrawables, so index 5 becomes the three of diamonds resource. Only the first
     * card is checked to detect an already converted list.
     */
    protected ArrayList<IskambilModel> generateCards(ArrayList<IskambilModel> globalCards) {

        if (globalCards != null && globalCards.size() > 0) {

            IskambilModel check = globalCards.get(0);

            // image zaten drawable id ise kartlar daha once uretilmis; loglayip oldugu gibi donuyoruz
            if (check.image > 1000) {

                FirebaseCrashlytics.getInstance().log("BASEBATAKGAME cardlar 2.kez generate ediliyor");
                FirebaseCrashlytics.getInstance().recordException(new CardGenerationException("cardlar 2.kez generate ediliyor ilk card image = " + check.image + " global cards size " + globalCards.size()));

                onlineBatakActivity.setLogStatusToServer();
                return globalCards;
            }

        }

        // New objects are built so that the caller's models keep their original index values.
        ArrayList<IskambilModel> array = new ArrayList<>();

        for (int i = 0; i < globalCards.size(); i++) {

            IskambilModel model = globalCards.get(i);

            IskambilModel card = new IskambilModel();

            card.number = model.number;
            card.turn = model.turn;
            card.type = model.type;
            card.isDroppedCard = model.isDroppedCard;
            // model.image must be in the range 0..51, or the array access throws
            // ArrayIndexOutOfBoundsException.
            card.image = cardDrawables[model.image];

            array.add(card);

        }

        return array;
    }

    /**
     * Walks from the last child down, because removeView shifts later indices. A forward loop
     * would skip every view that follows a removed one.
     */
    public void removeAllCardViews() {

        View view;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            view = getChildAt(i);

            if (view instanceof MessageLayout) {
                continue;
            }

            removeView(view);
        }
    }

    /**
     * Groups cards by type, sorts each group from high number to low, and concatenates the groups
     * in type order 0..3. For example, [type1 5, type0 3, type1 12] becomes [type0 3, type1 12,
     * type1 5]. Null input returns null and an empty list returns an empty list. type must be
     * 0..3, or the bucket lookup throws.
     */
    public ArrayList<IskambilModel> sortCards(ArrayList<IskambilModel> cards) {

        if (cards == null)
            return null;

        ArrayList<IskambilModel>[] arrayList = new ArrayList[4];
        ArrayList<IskambilModel> cardsList = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            arrayList[i] = new ArrayList<>();
        }

        IskambilModel tempIskambilModel;

        for (int i = 0; i < cards.size(); i++) {
            tempIskambilModel = cards.get(i);
            arrayList[tempIskambilModel.type].add(tempIskambilModel);
        }

        for (int i = 0; i < 4; i++) {
            // If sorting throws, the exception is printed and the group is still appended in its
            // unsorted order.
            try {
                Collections.sort(arrayList[i], new SortBigToSmallNumberComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            cardsList.addAll(arrayList[i]);
        }

        return cardsList;
    }

    /**
     * Returns the first child view whose model has the same number and type, or null when no view
     * matches.
     */
    public BaseIskambilView getIskambilView(IskambilModel iskambilModel) {
        BaseIskambilView iskambilView = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseIskambilView) {

                BaseIskambilView child = (BaseIskambilView) getChildAt(i);
                if (child.getIskambilModel().number == iskambilModel.number && child.getIskambilModel().type == iskambilModel.type) {

                    iskambilView = child;
                    break;
                }

            }
        }

        return iskambilView;
    }

    /**
     * Sends the current trick off the table. Views are switched to REMOVED_CARD before animating,
     * so the count and list methods stop seeing them during the animation. A direction outside
     * 0..3 still marks the views but does not animate them.
     */
    protected void removeDroppedCardViews(int direction) {

        ArrayList<BaseIskambilView> droppedViews = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseIskambilView) {
                BaseIskambilView child = (BaseIskambilView) getChildAt(i);
                if (child.getCardType() == BaseIskambilView.DROPPED_CARD) {
                    child.setCardType(BaseIskambilView.REMOVED_CARD);
                    droppedViews.add(child);
                }
            }
        }

        switch (direction) {
            case CARD_DIRECTION_DUZ:
                // The offset is half the table height minus 20dp. For example, a height of 1000 at
                // density 2 gives 500 - 40 = 460 pixels downward.
                Animations.animateRemoveTransitionY(droppedViews, (batakGameHeight / 2) - ((int) (20 * App.metrics.density)), this, GONE_TRANSITION_DURATION, GONE_TRANSITION_DELAY);
                break;
            // Case 2 moves the cards upward by the same amount, except in the Gommeli subclass,
            // where they move left by half the width minus 40dp.
            case 2:
                if (!(this instanceof GommeliBatakGame))
                    Animations.animateRemoveTransitionY(droppedViews, -(batakGameHeight / 2) + ((int) (20 * App.metrics.density)), this, GONE_TRANSITION_DURATION, GONE_TRANSITION_DELAY);
                else
                    Animations.animateRemoveTransitionX(droppedViews, -(batakGameWidth / 2) + ((int) (40 * App.metrics.density)),
                            this, GONE_TRANSITION_DURATION, GONE_TRANSITION_DELAY);
                break;
            // Case 1 moves right by half the width minus 40dp, and case 3 below moves left by the
            // same amount.
            case 1:
                Animations.animateRemoveTransitionX(droppedViews, (batakGameWidth / 2) - ((int) (40 * App.metrics.density)),
                        this, GONE_TRANSITION_DURATION, GONE_TRANSITION_DELAY);
                break;
            case 3:
                Animations.animateRemoveTransitionX(droppedViews, -(batakGameWidth / 2) + ((int) (40 * App.metrics.density)),
                        this, GONE_TRANSITION_DURATION, GONE_TRANSITION_DELAY);
                break;
        }

    }

    /**
     * Convenience overload that dismisses without waiting.
     */
    public void dismissTrumpAnnouncement() {
        dismissTrumpAnnouncement(false);
    }

    public void dismissTrumpAnnouncement(boolean wait) {
        if (onlineBatakActivity != null)
            onlineBatakActivity.dismissTrumpAnnouncement(wait);
    }

    /**
     * Lays out this device's cards that are still in hand as a centered fan. Each card is offset
     * by half a card width from the previous one and tilted one degree per step from the middle.
     * For example, with a width of 1000, a card width of 100 and 13 cards: step 50, span 12×50+100
     * = 700, start 150, so card i sits at 150+50i and is rotated i-6 degrees (−6 to +6). The first
     * card's width is used for all of them.
     */
    public void recenterOwnCards() {

        ArrayList<OwnIskambilView> myCards = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OwnIskambilView) {
                OwnIskambilView temp = (OwnIskambilView) getChildAt(i);
                if (temp.getCardType() == BaseIskambilView.WILL_DROP_CARD || temp.getCardType() == BaseIskambilView.WILL_SELECTION_CARD || temp.getCardType() == BaseIskambilView.SELECTED_CARD) {
                    myCards.add(temp);
                }
            }
        }

        int cardCount = myCards.size();
        // With no cards left there is nothing to lay out, and reading myCards.get(0) would throw.
        if (cardCount == 0)
            return;

        OwnIskambilView ownIskambilView;
        int cardWidth = myCards.get(0).cardWidth;
        int topDistanceTemp = 0;
        float rotationAngleTemp = 0;
        int topDistance = cardWidth / 2;
        int startingMargin = (batakGameWidth - ((cardCount - 1) * topDistance) - cardWidth) / 2;
        float centerCardIndex = ((float) (cardCount - 1)) / ((float) 2);

        for (int i = 0; i < cardCount; i++) {
            ownIskambilView = myCards.get(i);

            topDistanceTemp = startingMargin + (i * topDistance);
            rotationAngleTemp = (i - centerCardIndex) * 1.0f;

            LayoutParams layoutParams = (LayoutParams) ownIskambilView.getLayoutParams();
            // Views that have not yet received layout params are skipped instead of animated.
            if (layoutParams != null) {
                Animations.animateLeftMarginTranslation(ownIskambilView, topDistanceTemp, layoutParams, 200);
                Animations.animateRotation(ownIskambilView, rotationAngleTemp, 200);
            }
        }
    }

    /**
     * Recycles the bitmap behind a card view's BitmapDrawable. A recycled Android bitmap cannot be
     * drawn again, so this must only run on views that will not be rendered afterwards.
     */
    public static void clearBitmap(BaseIskambilView iskambilView) {
        Drawable drawable = iskambilView.getDrawable();

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable != null) {
                    try {
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if (bitmap != null)
                            bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Recycles the bitmap of every card child. Failures are caught per view, so one bad view does
     * not stop the rest.
     */
    public void clearAllBitmap() {
        BaseIskambilView iskambilView;

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseIskambilView) {

                try {
                    iskambilView = (BaseIskambilView) getChildAt(i);
                    if (iskambilView != null) {
                        clearBitmap(iskambilView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only own cards still in the will-drop state respond to touch. Cards already dropped or
     * removed keep whatever listener state they had.
     */
    public void setEventListenerForOwnCardViews() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OwnIskambilView) {
                OwnIskambilView owncard = (OwnIskambilView) getChildAt(i);
                if (owncard.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                    owncard.setEventListener();
                }
            }
        }
    }

    /**
     * Enables playing the partner's open cards, again limited to those still in the will-drop
     * state.
     */
    protected void setEventListenerForPartnerCardViews() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CompetitorOpenIskambilView) {

                CompetitorOpenIskambilView openIskambilView = (CompetitorOpenIskambilView) getChildAt(i);

                if (openIskambilView.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                    openIskambilView.setEventListener();
                }
            }
        }
    }

    /**
     * Counterpart of the method above, disabling the partner's playable cards.
     */
    public void setDisableEventListenerForPartnerCardViews() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CompetitorOpenIskambilView) {
                CompetitorOpenIskambilView openIskambilView = (CompetitorOpenIskambilView) getChildAt(i);
                if (openIskambilView.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                    openIskambilView.setDisableEventListener();
                }
            }
        }
    }

    /**
     * Counterpart of setEventListenerForOwnCardViews, disabling own playable cards between moves.
     */
    public void setDisableEventListenerForOwnCardViews() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OwnIskambilView) {
                OwnIskambilView owncard = (OwnIskambilView) getChildAt(i);
                if (owncard.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                    owncard.setDisableEventListener();
                }
            }
        }
    }

    /**
     * Gommeli-mode variant that acts on OwnGommeliIskambilView children.
     */
    protected void setEventListenerForOwnGommeliCardViews() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OwnGommeliIskambilView) {
                OwnGommeliIskambilView owncard = (OwnGommeliIskambilView) getChildAt(i);
                if (owncard.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                    owncard.setEventListener();
                }
            }
        }
    }

    /**
     * Disables the Gommeli own cards that are still playable.
     */
    public void setDisableEventListenerForOwnGommeliCardViews() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OwnGommeliIskambilView) {
                OwnGommeliIskambilView ownGommeliIskambilView = (OwnGommeliIskambilView) getChildAt(i);
                if (ownGommeliIskambilView.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                    ownGommeliIskambilView.setDisableEventListener();
                }
            }
        }
    }

    /**
     * findSuitableCards returns a list parallel to ownCards. A value above 0 at index i means
     * ownCards[i] may be played and is shown in full color, while any other value shows it in
     * greyscale. Cards without a view are skipped.
     */
    protected void setCanNotDropCardsColor(ArrayList<IskambilModel> ownCards) {
        ArrayList<Integer> list = findSuitableCards(ownCards);
        if (list != null && list.size() != 0) {
            BaseIskambilView iskambilView;
            IskambilModel iskambilModel;
            for (int i = 0; i < list.size(); i++) {
                iskambilModel = ownCards.get(i);
                iskambilView = getIskambilView(iskambilModel);
                if (iskambilView != null) {
                    if (list.get(i) > 0) {
                        iskambilView.clearWhiteAndBlackSaturation();
                    } else {
                        iskambilView.setWhiteAndBlackSaturation();
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null or empty hand. Otherwise it delegates to CardSelectionAI with the
     * trump, the current trick, the play history, the mode and the bidder.
     */
    protected ArrayList<Integer> findSuitableCards(ArrayList<IskambilModel> myCards) {
        if (myCards == null || myCards.size() == 0)
            return null;

        return CardSelectionAI.findSuitableCardsForMe(context, 0, trumpCardType, getDropCards(), myCards, getAllDroppedCards(), getGameMode(), getWhoBid());
    }

    /**
     * Plays a card automatically only when exactly one card is legal. This happens on this
     * device's turn, or in partner mode when this side took the bid and the partner (relative seat
     * 2), whose cards this device plays, is to move. The drop is delayed by 1000 ms and then
     * re-checked.
     */
    protected void performAutoDropCard() {
        // Esli modda ihaleyi ben aldiysam partnerin (2) kartlari da otomatik atilabilir
        if (getRelativeTurn() == 0 || (this instanceof EsliBatakGame && getWhoBid() == 0 && getRelativeTurn() == 2)) {
            int selectedCardIndex = -1;
            if (getRelativeTurn() == 0) {
                selectedCardIndex = getAutoDropCardIndex(players.get(0).getCards());
            } else {
                selectedCardIndex = getAutoDropCardIndex(players.get(2).getCards());
            }
            if (selectedCardIndex > -1) {
                BaseIskambilView iskambilView = null;
                if (getRelativeTurn() == 0) {
                    iskambilView = players.get(0).getSelectedIskambilView(selectedCardIndex);
                } else {
                    iskambilView = players.get(2).getSelectedIskambilView(selectedCardIndex);
                }
                if (iskambilView != null) {
                    BaseIskambilView finalIskambilView = iskambilView;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Every condition is checked again inside the delayed task, because
                            // during the delay the connection may drop, the game may stop, the
                            // turn may pass, or the card may already have been played by hand.
                            if (!Utils.checkConnection(context)) {
                                ACGame.showToast(context, context.getString(R.string.checkConnection), Toast.LENGTH_LONG);
                                return;
                            }
                            if (!canSendMessage())
                                return;
                            // The non-empty hand check always looks at players.get(0), including
                            // when the partner's card is being dropped.
                            if (isGameResume && (players.get(0).getCards() != null && players.get(0).getCards().size() != 0)) {
                                if (getRelativeTurn() == 0 || (BaseBatakGame.this instanceof EsliBatakGame && getWhoBid() == 0 && getRelativeTurn() == 2)) {
                                    setAutoDropCount(0);
                                    // Dispatches by view class, because own, Gommeli and partner
                                    // card views each have their own online drop routine.
                                    if (finalIskambilView.getCardType() == BaseIskambilView.WILL_DROP_CARD) {
                                        if (finalIskambilView instanceof OwnIskambilView) {
                                            OwnIskambilView cardView = (OwnIskambilView) finalIskambilView;
                                            cardView.simulateDropCardForOnline();

                                        } else if (finalIskambilView instanceof OwnGommeliIskambilView) {
                                            OwnGommeliIskambilView cardView = (OwnGommeliIskambilView) finalIskambilView;
                                            cardView.simulateDropCardForOnline();


                                        } else if (finalIskambilView instanceof CompetitorOpenIskambilView) {
                                            CompetitorOpenIskambilView cardView = (CompetitorOpenIskambilView) finalIskambilView;
                                            cardView.simulateDropPartnerCardForOnline();
                                        }
                                    }
                                }
                            }
                        }
                    }, 1000L);

                }
            }
        }
    }

    /**
     * Returns the index of the only playable card, or -1 when zero or several are playable. For
     * example, [0,1,0] gives 1, while [1,0,1] gives -1.
     */
    protected int getAutoDropCardIndex(ArrayList<IskambilModel> myCards) {
        ArrayList<Integer> list = findSuitableCards(myCards);

        if (list != null && list.size() != 0) {
            int selectedIndex = -1;
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) > 0) {
                    selectedIndex = i;
                    count++;
                }
            }

            if (count == 1) {
                return selectedIndex;
            }
        }
        return -1;
    }

    /**
     * Restores full color on every card child, whatever its state.
     */
    protected void clearCanNotDropCardsColor() {
        BaseIskambilView iskambilView;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseIskambilView) {
                iskambilView = (BaseIskambilView) getChildAt(i);
                iskambilView.clearWhiteAndBlackSaturation();
            }
        }
    }

    /**
     * Any exception from dismissing is printed and swallowed, so a dialog in a bad state does not
     * crash the table.
     */
    public void dismissScoreDialog() {
        try {
            if (dgScore != null) {
                dgScore.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter is applied only when one has been set. dispatchDraw below applies the same
        // filter while the children are drawn.
        if (paintFlagsDrawFilter != null)
            canvas.setDrawFilter(paintFlagsDrawFilter);
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (paintFlagsDrawFilter != null)
            canvas.setDrawFilter(paintFlagsDrawFilter);
        super.dispatchDraw(canvas);
    }


    /**
     * Orders users by descending score by subtracting the scores.
     */
    public static class SortBigToSmallScoreComparator implements Comparator<BaseUserModel> {
        @Override
        public int compare(BaseUserModel first, BaseUserModel second) {
            return second.getScore() - first.getScore();
        }
    }

    /**
     * Orders users by descending XP.
     */
    public static class SortBigToSmallXPComparator implements Comparator<BaseUserModel> {
        @Override
        public int compare(BaseUserModel first, BaseUserModel second) {
            return second.getXP() - first.getXP();
        }
    }

    /**
     * Orders users by ascending turn, so seat 0 comes first.
     */
    public static class SortSmallToBigTurnComparator implements Comparator<BaseUserModel> {
        @Override
        public int compare(BaseUserModel first, BaseUserModel second) {
            return first.getTurn() - second.getTurn();
        }
    }

    /**
     * Used by sortCards to put higher card numbers first within each suit.
     */
    public static class SortBigToSmallNumberComparator implements Comparator<IskambilModel> {
        @Override
        public int compare(IskambilModel first, IskambilModel second) {
            return second.number - first.number;
        }
    }

    /**
     * Ascending counterpart, lowest card number first.
     */
    public static class SortSmallToBigNumberComparator implements Comparator<IskambilModel> {
        @Override
        public int compare(IskambilModel first, IskambilModel second) {
            return first.number - second.number;
        }
    }

    /**
     * Fifty-two drawables in thirteen rank groups from two to ace, each group ordered clubs,
     * diamonds, spades, hearts. A card's index is 4×(rank group) + suit position, so the ace of
     * spades is 4×12 + 2 = 50. generateCards reads this table using the incoming image value.
     */
    public static final int[] cardDrawables = {
            R.drawable.two_of_clubs,
            R.drawable.two_of_diamonds,
            R.drawable.two_of_spades,
            R.drawable.two_of_hearts,

            R.drawable.three_of_clubs,
            R.drawable.three_of_diamonds,
            R.drawable.three_of_spades,
            R.drawable.three_of_hearts,

            R.drawable.four_of_clubs,
            R.drawable.four_of_diamonds,
            R.drawable.four_of_spades,
            R.drawable.four_of_hearts,

            R.drawable.five_of_clubs,
            R.drawable.five_of_diamonds,
            R.drawable.five_of_spades,
            R.drawable.five_of_hearts,

            R.drawable.six_of_clubs,
            R.drawable.six_of_diamonds,
            R.drawable.six_of_spades,
            R.drawable.six_of_hearts,

            R.drawable.seven_of_clubs,
            R.drawable.seven_of_diamonds,
            R.drawable.seven_of_spades,
            R.drawable.seven_of_hearts,

            R.drawable.eight_of_clubs,
            R.drawable.eight_of_diamonds,
            R.drawable.eight_of_spades,
            R.drawable.eight_of_hearts,

            R.drawable.nine_of_clubs,
            R.drawable.nine_of_diamonds,
            R.drawable.nine_of_spades,
            R.drawable.nine_of_hearts,

            R.drawable.ten_of_clubs,
            R.drawable.ten_of_diamonds,
            R.drawable.ten_of_spades,
            R.drawable.ten_of_hearts,

            R.drawable.jack_of_clubs,
            R.drawable.jack_of_diamonds,
            R.drawable.jack_of_spades,
            R.drawable.jack_of_hearts,

            R.drawable.queen_of_clubs,
            R.drawable.queen_of_diamonds,
            R.drawable.queen_of_spades,
            R.drawable.queen_of_hearts,

            R.drawable.king_of_clubs,
            R.drawable.king_of_diamonds,
            R.drawable.king_of_spades,
            R.drawable.king_of_hearts,

            R.drawable.ace_of_clubs,
            R.drawable.ace_of_diamonds,
            R.drawable.ace_of_spades,
            R.drawable.ace_of_hearts
    };
}
