/*
 * Drives BatakRules.tryCanUseThisCard and whoWinsTheHand with hand-built cards under Robolectric.
 * The play helper resets ShadowToast, asks whether seat 0 may play a card, and idles the main
 * looper before reading the latest toast. Each assertion therefore sees only its own call's
 * message, and a null expected message means no toast was shown. The Koz Kesilmeli preference
 * persists between calls, so each test sets it before relying on it.
 */
package com.fenvenor.batakonline.ui.game.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The card rules the game rests on: which card may be played, and who takes the trick. */
@RunWith(RobolectricTestRunner.class)
public class BatakRulesTest {
    /**
     * Suit codes as stored in IskambilModel.type. Spades are passed as trump in every play call.
     */
    private static final int CLUB = 0, DIAMOND = 1, SPADE = 2, HEART = 3;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * turn is the seat that played the card, and whoWinsTheHand returns it for the winning card.
     */
    private static IskambilModel card(int type, int number, int turn) {
        IskambilModel card = new IskambilModel();
        card.type = type;
        card.number = number;
        card.turn = turn;
        return card;
    }

    /**
     * Copies into a java.util.ArrayList, which the play signature requires; Arrays.asList alone
     * returns a different list class.
     */
    private static ArrayList<IskambilModel> cards(IskambilModel... cards) {
        return new ArrayList<>(Arrays.asList(cards));
    }

    /** The user's (seat 0) play in Tekli with spades trump; a refusal shows its message. */
    private boolean play(ArrayList<IskambilModel> table, IskambilModel card, ArrayList<IskambilModel> hand, ArrayList<IskambilModel> played, String message) {
        ShadowToast.reset();
        // The last argument is always the table's card count here, so it stays consistent with the
        // table list.
        boolean allowed = BatakRules.tryCanUseThisCard(context, 0, SPADE, table, card, hand, played, CalculateScore.TEKLI_MODE, table.size());
        // Runs whatever is posted to the main looper, so a toast shown through a post is recorded
        // before the assertion below.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        return allowed;
    }

    @Test
    public void followingMustFollowSuitBeatTheTableAndElseTrump() {
        String refused = context.getString(R.string.canNotDropCardMessage);
        IskambilModel heartAce = card(HEART, 14, 0), heartFive = card(HEART, 5, 0), clubKing = card(CLUB, 13, 0), spadeTwo = card(SPADE, 2, 0);
        ArrayList<IskambilModel> hand = cards(heartAce, heartFive, clubKing, spadeTwo);
        ArrayList<IskambilModel> heartLed = cards(card(HEART, 10, 1));

        // Hearts are led with the 10 and the hand holds hearts. The club and the trump are
        // refused, the 5 is refused because it cannot beat the 10, and only the ace is accepted.
        assertFalse(play(heartLed, clubKing, hand, cards(), refused));
        assertFalse(play(heartLed, spadeTwo, hand, cards(), refused));
        assertFalse(play(heartLed, heartFive, hand, cards(), refused));
        assertTrue(play(heartLed, heartAce, hand, cards(), null));
        // Once a trump has cut the trick, a lower card of the led suit is fine.
        assertTrue(play(cards(card(HEART, 10, 1), card(SPADE, 3, 2)), heartFive, hand, cards(), null));

        // Void in the led suit: a trump is required (and a higher one than the table's when held).
        ArrayList<IskambilModel> diamondLed = cards(card(DIAMOND, 9, 1));
        // Void in diamonds while holding a spade, the club is refused. With no trump on the table
        // yet, any spade is accepted.
        assertFalse(play(diamondLed, clubKing, hand, cards(), refused));
        assertTrue(play(diamondLed, spadeTwo, hand, cards(), null));
        ArrayList<IskambilModel> trumped = cards(card(DIAMOND, 9, 1), card(SPADE, 7, 2));
        ArrayList<IskambilModel> twoTrumps = cards(card(SPADE, 5, 0), card(SPADE, 12, 0), clubKing);
        // The table is already cut with the 7 of spades. The 5 of spades is refused because the 12
        // in the same hand beats the 7, and the 12 is accepted.
        assertFalse(play(trumped, twoTrumps.get(0), twoTrumps, cards(), refused));
        assertTrue(play(trumped, twoTrumps.get(1), twoTrumps, cards(), null));
        // Without the led suit or a trump, anything goes.
        assertTrue(play(diamondLed, clubKing, cards(clubKing, heartFive), cards(), null));
    }

    @Test
    public void leadingATrumpNeedsKozKesilmeliBroken() {
        String refused = context.getString(R.string.canNotDropTrumpMessage);
        IskambilModel spadeAce = card(SPADE, 14, 0);
        ArrayList<IskambilModel> hand = cards(spadeAce, card(HEART, 3, 0));

        // With the preference off, leading the spade ace from a mixed hand is allowed.
        Preferences.setBoolean(Preferences.Keys.KOZ_KESILMELI, false);
        assertTrue(play(cards(), spadeAce, hand, cards(), null));

        Preferences.setBoolean(Preferences.Keys.KOZ_KESILMELI, true);
        // With it on, a trump lead is refused with its own message while the hand still holds
        // another suit.
        assertFalse(play(cards(), spadeAce, hand, cards(), refused));
        assertTrue(play(cards(), hand.get(1), hand, cards(), null));
        // A spade in the played list means trump has been broken, so the same lead is now allowed.
        assertTrue(play(cards(), spadeAce, hand, cards(card(SPADE, 4, 2)), null));
        // A hand of only trumps has nothing else to lead, so the trump is allowed.
        assertTrue(play(cards(), spadeAce, cards(spadeAce), cards(), null));

        // Koz Maça always plays so.
        Preferences.setBoolean(Preferences.Keys.KOZ_KESILMELI, false);
        // The preference is off here, yet the lead is still refused because the mode is KOZ_MACA.
        assertFalse(BatakRules.tryCanUseThisCard(context, 0, SPADE, cards(), spadeAce, hand, cards(), CalculateScore.KOZ_MACA, 0));
    }

    @Test
    public void trickGoesToTheHighestTrumpElseTheHighestOfTheLedSuit() {
        // Hearts are led and no spade is played. Seat 2's king beats the 10 and the 2, and the
        // off-suit club ace counts for nothing.
        assertEquals(2, BatakRules.whoWinsTheHand(SPADE, cards(card(HEART, 10, 1), card(HEART, 13, 2), card(CLUB, 14, 3), card(HEART, 2, 0))));
        // Once trumps appear, only they compete: seat 0's 9 of spades beats the 3, and the heart
        // king no longer matters.
        assertEquals(0, BatakRules.whoWinsTheHand(SPADE, cards(card(HEART, 10, 1), card(HEART, 13, 2), card(SPADE, 3, 3), card(SPADE, 9, 0))));
        // With diamonds as trump, seat 1's diamond 2 beats both the club that led and the spade
        // ace. A three-card trick resolves the same way.
        assertEquals(1, BatakRules.whoWinsTheHand(DIAMOND, cards(card(CLUB, 10, 3), card(SPADE, 14, 0), card(DIAMOND, 2, 1))));
    }

    @Test
    public void noToastForOtherSeats() {
        ShadowToast.reset();
        // Seat 2 holds a heart, so its club is refused, but no toast follows because only seat 0's
        // refusals show a message.
        assertFalse(BatakRules.tryCanUseThisCard(context, 2, SPADE, cards(card(HEART, 10, 1)), card(CLUB, 3, 2), cards(card(CLUB, 3, 2), card(HEART, 4, 2)), cards(), CalculateScore.TEKLI_MODE, 1));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
