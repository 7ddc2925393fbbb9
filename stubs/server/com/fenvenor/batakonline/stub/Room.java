/*
 * Stands in for one table of the game server: seats (bots fill the free ones), the deal, the
 * relay and log of the hand's messages, and the bots' bids, trumps, buried cards and cards,
 * chosen with the app's own gameplay rules and AI. Its JSON is the client's RoomModel.
 */
package com.fenvenor.batakonline.stub;

import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.stub.GameServer.User;
import com.fenvenor.batakonline.ui.game.Player;
import com.fenvenor.batakonline.ui.game.batak.BatakGame;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.gameplay.BatakRules;
import com.fenvenor.batakonline.ui.game.gameplay.BidSelectionAI;
import com.fenvenor.batakonline.ui.game.gameplay.CalculateScore;
import com.fenvenor.batakonline.ui.game.gameplay.CardSelectionAI;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.fenvenor.batakonline.stub.GameServer.map;

class Room {
    static final int NONE = 0;
    static final int BID = 1;
    static final int TRUMP = 2;
    static final int PLAY = 3;
    static final int DONE = 4;

    String roomToken;
    GameServer.Props properties;
    List<User> users = new ArrayList<>();
    User ownerUser;
    int maxUserCount;

    transient GameServer server;
    transient Tournament tournament;
    /** In a tournament: the player ids by seat at the start. */
    transient List<String> lineup;
    /** The current hand's messages, deal first, as updateRoom returns them. */
    transient List<MessageDataModel> log = new ArrayList<>();
    transient int phase;
    transient int handIndex;
    transient int dealNo;
    transient int turn;
    transient int bid;
    transient int maxBid;
    transient int whoBid;
    transient int trump;
    transient int[] totals;
    transient int[] decision;
    transient int[] bids;
    transient int[] tricks;
    transient List<ArrayList<IskambilModel>> hands;
    transient ArrayList<IskambilModel> buried;
    transient ArrayList<IskambilModel> table;
    transient ArrayList<IskambilModel> played;
    transient String dealToken = "";
    /** A player has asked for the room since the deal, so the deal is on its screen. */
    transient boolean synced;
    transient boolean botPending;
    transient boolean fillPending;
    transient boolean saveLog;

    int mode() {
        return properties.gameMode;
    }

    /** A room created without properties (an older client's createRoom) is no tournament table. */
    boolean tournament() {
        return properties != null && properties.isTournament;
    }

    User at(int seat) {
        for (User user : users) {
            if (user.turn == seat) {
                return user;
            }
        }
        return null;
    }

