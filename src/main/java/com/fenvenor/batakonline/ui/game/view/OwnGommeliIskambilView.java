/*
 * Adds a burying step to the own hand's card. While cardType is WILL_SELECTION_CARD or
 * SELECTED_CARD, each tap toggles between the two states, raises or lowers the card, and reports
 * it to GommeliBatakGame by model and by hand position. In any other state the tap falls through
 * to the normal play in OwnIskambilView.onClick.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.content.Context;
import android.view.View;

import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.Animations;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.Player;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;

/**
 * A card of the local hand in Gömmeli. While the bidder chooses the cards to bury
 * (WILL_SELECTION_CARD), a tap selects the card (SELECTED_CARD, raised) or puts it back;
 * otherwise a tap plays it like any own card.
 */
public class OwnGommeliIskambilView extends OwnIskambilView implements View.OnClickListener {

    public OwnGommeliIskambilView(Context context, BaseBatakGame batakGame, IskambilModel iskambilModel, int indexOfChilds, int position, int turn, Player player, boolean isAnimation) {
        super(context, batakGame, iskambilModel, indexOfChilds, position, turn, player);

        // The dealt hand fades in; a hand redrawn after burying appears at once.
        if (isAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(TRANSITION_DURATION).start();
        }
    }

    @Override
    public void onClick(View v) {
        GommeliBatakGame gommeliGame;
        switch (cardType) {
            case WILL_SELECTION_CARD:
                gommeliGame = (GommeliBatakGame) batakGame;
                cardType = SELECTED_CARD;
                // The card and its hand index are added together, so the game's two selection
                // lists stay paired.
                gommeliGame.addNewSelectedCard(iskambilModel);
                gommeliGame.addNewIndex(position);
                // Raises the card a quarter of its height above its resting top margin of
                // batakGameHeight - cardHeight - PADDING.
                Animations.animateTopMarginTranslation(this, batakGameHeight - cardHeight - PADDING - cardHeight / 4, lParams, SELECTION_ANIMATION_DURATION);
                break;
            case SELECTED_CARD:
                gommeliGame = (GommeliBatakGame) batakGame;
                cardType = WILL_SELECTION_CARD;
                // Removing both the model and the index undoes the selection, so two taps leave
                // the game's lists as they were.
                gommeliGame.removeSelectedCard(iskambilModel);
                gommeliGame.removeIndex(position);
                // Returns to the resting top margin that initializeLayoutParams set.
                Animations.animateTopMarginTranslation(this, batakGameHeight - cardHeight - PADDING, lParams, SELECTION_ANIMATION_DURATION);
                break;
            default:
                // Any other state, such as WILL_DROP_CARD, takes the normal play path.
                super.onClick(v);
        }
    }
}
