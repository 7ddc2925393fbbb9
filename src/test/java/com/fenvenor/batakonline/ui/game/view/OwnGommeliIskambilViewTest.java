/*
 * Builds a Gömmeli game on a bare ACGame activity, gives seat 0 a single spade ace, and taps that
 * card's view twice. The checks confirm that OwnGommeliIskambilView toggles between the
 * to-be-chosen and chosen states. They also confirm the view keeps the game's two parallel lists,
 * chosen cards and their indexes, in step.
 */
package com.fenvenor.batakonline.ui.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.Player;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** In Gömmeli the bidder taps the cards to bury; a second tap puts a card back. */
@RunWith(RobolectricTestRunner.class)
public class OwnGommeliIskambilViewTest {
    @Test
    public void tapChoosesCardToBuryAndTapAgainPutsItBack() {
        // Without a room the screen finishes, but its views are bound: enough to host a game.
        ACGame activity = Robolectric.buildActivity(ACGame.class).create().get();
        GommeliBatakGame game = new GommeliBatakGame(activity);
        Player me = new Player(activity, game, 0);
        IskambilModel card = new IskambilModel();
        card.number = 14;
        card.type = IskambilModel.SPADE;
        // The card is added to the player's hand as well, so it is held when it is chosen for
        // burying.
        me.addCard(card);
        // The 3 passed here is the value that later appears in getSelectedCardIndexes, so that
        // list records what the view was given.
        OwnGommeliIskambilView view = new OwnGommeliIskambilView(activity, game, card, 0, 3, 0, me, false);
        game.addView(view);
        // as GommeliBatakGame opens the choice
        view.setCardType(BaseIskambilView.WILL_SELECTION_CARD);
        // The view is its own listener, so performClick runs its selection logic directly.
        view.setOnClickListener(view);

        view.performClick();
        // The first tap marks the card chosen and appends both the card and its index, one entry
        // each.
        assertEquals(BaseIskambilView.SELECTED_CARD, view.getCardType());
        assertEquals(Collections.singletonList(card), game.getSelectedDroppedCards());
        assertEquals(Collections.singletonList(3), game.getSelectedCardIndexes());

        // The second tap reverses the first: the state goes back and both lists are emptied
        // together.
        view.performClick();
        assertEquals(BaseIskambilView.WILL_SELECTION_CARD, view.getCardType());
        assertTrue(game.getSelectedDroppedCards().isEmpty() && game.getSelectedCardIndexes().isEmpty());
    }
}
