/*
 * Lays out and plays the open cards of another seat. initializeLayoutParams places each card by
 * seat (turn 2 across, 3 left, 1 right) from the competitor's hand size and the card's position.
 * setEventListener and setDisableEventListener switch taps on and off. A tap by the local bidder
 * passes OwnIskambilView.isPlayable and then simulateDropPartnerCardForOnline, while
 * simulateDropCard replays a play made elsewhere. Both move the card to the seat's spot on the
 * table and, when OwnIskambilView.dropAfterMove fires, remove it from the competitor's hand and
 * drop it.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.Animations;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.Player;

/**
 * A face-up card of another seat: in Eşli the hand of the bidder's partner is laid open. The
 * across hand is a row at the top, a side hand a column at that side. When the local player is
 * the bidder, a tap on the partner's card plays it for the partner.
 */
public class CompetitorOpenIskambilView extends BaseIskambilView implements View.OnClickListener {

    private Context context;

    private Player competitor;

    /**
     * Index of the card in the competitor's sorted hand.
     */
    private int position;

    public CompetitorOpenIskambilView(Context context, BaseBatakGame batakGame, IskambilModel iskambilModel, int indexOfChilds, int position, int turn, Player competitor) {
        super(context, batakGame, iskambilModel, indexOfChilds, turn);
        this.context = context;
        this.competitor = competitor;
        this.position = position;

        init(context);
    }

    /**
     * Cards are shrunk by CARD_SCALE like the other competitor cards.
     */
    @Override
    public void initializeLayoutParams() {
        // The size fields are scaled in place, so this layout and moveToTable both work with the
        // shrunk card.
        cardWidth = (int) (cardWidth * CARD_SCALE);
        cardHeight = (int) (cardHeight * CARD_SCALE);
        // Kept at least 1 so that an empty hand still gives a non-negative centring offset.
        int count = Math.max(1, competitor.getCards().size());

        lParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        if (turn == 2) { // across player
            int step = cardWidth / 2;
            // Example: table width 1000, cardWidth 100, step 50, count 3 gives a start of (1000 -
            // 100 - 100) / 2 = 400. The cards sit at 400, 450 and 500, so the row spans 400 to
            // 600, centred.
            lParams.leftMargin = (batakGameWidth - ((count - 1) * step) - cardWidth) / 2 + position * step;
            lParams.topMargin = (int) (20 * App.metrics.density);
        } else { // 3 left, 1 right player
            // Cards overlap by a fifth of their height, or less when the column would not fit the
            // table height. With one card the divisor is held at 1. Example: height 800,
            // cardHeight 150, 13 cards: min(30, 650 / 12 = 54) = 30.
            int step = Math.min(cardHeight / 5, (batakGameHeight - cardHeight) / Math.max(1, count - 1));
            int sideMargin = (int) (80 * App.metrics.density);
            lParams.topMargin = (batakGameHeight - ((count - 1) * step) - cardHeight) / 2 + position * step;
            // The left seat is sideMargin from the left edge; the right seat mirrors it from the
            // right edge.
            lParams.leftMargin = turn == 3 ? sideMargin : batakGameWidth - cardWidth - sideMargin;
        }
        setLayoutParams(lParams);
    }

    public void setEventListener() {
        setOnClickListener(this);
    }

    public void setDisableEventListener() {
        setOnClickListener(null);
        setClickable(false);
    }

    /**
     * Only the bidder (seat 0) plays the partner's open hand.
     */
    @Override
    public void onClick(View v) {
        // getWhoBid() == 0 means the local seat made the bid. The partner's card then goes through
        // the same checks as an own card, against the partner's hand.
        if (batakGame.getWhoBid() == 0 && OwnIskambilView.isPlayable(context, batakGame, competitor, this)) {
            // A play made by hand resets the auto drop count.
            batakGame.setAutoDropCount(0);
            simulateDropPartnerCardForOnline();
        }
    }

    /**
     * Plays the partner's card from this device (a tap, the auto play or the turn timer): the
     * timer stops, the partner's hand is locked, and the move is sent to the room.
     */
    public void simulateDropPartnerCardForOnline() {
        // The timer is stopped and every partner card is locked before the move, so neither a
        // second tap nor the timer can play another card while this one travels.
        batakGame.cancelTimer(-1);
        batakGame.setDisableEventListenerForPartnerCardViews();
        moveToTable();
        // The hand and the drop change only after the move has finished. The one-argument dropCard
        // is used for a play made here; simulateDropCard passes true for a play already made on
        // another device.
        OwnIskambilView.dropAfterMove(context, () -> {
            competitor.removeSelectedOwnCard(getIskambilModel());
            competitor.dropCard(CompetitorOpenIskambilView.this);
        });
    }

    /**
     * Shows a play of this card made on another device; nothing is sent.
     */
    public void simulateDropCard() {
        moveToTable();
        OwnIskambilView.dropAfterMove(context, () -> {
            competitor.removeSelectedOwnCard(getIskambilModel());
            competitor.dropCard(CompetitorOpenIskambilView.this, true);
        });
    }

    /**
     * Moves the card to the same place on the table as CompetitorIskambilView does for the seat.
     */
    private void moveToTable() {
        int x;
        int y;
        // Example with width 1000 and cardWidth 100: the left card goes to x = 500 - 100 + 16 =
        // 416 and the right card to x = 500 - 16 = 484. Each overlaps the centre by a sixth of a
        // card; the across card sits above the centre.
        switch (turn) {
            case 3: // left player
                x = (batakGameWidth / 2) - cardWidth + (cardWidth / 6);
                y = (batakGameHeight - cardHeight) / 2;
                break;
            case 1: // right player
                x = (batakGameWidth / 2) - (cardWidth / 6);
                y = (batakGameHeight - cardHeight) / 2;
                break;
            default: // across player
                x = (batakGameWidth - cardWidth) / 2;
                y = (batakGameHeight / 2) - cardHeight + (cardHeight / 8);
        }
        // The target rotation is 0 and the scale 1f, because the card already has the competitor
        // size.
        Animations.animateTransitionWithRotationAndScale(this, x, y, 0, 1f, lParams, indexOfChilds);
    }
}
