/*
 * Keeps one seat's hand for a batak game and ties it to the BaseBatakGame container that draws and
 * drops the cards. The hand is an IskambilModel list, with a per-type CardCount tally, the bid,
 * the count of hands won (compPoint) and a decision value alongside it. Adding a card stamps it
 * with an owner turn. The gommeli variants reuse the turn of the first held card and skip
 * duplicates. The display methods add card views to batakGame, move dropped views to the table
 * slot and record dropped cards. The two calculate methods turn compPoint into round points.
 */
package com.fenvenor.batakonline.ui.game;

import android.content.Context;

import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.ui.game.view.BaseIskambilView;
import com.fenvenor.batakonline.ui.game.view.CompetitorIskambilView;
import com.fenvenor.batakonline.ui.game.view.CompetitorOpenIskambilView;
import com.fenvenor.batakonline.ui.game.view.OwnGommeliIskambilView;
import com.fenvenor.batakonline.ui.game.view.OwnIskambilView;

import java.util.ArrayList;
import java.util.HashMap;

public class Player {
    public static final int ME = 0;
    public static final int COMPETITOR = 1;
    /**
     * Values for decison, which starts at 0, the same as NOT_DECIDED. They share numbers with ME
     * and COMPETITOR, so the two sets can't be told apart by value.
     */
    public static final int NOT_DECIDED = 0;
    public static final int NOT_PASSED = 1;
    public static final int PASSED = 2;
    private Context context;
    /**
     * Seat index copied into every added card. addCardsToScreenForOnline treats 0 as the local
     * player.
     */
    private int turn;//kacinci kisi
    /**
     * setCards, removeCards and setCardsForGommeli replace this list object rather than clearing
     * it, so a list taken earlier from getCards stops tracking the hand.
     */
    private ArrayList<IskambilModel> cards = new ArrayList<>();//bu attribute gommelide tum elemanda ayni olacak
    /**
     * Keyed by card type. addCard and dropCard(view) keep it current. The removeCard overloads and
     * removeCards don't touch it.
     */
    private HashMap<Integer, CardCount> cardsCounts = new HashMap<>();
    private int compPoint;
    private int bid;
    private BaseBatakGame batakGame;
    private int decison = 0;
    private int selectedType = 0;

    public void setTrumpCradType(int trumpCradType) {
        this.trumpCradType = trumpCradType;
    }

    private int trumpCradType;

    public Player(Context mContext, BaseBatakGame batakGame, int turn) {
        this.batakGame = batakGame;
        this.turn = turn;
        this.context = mContext;
    }


    /**
     * No duplicate check here, unlike addCardForGommeli.
     */
    public void addCard(IskambilModel card) {
        card.turn = turn;
        cards.add(card);
        addCardCount(card);
    }

