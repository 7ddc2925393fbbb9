package com.fenvenor.batakonline.ui.game;

import android.os.Bundle;
import android.os.Handler;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.custom.exceptions.MessageReadException;
import com.fenvenor.batakonline.custom.exceptions.RoomTokenException;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.DisconnectRoomStateModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.MessageUserModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.response.GetMessageResponse;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ACGame extends BaseGameActivity {
    private BaseBatakGame batakGame;
    /**
     * Sohbet paneli
     */
    private FRChat frChat;
    /**
     * Game room
     */
    private RoomModel room;
    /**
     * Client user's index
     */
    private int turn;
    /**
     * Oyuncu beklemede mi
     */
    private boolean isAnyPausedUser = false;
    /**
     * Oyuncunun kullanıcı adı
     */
    private String userName = "";
    /**
     * Alinmis messagelere ait messageId leri tutar
     */
    private ArrayList<String> messageIds = new ArrayList<>();
    /**
     * Beklemedeki oyuncular listesi
     */
    private ArrayList<String> pausedPlayers = new ArrayList<>();
    /**
     * İşlenmeyi bekleyen mesajlar
     */
    private ArrayList<MessageDataModel> willProcessingMessages = new ArrayList<>();
    /**
     * İşlenmiş mesajların tokenları
     */
    private ArrayList<String> processedMessages = new ArrayList<>();
    /**
     * oyundan ayrılıp ayrılmadığını kontrol etmek için kullanılır
     */
    private boolean isLeaveRoom = false;
    /**
     * Odadan ayrılmayı başlatan kodu belirtir, loglarda kullanılır
     */
    private int leaveFunction = -1;
    /**
     * Oyun modu
     */
    private int gameMode = 0;
    /**
     * Son kart dağıtımı mesajının tokenı
     */
    private String lastBuildCardsMessageToken = "";
    /**
     * Başarım adimi ilerlediği icin popup gstermek icin variable
     */
    private AchievementModel progressAchievementModel = null;
    private boolean isLockedForTest = false;
    /**
     * Yanlış room token mesajı loglandı
     */
    private boolean isValidCrashSent = false;
    /**
     * Günlük crashlytics raporu açık mı
     */
    private boolean isCrashlyticsDailyReportEnable = false;
    public boolean isBuilCardError = false;
    /**
     * Başka bir odaya ait mesaj geldiğinde false olur
     */
    private boolean isValidRoom = true;
    /**
     * Son alınan mesajlar
     */
    private ArrayList<MessageDataModel> historicalMessages = new ArrayList<>();
    /**
     * Mesaj bekleme zamanlayıcısı
     * 12 saniye içinde yeni mesaj gelmezse messageRunnable çalışır
     */
    private Handler messageTimer = new Handler();
    /**
     * Oyunun donmuş olup olmadığı
     */
    private boolean isGameFreeze = false;
    /**
     * Oyun donmasını takip eden handler
     */
    private Handler gameFreezeHandler = new Handler();

    /*başka bir odaya ait mesaj geldiğinde durumu loglar*/
    @Override
    public void logUnvalidRoom(String responseString) {
        // Once false this flag is never set back to true in this class, so a single message from
        // another room marks the whole session.
        isValidRoom = false;
        App.errorLog(TAG, "room token değişmiş mesaj bu odaya gelmemiş. " + this.toString());
        StringBuilder messageRoomGroup = new StringBuilder();
        // The historical messages are flattened into "{ token:.. turn:.. username:..}," entries so
        // the crash report shows which batch was on screen when the stray message arrived.
        if (getHistoricalMessages() != null && getHistoricalMessages().size() > 0) {
            ArrayList<MessageDataModel> messageDataModels = getHistoricalMessages();
            if (messageDataModels != null && messageDataModels.size() > 0) {
                MessageDataModel mData;
                for (int i = 0; i < messageDataModels.size(); i++) {
                    mData = messageDataModels.get(i);
                    if (mData != null)
                        messageRoomGroup.append("{ token:").append(mData.messageToken).append(" turn:").append(mData.turn).append(" username:").append(mData.userName).append("},");
                }
            }
        }
        FirebaseCrashlytics.getInstance()
                .log("ACGAME room token değişmiş mesaj bu odaya gelmemiş.  current roomtoken="
                        + roomToken + " new roomtoken=" + roomToken + " leaveFunction=" + leaveFunction + " " + this.toString());
        setLogStatusToServer();
        setLogStatusToServer(roomToken);
        // Only the first wrong-room message in this activity's lifetime is recorded as an
        // exception; later ones still set isValidRoom and write the Crashlytics log line and the
        // server status logs, but raise no new report.
        if (!isValidCrashSent) {
            isValidCrashSent = true;
            // The hand count is logged as getHandCount() - 1, so the report shows the last hand
            // started rather than the next one; the same offset is used in the duplicate-read
            // report below.
            String handCount = batakGame != null ? String.valueOf(batakGame.getHandCount() - 1) : "null";
            String trumpCardType = batakGame != null ? String.valueOf(batakGame.getTrumpCardType()) : "null";
            String whoBid = batakGame != null ? String.valueOf(batakGame.getWhoBid()) : "null";
            String relativeTurn = batakGame != null ? String.valueOf(batakGame.getRelativeTurn()) : "null";
            FirebaseCrashlytics.getInstance().recordException(new RoomTokenException("room token değişmiş mesaj bu odaya gelmemiş. "
                    + " current roomtoken=" + roomToken
                    + " new roomtoken=" + roomToken
                    + " gameMode=" + gameMode
                    + " isLeave=" + isLeaveRoom
                    + " leaveFunction=" + leaveFunction
                    + " handCount=" + handCount
                    + " trumpCardType=" + trumpCardType
                    + " whoBid=" + whoBid
                    + " room relativeturn=" + relativeTurn
                    + " client turn=" + turn
                    + " client user=" + userName
                    + "        historical messages=    " + messageRoomGroup.toString()
                    + "HATALI MESSAGE DATA      " + responseString));
        }
    }

    /**
     * Handles one batch of room messages. The batch is expected oldest first, since the last
     * element is treated as the newest. An empty or null batch is ignored and leaves timers and
     * history untouched.
     */
    private void handleMessageResponse(final GetMessageResponse response, boolean isPlawMessage) {
        if (response == null || response.getData() == null || response.getData().size() == 0) {
            return;
        }

        // If the server's user list no longer contains this client, the player has been dropped or
        // thrown out. Timers stop, the game is paused and the room is left before any message in
        // the batch is processed. A null user list skips this check completely.
        if (response.getUsers() != null) {
            boolean hasUser = false;
            for (int i = 0; i < response.getUsers().size(); i++) {
                if (response.getUsers().get(i).getUserId().equals(userName))
                    hasUser = true;
            }
            if (!hasUser) {
                FirebaseCrashlytics.getInstance()
                        .log("ACGAME ODA ILE BAGLANTI KOPTU handleMessageResponse: user listesinde user yok (Kod:1) "
                                + this.toString());
                App.errorLog(TAG, "handleMessageResponse: user listesinde user yok");
                messageTimer.removeCallbacksAndMessages(null);
                batakGame.setGameResume(false);
                if (!isLeaveRoom) {
                    // The connectivity probe can block for up to 5000 ms, so it runs on the
                    // background executor, and the crash report is then posted back to the UI
                    // thread with its result.
                    App.getBackgroundExecutor().execute(() -> {
                        boolean internetConnectionAvailable = Utils.internetConnectionAvailable(5000);
                        runOnUiThread(() -> sendDisconnectRoomCrash(1, internetConnectionAvailable));
                    });
                    // Relative turn 0 shows the "thrown from room" text; every other seat shows
                    // the generic disconnect text. Both carry the same "(Kod:1)" suffix that the
                    // logs use.
                    if (batakGame.getRelativeTurn() == 0)
                        showAlert(getString(R.string.thrown_room) + " (Kod:1)");
                    else
                        showAlert(getString(R.string.disconnectRoom) + " (Kod:1)");
                }
                App.infoLog(TAG, "Disconnect room hasNotUser");
                // leaveFunction is set before leaveRoom runs, so the leaveRoom log line and any
                // later wrong-room report name code 1 as the cause.
                leaveFunction = 1;
                leaveRoom(false);
                Bundle bundle = new Bundle();
                bundle.putString("throw", "throw_user");
                FirebaseAnalytics.getInstance(this).logEvent("throw_user1", bundle);
                return;
            }
        }

        ArrayList<MessageDataModel> messages = response.getData();
        MessageDataModel latestMessage = messages.get(messages.size() - 1);
        App.infoLog(TAG, "mesaj geldi turn: " + latestMessage.turn);
        if (isCrashlyticsDailyReportEnable)
            FirebaseCrashlytics.getInstance().log("mesaj geldi turn: " + latestMessage.turn);
        // The history holds only the latest batch, not a running log, and it is replaced before
        // the own-message check, so it also covers batches that are skipped.
        historicalMessages.clear();
        historicalMessages.addAll(messages);

        // Every batch clears the pending watchdog. It is re-armed for 12 s only while the game is
        // resumed and the batch came from a play message, so other batches leave no watchdog
        // running.
        messageTimer.removeCallbacksAndMessages(null);
        if (batakGame.isGameResume() && isPlawMessage) {
            messageTimer.postDelayed(messageRunnable, 12 * 1000);
        }

        //son mesaj bizimse mesajlar işlenmez
        if (latestMessage.userName == null) {
            App.infoLog(TAG, "mesaj name null ");
        }
        // When the newest message is our own, the whole batch is skipped, including any earlier
        // messages from other players that have not been seen yet. This relies on our own moves
        // already having been applied locally.
        if (latestMessage.userName != null && latestMessage.userName.equals(userName)) {
            App.infoLog(TAG, "benim mesajım " + latestMessage.messageToken + " turn " + latestMessage.turn);
            if (isCrashlyticsDailyReportEnable) {
                FirebaseCrashlytics.getInstance().log("benim mesajım " + latestMessage.messageToken);
                FirebaseCrashlytics.getInstance().log("---------");
            }
            return;
        }
        //daha önce alınmamış mesajlar işlenmek üzere kuyruğa eklenir
        for (int i = 0; i < messages.size(); i++) {
            MessageDataModel message = messages.get(i);
            if (message != null) {
                // messageIds deduplicates by token. Because the list is never trimmed, each check
                // is linear in the number of messages seen in this activity.
                if (!messageIds.contains(message.messageToken)) {
                    // Keeps the token's suffix from "buildCards" onward, which identifies the deal
                    // the message belongs to. If "buildCards" is missing, indexOf returns -1 and
                    // substring throws StringIndexOutOfBoundsException, so every token that
                    // reaches here must contain it. This includes type 13 and any other unhandled
                    // type.
                    String buildCardMessageToken = getBuildCardMessageToken(message.messageToken);
                    App.infoLog(TAG, "buildCardMessageToken=" + buildCardMessageToken);

                    // Any unseen message counts as proof that the game is alive, so the freeze
                    // state and its pending check are reset.
                    isGameFreeze = false;
                    gameFreezeHandler.removeCallbacksAndMessages(null);
                    // A message from a paused player means they are back. The whole paused list is
                    // cleared, not just that one player, and then rebuilt by
                    // generatePausedPlayers.
                    if (message.userName != null && pausedPlayers.contains(message.userName)) {
                        pausedPlayers.clear();
                        isAnyPausedUser = false;
                        generatePausedPlayers();
                    }

                    // This is a diagnostic branch for getting our own non-deal message back as
                    // unseen while our seat is the message's turn. It only reports, to Crashlytics
                    // and the error log, and the message is still processed by the switch below.
                    if (!lastBuildCardsMessageToken.equals("") && message.type != 0 && message.userName != null && message.turn == turn && message.userName.equals(userName)) {
                        StringBuilder messageRoomGroup = new StringBuilder();
                        if (getHistoricalMessages() != null && getHistoricalMessages().size() > 0) {
                            ArrayList<MessageDataModel> messageDataModels = getHistoricalMessages();
                            if (messageDataModels != null && messageDataModels.size() > 0) {
                                MessageDataModel mData;
                                for (int y = 0; y < messageDataModels.size(); y++) {
                                    mData = messageDataModels.get(y);
                                    if (mData != null)
                                        messageRoomGroup.append("{ token:").append(mData.messageToken).append(" turn:").append(mData.turn).append(" username:").append(mData.userName).append("},");
                                }
                            }
                        }

                        StringBuilder messageIdGroup = new StringBuilder();
                        if (messageIds != null && messageIds.size() > 0) {
                            // Only the last 10 entries, or fewer if the list is shorter, go into
                            // the report. For example, with 25 ids the loop covers indexes 15 to
                            // 24.
                            int x = 10;
                            if (messageIds.size() < 10)
                                x = messageIds.size();
                            String mId;
                            for (int y = messageIds.size() - x; y < messageIds.size(); y++) {
                                mId = messageIds.get(y);
                                if (mId != null)
                                    messageIdGroup.append("{ ").append(mId).append(" }, ");
                            }
                        }

                        StringBuilder processedMessageGroup = new StringBuilder();
                        if (processedMessages != null && processedMessages.size() > 0) {
                            int z = 10;
                            if (processedMessages.size() < z)
                                z = processedMessages.size();
                            String processedToken;
                            for (int y = processedMessages.size() - z; y < processedMessages.size(); y++) {
                                processedToken = processedMessages.get(y);
                                if (processedToken != null)
                                    processedMessageGroup.append("{ ").append(processedToken).append(" }, ");
                            }
                        }

                        FirebaseCrashlytics.getInstance().log("ACGAME kullancı kendi mesajını tekrar okuyor " + this.toString());
                        setLogStatusToServer();
                        FirebaseCrashlytics.getInstance().recordException(new MessageReadException("kullancı kendi mesajını tekrar okuyor "
                                + " gameMode=" + gameMode
                                + " roomtoken=" + room.getRoomToken()
                                + " isLocked" + isLockedForTest
                                + " handCount=" + (batakGame.getHandCount() - 1)
                                + " current message= " + message.messageToken
                                + " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction()
                                + " trumpCardType=" + batakGame.getTrumpCardType()
                                + " whoBid=" + batakGame.getWhoBid()
                                + " message relativeturn=" + relativeTurnIndex(message.turn)
                                + " room relativeturn=" + batakGame.getRelativeTurn()
                                + " client turn=" + turn
                                + " client user=" + userName
                                + " message turn=" + message.turn
                                + " message user=" + message.userName
                                + " isBuildCardError=" + isBuilCardError()
                                + " cardSizeTrue=" + batakGame.isCardsSizeTrue
                                + "        historical messages=    " + messageRoomGroup.toString()
                                + "        processed messages=    " + processedMessageGroup.toString()
                                + "        messageIds=    " + messageIdGroup.toString()));
                        App.errorLog(TAG, "kullancı kendi mesajını tekrar okuyor "
                                + " gameMode=" + gameMode
                                + " roomtoken=" + room.getRoomToken()
                                + " handCount=" + (batakGame.getHandCount() - 1)
                                + " current message= " + message.messageToken
                                + " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction()
                                + " trumpCardType=" + batakGame.getTrumpCardType()
                                + " whoBid=" + batakGame.getWhoBid()
                                + " message relativeturn=" + relativeTurnIndex(message.turn)
                                + " room relativeturn=" + batakGame.getRelativeTurn()
                                + " client turn=" + turn
                                + " client user=" + userName
                                + " message turn=" + message.turn
                                + " message user=" + message.userName
                                + " isBuildCardError=" + isBuilCardError()
                                + " cardSizeTrue=" + batakGame.isCardsSizeTrue
                                + "        historical messages=    " + messageRoomGroup.toString()
                                + "        processed messages=    " + processedMessageGroup.toString()
                                + "        messageIds=    " + messageIdGroup.toString());
                    }

                    App.infoLog(TAG, "mesaj alınmamıs token=: " + message.messageToken + " turn " + message.turn);
                    // Only a deal (type 0) sets the context. Bid (7), trump (9) and card (1)
                    // messages are queued only when their deal suffix matches
                    // lastBuildCardsMessageToken. Otherwise they are marked as seen but dropped,
                    // so they are never retried. Type 13 and unknown types are not added to
                    // messageIds and are looked at again in each batch.
                    switch (message.type) {
                        case 0: // kart dağıtımı
                            if (isCrashlyticsDailyReportEnable)
                                FirebaseCrashlytics.getInstance().log(message.messageToken);
                            if (gameMode == 1) {
                                frChat.setEditTextEnable(false);
                            }
                            // The token is recorded before queuing, so a message that is handed
                            // over for processing is never queued a second time by a later batch.
                            messageIds.add(message.messageToken);
                            willProcessingMessages.add(message);
                            triggerProcessingMessages();
                            dismissTopLoadingDialog();
                            break;
                        case 9: // koz
                            if (isCrashlyticsDailyReportEnable)
                                FirebaseCrashlytics.getInstance().log(message.messageToken);
                            frChat.setEditTextEnable(true);
                            messageIds.add(message.messageToken);
                            // While no deal has set lastBuildCardsMessageToken, these messages are
                            // silently consumed. They are added to messageIds, but nothing is
                            // queued or logged.
                            if (!lastBuildCardsMessageToken.equals("")) {
                                if (lastBuildCardsMessageToken.equals(buildCardMessageToken)) {
                                    App.infoLog(TAG, (message.turn) + " kozunu söyledi, koz: " + message.trumpCardType);
                                    willProcessingMessages.add(message);
                                    triggerProcessingMessages();
                                } else {
                                    FirebaseCrashlytics.getInstance().log("ACGAME buildCardMessageToken farklı " + this.toString());
                                    App.infoLog(TAG, "buildCardMessageToken farklı");
                                }
                            }
                            break;
                        case 7: // ihale
                            if (isCrashlyticsDailyReportEnable)
                                FirebaseCrashlytics.getInstance().log(message.messageToken);
                            messageIds.add(message.messageToken);
                            if (!lastBuildCardsMessageToken.equals("")) {
                                if (lastBuildCardsMessageToken.equals(buildCardMessageToken)) {
                                    App.infoLog(TAG, message.turn + " ihalesini söyledi, ihalesi:" + message.bid);
                                    willProcessingMessages.add(message);
                                    triggerProcessingMessages();
                                } else {
                                    FirebaseCrashlytics.getInstance().log("ACGAME buildCardMessageToken farklı " + this.toString());
                                    App.infoLog(TAG, "buildCardMessageToken farklı");
                                }
                            }
                            break;
                        case 1: // kağıt atma
                            if (isCrashlyticsDailyReportEnable)
                                FirebaseCrashlytics.getInstance().log(message.messageToken);

                            messageIds.add(message.messageToken);
                            if (!lastBuildCardsMessageToken.equals("")) {
                                if (lastBuildCardsMessageToken.equals(buildCardMessageToken)) {
                                    App.infoLog(TAG, message.turn + " kagıt attı aldım kagıdını adamdır kendisi :)");
                                    willProcessingMessages.add(message);
                                    triggerProcessingMessages();
                                    dismissCenterLoadingDialog();
                                    dismissTopLoadingDialog();
                                } else {
                                    FirebaseCrashlytics.getInstance().log("ACGAME buildCardMessageToken farklı " + this.toString());
                                    App.infoLog(TAG, "buildCardMessageToken farklı");
                                }
                            }
                            break;
                        case 13: // bilgi mesajı
                            App.infoLog(TAG, "info message recieved");
                            break;
                    }
                } else {
                    App.infoLog(TAG, "mesaj daha önceden alındı " + message.messageToken + " turn " + message.turn);
                }
            } else {
                App.errorLog(TAG, "mesaj null ");
            }
        }
    }

    /**
     * Expects a token that contains "buildCards"; see the caller for what happens when it does
     * not.
     */
    private String getBuildCardMessageToken(String messageToken) {
        int buildCardIndex = messageToken.indexOf("buildCards");
        return messageToken.substring(buildCardIndex);
    }

    /**
     * Sending is blocked while any player is paused or while the connection is down.
     */
    public boolean canSendMessage() {
        if (isAnyPausedUser) {
            return false;
        } else if (!this.isConnected()) {
            return false;
        }
        return true;
    }

    private void trackLeaveDialog(boolean isLeave, boolean isTournament) {
        try {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("action", isLeave ? "confirmed" : "cancelled");
            eventProperties.put("game_mode", MixpanelManager.gameModeToString(gameMode));
            eventProperties.put("is_tournament", isTournament);
            MixpanelManager.getInstance().track("Game Leave Dialog", eventProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cleanup order matters. Unregistering from the bus and setting isLeaveRoom come before
     * the timers are cleared, so late callbacks see that the room was left. Any exception,
     * including a null room when isDisconnectRoom is true, is swallowed, so the later steps may be
     * skipped without any sign.
     */
    public void leaveRoom(final boolean isDisconnectRoom) {
        try {
            App.infoLog(TAG, "Leaving room.");

            try {
                JSONObject eventProperties = new JSONObject();
                eventProperties.put("game_mode", MixpanelManager.gameModeToString(gameMode));
                eventProperties.put("is_tournament", isTournament);
                MixpanelManager.getInstance().track("Game Left", eventProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }

            BusProvider.unregister(this);
            // The strike count is reset only when a running game is abandoned, not when the game
            // was already paused.
            if (batakGame != null && batakGame.isGameResume()) {
                batakGame.setGameResume(false);
                Preferences.setInt(Preferences.Keys.STRIKE_COUNT, 0);
            }

            FirebaseCrashlytics.getInstance().log("ACGAME leaveRoom leaveFunction=" + leaveFunction + " " + this.toString());
            isLeaveRoom = true;
            if (gameFreezeHandler != null && gameFreezeRunnable != null) {
                gameFreezeHandler.removeCallbacksAndMessages(null);
            }
            if (messageTimer != null && messageRunnable != null) {
                messageTimer.removeCallbacksAndMessages(null);
            }
            // Only an explicit disconnect tells the server, sending the user, the seat turn and
            // the room token. A passive leave, such as the dropped-user path, sends nothing.
            if (isDisconnectRoom) {
                MessageUserModel messageUserModel = new MessageUserModel();
                messageUserModel.userId = userName;
                messageUserModel.turn = turn;
                DisconnectRoomStateModel disconnectRoomStateModel = new DisconnectRoomStateModel();
                disconnectRoomStateModel.setUser(messageUserModel);
                disconnectRoomStateModel.setRoomToken(room.getRoomToken());
                emit(Method.DISCONNECT_TO_ROOM, disconnectRoomStateModel);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    private void checkHasProgressAchievement(AchievementModel achievementModel) {
        if (achievementModel != null) {
            // Float division followed by truncation. For example, 1 of 5 steps gives 20 and 4 of 5
            // gives 80, but 1 of 3 gives 33 and is ignored, so the popup only appears on step
            // counts that hit exactly 20% or 80%. A total step count of 0 gives NaN or infinity,
            // which never matches.
            int progress = (int) (((float) achievementModel.getCurrentStep() / (float) achievementModel.getTotalStep()) * 100f);
            if ((progress == 20 || progress == 80) && !App.getInstance().isProgressAchievementPopupShown()) {
                progressAchievementModel = achievementModel;
            }
        }
    }

    public AchievementModel getBonusAchivementId() {
        UserModel user = App.getInstance().getUser_2();
        if (user != null) {
            List<AchievementModel> achievementModels = user.getAchievements();
            // All seven tiers are indexed, so the list needs at least 7 entries. Tiers are chosen
            // by games played: fewer than 10 picks index 0, fewer than 100 picks index 1, and so
            // on up to fewer than 50000, which picks index 6. At 50000 games or more, null is
            // returned.
            if (achievementModels != null && achievementModels.size() > 6) {
                int gameCount = user.getLose() + user.getWin();
                if (gameCount < 10) {
                    return achievementModels.get(0);
                } else if (gameCount < 100) {
                    return achievementModels.get(1);
                } else if (gameCount < 500) {
                    return achievementModels.get(2);
                } else if (gameCount < 1000) {
                    return achievementModels.get(3);
                } else if (gameCount < 5000) {
                    return achievementModels.get(4);
                } else if (gameCount < 10000) {
                    return achievementModels.get(5);
                } else if (gameCount < 50000) {
                    return achievementModels.get(6);
                }
            }
        }
        return null;
    }

    /**
     * Clears the processing flag before triggering the queue, so the next queued message can start
     * once the current animation has finished.
     */
    public void onSimulateMessageFinished() {
        setProcessing(false);
        if (isCrashlyticsDailyReportEnable) {
            FirebaseCrashlytics.getInstance().log("current relativeTurn=" + batakGame.getRelativeTurn());
            FirebaseCrashlytics.getInstance().log("current Turn=" + turnIndex(batakGame.getRelativeTurn()));
            FirebaseCrashlytics.getInstance().log("---------");
        }
        triggerProcessingMessages();
    }
}
