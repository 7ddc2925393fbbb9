/*
 * Checks CalculateScore's pure static arithmetic without an Android runtime. getPlayerHandScore
 * takes the mode, whether the player is the bidder, the bid and the tricks taken; getPlayerOrder
 * takes the mode, the player's score and the others' scores.
 */
package com.fenvenor.batakonline.ui.game.gameplay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A hand's score per mode and a player's place in the game. */
public class CalculateScoreTest {
    @Test
    public void batakHandScores() {
        // The bidder who makes the bid scores the tricks taken; short of it, minus the bid.
        assertEquals(8, CalculateScore.getPlayerHandScore(CalculateScore.TEKLI_MODE, true, 7, 8));
        assertEquals(-7, CalculateScore.getPlayerHandScore(CalculateScore.TEKLI_MODE, true, 7, 6));
        // Others score their tricks; none at all costs the bid.
        assertEquals(3, CalculateScore.getPlayerHandScore(CalculateScore.TEKLI_MODE, false, 7, 3));
        assertEquals(-7, CalculateScore.getPlayerHandScore(CalculateScore.ESLI_MODE, false, 7, 0));
    }

    @Test
    public void kozMacaHandScores() {
        // In Koz Maça a zero bid met exactly scores 50, and any trick taken costs 50.
        assertEquals(50, CalculateScore.getPlayerHandScore(CalculateScore.KOZ_MACA, false, 0, 0));
        assertEquals(-50, CalculateScore.getPlayerHandScore(CalculateScore.KOZ_MACA, false, 0, 1));
        // A bid of 3 met exactly scores 10 per bid, so 30. Two over adds one point per extra trick
        // (32), three over drops to -30, and falling short also costs -30.
        assertEquals(30, CalculateScore.getPlayerHandScore(CalculateScore.KOZ_MACA, false, 3, 3));
        assertEquals(32, CalculateScore.getPlayerHandScore(CalculateScore.KOZ_MACA, false, 3, 5));
        assertEquals(-30, CalculateScore.getPlayerHandScore(CalculateScore.KOZ_MACA, false, 3, 6));
        assertEquals(-30, CalculateScore.getPlayerHandScore(CalculateScore.KOZ_MACA, false, 3, 2));
    }

    @Test
    public void placeCountsOnlyHigherScoresAndThreePlayersInGommeli() {
        // Only strictly higher scores push a player down, so 9 against 5, 9 and 3 is still place 1
        // despite the tie.
        assertEquals(1, CalculateScore.getPlayerOrder(CalculateScore.TEKLI_MODE, 9, 5, 9, 3));
        // 4 against 5, 9 and 3 has two higher scores, so it takes place 3.
        assertEquals(3, CalculateScore.getPlayerOrder(CalculateScore.TEKLI_MODE, 4, 5, 9, 3));
        // Gömmeli compares only three players: the 99 is ignored, so 4 against 2 and 3 takes place
        // 1.
        assertEquals(1, CalculateScore.getPlayerOrder(CalculateScore.GOMMELI_MODE, 4, 2, 3, 99));
    }
}