    /**
     * Duplicates are matched by number and type, not by reference. The owner turn comes from the
     * first held card, or from this.turn when the hand is empty. For example, if cards[0].turn is
     * 2 and setTurn(3) was called later, the new card still gets turn 2.
     */
    public void addCardForGommeli(IskambilModel card) {
        int turn = 0;
        if (cards.size() == 0) {
            turn = this.turn;
        } else {
            turn = cards.get(0).turn;
        }
        if (cards.size() != 0) {
            for (int i = 0; i < cards.size(); i++) {
                IskambilModel iskambilModel = cards.get(i);
                if (card.number == iskambilModel.number && card.type == iskambilModel.type) {
                    return;
                }
            }
            card.turn = turn;
            cards.add(card);
            addCardCount(card);
        } else {
            card.turn = turn;
            cards.add(card);
            addCardCount(card);
        }
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * Only the list is replaced; cardsCounts keeps its old tallies.
     */
    public void removeCards() {
        cards = new ArrayList<>();
    }

    public HashMap<Integer, CardCount> getCardsCounts() {
        return cardsCounts;
    }

    public void removeCard(int position) {
        cards.remove(position);
    }

    public void removeCard(IskambilModel iskambilModel) {
        cards.remove(iskambilModel);
    }

    public ArrayList<IskambilModel> getCards() {
        return cards;
    }

    public void setCards(ArrayList<IskambilModel> cards) {
        this.cards = cards;
    }

    /**
     * The turn must be read before this.cards is reassigned, since it comes from the old hand.
     * Every card in the passed list is then restamped in place.
     */
    public void setCardsForGommeli(ArrayList<IskambilModel> cards) {
        int turn = 0;
        if (this.cards.size() == 0) {
            turn = this.turn;
        } else {
            turn = this.cards.get(0).turn;
        }
        this.cards = cards;
        for (int i = 0; i < cards.size(); i++) {
            IskambilModel iskambilModel = cards.get(i);
            iskambilModel.turn = turn;
        }
    }

    public int getCompPoint() {
        return compPoint;
    }

    /**
     * Each add resets canDropTrumpCard to false for that type. The put writes back the same object
     * that get returned.
     */
    public void addCardCount(IskambilModel iskambilModel) {
        if (cardsCounts.containsKey(iskambilModel.type)) {
            CardCount cardCount = cardsCounts.get(iskambilModel.type);
            cardCount.count++;
            cardCount.canDropTrumpCard = false;
            cardsCounts.put(iskambilModel.type, cardCount);

        } else {
            CardCount c = new CardCount();
            c.count = 1;
            c.canDropTrumpCard = false;
            cardsCounts.put(iskambilModel.type, c);
        }
    }

    /**
     * The count is clamped at 0. A type never seen before gets a new entry with count 0.
     */
    public void removeCardCount(IskambilModel iskambilModel) {
        if (cardsCounts.containsKey(iskambilModel.type)) {
            CardCount cardCount = cardsCounts.get(iskambilModel.type);
            cardCount.count--;
            if (cardCount.count < 0) cardCount.count = 0;
            cardCount.canDropTrumpCard = false;
            cardsCounts.put(iskambilModel.type, cardCount);

        } else {
            CardCount c = new CardCount();
            c.count = 0;
            c.canDropTrumpCard = false;
            cardsCounts.put(iskambilModel.type, c);
        }
    }

    /**
     * Uses the game's bid, not this player's. The score becomes minus that bid if no hands were
     * won, or if this seat is the bidder and fell short. Otherwise the won-hand count stands. With
     * a bid of 5: bidder with 3 gives -5, bidder with 6 gives 6, non-bidder with 0 gives -5,
     * non-bidder with 2 gives 2.
     */
    public int calculateCompPoint() {
        if (compPoint == 0 || ((turn == batakGame.getWhoBid() && compPoint < batakGame.getBid()))) {
            compPoint = -batakGame.getBid();
        }
        return compPoint;
    }

    /**
     * Uses this player's own bid. A nonzero bid scores 10 per bid plus one per extra hand, but
     * only up to two extras. Falling short or going three or more over scores -10 per bid. With
     * bid 4: 3 gives -40, 5 gives 41, 7 gives -40. A zero bid gives 50 for no hands won and -50
     * otherwise.
     */
    public int calculateCompPointForKozMaca() {
        if (getBid() != 0) {
            if (compPoint < getBid()) {
                return getBid() * (-10);
            } else if (compPoint >= getBid() + 3) {
                return getBid() * (-10);
            } else {
                int overBid = compPoint - getBid();
                return getBid() * 10 + overBid;
            }
        } else {
            if (compPoint == 0) {
                return 50;
            } else {
                return -50;
            }
        }
    }

    public void setCompPoint(int compPoint) {
        this.compPoint = compPoint;
    }

    public void addPoint() {
        compPoint++;
    }


    public int getTurn() {
        return turn;
    }

    public int getDecison() {
        return decison;
    }

    public void setDecison(int decison) {
        this.decison = decison;
    }

    /**
     * Sorting happens first, so view positions i follow the sorted order. Each view is appended at
     * the current child count. Seat 0 gets own-card views, the gommeli type when the game is a
     * GommeliBatakGame. Other seats get open competitor views.
     */
    public void addCardsToScreenForOnline(boolean is_animasyon) {
        setCards(batakGame.sortCards(getCards()));
        ArrayList<IskambilModel> cards = getCards();
        if (cards == null) return;
        if (turn == 0) {//ben isem
            for (int i = 0; i < cards.size(); i++) {
                if (this.batakGame instanceof GommeliBatakGame) {
                    this.batakGame.addView(new OwnGommeliIskambilView(this.context, batakGame, cards.get(i), batakGame.getChildCount(), i, this.turn, this, is_animasyon), batakGame.getChildCount());
                } else {
                    this.batakGame.addView(new OwnIskambilView(this.context, batakGame, cards.get(i), batakGame.getChildCount(), i, 0, this), batakGame.getChildCount());
                }
            }
        } else {
            for (int i = 0; i < cards.size(); i++) {
                this.batakGame.addView(new CompetitorOpenIskambilView(this.context, batakGame, cards.get(i), batakGame.getChildCount(), i, this.turn, this), batakGame.getChildCount());
            }
        }
    }

    /**
     * Matches by number and type and removes only the first match. It also records the card in the
     * game's dropped list and bumps the dropped counter.
     */
    public void removeSelectedOwnCard(IskambilModel iskambilModel) {
        if (iskambilModel == null) return;
        for (int i = 0; i < cards.size(); i++) {
            IskambilModel card = cards.get(i);
            if (card.number == iskambilModel.number && card.type == iskambilModel.type) {
                this.batakGame.addAllDroppedCards(card);
                cards.remove(i);
                batakGame.increaseDroppedCardsCount();
                break;
            }
        }
    }

    /**
     * Removes from the hand only. Unlike removeSelectedOwnCard, it leaves the game's dropped-card
     * bookkeeping alone.
     */
    public void removeSelectedOwnCardForGommeli(IskambilModel iskambilModel) {
        if (iskambilModel == null) return;
        for (int i = 0; i < cards.size(); i++) {
            IskambilModel card = cards.get(i);
            if (card.number == iskambilModel.number && card.type == iskambilModel.type) {
                cards.remove(i);
                break;
            }
        }
    }

    /**
     * Leaves cardsCounts unchanged. The view moves to the getDropCardsCount slot only when its
     * child index is above 0, so a view at 0 or not in the container (-1) stays put.
     */
    public void dropCard(BaseIskambilView baseIskambilView, boolean is_gommeli) {
        baseIskambilView.setCardType(BaseIskambilView.DROPPED_CARD);
        int index = batakGame.indexOfChild(baseIskambilView);
        if (index > 0) {
            batakGame.removeViewAt(index);
            batakGame.addView(baseIskambilView, batakGame.getDropCardsCount());
        }
        batakGame.postDropCardSimulate(baseIskambilView, turn);
        batakGame.recenterOwnCards();
        batakGame.dismissTrumpAnnouncement();
    }

    /**
     * Same view move as the other overload, but it first decrements the type count. It then calls
     * postDropCard and dismissTrumpAnnouncement(true) instead of the simulate path.
     */
    public void dropCard(BaseIskambilView baseIskambilView) {
        removeCardCount(baseIskambilView.getIskambilModel());
        baseIskambilView.setCardType(BaseIskambilView.DROPPED_CARD);
        int index = batakGame.indexOfChild(baseIskambilView);
        if (index > 0) {
            batakGame.removeViewAt(index);
            batakGame.addView(baseIskambilView, batakGame.getDropCardsCount());
        }
        batakGame.postDropCard(baseIskambilView, turn);
        batakGame.recenterOwnCards();
        batakGame.dismissTrumpAnnouncement(true);
    }

    /**
     * For three specific combinations of game mode, bidder and relative turn, the card already has
     * a view on screen. That existing own or open-competitor view is animated. In every other case
     * a new CompetitorIskambilView is inserted at the dropped-cards slot. Either way the card then
     * leaves the hand through removeSelectedOwnCard, which records the drop.
     */
    public void preDropCard(IskambilModel iskambilModel, int position) {
        if (batakGame.getGameMode() == 1 && batakGame.getWhoBid() == 2 && batakGame.getRelativeTurn() == 0) {
            BaseIskambilView baseIskambilView = batakGame.getIskambilView(iskambilModel);
            if (baseIskambilView != null && baseIskambilView instanceof OwnIskambilView) {
                OwnIskambilView ownIskambilView = (OwnIskambilView) baseIskambilView;
                ownIskambilView.simulateDropCard();
            }
        } else if (batakGame.getGameMode() == 1 && batakGame.getWhoBid() == 1 && batakGame.getRelativeTurn() == 3) {
            BaseIskambilView baseIskambilView = batakGame.getIskambilView(iskambilModel);
            if (baseIskambilView != null && baseIskambilView instanceof CompetitorOpenIskambilView) {
                CompetitorOpenIskambilView competitorOpenIskambilView = (CompetitorOpenIskambilView) baseIskambilView;
                competitorOpenIskambilView.simulateDropCard();
            }
        } else if (batakGame.getGameMode() == 1 && batakGame.getWhoBid() == 3 && batakGame.getRelativeTurn() == 1) {
            BaseIskambilView baseIskambilView = batakGame.getIskambilView(iskambilModel);
            if (baseIskambilView != null && baseIskambilView instanceof CompetitorOpenIskambilView) {
                CompetitorOpenIskambilView competitorOpenIskambilView = (CompetitorOpenIskambilView) baseIskambilView;
                competitorOpenIskambilView.simulateDropCard();
            }
        } else {
            int index = batakGame.getDropCardsCount();
            batakGame.addView(new CompetitorIskambilView(context, batakGame, iskambilModel, index, position, this), index);
        }
        removeSelectedOwnCard(iskambilModel);
    }

    /**
     * Returns the first BaseIskambilView child whose model matches the card at cardIndex by number
     * and type. Returns null when the index is past the end or no child matches.
     */
    public BaseIskambilView getSelectedIskambilView(int cardIndex) {
        if (cards != null && cards.size() > cardIndex) {
            IskambilModel iskambilModel = cards.get(cardIndex);
            for (int i = 0; i < batakGame.getChildCount(); i++) {
                if (batakGame.getChildAt(i) instanceof BaseIskambilView) {
                    BaseIskambilView baseIskambilView = (BaseIskambilView) batakGame.getChildAt(i);
                    if (iskambilModel.number == baseIskambilView.getIskambilModel().number && iskambilModel.type == baseIskambilView.getIskambilModel().type) {
                        return baseIskambilView;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns false for a null or empty hand. Otherwise it returns true on the first card numbered
     * 11 or more.
     */
    public boolean hasAnyCardBiggerThanTen() {
        if (cards == null || cards.size() == 0) return false;
        for (int i = 0; i < cards.size(); i++) {
            IskambilModel iskambilModel = cards.get(i);
            if (iskambilModel.number >= 11) {
                return true;
            }
        }
        return false;
    }
}
