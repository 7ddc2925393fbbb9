/*
 * Chooses which card of a hand a computer player plays in a Batak trick by scoring every card and
 * returning the index of the best score. Each select method walks mycards in order and asks
 * BatakRules whether the card may be played now. An illegal card gets -26. A legal card gets a
 * score from whether the trick is led or followed, whether its type equals maxCardType, and which
 * higher cards of its type sit in newCards or the hand. In the variants that take allPlayers, the
 * score also depends on whether another player could answer with maxCardType. getMaxNumberIndex
 * turns the score list, one entry per hand card, into the chosen index, and only the selectBestOne
 * overload taking allPlayers draws random numbers.
 */
package com.fenvenor.batakonline.ui.game.gameplay;

import android.content.Context;

import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.CardCount;
import com.fenvenor.batakonline.ui.game.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * All members are static and callers pass the whole game view (hand, table, newCards, trump type,
 * players) on every call, so the class holds nothing between calls except one constant.
 */
public class CardSelectionAI {

    /**
     * Count of cards per hand. The selectors read mycards.size() wherever they need a hand size,
     * so their scores follow the current hand length rather than this value.
     */
    public static final int TOTAL_CARD_IN_ONE_PLAYER = 13;

    /**
     * Scores each card in mycards and returns the index of the highest score, taking the earlier
     * card on ties. This overload has no player list, so it treats exactly three cards on the
     * table as the last seat and never checks whether another player could play maxCardType on a
     * card. Face cards are detected with the IskambilModel AS, JACK, QUEEN and KING constants.
     */
    public static int selectBestOne(Context context, int dealer, int maxCardType, ArrayList<IskambilModel> tableCards,
                                    ArrayList<IskambilModel> mycards, ArrayList<IskambilModel> newCards, int trickType, int roundIndex) {

        // One score per hand card, in hand order, so a position in this list is a position in
        // mycards. Every branch below must add exactly one entry per card, or the returned index
        // would point at the wrong card.
        ArrayList<Integer> numberList = new ArrayList<>();

        for (int x = 0; x < mycards.size(); x++) {

            IskambilModel currentCard = mycards.get(x);

            // BatakRules decides legality from the table, the hand, newCards, trickType and
            // roundIndex. Only legal cards go through the scoring below.
            boolean isCompetitionMatch = BatakRules.tryCanUseThisCard(context, dealer, maxCardType, tableCards, currentCard, mycards, newCards, trickType, roundIndex);

            if (isCompetitionMatch) {


                ArrayList<IskambilModel> sameCardsInMyCards = getAllCardsInThisType(currentCard.type, mycards);

                int biggestCardCountInAllCards = 0;
                boolean isBiggestCard = false;
                boolean isBigCard = false;


                // A card counts as biggest when its number plus the count of higher same-type
                // cards in newCards reaches 14. For example, a 12 with the 13 and 14 of its type
                // in newCards gives 12 + 2 = 14; with only the 14 there it gives 13 and stays
                // false.
                if (currentCard.number + getBigNumberCountInAllCards(currentCard.number, currentCard.type, newCards) == 14) {
                    //this card is biggest possible card. So must use this one
                    isBiggestCard = true;
                }

                // Face-card flag. The branches below test number ranges before reading it, so in
                // this method it only decides the score of cards outside those ranges.
                if (currentCard.number == IskambilModel.AS || currentCard.number == IskambilModel.JACK || currentCard.number == IskambilModel.QUEEN || currentCard.number == IskambilModel.KING) {
                    isBigCard = true;
                }


                // How many of my own cards of this type are higher than this one. The hand's
                // highest card of a type gets 0.
                biggestCardCountInAllCards = getBigNumberCountInAllCards(currentCard.number, currentCard.type, mycards);
                // True when any card of this type in my hand passes the same sum-to-14 test
                // against newCards as isBiggestCard. Because it depends only on the type, every
                // card of that type sees the same value.
                boolean isBigMaxCardsInAllCards = hasBigCardInAllCards(sameCardsInMyCards, newCards);

                // A null or empty table means this player leads the trick. tableCards.get(0) is
                // read only in the else branch, after this check.
                if (tableCards == null || tableCards.size() == 0) {
                    //i am first player in this round.
                    if (maxCardType == currentCard.type) {
                        // Leading with a maxCardType card when dealer equals roundIndex: a
                        // top-remaining card scores its own number, so a top 14 scores 14.
                        if (dealer == roundIndex) {

                            if (isBiggestCard) {
                                numberList.add(currentCard.number);
                            } else {
                                // Cards from 9 to 11 score 13 - (10 - n) = n + 3, which gives 12,
                                // 13 and 14. This range is tested before the face flag, so a card
                                // in it never falls to the 1 or 0 below. An 11 here ties a top 14,
                                // and the earlier card in the hand then wins.
                                if (currentCard.number > 8 && currentCard.number < 12) {
                                    int scoreForMiddleCards = 13 - (10 - currentCard.number);
                                    numberList.add(scoreForMiddleCards);
                                } else {
                                    if (isBigCard) {
                                        // A face card that is not top scores 1 and any other low
                                        // card 0, so the 9 to 11 cards are led ahead of both.
                                        numberList.add(1);
                                    } else {
                                        numberList.add(0);
                                    }
                                }
                            }

                        } else {
                            //not first dealer
                            int carCountInCurrentCardType = sameCardsInMyCards.size();
                            // Scores the count of own same-type cards at or below this one, plus
                            // one. With 5, 9 and 13 of the type in hand, the 13 gets 3 - 0 + 1 =
                            // 4, the 9 gets 3 - 1 + 1 = 3 and the 5 gets 3 - 2 + 1 = 2. The
                            // highest own card of a type therefore wins, and longer types score
                            // higher.
                            int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                            numberList.add(calculatedScore);
                        }

                    } else {

                        //its not max card type
                        if (isBigMaxCardsInAllCards) {
                            // Holding the top remaining card of this type, every card of the type
                            // gets the count-based score above, so the highest own card of the
                            // type is preferred.
                            int carCountInCurrentCardType = sameCardsInMyCards.size();
                            int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                            numberList.add(calculatedScore);
                        } else {
                            //smallest cards
                            if (currentCard.number > 6 && currentCard.number < 11) {
                                // 13 - (10 - n) simplifies to n + 3, the same as the small-card
                                // score below, so every non-face card here scores n + 3 and the
                                // higher number wins: a 10 scores 13 and a 4 scores 7.
                                int scoreForMiddleCards = 13 - (10 - currentCard.number);
                                numberList.add(scoreForMiddleCards);
                            } else {
                                if (isBigCard) {
                                    // A face card outside the 7 to 10 range scores 14 - n, so a 12
                                    // scores 2 and falls below most low cards when no top card of
                                    // the type is held.
                                    int reverseNumber = 14 - currentCard.number;
                                    numberList.add(reverseNumber);
                                } else {
                                    int minimumScoreForSmallCard = currentCard.number + 3;
                                    numberList.add(minimumScoreForSmallCard);
                                }
                            }
                        }
                    }
                } else {

                    //tableCards.size() != 0
                    if (tableCards.get(0).type == currentCard.type) {
                        //oy aynı denekten
                        if (tableCards.get(0).type != maxCardType && BatakRules.hasThisTypeCardInArray(maxCardType, tableCards)) {
                            //oyun atilmis
                            int toGiveSmallCard = 14 - currentCard.number;
                            // The lead type is not maxCardType and
                            // BatakRules.hasThisTypeCardInArray reports a maxCardType card on the
                            // table. Following with this type then scores 14 - n, so the lowest
                            // number wins: a 2 scores 12 and a 14 scores 0.
                            numberList.add(toGiveSmallCard);


                        } else {

                            //deste atilmamis

                            if (tableCards.size() == 3) {
                                // With exactly three cards already down, 14 - n again makes the
                                // lowest card of the lead type the choice, whatever the table
                                // holds.
                                int toGiveSmallCard = 14 - currentCard.number;
                                numberList.add(toGiveSmallCard);

                            } else {
                                // BatakRules.getMaxNumber yields the value compared with this
                                // card's number below. Only the table cards feed it, not newCards.
                                int maxCardNumber = BatakRules.getMaxNumber(currentCard.type, tableCards);

                                if (isBiggestCard) {

                                    // A top card above that value scores 13. A beating 10 from the
                                    // middle range also scores 13, and the earlier card in the
                                    // hand wins that tie.
                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards
                                        numberList.add(13);// big card. must to be first
                                    } else {
                                        //there is a big card
                                        int calculatedScore = maxCardNumber - currentCard.number;
                                        // The table already holds an equal or higher value, so the
                                        // score is the gap maxCardNumber - n; for example, a top 9
                                        // against a 12 scores 3.
                                        numberList.add(calculatedScore);
                                    }

                                } else {

                                    // A non-top card that still beats the table: non-face cards
                                    // score n + 3 and face cards 14 - n, as in the leading branch.
                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        if (currentCard.number > 6 && currentCard.number < 11) {
                                            int scoreForMiddleCards = 13 - (10 - currentCard.number);
                                            numberList.add(scoreForMiddleCards);
                                        } else {
                                            if (isBigCard) {
                                                int reverseNumber = 14 - currentCard.number;
                                                numberList.add(reverseNumber);
                                            } else {
                                                int minimumScoreForSmallCard = currentCard.number + 3;
                                                numberList.add(minimumScoreForSmallCard);
                                            }
                                        }
                                    } else {
                                        //there is a big card
                                        int toGiveSmallCard = 14 - currentCard.number;
                                        // This card cannot beat the table value, so 14 - n picks
                                        // the lowest card of the type.
                                        numberList.add(toGiveSmallCard);
                                    }

                                }
                            }

                        }
                    } else {
                        //farkli denekten
                        int calculatedScore = 14 - currentCard.number;
                        // This card's type differs from the lead card, so 14 - n prefers the
                        // lowest number whatever its type; offered a 3 and a 12, the 3 scores 11
                        // and the 12 scores 2.
                        numberList.add(calculatedScore);
                    }
                }
            } else {
                //acceptable bir card degil
                int minimumScoreForSmallCard = -26;
                // An illegal card gets -26, equal to the floor getMaxNumberIndex starts from, so
                // it can be chosen only when no card scores above that floor.
                numberList.add(minimumScoreForSmallCard);
            }
        }

        // Returns a position in mycards. With an empty hand, or no score above -26, the result is
        // 0.
        return getMaxNumberIndex(numberList);
    }

    /**
     * Same scoring frame as the overload without allPlayers, with four changes. The last seat is
     * found from allPlayers.size() - 1 table cards. isAnyPlayerCanDropTrumpCardForThisCard can
     * lower face and top cards to 9 - n. Leading maxCardType uses different scores. A random flag
     * can make a top 14 step aside or push a beating face card forward while following.
     */
    public static int selectBestOne(Context context, int dealer, int maxCardType, ArrayList<IskambilModel> tableCards,
                                    ArrayList<IskambilModel> mycards, ArrayList<IskambilModel> newCards, int trickType, int roundIndex, ArrayList<Player> allPlayers) {

        ArrayList<Integer> numberList = new ArrayList<>();
        int tableCardsCardCount = 0;
        // Drawn once per call and read for every card, so all cards in one call see the same
        // random decision.
        int processStatus = 0; //random choice, 0 means no random holding back

        // Only following positions draw a value. When leading, or with a null table, processStatus
        // stays 0 and the random branches stay off.
        if (tableCards != null && tableCards.size() > 0) {
            tableCardsCardCount = tableCards.size();
            if (tableCardsCardCount == 1) {
                // getRandomInt(0, 2) returns 0 or 1, so with one card on the table the flag is set
                // half the time.
                processStatus = getRandomInt(0, 2);
            } else if (tableCardsCardCount == 2 && allPlayers.size() == 4) {
                // getRandomInt(0, 3) returns 0, 1 or 2, so with two cards down in a four-player
                // game the flag is set two times in three. Other table counts leave it at 0.
                processStatus = getRandomInt(0, 3);
            }
        }

        for (int x = 0; x < mycards.size(); x++) {

            IskambilModel currentCard = mycards.get(x);

            boolean isCompetitionMatch = BatakRules.tryCanUseThisCard(context, dealer, maxCardType, tableCards, currentCard, mycards, newCards, trickType, roundIndex);

            if (isCompetitionMatch) {


                ArrayList<IskambilModel> sameCardsInMyCards = getAllCardsInThisType(currentCard.type, mycards);

                int biggestCardCountInAllCards = 0;
                boolean isBiggestCard = false;
                boolean isBigCard = false;


                if (currentCard.number + getBigNumberCountInAllCards(currentCard.number, currentCard.type, newCards) == 14) {
                    //this card is biggest possible card. So must use this one
                    isBiggestCard = true;
                }

                if (currentCard.number == IskambilModel.AS || currentCard.number == IskambilModel.JACK || currentCard.number == IskambilModel.QUEEN || currentCard.number == IskambilModel.KING) {
                    isBigCard = true;
                }


                biggestCardCountInAllCards = getBigNumberCountInAllCards(currentCard.number, currentCard.type, mycards);
                // Right after this, isAnyPlayerCanDropTrumpCardForThisCard is evaluated. It is
                // false for a maxCardType card. It is true when another player's CardCount for
                // this type shows none left with canDropTrumpCard set, and the branches below then
                // replace high scores with 9 - n.
                boolean isBigMaxCardsInAllCards = hasBigCardInAllCards(sameCardsInMyCards, newCards);

                //---------------------------------------------------------------------------

                boolean isCompetitorCanDropForThisCard = isAnyPlayerCanDropTrumpCardForThisCard(allPlayers, dealer, currentCard.type, maxCardType);

                //check for all players if any player can drop the trump card for this card
                //so, we dont need to increase score for this card

                //---------------------------------------------------------------------------


                if (tableCards == null || tableCards.size() == 0) {
                    //i am first player in this round.
                    if (maxCardType == currentCard.type) {
                        // Leading maxCardType when dealer equals roundIndex: a top card scores its
                        // number, cards from 8 to 11 score mycards.size() - (n - 11), and other
                        // cards score -1 for a face card or 0.
                        if (dealer == roundIndex) {

                            if (isBiggestCard) {
                                numberList.add(currentCard.number);
                            } else {
                                if (currentCard.number > 7 && currentCard.number < 12) {
                                    // mycards.size() + 11 - n rewards lower middle cards and a
                                    // fuller hand. With 13 cards an 8 scores 16, beating a top 14
                                    // at 14, while an 11 scores 13. With 4 cards an 8 scores only
                                    // 7.
                                    int scoreForMiddleCards = mycards.size() - (currentCard.number - 11);
                                    numberList.add(scoreForMiddleCards);
                                } else {
                                    if (isBigCard) {
                                        // A non-top face card scores -1, below the 0 of a low
                                        // card, so it is the last legal choice when leading
                                        // maxCardType here.
                                        numberList.add(-1);
                                    } else {
                                        numberList.add(0);
                                    }
                                }
                            }

                        } else {
                            //not first dealer
                            if (isBiggestCard) {
                                //this one is winner
                                numberList.add(1);
                            } else if (currentCard.number > 6 && currentCard.number < 11) {
                                //smallest card in trump card type
                                numberList.add(2);

                            } else if (isBigCard) {
                                // Face cards that are not top score -6. That is below the -2 of
                                // low cards, the 1 of a top card and the 2 of a card from 7 to 10,
                                // so a low-middle trump card is led first and face cards last.
                                numberList.add(-6);
                            } else {
                                numberList.add(-2);
                            }
                        }

                    } else {
                        //not max card type

                        if (isBigMaxCardsInAllCards) {
                            if (isCompetitorCanDropForThisCard) {
                                // Another player may answer this type with maxCardType, so 9 - n
                                // favours low cards: a 3 scores 6 and a 14 scores -5.
                                int assignedScore = 9 - currentCard.number;
                                numberList.add(assignedScore);
                            } else {
                                int carCountInCurrentCardType = sameCardsInMyCards.size();
                                // No other player is marked as able to trump the type, so the
                                // count-based score of the other overload applies.
                                int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                                numberList.add(calculatedScore);
                            }
                        } else {
                            //smallest cards
                            if (currentCard.number > 6 && currentCard.number < 12) {
                                // 13 - (12 - n) = n + 1 for cards from 7 to 11, so a 7 scores 8
                                // and an 11 scores 12. A small non-face card scores n + 3 below,
                                // so a 6 scores 9 and beats a 7.
                                int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                numberList.add(scoreForMiddleCards);
                            } else {
                                if (isBigCard) {
                                    // Face cards without the top of the type score 9 - n if
                                    // another player can trump it, otherwise 14 - n; a 13 gets -4
                                    // or 1.
                                    if (isCompetitorCanDropForThisCard) {
                                        int assignedScore = 9 - currentCard.number;
                                        numberList.add(assignedScore);
                                    } else {
                                        int reverseNumber = 14 - currentCard.number;
                                        numberList.add(reverseNumber);
                                    }
                                } else {
                                    int minimumScoreForSmallCard = currentCard.number + 3;
                                    numberList.add(minimumScoreForSmallCard);
                                }
                            }
                        }
                    }
                } else {

                    //tableCards.size() != 0
                    if (tableCards.get(0).type == currentCard.type) {
                        //oy aynı denekten
                        if (tableCards.get(0).type != maxCardType && BatakRules.hasThisTypeCardInArray(maxCardType, tableCards)) {
                            //oyun atilmis
                            int toGiveSmallCard = 14 - currentCard.number;
                            numberList.add(toGiveSmallCard);

                        } else {

                            //deste atilmamis
                            if (tableCards.size() == allPlayers.size() - 1) {
                                // When tableCards holds allPlayers.size() - 1 cards, 14 - n picks
                                // the lowest card of the lead type.
                                int toGiveSmallCard = 14 - currentCard.number;
                                numberList.add(toGiveSmallCard);

                            } else {
                                int maxCardNumber = BatakRules.getMaxNumber(currentCard.type, tableCards);

                                if (isBiggestCard) {

                                    if (maxCardNumber < currentCard.number) {
                                        //big card

                                        //there is no dropped card in this type and there is at least one dropped card from trump type (other players may drop this trump card for thid type)
                                        if (isCompetitorCanDropForThisCard) {
                                            // Another player could trump this type, so even a
                                            // winning top card scores 9 - n instead of 13.
                                            int assignedScore = 9 - currentCard.number;
                                            numberList.add(assignedScore);
                                        } else {
                                            // Special case for a top 14 when holding 2 or 3 cards
                                            // of the type and newCards holds at most 3 of the
                                            // type. If the random flag is set, or the single table
                                            // card is below 6, the 14 scores 0 instead of 13.
                                            if (currentCard.number == 14) {
                                                //handle special case for biggest card of type
                                                if (sameCardsInMyCards.size() < 4 && sameCardsInMyCards.size() > 1 && !thisCardTypePlayedBefore(currentCard.type, newCards)) {
                                                    if (processStatus != 0 || (tableCardsCardCount == 1 && tableCards.get(0).number < 6)) {
                                                        //low level cards. return 0 and look for other cards.
                                                        numberList.add(0);
                                                        // The 0 is already added, so continue keeps one
                                                        // entry per card and skips adding the 13 below.
                                                        continue;
                                                    }
                                                }
                                            }
                                            //it is a big card. must to be first
                                            numberList.add(13);
                                        }


                                    } else {
                                        //there is a big card
                                        int calculatedScore = maxCardNumber - currentCard.number;
                                        // The top card does not beat the table value, so the score
                                        // is the gap, as in the other overload.
                                        numberList.add(calculatedScore);
                                    }

                                } else {

                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        if (currentCard.number > 6 && currentCard.number < 12) {
                                            int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                            numberList.add(scoreForMiddleCards);
                                        } else {
                                            if (isBigCard) {

                                                //there is no dropped card in this type and there is at least one dropped card from trump type (other players may drop this trump card for thid type)
                                                if (isCompetitorCanDropForThisCard) {
                                                    int assignedScore = 9 - currentCard.number;
                                                    numberList.add(assignedScore);
                                                } else {

                                                    // For a beating face card with 2 or 3 own cards of
                                                    // the type, no more than 3 of the type in newCards
                                                    // and the random flag set, the card scores 26. That
                                                    // is above any other score in this following branch,
                                                    // so the first such card in the hand is played.
                                                    if (sameCardsInMyCards.size() < 4 && sameCardsInMyCards.size() > 1 && !thisCardTypePlayedBefore(currentCard.type, newCards) && processStatus != 0) {
                                                        numberList.add(26);
                                                        continue;
                                                    } else {
                                                        int reverseNumber = 14 - currentCard.number;
                                                        numberList.add(reverseNumber);
                                                    }
                                                }
                                            } else {
                                                int minimumScoreForSmallCard = currentCard.number + 3;
                                                numberList.add(minimumScoreForSmallCard);
                                            }
                                        }
                                    } else {
                                        //there is a big card
                                        int toGiveSmallCard = 14 - currentCard.number;
                                        numberList.add(toGiveSmallCard);
                                    }

                                }
                            }

                        }
                    } else {
                        //farkli denekten
                        int calculatedScore = 14 - currentCard.number;
                        numberList.add(calculatedScore);
                    }
                }
            } else {
                //acceptable bir card degil
                int minimumScoreForSmallCard = -26;
                numberList.add(minimumScoreForSmallCard);
            }
        }

        return getMaxNumberIndex(numberList);
    }

    /**
     * Same frame as the selectBestOne overload taking allPlayers, but with no random flag. A top
     * card that beats the table scores 13 unless another player can trump the type. Face cards are
     * detected by the numbers 14, 11, 12 and 13 instead of the IskambilModel constants.
     */
    public static int selectBestOneForOnline(Context context, int dealer, int maxCardType, ArrayList<IskambilModel> tableCards,
                                             ArrayList<IskambilModel> mycards, ArrayList<IskambilModel> newCards, int trickType, int roundIndex, ArrayList<Player> allPlayers) {

        ArrayList<Integer> numberList = new ArrayList<>();

        for (int x = 0; x < mycards.size(); x++) {

            IskambilModel currentCard = mycards.get(x);

            boolean isCompetitionMatch = BatakRules.tryCanUseThisCard(context, dealer, maxCardType, tableCards, currentCard, mycards, newCards, trickType, roundIndex);

            if (isCompetitionMatch) {


                ArrayList<IskambilModel> sameCardsInMyCards = getAllCardsInThisType(currentCard.type, mycards);

                int biggestCardCountInAllCards = 0;
                boolean isBiggestCard = false;
                boolean isBigCard = false;


                if (currentCard.number + getBigNumberCountInAllCards(currentCard.number, currentCard.type, newCards) == 14) {
                    //this card is biggest possible card. So must use this one
                    isBiggestCard = true;
                }

                // The face test uses literal numbers. An 11 also lies inside the 7 to 11 and 8 to
                // 11 ranges checked first below, so where those ranges apply it takes the range
                // score. Where only 7 to 10 is tested, it counts as a face card.
                if (currentCard.number == 14 || currentCard.number == 11 || currentCard.number == 12 || currentCard.number == 13) {
                    isBigCard = true;
                }


                biggestCardCountInAllCards = getBigNumberCountInAllCards(currentCard.number, currentCard.type, mycards);
                boolean isBigMaxCardsInAllCards = hasBigCardInAllCards(sameCardsInMyCards, newCards);

                // Computed for every card. It is false for maxCardType cards, so trump leads are
                // scored without it.
                boolean isCompetitorCanDropForThisCard = isAnyPlayerCanDropTrumpCardForThisCard(allPlayers, dealer, currentCard.type, maxCardType);

                //check for all players if any player can drop the trump card for this card
                //so, we dont need to increase score for this card

                //---------------------------------------------------------------------------


                if (tableCards == null || tableCards.size() == 0) {
                    //i am first player in this round.
                    if (maxCardType == currentCard.type) {
                        if (dealer == roundIndex) {

                            if (isBiggestCard) {
                                numberList.add(currentCard.number);
                            } else {
                                if (currentCard.number > 7 && currentCard.number < 12) {
                                    int scoreForMiddleCards = mycards.size() - (currentCard.number - 11);
                                    numberList.add(scoreForMiddleCards);
                                } else {
                                    if (isBigCard) {
                                        numberList.add(-1);
                                    } else {
                                        numberList.add(0);
                                    }
                                }
                            }

                        } else {
                            //not first dealer
                            if (isBiggestCard) {
                                //this one is winner
                                numberList.add(1);
                            } else if (currentCard.number > 6 && currentCard.number < 11) {
                                //smallest card in trump card type
                                numberList.add(2);

                            } else if (isBigCard) {
                                // A non-top face card led in maxCardType scores -6, lower than the
                                // -2 of non-face cards outside 7 to 10.
                                int toGiveSmallCard = -6;
                                numberList.add(toGiveSmallCard);
                            } else {
                                int toGiveSmallCard = -2;
                                numberList.add(toGiveSmallCard);
                            }
                        }

                    } else {
                        //not max card type

                        if (isBigMaxCardsInAllCards) {
                            if (isCompetitorCanDropForThisCard) {
                                int assignedScore = 9 - currentCard.number;
                                numberList.add(assignedScore);
                            } else {
                                int carCountInCurrentCardType = sameCardsInMyCards.size();
                                int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                                numberList.add(calculatedScore);
                            }
                        } else {
                            //smallest cards
                            if (currentCard.number > 6 && currentCard.number < 12) {
                                int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                numberList.add(scoreForMiddleCards);
                            } else {
                                if (isBigCard) {
                                    if (isCompetitorCanDropForThisCard) {
                                        int assignedScore = 9 - currentCard.number;
                                        numberList.add(assignedScore);
                                    } else {
                                        int reverseNumber = 14 - currentCard.number;
                                        numberList.add(reverseNumber);
                                    }
                                } else {
                                    int minimumScoreForSmallCard = currentCard.number + 3;
                                    numberList.add(minimumScoreForSmallCard);
                                }
                            }
                        }
                    }
                } else {

                    //tableCards.size() != 0
                    if (tableCards.get(0).type == currentCard.type) {
                        //oy aynı denekten
                        if (tableCards.get(0).type != maxCardType && BatakRules.hasThisTypeCardInArray(maxCardType, tableCards)) {
                            //oyun atilmis
                            int toGiveSmallCard = 14 - currentCard.number;
                            numberList.add(toGiveSmallCard);


                        } else {

                            //deste atilmamis
                            if (tableCards.size() == allPlayers.size() - 1) {
                                int toGiveSmallCard = 14 - currentCard.number;
                                numberList.add(toGiveSmallCard);

                            } else {
                                int maxCardNumber = BatakRules.getMaxNumber(currentCard.type, tableCards);

                                // Beating top cards score 13 here with no special case for a 14,
                                // unlike the random overload.
                                if (isBiggestCard) {

                                    if (maxCardNumber < currentCard.number) {
                                        //big card

                                        //there is no dropped card in this type and there is at least one dropped card from trump type (other players may drop this trump card for thid type)
                                        if (isCompetitorCanDropForThisCard) {
                                            int assignedScore = 9 - currentCard.number;
                                            numberList.add(assignedScore);
                                        } else {
                                            //it is a big card. must to be first
                                            numberList.add(13);
                                        }


                                    } else {
                                        //there is a big card
                                        int calculatedScore = maxCardNumber - currentCard.number;
                                        numberList.add(calculatedScore);
                                    }

                                } else {

                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        if (currentCard.number > 6 && currentCard.number < 12) {
                                            int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                            numberList.add(scoreForMiddleCards);
                                        } else {
                                            if (isBigCard) {
                                                // reverseNumber is computed first but added only
                                                // when no other player can trump this type;
                                                // otherwise 9 - n is added.
                                                int reverseNumber = 14 - currentCard.number;
                                                //there is no dropped card in this type and there is at least one dropped card from trump type (other players may drop this trump card for thid type)
                                                if (isCompetitorCanDropForThisCard) {
                                                    int assignedScore = 9 - currentCard.number;
                                                    numberList.add(assignedScore);
                                                } else {
                                                    numberList.add(reverseNumber);
                                                }
                                            } else {
                                                int minimumScoreForSmallCard = currentCard.number + 3;
                                                numberList.add(minimumScoreForSmallCard);
                                            }
                                        }
                                    } else {
                                        //there is a big card
                                        int toGiveSmallCard = 14 - currentCard.number;
                                        numberList.add(toGiveSmallCard);
                                    }

                                }
                            }

                        }
                    } else {
                        //farkli denekten
                        int calculatedScore = 14 - currentCard.number;
                        numberList.add(calculatedScore);
                    }
                }
            } else {
                //acceptable bir card degil
                int minimumScoreForSmallCard = -26;
                numberList.add(minimumScoreForSmallCard);
            }
        }

        return getMaxNumberIndex(numberList);
    }

    /**
     * Variant that also reads competitorDroppedCards. For each card it collects that list's cards
     * of the card's type and of maxCardType, and checks whether it holds a top card of the type.
     * Under those conditions leading scores rise to 28 - |n - 7| or 24 - |n - 7|, well above the
     * usual range, so cards near 7 of that type are led. The last seat is fixed at three table
     * cards.
     */
    public static int selectBestOneForEsli(Context context, int dealer, int maxCardType, ArrayList<IskambilModel> tableCards,
                                           ArrayList<IskambilModel> mycards, ArrayList<IskambilModel> competitorDroppedCards, ArrayList<IskambilModel> newCards, int trickType, int roundIndex, ArrayList<Player> allPlayers) {

        ArrayList<Integer> numberList = new ArrayList<>();

        for (int x = 0; x < mycards.size(); x++) {

            IskambilModel currentCard = mycards.get(x);

            boolean isCompetitionMatch = BatakRules.tryCanUseThisCard(context, dealer, maxCardType, tableCards, currentCard, mycards, newCards, trickType, roundIndex);

            if (isCompetitionMatch) {


                //check for competitor dropped cards
                ArrayList<IskambilModel> sameCardsInMyCards = getAllCardsInThisType(currentCard.type, mycards);
                // Cards of this card's type in competitorDroppedCards. An empty result together
                // with a non-empty maxCardType list is the test reused by several branches below.
                ArrayList<IskambilModel> sameCompetitorDroppedCards = getAllCardsInThisType(currentCard.type, competitorDroppedCards);
                ArrayList<IskambilModel> maxTypeCompetitorDroppedCards = getAllCardsInThisType(maxCardType, competitorDroppedCards);

                int biggestCardCountInAllCards = 0;
                boolean isBiggestCard = false;
                boolean isBigCard = false;


                if (currentCard.number + getBigNumberCountInAllCards(currentCard.number, currentCard.type, newCards) == 14) {
                    //this card is biggest possible card. So must use this one
                    isBiggestCard = true;
                }

                if (currentCard.number == 14 || currentCard.number == 11 || currentCard.number == 12 || currentCard.number == 13) {
                    isBigCard = true;
                }


                biggestCardCountInAllCards = getBigNumberCountInAllCards(currentCard.number, currentCard.type, mycards);
                // The flag computed next applies the sum-to-14 test to competitorDroppedCards, so
                // it is true when that list holds a top remaining card of this type.
                boolean isBigMaxCardsInAllCards = hasBigCardInAllCards(sameCardsInMyCards, newCards);

                //competitor dropped cards control
                boolean isBigMaxCardsInCompetitorDroppedCards = hasBigCardInAllCards(sameCompetitorDroppedCards, newCards);

                boolean isCompetitorCanDropForThisCard = isAnyPlayerCanDropTrumpCardForThisCard(allPlayers, dealer, currentCard.type, maxCardType);

                if (tableCards == null || tableCards.size() == 0) {
                    //i am first player in this round.
                    if (maxCardType == currentCard.type) {
                        if (dealer == roundIndex) {

                            if (isBiggestCard) {
                                numberList.add(currentCard.number);
                            } else {
                                if (currentCard.number > 7 && currentCard.number < 12) {
                                    int scoreForMiddleCards;
                                    if (isBigMaxCardsInCompetitorDroppedCards) {
                                        // With a top card of this type in competitorDroppedCards,
                                        // the middle score uses 16 instead of the hand size. 16 -
                                        // (n - 11) = 27 - n, so an 8 scores 19 and an 11 scores
                                        // 16.
                                        scoreForMiddleCards = 16 - (currentCard.number - 11);
                                    } else {
                                        scoreForMiddleCards = mycards.size() - (currentCard.number - 11);
                                    }
                                    numberList.add(scoreForMiddleCards);
                                } else {
                                    if (isBigCard) {
                                        numberList.add(-1);
                                    } else {
                                        if (isBigMaxCardsInCompetitorDroppedCards) {
                                            // In the same case a low non-face card scores its own
                                            // number, so a 5 scores 5 instead of 0.
                                            int scoreForLowerCards = currentCard.number;
                                            numberList.add(scoreForLowerCards);
                                        } else {
                                            numberList.add(0);
                                        }
                                    }
                                }
                            }

                        } else {
                            //not first dealer
                            int carCountInCurrentCardType = sameCardsInMyCards.size();
                            // Leading maxCardType when dealer differs from roundIndex uses the
                            // count-based score, with no other-player check.
                            int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                            numberList.add(calculatedScore);
                        }

                    } else {
                        //do i have the bigges card for this card type
                        if (isBigMaxCardsInAllCards) {

                            //competitor has no card in this type but has trump cards, or another player can drop a trump card for this type
                            if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0 || isCompetitorCanDropForThisCard) {
                                // Java evaluates && before ||. This reads as: no card of the type
                                // but some maxCardType card in competitorDroppedCards, or another
                                // player can trump the type.
                                if (isBiggestCard) {
                                    // A top card scores 0 in this case, leaving the raised scores
                                    // to lower cards of the type.
                                    numberList.add(0);
                                } else if (currentCard.number > 6 && currentCard.number < 12) {
                                    if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0) {
                                        // 28 - |n - 7| peaks at 7: a 7 scores 28, a 9 scores 26
                                        // and an 11 scores 24. Cards nearest 7 rank highest.
                                        numberList.add(28 - Math.abs(currentCard.number - 7));
                                    } else {
                                        int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                        numberList.add(scoreForMiddleCards);
                                    }
                                } else if (isBigCard) {
                                    // Face cards score 9 - n here, so a 12 gets -3.
                                    int calculatedScore = 9 - currentCard.number;
                                    numberList.add(calculatedScore);
                                } else if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0) {
                                    // Small non-face cards use 24 - |n - 7|: a 6 scores 23 and a 2
                                    // scores 19. They rank below the 7 to 11 cards of the same
                                    // case but above the ordinary scores.
                                    numberList.add(24 - Math.abs(currentCard.number - 7));
                                } else {
                                    int minimumScoreForSmallCard = currentCard.number + 3;
                                    numberList.add(minimumScoreForSmallCard);
                                }
                            } else {
                                int carCountInCurrentCardType = sameCardsInMyCards.size();
                                int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                                numberList.add(calculatedScore);
                            }


                        } else {
                            //smallest cards
                            if (currentCard.number > 6 && currentCard.number < 12) {
                                // Without the top card of the type in hand, the raised 28 - |n -
                                // 7| also applies when competitorDroppedCards holds a top card of
                                // the type.
                                if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0 || isBigMaxCardsInCompetitorDroppedCards) {
                                    numberList.add(28 - Math.abs(currentCard.number - 7));
                                } else {
                                    int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                    numberList.add(scoreForMiddleCards);
                                }
                            } else {
                                if (isBigCard) {
                                    if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0 || isCompetitorCanDropForThisCard) {
                                        // Here the face-card cut to 9 - n uses the
                                        // competitorDroppedCards test or the other-player flag,
                                        // not the competitor top-card flag.
                                        int calculatedScore = 9 - currentCard.number;
                                        numberList.add(calculatedScore);
                                    } else {
                                        int reverseNumber = 14 - currentCard.number;
                                        numberList.add(reverseNumber);
                                    }
                                } else {

                                    int minimumScoreForSmallCard = currentCard.number + 3;

                                    if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0 || isBigMaxCardsInCompetitorDroppedCards) {
                                        // The small-card score n + 3 is replaced by 24 - |n - 7|
                                        // under the same condition, so a 4 scores 21 instead of 7.
                                        minimumScoreForSmallCard = 24 - Math.abs(currentCard.number - 7);
                                    }

                                    numberList.add(minimumScoreForSmallCard);
                                }
                            }
                        }
                    }
                } else {

                    //tableCards.size() != 0
                    if (tableCards.get(0).type == currentCard.type) {
                        //oy aynı denekten
                        if (tableCards.get(0).type != maxCardType && BatakRules.hasThisTypeCardInArray(maxCardType, tableCards)) {
                            //oyun atilmis
                            int toGiveSmallCard = 14 - currentCard.number;
                            numberList.add(toGiveSmallCard);


                        } else {

                            //deste atilmamis

                            if (tableCards.size() == 3) {
                                // This variant treats exactly three table cards as the last seat,
                                // whatever allPlayers.size() is.
                                int toGiveSmallCard = 14 - currentCard.number;
                                numberList.add(toGiveSmallCard);

                            } else {
                                int maxCardNumber = BatakRules.getMaxNumber(currentCard.type, tableCards);

                                if (isBiggestCard) {

                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0 && tableCards.size() == 1 || isCompetitorCanDropForThisCard) {
                                            // The competitorDroppedCards part of this test also
                                            // needs exactly one table card. Otherwise only the
                                            // other-player flag can lower a winning top card from
                                            // 13 to 9 - n.
                                            int calculatedScore = 9 - currentCard.number;
                                            numberList.add(calculatedScore);
                                        } else {
                                            numberList.add(13);// big card. must to be first
                                        }

                                    } else {
                                        //there is a big card
                                        int calculatedScore = maxCardNumber - currentCard.number;
                                        numberList.add(calculatedScore);
                                    }

                                } else {

                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        if (currentCard.number > 6 && currentCard.number < 12) {
                                            // When following, non-top cards score as in the
                                            // overload without a player list, apart from the 7 to
                                            // 11 range giving n + 1.
                                            int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                            numberList.add(scoreForMiddleCards);
                                        } else {
                                            if (isBigCard) {
                                                int reverseNumber = 14 - currentCard.number;
                                                numberList.add(reverseNumber);
                                            } else {
                                                int minimumScoreForSmallCard = currentCard.number + 3;
                                                numberList.add(minimumScoreForSmallCard);
                                            }
                                        }
                                    } else {
                                        //there is a big card
                                        int toGiveSmallCard = 14 - currentCard.number;
                                        numberList.add(toGiveSmallCard);
                                    }

                                }
                            }

                        }
                    } else {
                        //farkli denekten
                        int calculatedScore = 14 - currentCard.number;
                        numberList.add(calculatedScore);
                    }
                }
            } else {
                //acceptable bir card degil
                int minimumScoreForSmallCard = -26;
                numberList.add(minimumScoreForSmallCard);
            }
        }

        return getMaxNumberIndex(numberList);
    }

    /**
     * Variant that reads competitorDroppedCards only to lower scores. When that list lacks the
     * card's type yet holds maxCardType, or another player can trump the type, top and face cards
     * drop to 9 - n. Otherwise they keep the count-based score, 13 or 14 - n. There are no raised
     * 24 or 28 scores, and the last seat is fixed at three table cards.
     */
    public static int selectBestOneForEsliAgainist(Context context, int dealer, int maxCardType, ArrayList<IskambilModel> tableCards,
                                                   ArrayList<IskambilModel> mycards, ArrayList<IskambilModel> competitorDroppedCards, ArrayList<IskambilModel> newCards, int trickType, int roundIndex, ArrayList<Player> allPlayers) {

        ArrayList<Integer> numberList = new ArrayList<>();

        for (int x = 0; x < mycards.size(); x++) {

            IskambilModel currentCard = mycards.get(x);

            boolean isCompetitionMatch = BatakRules.tryCanUseThisCard(context, dealer, maxCardType, tableCards, currentCard, mycards, newCards, trickType, roundIndex);

            if (isCompetitionMatch) {


                ArrayList<IskambilModel> sameCardsInMyCards = getAllCardsInThisType(currentCard.type, mycards);
                ArrayList<IskambilModel> sameCompetitorDroppedCards = getAllCardsInThisType(currentCard.type, competitorDroppedCards);
                ArrayList<IskambilModel> maxTypeCompetitorDroppedCards = getAllCardsInThisType(maxCardType, competitorDroppedCards);

                int biggestCardCountInAllCards = 0;
                boolean isBiggestCard = false;
                boolean isBigCard = false;


                if (currentCard.number + getBigNumberCountInAllCards(currentCard.number, currentCard.type, newCards) == 14) {
                    //this card is biggest possible card. So must use this one
                    isBiggestCard = true;
                }

                if (currentCard.number == 14 || currentCard.number == 11 || currentCard.number == 12 || currentCard.number == 13) {
                    isBigCard = true;
                }


                biggestCardCountInAllCards = getBigNumberCountInAllCards(currentCard.number, currentCard.type, mycards);
                boolean isBigMaxCardsInAllCards = hasBigCardInAllCards(sameCardsInMyCards, newCards);

                hasBigCardInAllCards(sameCompetitorDroppedCards, newCards);


                boolean isCompetitorCanDropForThisCard = isAnyPlayerCanDropTrumpCardForThisCard(allPlayers, dealer, currentCard.type, maxCardType);

                if (tableCards == null || tableCards.size() == 0) {
                    //i am first player in this round.
                    if (maxCardType == currentCard.type) {
                        if (dealer == roundIndex) {

                            if (isBiggestCard) {
                                numberList.add(currentCard.number);
                            } else {
                                if (currentCard.number > 7 && currentCard.number < 12) {
                                    int scoreForMiddleCards = mycards.size() - (currentCard.number - 11);
                                    numberList.add(scoreForMiddleCards);
                                } else {
                                    if (isBigCard) {
                                        numberList.add(-1);
                                    } else {
                                        numberList.add(0);
                                    }
                                }
                            }

                        } else {
                            //not first dealer
                            int carCountInCurrentCardType = sameCardsInMyCards.size();
                            int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                            numberList.add(calculatedScore);
                        }

                    } else {
                        //do i have the bigges card for this card type
                        if (isBigMaxCardsInAllCards) {

                            //there is no dropped card in this type and there is at least one dropped card from trump type (other players may drop this trump card for thid type)
                            if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0 || isCompetitorCanDropForThisCard) {
                                int calculatedScore = 9 - currentCard.number;
                                numberList.add(calculatedScore);
                            } else {
                                int carCountInCurrentCardType = sameCardsInMyCards.size();
                                int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                                numberList.add(calculatedScore);
                            }


                        } else {
                            //smallest cards
                            if (currentCard.number > 6 && currentCard.number < 12) {
                                int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                numberList.add(scoreForMiddleCards);
                            } else if (isBigCard) {
                                if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0 || isCompetitorCanDropForThisCard) {
                                    int calculatedScore = 9 - currentCard.number;
                                    numberList.add(calculatedScore);
                                } else {
                                    int reverseNumber = 14 - currentCard.number;
                                    numberList.add(reverseNumber);
                                }
                            } else {
                                int minimumScoreForSmallCard = currentCard.number + 3;
                                numberList.add(minimumScoreForSmallCard);
                            }
                        }
                    }
                } else {

                    //tableCards.size() != 0
                    if (tableCards.get(0).type == currentCard.type) {
                        //oy aynı denekten
                        if (tableCards.get(0).type != maxCardType && BatakRules.hasThisTypeCardInArray(maxCardType, tableCards)) {
                            //oyun atilmis
                            int toGiveSmallCard = 14 - currentCard.number;
                            numberList.add(toGiveSmallCard);


                        } else {

                            //deste atilmamis

                            if (tableCards.size() == 3) {
                                int toGiveSmallCard = 14 - currentCard.number;
                                numberList.add(toGiveSmallCard);

                            } else {
                                int maxCardNumber = BatakRules.getMaxNumber(currentCard.type, tableCards);

                                if (isBiggestCard) {

                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        if (sameCompetitorDroppedCards.size() == 0 && maxTypeCompetitorDroppedCards.size() != 0 || isCompetitorCanDropForThisCard) {
                                            // A winning top card is lowered to 9 - n under the
                                            // same two conditions as when leading, with no
                                            // table-size requirement.
                                            int calculatedScore = 9 - currentCard.number;
                                            numberList.add(calculatedScore);
                                        } else {
                                            numberList.add(13);// big card. must to be first
                                        }

                                    } else {
                                        //there is a big card
                                        int calculatedScore = maxCardNumber - currentCard.number;
                                        numberList.add(calculatedScore);
                                    }

                                } else {

                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        if (currentCard.number > 6 && currentCard.number < 12) {
                                            int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                            numberList.add(scoreForMiddleCards);
                                        } else {
                                            if (isBigCard) {
                                                // Unlike the top-card case above, a beating face
                                                // card checks only the other-player flag, not
                                                // competitorDroppedCards.
                                                if (isCompetitorCanDropForThisCard) {
                                                    int calculatedScore = 9 - currentCard.number;
                                                    numberList.add(calculatedScore);
                                                } else {
                                                    int reverseNumber = 14 - currentCard.number;
                                                    numberList.add(reverseNumber);
                                                }
                                            } else {
                                                int minimumScoreForSmallCard = currentCard.number + 3;
                                                numberList.add(minimumScoreForSmallCard);
                                            }
                                        }
                                    } else {
                                        //there is a big card
                                        int toGiveSmallCard = 14 - currentCard.number;
                                        numberList.add(toGiveSmallCard);
                                    }

                                }
                            }

                        }
                    } else {
                        //farkli denekten
                        int calculatedScore = 14 - currentCard.number;
                        numberList.add(calculatedScore);
                    }
                }
            } else {
                //acceptable bir card degil
                int minimumScoreForSmallCard = -26;
                numberList.add(minimumScoreForSmallCard);
            }
        }

        return getMaxNumberIndex(numberList);
    }


    /**
     * Same scoring as selectBestOneForOnline except in three places. Legality comes from
     * BatakRules.tryCanUseThisCardForAutoDrop with 0 in the dealer position. Leading maxCardType
     * when dealer equals roundIndex scores cards from 9 to 11 by mycards.size() - (11 - n) and
     * non-top face cards 1. Leading maxCardType otherwise uses the count-based score.
     */
    public static int selectBestOneForOnlineAutoDrop(Context context, int dealer, int maxCardType, ArrayList<IskambilModel> tableCards,
                                                     ArrayList<IskambilModel> mycards, ArrayList<IskambilModel> newCards, int trickType, int roundIndex, ArrayList<Player> allPlayers) {

        ArrayList<Integer> numberList = new ArrayList<>();

        for (int x = 0; x < mycards.size(); x++) {

            IskambilModel currentCard = mycards.get(x);

            // Legality is asked with 0 in place of dealer, while the later checks in this method
            // still use the real dealer.
            boolean isCompetitionMatch = BatakRules.tryCanUseThisCardForAutoDrop(context, 0, maxCardType, tableCards, currentCard, mycards, newCards, trickType, roundIndex);

            if (isCompetitionMatch) {


                ArrayList<IskambilModel> sameCardsInMyCards = getAllCardsInThisType(currentCard.type, mycards);

                int biggestCardCountInAllCards = 0;
                boolean isBiggestCard = false;
                boolean isBigCard = false;


                if (currentCard.number + getBigNumberCountInAllCards(currentCard.number, currentCard.type, newCards) == 14) {
                    //this card is biggest possible card. So must use this one
                    isBiggestCard = true;
                }

                if (currentCard.number == 14 || currentCard.number == 11 || currentCard.number == 12 || currentCard.number == 13) {
                    isBigCard = true;
                }


                biggestCardCountInAllCards = getBigNumberCountInAllCards(currentCard.number, currentCard.type, mycards);
                boolean isBigMaxCardsInAllCards = hasBigCardInAllCards(sameCardsInMyCards, newCards);

                boolean isCompetitorCanDropForThisCard = isAnyPlayerCanDropTrumpCardForThisCard(allPlayers, dealer, currentCard.type, maxCardType);

                if (tableCards == null || tableCards.size() == 0) {
                    //i am first player in this round.
                    if (maxCardType == currentCard.type) {
                        if (dealer == roundIndex) {

                            if (isBiggestCard) {
                                numberList.add(currentCard.number);
                            } else {
                                if (currentCard.number > 8 && currentCard.number < 12) {
                                    // mycards.size() - 11 + n favours the higher card here, the
                                    // reverse of the other variants: with 13 cards a 9 scores 11
                                    // and an 11 scores 13.
                                    int scoreForMiddleCards = mycards.size() - (11 - currentCard.number);
                                    numberList.add(scoreForMiddleCards);
                                } else {
                                    if (isBigCard) {
                                        // A non-top face card scores 1, above the 0 of a low card.
                                        numberList.add(1);
                                    } else {
                                        numberList.add(0);
                                    }
                                }
                            }

                        } else {
                            //not first dealer
                            int carCountInCurrentCardType = sameCardsInMyCards.size();
                            int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                            numberList.add(calculatedScore);
                        }

                    } else {
                        //its not max card type

                        if (isBigMaxCardsInAllCards) {
                            // Same other-player reduction to 9 - n as selectBestOneForOnline.
                            if (isCompetitorCanDropForThisCard) {
                                int assignedScore = 9 - currentCard.number;
                                numberList.add(assignedScore);
                            } else {
                                int carCountInCurrentCardType = sameCardsInMyCards.size();
                                int calculatedScore = carCountInCurrentCardType - biggestCardCountInAllCards + 1;
                                numberList.add(calculatedScore);
                            }
                        } else {
                            //smallest cards
                            if (currentCard.number > 6 && currentCard.number < 12) {
                                int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                numberList.add(scoreForMiddleCards);
                            } else {
                                if (isBigCard) {
                                    if (isCompetitorCanDropForThisCard) {
                                        int assignedScore = 9 - currentCard.number;
                                        numberList.add(assignedScore);
                                    } else {
                                        int reverseNumber = 14 - currentCard.number;
                                        numberList.add(reverseNumber);
                                    }
                                } else {
                                    int minimumScoreForSmallCard = currentCard.number + 3;
                                    numberList.add(minimumScoreForSmallCard);
                                }
                            }
                        }
                    }
                } else {

                    //tableCards.size() != 0
                    if (tableCards.get(0).type == currentCard.type) {
                        //oy aynı denekten
                        if (tableCards.get(0).type != maxCardType && BatakRules.hasThisTypeCardInArray(maxCardType, tableCards)) {
                            //oyun atilmis
                            int toGiveSmallCard = 14 - currentCard.number;
                            numberList.add(toGiveSmallCard);


                        } else {

                            //deste atilmamis
                            if (tableCards.size() == allPlayers.size() - 1) {
                                int toGiveSmallCard = 14 - currentCard.number;
                                numberList.add(toGiveSmallCard);

                            } else {
                                int maxCardNumber = BatakRules.getMaxNumber(currentCard.type, tableCards);

                                if (isBiggestCard) {

                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        //there is no dropped card in this type and there is at least one dropped card from trump type (other players may drop this trump card for thid type)
                                        if (isCompetitorCanDropForThisCard) {
                                            int assignedScore = 9 - currentCard.number;
                                            numberList.add(assignedScore);
                                        } else {
                                            numberList.add(13);// big card. must to be first
                                        }

                                    } else {
                                        //there is a big card
                                        int calculatedScore = maxCardNumber - currentCard.number;
                                        numberList.add(calculatedScore);
                                    }

                                } else {

                                    if (maxCardNumber < currentCard.number) {
                                        //my card is higher than the table cards

                                        if (currentCard.number > 6 && currentCard.number < 12) {
                                            int scoreForMiddleCards = 13 - (12 - currentCard.number);
                                            numberList.add(scoreForMiddleCards);
                                        } else {
                                            if (isBigCard) {
                                                if (isCompetitorCanDropForThisCard) {
                                                    int assignedScore = 9 - currentCard.number;
                                                    numberList.add(assignedScore);
                                                } else {
                                                    int reverseNumber = 14 - currentCard.number;
                                                    numberList.add(reverseNumber);
                                                }
                                            } else {
                                                int minimumScoreForSmallCard = currentCard.number + 3;
                                                numberList.add(minimumScoreForSmallCard);
                                            }
                                        }
                                    } else {
                                        //there is a big card
                                        int toGiveSmallCard = 14 - currentCard.number;
                                        numberList.add(toGiveSmallCard);
                                    }

                                }
                            }

                        }
                    } else {
                        //farkli denekten
                        int calculatedScore = 14 - currentCard.number;
                        numberList.add(calculatedScore);
                    }
                }
            } else {
                //acceptable bir card degil
                int minimumScoreForSmallCard = -26;
                numberList.add(minimumScoreForSmallCard);
            }
        }

        return getMaxNumberIndex(numberList);
    }

    /**
     * Flat variant without players. Every card that tryCanUseThisCardForAutoDrop accepts scores 1
     * and every other card -26, so the result is the first playable card in hand order, or 0 if
     * none is playable.
     */
    public static int selectBestOneForOnlineAutoDrop(Context context, int dealer, int maxCardType, ArrayList<IskambilModel> tableCards,
                                                     ArrayList<IskambilModel> mycards, ArrayList<IskambilModel> newCards, int trickType, int roundIndex) {

        ArrayList<Integer> numberList = new ArrayList<>();

        for (int x = 0; x < mycards.size(); x++) {

            IskambilModel currentCard = mycards.get(x);
            boolean isCompetitionMatch = BatakRules.tryCanUseThisCardForAutoDrop(context, 0, maxCardType, tableCards, currentCard, mycards, newCards, trickType, roundIndex);
            if (isCompetitionMatch) {
                int minimumScoreForSmallCard = 1;
                numberList.add(minimumScoreForSmallCard);
            } else {
                //acceptable bir card degil
                int minimumScoreForSmallCard = -26;
                numberList.add(minimumScoreForSmallCard);
            }
        }

        return getMaxNumberIndex(numberList);
    }

    /**
     * Same flat scores as the overload above but returns the whole list, one entry per card of
     * mycards, with 1 for playable and -26 for not playable.
     */
    public static ArrayList<Integer> findSuitableCardsForMe(Context context, int dealer, int maxCardType, ArrayList<IskambilModel> tableCards,
                                                            ArrayList<IskambilModel> mycards, ArrayList<IskambilModel> newCards, int trickType, int roundIndex) {

        ArrayList<Integer> numberList = new ArrayList<>();
        for (int x = 0; x < mycards.size(); x++) {
            IskambilModel currentCard = mycards.get(x);
            boolean isCompetitionMatch = BatakRules.tryCanUseThisCardForAutoDrop(context, 0, maxCardType, tableCards, currentCard, mycards, newCards, trickType, roundIndex);
            if (isCompetitionMatch) {
                int minimumScoreForSmallCard = 1;
                numberList.add(minimumScoreForSmallCard);
            } else {
                //acceptable bir card degil
                int minimumScoreForSmallCard = -26;
                numberList.add(minimumScoreForSmallCard);
            }
        }

        return numberList;
    }

    /**
     * Builds up to four cards from newCards, lowest numbers first, taking cards whose type differs
     * from trickType before any of trickType. For example, newCards sorted as 2, 3 and 5 of other
     * types with 4 and 6 of trickType yields 2, 3, 5 and 4. Fewer than four come back only when
     * newCards holds fewer than four cards.
     */
    public static ArrayList<IskambilModel> getCompetitorDroppedCardsForGommeliBatak(int trickType, ArrayList<IskambilModel> newCards) {

        // Sorting a copy leaves the order of the caller's newCards unchanged.
        ArrayList<IskambilModel> newCardsSorted = new ArrayList<>();
        newCardsSorted.addAll(newCards);

        try {
            // If the comparator throws, the trace is printed and the copy keeps newCards order, so
            // the picks are then the first fitting cards in that order.
            Collections.sort(newCardsSorted, new BaseBatakGame.SortSmallToBigNumberComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<IskambilModel> droppedCards = new ArrayList<>();

        //get smallest 4 card of newCards, non-trump types first
        for (int x = 0; x < newCardsSorted.size(); x++) {
            // Stops once four are collected; the break only ends the scan early.
            if (droppedCards.size() != 4) {
                if (newCardsSorted.get(x).type != trickType) {
                    droppedCards.add(newCardsSorted.get(x));
                }
            } else {
                break;
            }
        }

        // Second pass tops up from trickType cards, again lowest first, until four are held or the
        // list runs out.
        if (droppedCards.size() < 4) {
            for (int x = 0; x < newCardsSorted.size(); x++) {
                if (droppedCards.size() != 4) {
                    if (newCardsSorted.get(x).type == trickType) {
                        droppedCards.add(newCardsSorted.get(x));
                    }
                } else {
                    break;
                }
            }
        }

        // The returned cards are the same objects held in newCards, gathered in a new list.
        return droppedCards;
    }

    /**
     * Removes each dropped card from allKnownOthersCards, appends remainingCards sorted high to
     * low, and returns allKnownOthersCards itself. Both lists passed in are changed in place:
     * allKnownOthersCards is shortened and extended, and remainingCards is reordered.
     */
    public static ArrayList<IskambilModel> getCompetitorNewCardsForGommeliDroppedCards(ArrayList<IskambilModel> droppedCards, ArrayList<IskambilModel> allKnownOthersCards, ArrayList<IskambilModel> remainingCards) {

        try {
            // Sorting happens before the append so the added cards arrive high to low. If the
            // comparator throws, the trace is printed and the unsorted order is appended.
            Collections.sort(remainingCards, new BaseBatakGame.SortBigToSmallNumberComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A card matches on both number and type; a dropped card with no match removes nothing.
        for (int a = 0; a < droppedCards.size(); a++) {
            for (int b = 0; b < allKnownOthersCards.size(); b++) {
                if (allKnownOthersCards.get(b).number == droppedCards.get(a).number && allKnownOthersCards.get(b).type == droppedCards.get(a).type) {
                    allKnownOthersCards.remove(b);
                    // Breaking right after the removal takes out one matching card per dropped
                    // card and stops the scan before the shifted indices are read.
                    break;
                }
            }
        }

        // remainingCards are appended as they are, without being matched against cards already in
        // the list.
        allKnownOthersCards.addAll(remainingCards);

        // Returns the same list object that was passed in, not a copy.
        return allKnownOthersCards;
    }

    /**
     * Linear scan for the first position holding the largest score above -26. The comparison is
     * strict, so ties keep the earlier index and hand order breaks them. A list with nothing above
     * -26, or an empty list, returns 0. For example, scores [-26, 4, 9, 9] give index 2.
     */
    public static int getMaxNumberIndex(ArrayList<Integer> numberList) {
        int index = 0;
        // Starting at -26 means an illegal card's score never replaces index 0.
        int maxNumber = -26;
        for (int a = 0; a < numberList.size(); a++) {
            if (numberList.get(a) > maxNumber) {
                index = a;
                maxNumber = numberList.get(a);
            }
        }
        return index;
    }

    /**
     * Returns true as soon as one card in competitionCards has its number plus the count of higher
     * same-type cards in allCards equal to 14. An empty competitionCards gives false. For example,
     * a 13 with the 14 of its type in allCards gives 14 - (13 + 1) = 0, so the result is true.
     */
    public static boolean hasBigCardInAllCards(ArrayList<IskambilModel> competitionCards, ArrayList<IskambilModel> allCards) {
        boolean has = false;
        for (int a = 0; a < competitionCards.size(); a++) {
            IskambilModel currentCard = competitionCards.get(a);
            if (14 - (currentCard.number + getBigNumberCountInAllCards(currentCard.number, currentCard.type, allCards)) == 0) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Counts the cards of cardType in newCards and reports true only from four upward: three gives
     * false and four gives true.
     */
    public static boolean thisCardTypePlayedBefore(int cardType, ArrayList<IskambilModel> newCards) {
        int droppedCardCount = 0;
        boolean isDroppedBefore = false;

        for (int a = 0; a < newCards.size(); a++) {
            if (newCards.get(a).type == cardType) {
                droppedCardCount++;
            }
        }

        if (droppedCardCount > 3) {
            isDroppedBefore = true;
        }

        return isDroppedBefore;
    }

    /**
     * Returns a new list of the cards whose type equals type, in input order. The input is not
     * changed, and no match gives an empty list.
     */
    public static ArrayList<IskambilModel> getAllCardsInThisType(int type, ArrayList<IskambilModel> cards) {
        ArrayList<IskambilModel> response = new ArrayList<>();
        for (int x = 0; x < cards.size(); x++) {
            if (type == cards.get(x).type) {
                response.add(cards.get(x));
            }
        }
        return response;
    }

    /**
     * Counts cards of the same type with a strictly higher number; the card itself and equal
     * numbers are not counted. With 5, 9 and 13 of a type, cardNumber 9 gives 1.
     */
    public static int getBigNumberCountInAllCards(int cardNumber, int type, ArrayList<IskambilModel> cards) {
        int count = 0;
        for (int x = 0; x < cards.size(); x++) {
            if (type == cards.get(x).type) {
                if (cardNumber < cards.get(x).number) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Mirror of the count above for strictly lower numbers of the same type; with 5, 9 and 13,
     * cardNumber 9 gives 1.
     */
    public static int getSmallNumberCountInAllCards(int cardNumber, int type, ArrayList<IskambilModel> cards) {
        int count = 0;
        for (int x = 0; x < cards.size(); x++) {
            if (type == cards.get(x).type) {
                if (cardNumber > cards.get(x).number) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * True when some player other than index mine has a CardCount for cardType whose count is 0
     * and whose canDropTrumpCard is set. Callers pass dealer as mine. A card of maxTrumpType
     * returns false at once, and players without a CardCount entry for the type are skipped.
     */
    private static boolean isAnyPlayerCanDropTrumpCardForThisCard(ArrayList<Player> allPlayers, int mine, int cardType, int maxTrumpType) {
        if (maxTrumpType == cardType) {
            return false;
        }
        boolean result = false;
        for (int a = 0; a < allPlayers.size(); a++) {
            if (a != mine) {
                Player cardPlayer = allPlayers.get(a);
                if (cardPlayer.getCardsCounts().containsKey(cardType)) {
                    CardCount cardCount = cardPlayer.getCardsCounts().get(cardType);
                    // The loop keeps going after a match, but the result only ever changes from
                    // false to true, so later players cannot undo it.
                    if (cardCount.count == 0 && cardCount.canDropTrumpCard) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a value from min up to max - 1, because nextInt excludes its bound. max must exceed
     * min, since nextInt throws IllegalArgumentException for a bound of zero or less. A new Random
     * is built on each call.
     */
    private static int getRandomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min) + min;
    }

}
