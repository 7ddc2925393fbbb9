package com.fenvenor.batakonline.ui.game;

import android.os.Handler;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.custom.exceptions.BidMessageException;
import com.fenvenor.batakonline.custom.exceptions.BuildCardMessageException;
import com.fenvenor.batakonline.custom.exceptions.HandPlayedException;
import com.fenvenor.batakonline.custom.exceptions.TrumpMessageException;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class ACGame extends BaseGameActivity {

    private ArrayList<MessageDataModel> messageDatas = new ArrayList<>();
    private ArrayList<MessageDataModel> willProcessingMessages = new ArrayList<>();
    private String userName = "";
    private int turn;
    private BaseBatakGame batakGame;

    private RoomModel room;
    private ArrayList<BaseUserModel> players = new ArrayList<>();


    private ArrayList<String> messageIds = new ArrayList<>();
    private ArrayList<MessageDataModel> lastSentMessages = new ArrayList<>();

    private ArrayList<String> processedMessages = new ArrayList<>();
    private ArrayList<String> buildCardsTokens = new ArrayList<>();
    private boolean isCardsBuildReceived = false;
    private int gameMode = 0;

    private int handCount = 0;
    private String lastBuildCardsMessageToken = "";
    private MessageDataModel buildCardsMessageData = null;
    private boolean isLockedForTest = false;

    public boolean isBuilCardError = false;
    public boolean isHandPlayedWrongTime =
            false;
    public boolean isBidWrongTime =
            false;
    public boolean isTrumpWrongTime =
            false;
    private ArrayList<MessageDataModel> historicalMessages = new ArrayList<>();

    // Takes the next queued message and applies a card play, bid, trump or build-cards update;
    // messages that arrive at the wrong turn are logged and reported.
    private void triggerProcessingMessages() {
        // An empty queue returns at once and leaves the processing flag as it was; a message only
        // ever leaves the queue through the branch below.
        if (willProcessingMessages.size() == 0) {
            App.infoLog(TAG, "triggerProcessingMessages size 0");
            return;
        }
        // The processing flag serializes handling: while one message is still being applied, a new
        // call does nothing and the message stays queued. Every branch below ends, directly or
        // after a delay, in onSimulateMessageFinished or in the delayed game setup, which is what
        // lets the next message through.
        if (!isProcessing()) {
            App.infoLog(TAG, "triggerProcessingMessages processing false");
            setProcessing(true);
            // The head of the queue is consumed in arrival order. Its token is added to
            // processedMessages before any validation, so a message rejected as out of turn is
            // still counted as handled.
            MessageDataModel messageDataModel = willProcessingMessages.get(0);
            processedMessages.add(messageDataModel.messageToken);
            willProcessingMessages.remove(0);

            // Type 1 is a played card. The sender's absolute turn is converted to a seat index
            // relative to this client, where 0 is this client's own seat.
            if (messageDataModel.type == 1) {
                IskambilModel card = messageDataModel.playedCard;
                int relativeTurnIndex = relativeTurnIndex(messageDataModel.turn);
                // In the partnership game, when it is this client's relative turn and whoBid is 2,
                // a card carrying relative index 0 is accepted for this seat, so the card the
                // partner plays lands in this client's hand. This is the only case where a card
                // for seat 0 is applied from a message.
                if (batakGame instanceof EsliBatakGame &&
                        batakGame.getRelativeTurn() == 0 &&
                        batakGame.getWhoBid() == 2 &&
                        relativeTurnIndex == 0) {
                    // Clearing lastSentMessages once an accepted move arrives means nothing kept
                    // there outlives the turn it was sent for.
                    lastSentMessages.clear();
                    App.infoLog(TAG, "rakip relative turn= " + relativeTurnIndex);
                    App.infoLog(TAG, "eşim ihaleye girmıs, benım kagıtıdımı o oynayacak.");
                    ((Player) batakGame.getPlayers()
                            .get(relativeTurnIndex)).preDropCard(card, relativeTurnIndex);
                } else if (relativeTurnIndex == batakGame.getRelativeTurn() &&
                        batakGame.getRelativeTurn() != 0) {
                    lastSentMessages.clear();
                    App.infoLog(TAG, "rakip relative turn= " + relativeTurnIndex);
                    ((Player) batakGame.getPlayers()
                            .get(relativeTurnIndex)).preDropCard(card, relativeTurnIndex);
                } else {
                    // The flag stays set until the next accepted build-cards message resets it, so
                    // it marks the whole hand as having had an out-of-turn play.
                    isHandPlayedWrongTime = true;
                    StringBuilder historical = new StringBuilder();
                    if (getHistoricalMessages() != null &&
                            getHistoricalMessages().size() > 0) {
                        ArrayList<MessageDataModel> messageDataModels = getHistoricalMessages();
                        if (messageDataModels != null &&
                                messageDataModels.size() > 0) {
                            for (int i = 0; i < messageDataModels.size(); i++) {
                                MessageDataModel messageData = messageDataModels.get(i);
                                if (messageData != null) {
                                    historical.append("{ token:" + messageData.messageToken +
                                            " turn:" + messageData.turn +
                                            " username:" + messageData.userName +
                                            "},");
                                }
                            }
                        }
                    }

                    StringBuilder messageIdsString = new StringBuilder();
                    if (messageIds != null &&
                            messageIds.size() > 0) {
                        // Only the last ten ids are listed to keep the report bounded. With 25 ids
                        // the loop runs from 15 to 24; with 4 it runs from 0 to 3.
                        int lastElementsSize =
                                messageIds.size() < 10 ? messageIds.size() : 10;
                        for (int i = messageIds.size() -
                                lastElementsSize; i < messageIds.size(); i++) {
                            String messageId = messageIds.get(i);
                            if (messageId != null) {
                                messageIdsString.append("{ " + messageId + " }, ");
                            }
                        }
                    }

                    StringBuilder processedMessagesString = new StringBuilder();
                    if (processedMessages != null &&
                            processedMessages.size() > 0) {
                        // The same ten-entry tail is taken from processedMessages, so the report
                        // shows the ten most recently consumed tokens, the current one included.
                        int lastElementsSize =
                                processedMessages.size() < 10 ? processedMessages.size() : 10;
                        for (int i = processedMessages.size() -
                                lastElementsSize; i < processedMessages.size(); i++) {
                            String messageId = processedMessages.get(i);
                            if (messageId != null) {
                                processedMessagesString.append("{ " + messageId + " }, ");
                            }
                        }
                    }
                    FirebaseCrashlytics.getInstance()
                            .log("ACGAME handplayed mesajı yanlıs zamanda geldi " + toString());
                    setLogStatusToServer();

                    FirebaseCrashlytics.getInstance()
                            .recordException(new HandPlayedException(
                                    "handplayed mesajı yanlıs zamanda geldi " + " gameMode=" + gameMode + " roomtoken="
                                            + room.getRoomToken() + " isLocked" + isLockedForTest + " handCount=" + (batakGame.getHandCount() - 1) + " current message= " + messageDataModel.messageToken + " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType=" + batakGame.getTrumpCardType() + " whoBid=" + batakGame.getWhoBid()
                                            + " message relativeturn=" + relativeTurnIndex + " room relativeturn=" + batakGame.getRelativeTurn()
                                            + " client turn=" + turn + " client user=" + userName + " message turn=" + messageDataModel.turn + " message user=" + messageDataModel.userName
                                            + " isBuildCardError=" + isBuilCardError() + " cardSizeTrue=" + batakGame.isCardsSizeTrue + "        historical messages=    " + historical.toString()
                                            + "        processed messages=    " + processedMessagesString.toString() + "        messageIds=    " + messageIdsString.toString()
                            ));

                    App.errorLog(TAG,
                            "handplayed mesajı yanlıs zamanda geldi " + " gameMode=" + gameMode + " roomtoken="
                                    + room.getRoomToken() + " handCount=" + (batakGame.getHandCount() - 1) + " current message= " + messageDataModel.messageToken + " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType=" + batakGame.getTrumpCardType() + " whoBid=" + batakGame.getWhoBid()
                                    + " message relativeturn=" + relativeTurnIndex + " room relativeturn=" + batakGame.getRelativeTurn()
                                    + " client turn=" + turn + " client user=" + userName + " message turn=" + messageDataModel.turn + " message user=" + messageDataModel.userName
                                    + " isBuildCardError=" + isBuilCardError() + " cardSizeTrue=" + batakGame.isCardsSizeTrue + "        historical messages=    " + historical.toString()
                    );
                    (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                    return;
                }

            }
            else if (messageDataModel.type == 7) {

                // Type 7 is a bid. Unlike a card, a bid is accepted for any seat, seat 0 included,
                // as long as it matches the current relative turn.
                int relativeTurnIndex = relativeTurnIndex(messageDataModel.turn);

                if (relativeTurnIndex == batakGame.getRelativeTurn()) {
                    lastSentMessages.clear();
                    // The false argument is passed through unchanged. It separates applying a bid
                    // from a message from one the local player makes.
                    batakGame.setSelectedBid(messageDataModel.bid,
                            false);
                    (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                } else {
                    // Same reporting path as for a misplaced card. The bid is dropped, and the
                    // flag holds until the next build-cards message.
                    isBidWrongTime = true;
                    StringBuilder historical = new StringBuilder();
                    if (getHistoricalMessages() != null &&
                            getHistoricalMessages().size() > 0) {
                        ArrayList<MessageDataModel> messageDataModels = getHistoricalMessages();
                        if (messageDataModels != null &&
                                messageDataModels.size() > 0) {
                            for (int i = 0; i < messageDataModels.size(); i++) {
                                MessageDataModel messageData = messageDataModels.get(i);
                                if (messageData != null) {
                                    historical.append("{ token:" + messageData.messageToken +
                                            " turn:" + messageData.turn +
                                            " username:" + messageData.userName +
                                            "},");
                                }
                            }
                        }
                    }

                    StringBuilder messageIdsString = new StringBuilder();
                    if (messageIds != null &&
                            messageIds.size() > 0) {
                        int lastElementsSize =
                                messageIds.size() < 10 ? messageIds.size() : 10;
                        for (int i = messageIds.size() -
                                lastElementsSize; i < messageIds.size(); i++) {
                            String messageId = messageIds.get(i);
                            if (messageId != null) {
                                messageIdsString.append("{ " + messageId + " }, ");
                            }
                        }
                    }

                    StringBuilder processedMessagesString = new StringBuilder();
                    if (processedMessages != null &&
                            processedMessages.size() > 0) {
                        int lastElementsSize =
                                processedMessages.size() < 10 ? processedMessages.size() : 10;
                        for (int i = processedMessages.size() -
                                lastElementsSize; i < processedMessages.size(); i++) {
                            String messageId = processedMessages.get(i);
                            if (messageId != null) {
                                processedMessagesString.append("{ " + messageId + " }, ");
                            }
                        }
                    }
                    FirebaseCrashlytics.getInstance()
                            .log("ACGAME bid mesajı yanlıs zamanda geldi " + toString());
                    setLogStatusToServer();

                    FirebaseCrashlytics.getInstance()
                            .recordException(new BidMessageException(
                                    "bid mesajı yanlıs zamanda geldi " + " gameMode=" + gameMode + " roomtoken="
                                            + room.getRoomToken() + " isLocked" + isLockedForTest + " handCount=" + (batakGame.getHandCount() - 1) + " current message= " + messageDataModel.messageToken + " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType=" + batakGame.getTrumpCardType() + " whoBid=" + batakGame.getWhoBid()
                                            + " message relativeturn=" + relativeTurnIndex + " room relativeturn=" + batakGame.getRelativeTurn()
                                            + " client turn=" + turn + " client user=" + userName + " message turn=" + messageDataModel.turn + " message user=" + messageDataModel.userName
                                            + " isBuildCardError=" + isBuilCardError() + " cardSizeTrue=" + batakGame.isCardsSizeTrue + "        historical messages=    " + historical.toString()
                                            + "        processed messages=    " + processedMessagesString.toString() + "        messageIds=    " + messageIdsString.toString()
                            ));

                    App.errorLog(TAG,
                            "bid mesajı yanlıs zamanda geldi " + " gameMode=" + gameMode + " roomtoken="
                                    + room.getRoomToken() + " handCount=" + (batakGame.getHandCount() - 1) + " current message= " + messageDataModel.messageToken + " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType=" + batakGame.getTrumpCardType() + " whoBid=" + batakGame.getWhoBid()
                                    + " message relativeturn=" + relativeTurnIndex + " room relativeturn=" + batakGame.getRelativeTurn()
                                    + " client turn=" + turn + " client user=" + userName + " message turn=" + messageDataModel.turn + " message user=" + messageDataModel.userName + " isBuildCardError=" + isBuilCardError() + " cardSizeTrue=" + batakGame.isCardsSizeTrue + "        historical messages=    " + historical.toString()
                    );
                    (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                    return;
                }

            }
            else if (messageDataModel.type == 9) {

                //TRUMP CARDTYPE MESAJI GELDI
                int relativeTurnIndex = relativeTurnIndex(messageDataModel.turn);

                //ŞUAN HAMLESI OYUNCuDA İSE
                if (relativeTurnIndex == batakGame.getRelativeTurn()) {
                    lastSentMessages.clear();
                    batakGame.setTrumpCardType(messageDataModel
                            .trumpCardType, false);


                    // In the discard game the bidder's discarded cards come with the trump
                    // message. They are taken only when the message carries some and none are
                    // selected locally yet, so a repeat or empty list never overwrites an existing
                    // selection. fromOpp marks that they came from the network.
                    if (batakGame instanceof GommeliBatakGame &&
                            messageDataModel.droppedCards != null &&
                            messageDataModel.droppedCards.size() > 0 &&
                            ((GommeliBatakGame) batakGame).getSelectedDroppedCards().size() == 0) {
                        ((GommeliBatakGame) batakGame).setSelectedDroppedCards(messageDataModel.
                                droppedCards);
                        ((GommeliBatakGame) batakGame).fromOpp = true;
                        (
                                (GommeliBatakGame) batakGame).setDroppedAndInvisibleCardsToWhoBid(true);


                    }

                    (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                } else {
                    // The trump message is dropped and reported, and the queue moves on after the
                    // delay.
                    isTrumpWrongTime = true;
                    StringBuilder historical = new StringBuilder();
                    if (getHistoricalMessages() != null &&
                            getHistoricalMessages().size() > 0) {
                        ArrayList<MessageDataModel> messageDataModels = getHistoricalMessages();
                        if (messageDataModels != null &&
                                messageDataModels.size() > 0) {
                            for (int i = 0; i < messageDataModels.size(); i++) {
                                MessageDataModel messageData = messageDataModels.get(i);
                                if (messageData != null) {
                                    historical.append("{ token:" + messageData.messageToken +
                                            " turn:" + messageData.turn +
                                            " username:" + messageData.userName +
                                            "},");
                                }
                            }
                        }
                    }

                    StringBuilder messageIdsString = new StringBuilder();
                    if (messageIds != null &&
                            messageIds.size() > 0) {
                        int lastElementsSize =
                                messageIds.size() < 10 ? messageIds.size() : 10;
                        for (int i = messageIds.size() -
                                lastElementsSize; i < messageIds.size(); i++) {
                            String messageId = messageIds.get(i);
                            if (messageId != null) {
                                messageIdsString.append("{ " + messageId + " }, ");
                            }
                        }
                    }

                    StringBuilder processedMessagesString = new StringBuilder();
                    if (processedMessages != null &&
                            processedMessages.size() > 0) {
                        int lastElementsSize =
                                processedMessages.size() < 10 ? processedMessages.size() : 10;
                        for (int i = processedMessages.size() -
                                lastElementsSize; i < processedMessages.size(); i++) {
                            String messageId = processedMessages.get(i);
                            if (messageId != null) {
                                processedMessagesString.append("{ " + messageId + " }, ");
                            }
                        }
                    }
                    FirebaseCrashlytics.getInstance()
                            .log("ACGAME trump mesajı yanlıs zamanda geldi " + toString());
                    setLogStatusToServer();

                    FirebaseCrashlytics.getInstance()
                            .recordException(new TrumpMessageException(
                                    "trump mesajı yanlıs zamanda geldi " + " gameMode=" + gameMode + " roomtoken="
                                            + room.getRoomToken() + " isLocked" + isLockedForTest + " handCount=" + (batakGame.getHandCount() - 1) + " current message= " + messageDataModel.messageToken + " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType=" + batakGame.getTrumpCardType() + " whoBid=" + batakGame.getWhoBid()
                                            + " message relativeturn=" + relativeTurnIndex + " room relativeturn=" + batakGame.getRelativeTurn()
                                            + " client turn=" + turn + " client user=" + userName + " message turn=" + messageDataModel.turn + " message user=" + messageDataModel.userName
                                            + " isBuildCardError=" + isBuilCardError() + " cardSizeTrue=" + batakGame.isCardsSizeTrue + "        historical messages=    " + historical.toString()
                                            + "        processed messages=    " + processedMessagesString.toString() + "        messageIds=    " + messageIdsString.toString()
                            ));

                    App.errorLog(TAG,
                            "trump mesajı yanlıs zamanda geldi " + " gameMode=" + gameMode + " roomtoken="
                                    + room.getRoomToken() + " handCount=" + (batakGame.getHandCount() - 1) + " current message= " + messageDataModel.messageToken + " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType=" + batakGame.getTrumpCardType() + " whoBid=" + batakGame.getWhoBid()
                                    + " message relativeturn=" + relativeTurnIndex + " room relativeturn=" + batakGame.getRelativeTurn()
                                    + " client turn=" + turn + " client user=" + userName + " message turn=" + messageDataModel.turn + " message user=" + messageDataModel.userName + " isBuildCardError=" + isBuilCardError() + " cardSizeTrue=" + batakGame.isCardsSizeTrue + "        historical messages=    " + historical.toString()
                    );
                    (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                    return;
                }

            }
            else if (messageDataModel.type == 0) {

                (new Handler()).postDelayed(() -> dismissCenterLoadingDialog(), 3000);


                // A build-cards token is acted on only once. A repeated delivery of an accepted
                // deal falls to the final else and is logged at info level only, not as an error.
                if (!buildCardsTokens.contains(messageDataModel.messageToken)) {

                    // A deal must carry the full 52-card deck. A null list or any other size is
                    // reported and skipped without starting a hand.
                    if (messageDataModel.cards != null &&
                            messageDataModel.cards.size() == 52) {
                        App.infoLog(TAG,
                                "buildcards first card " + messageDataModel.cards.get(0).type + " "
                                        + messageDataModel.cards.get(0).number);
                        App.infoLog(TAG,
                                "oyun olusturulmus, kagıtları aldım artık tesekkurler ;)");

                        // isCardsBuildReceived is set below, and nothing shown here clears it. A
                        // second, different deal therefore counts as an error instead of starting
                        // a new hand.
                        if (!isCardsBuildReceived) {

                            // A new hand starts with the wrong-time flags cleared, so each flag
                            // covers only the hand in progress.
                            isBuilCardError = false;
                            isHandPlayedWrongTime = false;
                            isBidWrongTime = false;
                            isTrumpWrongTime = false;

                            // keep only the last 20 message ids
                            ArrayList<String> messageIds2 = new ArrayList<>();
                            // With more than 19 entries the last 20 are kept. For example, with 35
                            // ids the sublist runs from 15 to 34. This stops the id lists from
                            // growing without limit across hands.
                            if (messageIds.size() > 19) {
                                messageIds2.addAll(messageIds.subList(messageIds.size() - 20
                                        , messageIds.size()));
                            } else {
                                messageIds2.addAll(messageIds);
                            }

                            // The trimmed copy is written back into the same list object rather
                            // than assigning a new one.
                            messageIds.clear();
                            messageIds.addAll(messageIds2);

                            ArrayList<String> processedMessages2 = new ArrayList<>();
                            if (processedMessages.size() > 19) {
                                processedMessages2.addAll(processedMessages.subList(processedMessages.size() - 20
                                        , processedMessages.size()));
                            } else {
                                processedMessages2.addAll(processedMessages);
                            }

                            processedMessages.clear();
                            processedMessages.addAll(processedMessages2);

                            messageIds2.clear();
                            processedMessages2.clear();

                            // Queued game state and unacknowledged sends from the previous hand
                            // are dropped before the new deal.
                            messageDatas.clear();
                            lastSentMessages.clear();
                            handCount += 1;
                            App.infoLog(TAG, "handCount=" + handCount);

                            // These fields are set at once, not in the delayed block, so any
                            // duplicate that arrives during the one-second delay is already
                            // recognized.
                            buildCardsTokens.add(messageDataModel.messageToken);
                            lastBuildCardsMessageToken = messageDataModel.messageToken;
                            buildCardsMessageData = messageDataModel;
                            isCardsBuildReceived = true;

                            (new Handler()).postDelayed(() -> {
                                FirebaseCrashlytics.getInstance()
                                        .log("---------");
                                FirebaseCrashlytics.getInstance()
                                        .log("---------");
                                FirebaseCrashlytics.getInstance()
                                        .log("---------");
                                FirebaseCrashlytics.getInstance()
                                        .log("El Başladı " + toString());


                                // Room properties are applied before the game is set up with the
                                // new cards and this client's absolute turn.
                                setRoomProperties();

                                batakGame.dismissScoreDialog();

                                batakGame.initializeGame(messageDataModel.cards, turn);

                                // The player list is rebuilt from the room users after setup, so
                                // the score table and notifications use the current roster.
                                players.clear();
                                players.addAll(room.getUsers());

                                updateHandCount();

                                sendNotification(getString(R.string.startedNewGame));

                                showSortedScoreTable();

                                if (Preferences.getBoolean(Preferences.Keys.VIBRATE, true)) {
                                    Utils.vibrate(this);
                                }

                                App.infoLog(TAG, "connected update room 2");
                                requestUpdateRoom();


                            }, 1000);
                        } else {
                            // This branch is reached only by a different token after a deal was
                            // accepted. Errors while building the report are caught so that
                            // reporting can never block the delayed finish below.
                            if (buildCardsMessageData != null) {
                                isBuilCardError = true;
                                try {
                                    App.errorLog(TAG,
                                            "BuildCards 2 farklı buildCardsMessage tokens " +
                                                    buildCardsMessageData.messageToken + " " +
                                                    messageDataModel.messageToken + " " +
                                                    "remaningcardcount= " + (52 - batakGame.getAllDroppedCards().size()));

                                    // A copy carrying the same token as the stored deal is logged
                                    // locally but not sent as an exception.
                                    if (!buildCardsMessageData.messageToken.equals(messageDataModel.messageToken)) {
                                        FirebaseCrashlytics.getInstance()
                                                .log("ACGAME BuildCards 2 farklı buildCardsMessage tokens " + toString());
                                        FirebaseCrashlytics.getInstance()
                                                .recordException(new BuildCardMessageException("BuildCards 2 farklı buildCardsMessage tokens "
                                                        + buildCardsMessageData.messageToken + " " + messageDataModel.messageToken + " "
                                                        + "roomtoken= " + this.room.getRoomToken() + "client user=" + userName + " gameMode=" + gameMode + " remaningcardcount= " + (52 - batakGame.getAllDroppedCards().size())));

                                        setLogStatusToServer();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                        }
                    } else {
                        FirebaseCrashlytics.getInstance()
                                .log("ACGAME BuildCards card null veya size 52 degil " + toString());
                        FirebaseCrashlytics.getInstance()
                                .recordException(new BuildCardMessageException("BuildCards card null veya size 52 degil"));
                        setLogStatusToServer();


                        App.errorLog(TAG,
                                "BuildCards card null veya size 52 degil " + (messageDataModel.cards == null ? null : messageDataModel.cards.size()));

                        (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                    }
                } else {
                    FirebaseCrashlytics.getInstance()
                            .log("ACGAME BuildCards token eklenmiş " + toString());
                    App.infoLog(TAG, "BuildCards token eklenmiş");
                    (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                }
            }
        }
    }

}
