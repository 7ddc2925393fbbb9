/*
 * Static helpers turn a game mode and two numbers, poll and point, into scores and a finishing
 * rank, and instance methods step the progress of achievement records returned by getAchievement.
 * getPlayerOrder ranks one score against two or three competitor scores. getPayerScore maps a
 * payer index to a fixed bonus for each mode, and getPlayerHandScore scores a single hand. The
 * mode constants are also compared against BidSelectionLayout's game mode when it checks the upper
 * bid limits.
 */
package com.fenvenor.batakonline.ui.game.gameplay;

import java.util.ArrayList;

public class CalculateScore {
    public static final int TEKLI_MODE = 0;
    public static final int ESLI_MODE = 1;
    public static final int GOMMELI_MODE = 2;
    public static final int KOZ_MACA = 3;

    public static final int FIRST_ORDER_POINT = 10;
    public static final int SECOND_ORDER_POINT = 4;
    public static final int THIRD_ORDER_POINT = 2;

    /**
     * Rank is one plus the number of competitors whose score is strictly higher. For example, own
     * 5 against 7, 5 and 3 gives 2, and a tie shares the better rank.
     */
    public static int getPlayerOrder(int gameType, int ownScore, int firstCompetitorScore, int secondCompetitorScore,
            int thirdCompetitorScore) {

        int order = 0;

        ArrayList<Integer> competitorScoreList = new ArrayList<>();

        competitorScoreList.add(firstCompetitorScore);
        competitorScoreList.add(secondCompetitorScore);
        // GOMMELI_MODE has only two competitors, so the third score is ignored in that mode.
        if(gameType != GOMMELI_MODE) {
            competitorScoreList.add(thirdCompetitorScore);
        }

        for ( int i = 0 ; i < competitorScoreList.size() ; i++ ) {
            if ( ownScore < competitorScoreList.get(i) ) {
                order++;
            }
        }

        // Turns the count of higher scores into a rank starting at 1.
        order++;        // 0 count based , start with index 1. //

        return order;
    }

    /**
     * Progress never goes past totalStep. Reaching it unlocks the achievement, and a repeatable
     * one restarts at 0 so it can be earned again. A non-repeatable one that is already unlocked
     * stays at totalStep, and later calls do nothing.
     */
    public void incrementAchievement ( int id ) {
        AchiementModel achiementModel = getAchievement(id);

        if ( achiementModel.currentStep < achiementModel.totalStep ) {

            achiementModel.currentStep +=1;

            // On a repeatable achievement this fires again every time the count reaches totalStep,
            // even if it is already unlocked.
            if ( achiementModel.currentStep == achiementModel.totalStep && (!achiementModel.isUnlock || achiementModel.canRepeat)) {

                achiementModel.isUnlock = true;

                if (achiementModel.canRepeat) {
                    achiementModel.currentStep = 0 ;
                }
            }
        }
    }

    public void resetAchievement ( int id ) {
        AchiementModel achiementModel = getAchievement(id);
        achiementModel.currentStep = 0;
    }

    /**
     * Only sets the unlocked flag, leaving currentStep unchanged.
     */
    public void unLockAchievements ( int id ) {
        AchiementModel achiementModel = getAchievement(id);
        if ( !achiementModel.isUnlock || achiementModel.canRepeat ) {
            achiementModel.isUnlock = true;
        }
    }

    /**
     * In GOMMELI_MODE a payer other than 1 gets 4. Payer 1 falls through into the KOZ_MACA case
     * and gets 0, since 1 is neither 0 nor 3. ESLI_MODE pays 10 to any payer, and TEKLI_MODE or an
     * unknown mode pays 0.
     */
    public static int getPayerScore(int payer, int gameType) {
        switch (gameType) {
            case GOMMELI_MODE :
                if ( payer != 1 ) {
                    return SECOND_ORDER_POINT;
                }

            case KOZ_MACA :
                if ( payer == 0 || payer == 3 ) {
                    return THIRD_ORDER_POINT;
                } else {
                    return 0;
                }
            case ESLI_MODE :
                return FIRST_ORDER_POINT;

            case TEKLI_MODE :
            default:
                return 0;
        }
    }

    /**
     * KOZ_MACA uses a tens-based table. Every other mode returns point, or -poll when point is 0,
     * or -poll when blocking mode is on and point is below poll. For example, poll 5 and point 3
     * give -5 when blocking and 3 otherwise.
     */
    public static int getPlayerHandScore(int gameMode, boolean isBlockingMode, int poll, int point){
        if ( gameMode == KOZ_MACA )  {
            // When poll is zero the hand is all or nothing: +50 only if point is also zero.
            if ( poll == 0 ) {
                return point == 0 ? 50 : -50;
            } else {
                if ( point < poll) {
                    return -10 * poll;
                }

                // Only point from poll to poll+2 is accepted; both lower and higher results cost
                // ten times poll.
                if ( point >= poll + 3) {
                    return -10 * poll;
                }

                // For example, poll 3 and point 4 give 30 + 1 = 31, while point 6 gives -30.
                return poll * 10 + (point - poll);
            }
        }

        if (point == 0) {
            return -poll;
        }

        if (isBlockingMode && point < poll) {
            return -poll;
        }

        return point;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing CalculateScore instance.
     */
    public class AchiementModel {

        public String title;
        public String subTitle;
        public int xp;
        public String achiementId;
        public int currentStep;
        public int totalStep;
        public boolean isUnlock;
        public boolean canRepeat;

    }

    public AchiementModel getAchievement ( int id ) {
        return null;
    }
}