    int seatOf(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user.turn;
            }
        }
        return -1;
    }

    boolean live() {
        for (User user : users) {
            if (!user.isBot) {
                return true;
            }
        }
        return false;
    }

    void toHumans(String event, Object payload) {
        for (User user : users) {
            if (!user.isBot) {
                server.emit(user.userId, tournament(), event, payload);
            }
        }
    }

    // ---------------------------------------------------------------- seats

    /** Seats the player (seat -1: the first free one) and tells the others in the room. */
    User seat(User user, int seat) {
        for (int i = 0; seat < 0 || at(seat) != null; i++) {
            seat = i;
        }
        User copy = server.copy(user);
        copy.turn = seat;
        users.add(copy);
        users.sort(Comparator.comparingInt(u -> u.turn));
        for (User other : users) {
            if (!other.isBot && other != copy) {
                server.emit(other.userId, tournament(), "onUserConnectedRoom", map("room", this, "user", copy, "roomToken", roomToken));
            }
        }
        return copy;
    }

    void replyJoined(User user) {
        server.emit(user.userId, tournament(), "onConnectedRoom", map("statusCode", 0, "room", this, "roomToken", roomToken));
    }

    void fillBots() {
        while (users.size() < maxUserCount) {
            seat(server.newBot(), -1);
        }
    }

    /** An open room that waits for players gets bots after a while. */
    void fillLater() {
        if (properties == null || properties.isLock || properties.isTournament || phase != NONE || fillPending || !live()) {
            return;
        }
        fillPending = true;
        server.exec.schedule(() -> {
            fillPending = false;
            if (server.rooms.get(roomToken) == this && !properties.isLock && phase == NONE && totals == null && live()) {
                fillBots();
                startGame();
            }
        }, 3 * server.dealDelay, TimeUnit.MILLISECONDS);
    }

    void leave(String userId) {
        int seat = seatOf(userId);
        User left = at(seat);
        users.remove(left);
        server.emit(userId, tournament(), "onDisconnectedRoom",
                map("statusCode", 0, "room", this, "isThrown", false, "caller", "disconnectRoom", "roomToken", roomToken));
        User bot = null;
        if (totals != null) {
            bot = server.newBot();
            bot.turn = seat;
            users.add(bot);
            users.sort(Comparator.comparingInt(u -> u.turn));
        }
        if (!live()) {
            if (tournament != null) {
                play();
            } else {
                server.rooms.remove(roomToken);
            }
            return;
        }
        toHumans("onUserDisconnectedRoom", map("room", this, "user", left, "bot", bot, "roomToken", roomToken));
        step();
    }

    // ---------------------------------------------------------------- hands

    void startGame() {
        totals = new int[maxUserCount];
        handIndex = 0;
        deal();
        if (live()) {
            step();
        } else {
            play();
        }
    }

    /** Deals a shuffled deck, as the type-0 message with all 52 cards the clients deal from. */
    private void deal() {
        ArrayList<IskambilModel> deck = new ArrayList<>();
        for (int number = 2; number <= 14; number++) {
            for (int type = 0; type < 4; type++) {
                IskambilModel card = new IskambilModel();
                card.type = type;
                card.number = number;
                card.image = (number - 2) * 4 + type;
                deck.add(card);
            }
        }
        Collections.shuffle(deck, server.random);
        int n = maxUserCount;
        // Gömmeli: the first 4 cards are buried, then cards[4 + 3i + j] go to seat j; else cards[4i + j].
        int firstDealt = mode() == CalculateScore.GOMMELI_MODE ? 4 : 0;
        buried = new ArrayList<>();
        for (int i = 0; i < firstDealt; i++) {
            buried.add(copy(deck.get(i)));
        }
        hands = new ArrayList<>();
        for (int seat = 0; seat < n; seat++) {
            hands.add(new ArrayList<>());
        }
        for (int i = firstDealt; i < deck.size(); i++) {
            // Like the client's Player.addCard, each card carries its seat; played cards keep it.
            IskambilModel card = copy(deck.get(i));
            card.turn = (i - firstDealt) % n;
            hands.get(card.turn).add(card);
        }
        table = new ArrayList<>();
        played = new ArrayList<>();
        decision = new int[n];
        bids = new int[n];
        tricks = new int[n];
        // The k-th hand of a game is opened by seat k % players.
        turn = handIndex % n;
        maxBid = hands.get(0).size();
        bid = mode() == CalculateScore.TEKLI_MODE ? BatakGame.MIN_BID
                : mode() == CalculateScore.ESLI_MODE ? EsliBatakGame.MIN_BID
                : mode() == CalculateScore.GOMMELI_MODE ? GommeliBatakGame.MIN_BID : 0;
        whoBid = mode() == CalculateScore.KOZ_MACA ? turn : -1;
        trump = mode() == CalculateScore.KOZ_MACA ? IskambilModel.SPADE : 0;
        phase = BID;
        synced = false;

        dealToken = "buildCards-" + roomToken + "-" + (++dealNo);
        MessageDataModel message = new MessageDataModel();
        message.type = MessageDataModel.BUILD_CARDS_TYPE;
        message.cards = deck;
        message.turn = turn;
        message.messageToken = dealToken;
        log = new ArrayList<>();
        log.add(message);
        relay(log);
    }

    /** A player's batch: relayed as it came, then applied message by message. */
    void receive(List<MessageDataModel> batch) {
        relay(batch);
        for (MessageDataModel message : batch) {
            if (message != null && message.messageToken != null && message.messageToken.endsWith(dealToken) && !logged(message.messageToken)) {
                log.add(message);
                apply(message);
            }
        }
        step();
    }

    void synced() {
        if (!synced && phase >= BID && phase <= PLAY) {
            synced = true;
            step();
        }
    }

    private boolean logged(String token) {
        for (MessageDataModel message : log) {
            if (token.equals(message.messageToken)) {
                return true;
            }
        }
        return false;
    }

    private void relay(List<MessageDataModel> batch) {
        toHumans("onMessage", map("data", new ArrayList<>(batch), "users", users, "roomToken", roomToken));
    }

    /** Follows the hand the way every client does (ACGame and the game classes); false when the move does not fit. */
    private boolean apply(MessageDataModel m) {
        int n = maxUserCount;
        int seat = m.turn;
        if (m.type == MessageDataModel.BID_COUNT_TYPE && phase == BID && seat == turn) {
            decision[seat] = m.bid != 0 || mode() == CalculateScore.KOZ_MACA ? 1 : 2;
            bids[seat] = m.bid;
            if (m.bid != 0 && mode() != CalculateScore.KOZ_MACA) {
                whoBid = seat;
                bid = m.bid;
            }
            turn = (seat + 1) % n;
            int passes = count(2);
            int undecided = count(0);
            if (mode() == CalculateScore.KOZ_MACA) {
                if (undecided > 0) {
                    return true;
                }
            } else if (passes == n) {
                whoBid = turn;
            } else if (bid != maxBid && !(passes == n - 1 && undecided == 0)) {
                while (decision[turn] == 2) {
                    turn = (turn + 1) % n;
                }
                return true;
            }
            phase = TRUMP;
            turn = whoBid;
            return true;
        }
        if (m.type == MessageDataModel.TRUMP_CARD_TYPE && phase == TRUMP && seat == whoBid) {
            trump = mode() == CalculateScore.KOZ_MACA ? IskambilModel.SPADE : m.trumpCardType;
            if (mode() == CalculateScore.GOMMELI_MODE) {
                for (IskambilModel card : m.droppedCards == null ? new ArrayList<IskambilModel>() : m.droppedCards) {
                    IskambilModel held = find(hands.get(seat), card);
                    hands.get(seat).remove(held);
                    IskambilModel out = copy(card);
                    out.isDroppedCard = true;
                    played.add(out);
                }
                for (IskambilModel card : buried) {
                    card.turn = seat;
                    hands.get(seat).add(card);
                }
            }
            phase = PLAY;
            return true;
        }
        if (m.type == MessageDataModel.HAND_PLAYED_TYPE && phase == PLAY && seat == turn && m.playedCard != null) {
            IskambilModel card = find(hands.get(seat), m.playedCard);
            if (card == null) {
                return false;
            }
            hands.get(seat).remove(card);
            card.turn = seat;
            table.add(card);
            played.add(card);
            if (table.size() < n) {
                turn = (seat + 1) % n;
                return true;
            }
            turn = BatakRules.whoWinsTheHand(trump, table);
            tricks[turn]++;
            table = new ArrayList<>();
            if (hands.get(0).isEmpty()) {
                handOver();
            }
            return true;
        }
        return false;
    }

    private int count(int value) {
        int count = 0;
        for (int d : decision) {
            if (d == value) {
                count++;
            }
        }
        return count;
    }

    private void handOver() {
        phase = DONE;
        for (int seat = 0; seat < maxUserCount; seat++) {
            if (mode() == CalculateScore.KOZ_MACA) {
                totals[seat] += CalculateScore.getPlayerHandScore(mode(), false, bids[seat], tricks[seat]);
            } else if (mode() == CalculateScore.ESLI_MODE) {
                totals[seat] += CalculateScore.getPlayerHandScore(mode(), seat % 2 == whoBid % 2, bid, tricks[seat] + tricks[(seat + 2) % 4]);
            } else {
                totals[seat] += CalculateScore.getPlayerHandScore(mode(), seat == whoBid, bid, tricks[seat]);
            }
        }
        handIndex++;
        if (handIndex >= Math.max(1, properties.handCount)) {
            gameOver();
        } else if (!live()) {
            deal();
        } else {
            String token = dealToken;
            server.exec.schedule(() -> {
                if (server.rooms.get(roomToken) == this && token.equals(dealToken) && live()) {
                    deal();
                    step();
                }
            }, server.dealDelay, TimeUnit.MILLISECONDS);
        }
    }

    /** Places (0 = first; ties share) go into the players' scores; then a new game or the tournament's next step. */
    private void gameOver() {
        phase = NONE;
        int[] order = new int[maxUserCount];
        for (int seat = 0; seat < maxUserCount; seat++) {
            for (int other = 0; other < maxUserCount; other++) {
                if (totals[other] > totals[seat]) {
                    order[seat]++;
                }
            }
        }
        for (User user : users) {
            User stored = server.users.get(user.userId);
            if (!user.isBot && stored != null) {
                server.gameFinished(stored, mode(), order[user.turn]);
            }
        }
        if (tournament != null) {
            server.exec.execute(() -> tournament.tableDone(this, order));
        } else if (!live()) {
            server.rooms.remove(roomToken);
        } else {
            String token = dealToken;
            server.exec.schedule(() -> {
                if (server.rooms.get(roomToken) == this && token.equals(dealToken) && phase == NONE && live()) {
                    fillBots();
                    startGame();
                }
            }, 2 * server.dealDelay, TimeUnit.MILLISECONDS);
        }
    }

    // ---------------------------------------------------------------- bots

    /** The seat whose player moves now: in Eşli the auction winner also plays the partner's cards. */
    private int actor() {
        if (phase == TRUMP) {
            return whoBid;
        }
        if (phase == PLAY && mode() == CalculateScore.ESLI_MODE && turn % 2 == whoBid % 2) {
            return whoBid;
        }
        return turn;
    }

    /** Lets the next bot move after botDelay, once the players have the deal on screen. */
    void step() {
        if (botPending || phase < BID || phase > PLAY || !synced || at(actor()) == null || !at(actor()).isBot) {
            return;
        }
        botPending = true;
        String token = dealToken;
        server.exec.schedule(() -> {
            botPending = false;
            if (server.rooms.get(roomToken) == this && token.equals(dealToken) && phase >= BID && phase <= PLAY && at(actor()).isBot) {
                MessageDataModel message = botMove();
                log.add(message);
                relay(Collections.singletonList(message));
                apply(message);
                step();
            }
        }, server.botDelay, TimeUnit.MILLISECONDS);
    }

    /** Plays a table without players to its end at once. */
    private void play() {
        while (!live() && phase >= BID && phase <= PLAY) {
            MessageDataModel message = botMove();
            log.add(message);
            if (!apply(message)) {
                return;
            }
        }
    }

    /** The bot's move as the client writes its own (ACGame.sendBidMessage, sendTrumpCardTypeMessage, sendNewMoveMessageToAganist). */
    private MessageDataModel botMove() {
        MessageDataModel m = new MessageDataModel();
        m.userName = at(actor()).userId;
        if (phase == BID) {
            m.type = MessageDataModel.BID_COUNT_TYPE;
            m.turn = turn;
            m.bid = botBid(hands.get(turn));
            m.messageToken = "bid-" + m.bid + "-" + turn + "-" + dealToken;
        } else if (phase == TRUMP) {
            ArrayList<IskambilModel> hand = hands.get(whoBid);
            m.type = MessageDataModel.TRUMP_CARD_TYPE;
            m.turn = whoBid;
            m.whoBid = whoBid;
            m.trumpCardType = mode() == CalculateScore.KOZ_MACA ? IskambilModel.SPADE
                    : BidSelectionAI.getTypeWhichIsMaxCount(BidSelectionAI.cardCountsInOneCardType(hand));
            if (mode() == CalculateScore.GOMMELI_MODE) {
                for (IskambilModel card : CardSelectionAI.getCompetitorDroppedCardsForGommeliBatak(m.trumpCardType, hand)) {
                    m.droppedCards.add(copy(card));
                }
                for (IskambilModel card : buried) {
                    m.invisibleCards.add(copy(card));
                }
            }
            m.messageToken = "trump-" + m.trumpCardType + "-" + whoBid + "-" + dealToken;
        } else {
            IskambilModel card = copy(hands.get(turn).get(chooseCard(turn)));
            m.type = MessageDataModel.HAND_PLAYED_TYPE;
            m.turn = turn;
            m.playedCard = card;
            m.whoBid = whoBid;
            m.messageToken = "handPlayed-" + card.type + "-" + card.number + "-" + turn + "-" + dealToken;
        }
        return m;
    }

    /** Koz Maça: the tricks the hand should take (the client's own auto-bid); else that estimate for the longest suit, when it tops the bid. */
    private int botBid(ArrayList<IskambilModel> hand) {
        if (mode() == CalculateScore.KOZ_MACA) {
            return Math.min(maxBid, Math.max(0, BidSelectionAI.hopeHowManyHandYouCanWin(hand)));
        }
        // The estimate counts spades as trump, so the longest suit is swapped with spades.
        int longest = BidSelectionAI.getTypeWhichIsMaxCount(BidSelectionAI.cardCountsInOneCardType(hand));
        ArrayList<IskambilModel> asSpades = new ArrayList<>();
        for (IskambilModel card : hand) {
            IskambilModel swapped = copy(card);
            swapped.type = card.type == longest ? IskambilModel.SPADE : card.type == IskambilModel.SPADE ? longest : card.type;
            asSpades.add(swapped);
        }
        int estimate = BidSelectionAI.hopeHowManyHandYouCanWin(asSpades);
        return estimate > bid && estimate <= maxBid ? estimate : 0;
    }

    /** The card the client's auto-play would pick (CardSelectionAI), or else the first one its rules allow. */
    private int chooseCard(int seat) {
        ArrayList<IskambilModel> hand = hands.get(seat);
        ArrayList<Player> players = new ArrayList<>();
        for (int i = 0; i < maxUserCount; i++) {
            players.add(new Player(null, null, i));
        }
        int index = -1;
        try {
            index = CardSelectionAI.selectBestOneForOnlineAutoDrop(null, seat, trump, table, hand, played, mode(), whoBid, players);
        } catch (RuntimeException e) {
            // Choosing a lead reads the koz kesilmeli setting from the app's preferences, which
            // exist only when the app runs in this process; the check below then decides.
        }
        if (index >= 0 && index < hand.size() && allowed(hand, hand.get(index))) {
            return index;
        }
        for (index = 0; index < hand.size(); index++) {
            if (allowed(hand, hand.get(index))) {
                return index;
            }
        }
        return 0;
    }

    /**
     * BatakRules' check. For a lead it reads the app's koz kesilmeli preference, so here the lead
     * check (no trump lead while other suits are held and no trump has been played) uses the room's setting.
     */
    private boolean allowed(ArrayList<IskambilModel> hand, IskambilModel card) {
        if (!table.isEmpty()) {
            return BatakRules.tryCanUseThisCardForAutoDrop(null, 0, trump, table, card, hand, played, mode(), 0);
        }
        if (!(properties.kozKesilmeli || mode() == CalculateScore.KOZ_MACA) || card.type != trump) {
            return true;
        }
        for (IskambilModel held : hand) {
            if (held.type != trump) {
                return BatakRules.hasThisTypeCardInArray(trump, played);
            }
        }
        return true;
    }

    private static IskambilModel find(List<IskambilModel> cards, IskambilModel card) {
        for (IskambilModel held : cards) {
            if (held.type == card.type && held.number == card.number) {
                return held;
            }
        }
        return null;
    }

    private static IskambilModel copy(IskambilModel card) {
        IskambilModel copy = new IskambilModel();
        copy.type = card.type;
        copy.number = card.number;
        copy.image = card.image;
        copy.turn = card.turn;
        return copy;
    }
}
