/*
 * Guesses how many hands a dealt hand can take, treating spades as trump, and offers helpers that
 * count cards per type. hopeHowManyHandYouCanWin splits the hand into spades and the rest. It
 * weights spade honours and off-suit aces, kings and queens into a float score, then maps that
 * score to a whole number. cardCountsInOneCardType gives per-type counts that
 * getTypeWhichIsMaxCount turns into the most common type.
 */
package com.fenvenor.batakonline.ui.game.gameplay;

import com.fenvenor.batakonline.network.model.IskambilModel;

import java.util.ArrayList;
import java.util.Random;

public class BidSelectionAI {
    private static final int TOTAL_CARD_TYPE = 4;
    /**Eldeki kartlara bakarak kac el alinabilecegini tahmin eder*/
    public static int hopeHowManyHandYouCanWin(ArrayList<IskambilModel> cards){
        ArrayList<IskambilModel> types = getCardTypeFromCards(IskambilModel.SPADE, cards);
        int oyunSayisi = types.size();
        // Rebinds the parameter to a new non-spade list, leaving the caller's list unchanged.
        cards = removeSelectedCardTypeFromCards(IskambilModel.SPADE, cards);
        float J = getCountInSameCardNumber(IskambilModel.JACK, types);
        float Q = getCountInSameCardNumber(IskambilModel.QUEEN, types);
        float K = getCountInSameCardNumber(IskambilModel.KING, types);
        float A = getCountInSameCardNumber(IskambilModel.AS, types);
        int topragindanA = getCountInSameCardNumber(IskambilModel.AS, cards);
        int topragindanK = getCountInSameCardNumber(IskambilModel.KING, cards);
        int topragindanQ = getCountInSameCardNumber(IskambilModel.QUEEN, cards);
        // Spade count, minus (2 minus weighted spade honours), plus off-suit aces, 0.6 per
        // off-suit king and 0.3 per off-suit queen. For example, 4 spades with A and K gives 4 -
        // (2 - 1.75) = 3.75. Adding one off-suit ace and one king makes 5.35.
        float result = (oyunSayisi - (2-(0.25f*J + 0.5f*Q + 0.75f*K + A)) + topragindanA)+ 0.6f*topragindanK + 0.3f*topragindanQ;

        // A negative score falls back to the unbroken run of top spades from the ace down. Failing
        // that, it uses off-suit aces or a single king.
        if(result < 0){
            if(A == 1 && K == 1 && Q == 1 && J == 1){
                return 4;
            }else if(A == 1 && K == 1 && Q == 1){
                return 3;
            }else if(A == 1 && K == 1){
                return 2;
            }else if(A == 1){
                return 1;
            }else if(topragindanA > 0){
                return topragindanA;
            }else if(topragindanK > 0){
                return 1;
            }else{
                return 0;
            }

        }
        else if(result > 0 && result < 1){
            // Scores strictly between 0 and 1 use the same spade-run check but never return less
            // than 1. Scores of exactly 0 or 1 skip this branch.
            if(A == 1 && K == 1 && Q == 1 && J == 1){
                return 4;
            }else if(A == 1 && K == 1 && Q == 1){
                return 3;
            }else if(A == 1 && K == 1){
                return 2;
            }else{
                return 1;
            }
        }else{
            // Subtracting 0.4 means the fraction must reach 0.9 to round up: 5.35 gives 5, 3.9
            // gives 4, 3.85 gives 3. A score of exactly 0 gives 0.
            return Math.round(result - 0.4f);
        }
    }



    /**
     * Counts by number only, ignoring type.
     */
    private static int getCountInSameCardNumber(int number, ArrayList<IskambilModel> array){
        int count = 0;
        for(int i=0; i< array.size(); i++){
            IskambilModel iskambilModel = array.get(i);
            if(number == iskambilModel.number){
                count++;
            }
        }
        return count;
    }

    /**
     * The array is indexed by type, so every type must be in 0..3 or the increment throws.
     */
    public static int[] cardCountsInOneCardType(ArrayList<IskambilModel> cards){
        int[] counts = new int[TOTAL_CARD_TYPE];
        for(int i=0; i<cards.size(); i++){
            IskambilModel iskambilModel = cards.get(i);
            counts[iskambilModel.type]++;
        }
        return counts;
    }

    private static ArrayList<IskambilModel> removeSelectedCardTypeFromCards(int type, ArrayList<IskambilModel> array){
        ArrayList<IskambilModel> ret = new ArrayList<>();
        for(int i=0; i< array.size(); i++){
            IskambilModel iskambilModel = array.get(i);
            if(iskambilModel.type != type){
                ret.add(iskambilModel);
            }
        }
        return ret;
    }

    private static ArrayList<IskambilModel> getCardTypeFromCards(int type, ArrayList<IskambilModel> array){
        ArrayList<IskambilModel> ret = new ArrayList<>();
        for(int i=0; i< array.size(); i++){
            IskambilModel iskambilModel = array.get(i);
            if(iskambilModel.type == type){
                ret.add(iskambilModel);
            }
        }
        return ret;
    }

    /**
     * Only a strictly larger count replaces the leader, so ties keep the lower type. All-zero
     * counts return 0.
     */
    public static int getTypeWhichIsMaxCount(int[] counts){
        int index = 0;
        int max = 0;
        for(int i=0; i< counts.length; i++){
            int count = counts[i];
            if(count > max){
                index = i;
                max = count;
            }
        }
        return index;
    }

    private static int getMax(int[] counts){
        int max = 0;
        for(int i=0; i< counts.length; i++){
            int currentCount = counts[i];
            if(currentCount > max){
                max = currentCount;
            }
        }
        return max;
    }
    /**
     * nextInt needs max greater than min, and the result lies in [min, max).
     */
    private static int getRandomInt(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min) + min;
    }
}
