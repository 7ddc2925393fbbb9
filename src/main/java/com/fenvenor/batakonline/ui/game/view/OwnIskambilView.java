/*
 * Builds the local hand's card views and holds the play path that the partner's open cards share.
 * The layout comes from the player's hand size and the card's position. A tap that passes
 * isPlayable leads to simulateDropCardForOnline, which stops the timer, locks the hand, animates
 * the card to the table and, through dropAfterMove, removes it from the hand and drops it.
 * isPlayable and dropAfterMove are package-level statics, so CompetitorOpenIskambilView uses the
 * same checks and timing.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.Animations;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.Player;
import com.fenvenor.batakonline.ui.game.gameplay.BatakRules;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;

/**
 * A card in the local player's hand, laid out in a fan at the bottom of the table. While its
 * listener is set, a tap plays it if it is this seat's turn and BatakRules allows the card.
 */
public class OwnIskambilView extends BaseIskambilView implements View.OnClickListener {

    protected Context context;

    protected Player player;

    /**
     * Index of the card in the sorted hand.
     */
    protected int position;

    public OwnIskambilView(Context context, BaseBatakGame batakGame, IskambilModel iskambilModel, int indexOfChilds, int position, int turn, Player player) {
        super(context, batakGame, iskambilModel, indexOfChilds, turn);
        this.context = context;
        this.player = player;
        this.position = position;

        init(context);
    }

    /**
     * Same fan as BaseBatakGame.recenterOwnCards: half a card apart, centred, tilted one step per
     * place away from the middle, with the card's bottom edge just above the table's.
     */
    @Override
    public void initializeLayoutParams() {
        // Kept at least 1 so that an empty hand still gives a sane offset and rotation centre.
        int count = Math.max(1, player.getCards().size());
        lParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        // Example: width 1000, cardWidth 100, xTransitionStep 50, five cards gives a start of
        // (1000 - 200 - 100) / 2 = 350, so the cards sit at 350 to 550.
        lParams.leftMargin = (batakGameWidth - ((count - 1) * xTransitionStep) - cardWidth) / 2 + position * xTransitionStep;
        lParams.topMargin = batakGameHeight - cardHeight - PADDING;
        setLayoutParams(lParams);
        // With five cards the middle is 2, so position 0 tilts -2 steps and position 4 tilts +2
        // steps. With four cards the middle is 1.5, so the tilts are -1.5, -0.5, 0.5 and 1.5
        // steps.
        setRotation((position - (count - 1) / 2f) * ROTATE_STEP);
    }

    public void setEventListener() {
        setOnClickListener(this);
    }

    public void setDisableEventListener() {
        setOnClickListener(null);
        setClickable(false);
    }

    @Override
    public void onClick(View v) {
        if (isPlayable(context, batakGame, player, this)) {
            // A play made by hand resets the auto drop count.
            batakGame.setAutoDropCount(0);
            simulateDropCardForOnline();
        }
    }

    /**
     * Plays the card for the local player (a tap, the auto play or the turn timer): the timer
     * stops, the hand is locked, and after the move the card is dropped and sent to the room.
     */
    public void simulateDropCardForOnline() {
        // The timer is stopped and the whole hand is locked first, so a second tap or the timer
        // cannot play another card during the move.
        batakGame.cancelTimer(-1);
        batakGame.setDisableEventListenerForOwnCardViews();
        moveToTable();
        // The model is removed from the hand and the card is dropped only once the move has ended,
        // never before.
        dropAfterMove(context, () -> {
            player.removeSelectedOwnCard(getIskambilModel());
            player.dropCard(OwnIskambilView.this);
        });
    }

    /**
     * Shows a play of this card made on another device (in Eşli the bidding partner plays this
     * hand); nothing is sent.
     */
    public void simulateDropCard() {
        moveToTable();
        dropAfterMove(context, () -> {
            player.removeSelectedOwnCard(getIskambilModel());
            // Passing true marks the drop as a replay of a play made elsewhere; the one-argument
            // form is used for plays made on this device.
            player.dropCard(OwnIskambilView.this, true);
        });
    }

    /**
     * Moves the card, shrunk to the competitors' card size, to just below the table centre.
     */
    private void moveToTable() {
        int x = (batakGameWidth - cardWidth) / 2;
        int y = (batakGameHeight / 2) - (cardHeight / 5);
        // Unlike the competitor views, the own card shrinks to CARD_SCALE while it moves, so all
        // cards on the table end at one size. Example: height 800, cardHeight 150 gives y = 400 -
        // 30 = 370.
        Animations.animateTransitionWithRotationAndScale(this, x, y, 0, CARD_SCALE, lParams, indexOfChilds);
    }

    /**
     * A hand's card may be played when it is still in hand, it is that seat's turn after the
     * trump is known, a move can be sent, and BatakRules allows it (which warns the player
     * otherwise).
     */
    static boolean isPlayable(Context context, BaseBatakGame game, Player player, BaseIskambilView card) {
        // The cheap state checks come first, so the connection toast and the rules warning appear
        // only for a held card on this seat's turn once trump is known.
        if (card.getCardType() != WILL_DROP_CARD || game.getRelativeTurn() != player.getTurn() || !game.isTrumpSelected()) {
            return false;
        }
        if (!Utils.checkConnection(context)) {
            ACGame.showToast(context, context.getString(R.string.checkConnection), Toast.LENGTH_LONG);
            return false;
        }
        // No toast here: a blocked send just ignores the tap.
        if (!game.canSendMessage()) {
            return false;
        }
        // The rules get the seat, the trump suit, the cards on the table, the full hand, all
        // dropped cards, the game mode and the drop count.
        return BatakRules.tryCanUseThisCard(context, player.getTurn(), game.getTrumpCardType(), game.getDropCards(),
                card.getIskambilModel(), player.getCards(), game.getAllDroppedCards(), game.getGameMode(), game.getDropCardsCount());
    }

    /**
     * Plays the deal sound 100 ms into the move (if sound effects are on) and runs drop once the
     * move of TRANSITION_DURATION has finished.
     */
    static void dropAfterMove(Context context, Runnable drop) {
        // Both handlers use the calling thread's looper. The sound plays only when context is an
        // ACGame; any other Context skips it.
        new Handler().postDelayed(() -> {
            if (context instanceof ACGame && Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true)) {
                ((ACGame) context).playDealSound();
            }
        }, 100);
        // The drop delay equals the move's duration, so drop runs as the card reaches the table.
        new Handler().postDelayed(drop, TRANSITION_DURATION);
    }
}
