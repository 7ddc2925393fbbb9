package com.fenvenor.batakonline.ui.game;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.custom.exceptions.SameMessageException;
import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.response.AchievementResponse;
import com.fenvenor.batakonline.network.response.ConnectingResponse;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.network.response.ReconnectErrorResponse;
import com.fenvenor.batakonline.network.response.ReconnectFailedResponse;
import com.fenvenor.batakonline.network.response.ReconnectResponse;
import com.fenvenor.batakonline.network.response.ReconnectingResponse;
import com.fenvenor.batakonline.network.response.SendRoomLockStateResponse;
import com.fenvenor.batakonline.network.response.TransportErrorResponse;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.view.UnlockAchievementView;
import com.fenvenor.batakonline.ui.profile.FRAchievements;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.NotificationType;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.view.NotificationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ACGame extends BaseGameActivity {

    private RoomModel room;
    ImageView imLock;
    ImageView imAddPeople;
    private BaseBatakGame batakGame;
    private String userName = "";
    private ArrayList<String> messageIds = new ArrayList<>();
    private ArrayList<MessageDataModel> lastSentMessages = new ArrayList<>();
    private ArrayList<MessageDataModel> messageDatas = new ArrayList<>();
    private ArrayList<String> processedMessages = new ArrayList<>();
    private boolean isLeaveRoom = false;
    private int leaveFunction = -1;
    private int gameMode = 0;
    private String lastBuildCardsMessageToken = "";
    private AchievementModel achievementModel = null;
    private boolean isLocked = false;
    private boolean isLockedForTest = false;
    private boolean isCrashlyticsDailyReportEnable = false;
    private boolean userThrownRoomByClient = false;
    private boolean isConnecting = false;
    public boolean isBuilCardError=false;
    private boolean isNeedSocketReconnect = false;

    @Subscribe
    public void onEventReceived(ReconnectResponse response) {
        // Each connection event is handled only when its tournament flag matches this screen's, so
        // events meant for the other game type are ignored.
        if ((isTournament && response.isTournament()) || (!isTournament && !response.isTournament())) {
            App.errorLog(TAG, "ReconnectResponse");
            FirebaseCrashlytics.getInstance().log("ACGAME ReconnectResponse " + toString());
            if (response.getReason() != null)
                FirebaseCrashlytics.getInstance().log("ACGAME ReconnectResponse reason= " + response.getReason() + " " + toString());

            isConnecting = false;
            // isNeedSocketReconnect makes the reconnect analytics event fire at most once per
            // reconnect attempt; the first of reconnect, reconnect error or transport error clears
            // it.
            if (isNeedSocketReconnect){
                isNeedSocketReconnect=false;
                Bundle bundle = new Bundle();
                bundle.putString("socket", "socket");
                FirebaseAnalytics.getInstance(ACGame.this).logEvent("game_socketReconnected_reconnect", bundle);

            }
        }
    }

    @Subscribe
    public void onEventReceived(ReconnectErrorResponse response) {
        if ((isTournament && response.isTournament()) || (!isTournament && !response.isTournament())) {
            App.errorLog(TAG, "ReconnectErrorResponse");
            FirebaseCrashlytics.getInstance().log("ACGAME ReconnectErrorResponse " + toString());
            if (response.getReason() != null)
                FirebaseCrashlytics.getInstance().log("ACGAME ReconnectErrorResponse reason= " + response.getReason() + " " + toString());

            if (isNeedSocketReconnect){
                isNeedSocketReconnect=false;
                Bundle bundle = new Bundle();
                bundle.putString("socket", "socket");
                FirebaseAnalytics.getInstance(ACGame.this).logEvent("game_socketReconnected_reconnectError", bundle);

            }
        }
    }

    @Subscribe
    public void onEventReceived(ReconnectFailedResponse response) {
        if ((isTournament && response.isTournament()) || (!isTournament && !response.isTournament())) {
            App.errorLog(TAG, "ReconnectFailedResponse");
            FirebaseCrashlytics.getInstance().log("ACGAME ReconnectFailedResponse " + toString());
            if (response.getReason() != null)
                FirebaseCrashlytics.getInstance().log("ACGAME ReconnectFailedResponse reason= " + response.getReason() + " " + toString());

            // A failed reconnect ends the attempt, so both the connecting state and the pending
            // analytics flag are cleared without logging an event.
            isConnecting = false;
            isNeedSocketReconnect = false;
        }
    }

    @Subscribe
    public void onEventReceived(ReconnectingResponse response) {
        if ((isTournament && response.isTournament()) || (!isTournament && !response.isTournament())) {
            App.errorLog(TAG, "ReconnectingResponse");
            FirebaseCrashlytics.getInstance().log("ACGAME ReconnectingResponse " + toString());
            if (response.getReason() != null)
                FirebaseCrashlytics.getInstance().log("ACGAME ReconnectingResponse reason= " + response.getReason() + " " + toString());

            isConnecting = true;
        }
    }

    @Subscribe
    public void onEventReceived(ConnectingResponse response) {
        if ((isTournament && response.isTournament()) || (!isTournament && !response.isTournament())) {
            App.errorLog(TAG, "ConnectingResponse");
            FirebaseCrashlytics.getInstance().log("ACGAME ConnectingResponse " + toString());

            isConnecting = true;
        }
    }

    @Subscribe
    public void onEventReceived(TransportErrorResponse response) {
        if ((isTournament && response.isTournament()) || (!isTournament && !response.isTournament())) {
            App.errorLog(TAG, "TransportErrorResponse");
            FirebaseCrashlytics.getInstance().log("ACGAME TransportErrorResponse " + toString());
            if (response.getReason() != null)
                FirebaseCrashlytics.getInstance().log("ACGAME TransportErrorResponse reason= " + response.getReason() + " " + toString());

            if (isNeedSocketReconnect){
                isNeedSocketReconnect=false;
                Bundle bundle = new Bundle();
                bundle.putString("socket", "socket");
                FirebaseAnalytics.getInstance(ACGame.this).logEvent("game_socketReconnected_transportError", bundle);

            }
        }
    }

    @Subscribe
    public void onResponse(AchievementResponse response) {
        App.infoLog(TAG, "AchievementResponse");
        if (response != null && response.getAchievement() != null) {
            AchievementModel achievement = response.getAchievement();
            final UserModel user = App.getInstance().getUser_2();
            if (user != null) {
                List<AchievementModel> achievements = user.getAchievements();
                if (achievements != null) {
                    for (int i = 0; i < achievements.size(); i++) {
                        AchievementModel current = achievements.get(i);
                        // Replaces the stored copy of the achievement with the same id and saves
                        // the user again; with no match the list is left unchanged.
                        if (achievement.getId() == current.getId()) {
                            achievements.set(i, achievement);
                            user.setAchievements(achievements);
                            App.getInstance().setUser(user);
                            break;
                        }
                    }
                }
                if (response.isAchievementUnlockedNow()) {
                    int achievementCount = Preferences.getInt(Preferences.Keys.ACHIEVEMENT_COUNT, 0);
                    achievementCount++;
                    Preferences.setInt(Preferences.Keys.ACHIEVEMENT_COUNT, achievementCount);

                    if (TextUtils.isEmpty(achievement.getTitle()))
                        achievement.setTitle(getString(FRAchievements.titleResIds[achievement.getId()]));
                    TypedArray drawables = getResources().obtainTypedArray(R.array.achievement_active);
                    achievement.setDrawableActiveId(drawables.getResourceId(achievement.getId(), 0));
                    GetUserDetailRequest request = new GetUserDetailRequest();
                    request.setAsync(true);
                    request.setUser(App.getInstance().getUser_2());
                    enqueue(request);
                    // While the score dialog is showing, the achievement is kept in
                    // achievementModel for later display instead of covering the dialog.
                    if (batakGame != null && batakGame.getDgScore() != null && batakGame.getDgScore().isShowing())
                        achievementModel = achievement;
                    else {
                        new UnlockAchievementView(this).show(achievement);
                        achievementModel = null;
                    }
                } else {
                    checkHasProgressAchievement(achievement);
                }

            }
        }
    }

    @Subscribe
    public void onResponse(GetUserDetailResponse response) {
        App.infoLog(TAG, "GetUserDetailResponse");
        if (response != null && response.getUser() != null) {
            App.getInstance().setUser(response.getUser());
            // The conversion event fires once, when win plus loss reaches exactly 10; the
            // preference flag stops it from firing again.
            if (response.getUser().getWin() + response.getUser().getLose() == 10 && Preferences.getBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, false) == false) {
                Bundle bundle = new Bundle();
                bundle.putString("play", "game_count");
                FirebaseAnalytics.getInstance(this).logEvent("game_conversion", bundle);
                Preferences.setBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, true);
            }
        }
    }

    @Subscribe
    public void onResponse(SendRoomLockStateResponse response) {
        // Any lock-state response unlocks the room and greys out both buttons; the contents of the
        // response are not read.
        isLocked = false;
        imLock.setImageResource(R.drawable.ic_unlocked);
        imLock.setClickable(false);
        imAddPeople.setClickable(false);
        imLock.setColorFilter(Color.parseColor("#FF666666"), PorterDuff.Mode.MULTIPLY);
        imAddPeople.setColorFilter(Color.parseColor("#FF666666"), PorterDuff.Mode.MULTIPLY);
    }

    @Subscribe
    public void onResponse(GetFriendsResponse response) {
        showToast(this, getString(R.string.add_friend_description), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // A failed friend request shows the same toast as a successful one; every other failed
        // call falls through to the base handling.
        ServiceMethod serviceMethod = (ServiceMethod) mRequests.get(call);
        if (serviceMethod == ServiceMethod.SEND_FRIEND_REQUEST) {
            showToast(this, getString(R.string.add_friend_description), Toast.LENGTH_SHORT);
        } else {
            super.onFailure(call, t);
        }

    }

    @Subscribe
    public void onEventReceived(Event.NotificationReceived event) {
        if (isActivityOpen()) {
            if (event.getNotification().getType() == NotificationType.ACHIEVEMENT) {
                AchievementModel achievement = event.getNotification().getAchievement();
                if (TextUtils.isEmpty(achievement.getTitle()))
                    achievement.setTitle(getString(FRAchievements.titleResIds[achievement.getId()]));
                TypedArray drawables = getResources().obtainTypedArray(R.array.achievement_active);
                achievement.setDrawableActiveId(drawables.getResourceId(achievement.getId(), 0));
                GetUserDetailRequest request = new GetUserDetailRequest();
                request.setAsync(true);
                request.setUser(App.getInstance().getUser_2());
                enqueue(request);
                if (batakGame != null && batakGame.getDgScore() != null && batakGame.getDgScore().isShowing())
                    achievementModel = achievement;
                else {
                    new UnlockAchievementView(this).show(achievement);
                    achievementModel = null;
                }
            } else if (event.getNotification().getType() != NotificationType.FRIEND_REMOVED)
                new NotificationView(this).show(event.getNotification());
        }
    }

    private void handleConnectionTimeout(boolean isInternetAvailable) {
        // Acts only if the socket is still not connected when the timeout runs.
        if (!isConnected()) {
            if (getSocket() != null)
                FirebaseCrashlytics.getInstance().log("ACGAMEconnectionTimeoutRunnable  Socket id=" + getSocket().id() + " " + toString());
            else
                FirebaseCrashlytics.getInstance().log("connectionTimeoutRunnable Socket null " + toString());

            FirebaseCrashlytics.getInstance().log("ACGAME connectionTimeoutRunnable Is InternetAvailable=" + isInternetAvailable + " " + toString());
            FirebaseCrashlytics.getInstance().log("ACGAME connectionTimeoutRunnable timeout isSocketConnected=false " + toString());
            try {
                // A timeout during an intentional leave is only logged, so the user is not shown
                // an alert or removed from the room.
                if (isLeaveRoom)
                    FirebaseCrashlytics.getInstance().log("ACGAME connectionTimeoutRunnable timeout isLeaveRoom=true " + toString());
                else {
                    App.infoLog(TAG, "Disconnect room connectionTimeoutRunnable");
                    showAlert(getString(R.string.connectionTimeoutRoom) + " (Kod:10)");
                    FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU connectionTimeoutRunnable (Kod:10) " + toString());
                    sendDisconnectRoomCrash(10, isInternetAvailable);
                    if (isInternetAvailable) {
                        Bundle bundle = new Bundle();
                        bundle.putString("throw", "throw_user");
                        FirebaseAnalytics.getInstance(this).logEvent("throw_user10_0", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("throw", "throw_user");
                        FirebaseAnalytics.getInstance(this).logEvent("throw_user10_1", bundle);
                    }
                    // Code 10 marks this leave as a client-side timeout; the analytics event name
                    // records whether the internet was available.
                    leaveFunction = 10;
                    userThrownRoomByClient = true;
                    leaveRoom(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ArrayList<MessageDataModel> historicalMessages = new ArrayList<>();

    public ArrayList<MessageDataModel> getHistoricalMessages() {
        return historicalMessages;
    }

    private Handler messageTimer = new Handler();
    private Handler gameFreezeHandler = new Handler();

    /**
     * Clears every pending callback on both handlers, including any queued freeze and message
     * timers.
     */
    public void resetGameFreezeTimer() {
        messageTimer.removeCallbacksAndMessages(null);
        gameFreezeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * send thrown card message to other players
     */
    public void sendNewMoveMessageToAganist(IskambilModel card, int turn, int currentWinner) {
        // Does nothing unless the game is running; batakGame must be set before this is called,
        // since it is dereferenced without a null check.
        if(!batakGame.isGameResume())return;
        boolean isVerilecekMesaj = true;
        // Cards not yet dropped out of a 52-card deck; after the last card of the deal this is 0,
        // which forces the queued moves to be sent even when they would otherwise be held back.
        int dropCount = 52 - batakGame.getAllDroppedCards().size();
        // Seats are normalized with turnIndex so that every peer reads the same seat number for
        // this player.
        int fixedTurn = turnIndex(turn);
        int whoFixTurn = turnIndex(batakGame.getWhoBid());
        App.infoLog("CANCEL TIMER", "5");
        batakGame.cancelTimer(-1);
        MessageDataModel messageData = new MessageDataModel();
        messageData.type = 1;
        messageData.turn = fixedTurn;
        messageData.userName = userName;
        // The token combines suit, number, normalized seat and the token of the last card deal, so
        // the same card played by the same seat in a later deal yields a different token; within
        // one deal a repeat means this move was already issued.
        messageData.messageToken = "handPlayed-" + card.type + "-" + card.number + "-" + fixedTurn + "-" + lastBuildCardsMessageToken;
        messageData.playedCard = card;
        messageData.whoBid = whoFixTurn;
        // A repeated token is still recorded and sent below; this branch only gathers the recent
        // history and reports it as a SameMessageException before carrying on.
        if (messageIds.contains(messageData.messageToken)) {
            StringBuilder historicalMessageLog = new StringBuilder();
            if (getHistoricalMessages() != null && getHistoricalMessages().size() > 0) {
                ArrayList<MessageDataModel> array = getHistoricalMessages();
                if (array != null && array.size() > 0)
                    for (int j = 0; j < array.size(); j++) {
                        MessageDataModel log = array.get(j);
                        if (log != null)
                            historicalMessageLog.append("{ token:" + log.messageToken + " turn:" + log.turn + " username:" + log.userName + "},");
                    }
            }
            StringBuilder messageLog = new StringBuilder();
            // Only the last 10 ids are logged; when fewer exist the start index is clamped, e.g.
            // with 4 ids the loop covers indexes 0 to 3.
            int lastLine = 10;
            if (messageIds != null && messageIds.size() > 0) {
                if (messageIds.size() < lastLine)
                    lastLine = messageIds.size();
                for (int i = messageIds.size() - lastLine; i < messageIds.size(); i++) {
                    String message = messageIds.get(i);
                    if (message != null)
                        messageLog.append("{ " + message + " }, ");
                }
            }
            StringBuilder processedMessageLog = new StringBuilder();
            lastLine = 10;
            if (processedMessages != null && processedMessages.size() > 0) {
                if (processedMessages.size() < lastLine)
                    lastLine = processedMessages.size();
                for (int i = processedMessages.size() - lastLine; i < processedMessages.size(); i++) {
                    String message = processedMessages.get(i);
                    if (message != null)
                        processedMessageLog.append("{ " + message + " }, ");
                }
            }
            FirebaseCrashlytics.getInstance().log("same message error " + toString());

            setLogStatusToServer();

            FirebaseCrashlytics.getInstance().recordException(new SameMessageException("same message error " + " gameMode=" + gameMode + " isLocked" + isLockedForTest + " roomtoken=" + room.getRoomToken() +
                    " handCount=" + (batakGame.getHandCount() - 1) +
                    " current message= " + messageData.messageToken +
                    " relativeTurnLastChangeFunction=" + batakGame.getRelativeTurnLastChangeFunction() +
                    " trumpCardType=" + batakGame.getTrumpCardType() +
                    " whoBid=" + batakGame.getWhoBid() +
                    " message relativeturn=" + turn +
                    " room relativeturn=" + batakGame.getRelativeTurn() +
                    " client turn=" + fixedTurn +
                    " client user=" + userName +
                    " message turn=" + messageData.turn +
                    " message user=" + messageData.userName +
                    " isBuildCardError=" + isBuilCardError() +
                    " cardSizeTrue=" + batakGame.isCardsSizeTrue +
                    "        historical messages=    " + historicalMessageLog.toString() +
                    "        processed messages=    " + processedMessageLog.toString() +
                    "        messageIds=    " + messageLog.toString()));
        }
        // Added after the duplicate check so the check compares against earlier moves only, not
        // against this one.
        messageIds.add(messageData.messageToken);


        App.infoLog(TAG, "ben: " + fixedTurn + ", bir kağıt attım, numara :" + card.number + " type:" + card.type);
        if (isCrashlyticsDailyReportEnable)
            FirebaseCrashlytics.getInstance().log("ben kağıt attım " + messageData.messageToken);

        // Moves collect in messageDatas until a send condition holds, so one send can carry
        // several queued moves, such as a held bid plus this card.
        messageDatas.add(messageData);
        // In the partnership game with whoBid equal to 0, a trick currently won by this seat or by
        // its partner (two seats across, e.g. seat 3 pairs with (3 + 2) % 4 = 1) holds the message
        // back.
        if (batakGame instanceof EsliBatakGame) {
            if (batakGame.getWhoBid() == 0) {
                int partnerTurn = (fixedTurn + 2) % 4;
                if (currentWinner == fixedTurn || currentWinner == partnerTurn)
                    isVerilecekMesaj = false;
                if (currentWinner == fixedTurn) {
                    App.infoLog(TAG, "winner turn benim mesajı yollama!!");
                    if (isCrashlyticsDailyReportEnable)
                        FirebaseCrashlytics.getInstance().log("winner turn benim mesajı yollama!!");
                }
                if (currentWinner == partnerTurn) {
                    App.infoLog(TAG, "winner turn partner mesajı yollama!!");
                    if (isCrashlyticsDailyReportEnable)
                        FirebaseCrashlytics.getInstance().log("winner turn partner mesajı yollama!!");
                }
            } else {

                // In every other case, only a trick currently won by this seat holds the message
                // back.
                if (currentWinner == fixedTurn)
                    isVerilecekMesaj = false;
            }
        } else {
            if (currentWinner == fixedTurn)
                isVerilecekMesaj = false;
        }

        // After a send, lastSentMessages holds exactly the batch just sent, and the queue is
        // emptied so no move goes out twice.
        if (isVerilecekMesaj || dropCount == 0) {
            sendMessageToPeers(messageDatas);
            lastSentMessages.clear();
            lastSentMessages.addAll(messageDatas);
            messageDatas.clear();
            App.infoLog(TAG, "ben: " + fixedTurn + " sendNewMoveMessageToAganist mesaj(lar) yollandı!");
            if (isCrashlyticsDailyReportEnable)
                FirebaseCrashlytics.getInstance().log("ben: " + fixedTurn + " sendNewMoveMessageToAganist mesaj(lar) yollandı!");
        }
    }

    /**
     * send bid message to other players; when isDelayed is set the message is only queued
     */
    public void sendBidMessage(int bid, int turn, boolean isDelayed, boolean isHighBid) {
        // Same guard as for moves: bids are ignored while the game is not running.
        if(!batakGame.isGameResume())return;
        App.infoLog("CANCEL TIMER", "4");
        batakGame.cancelTimer(-1);
        int fixedTurn = turnIndex(turn);
        dismissCenterLoadingDialog();
        MessageDataModel messageData = new MessageDataModel();
        messageData.type = 7;
        messageData.turn = fixedTurn;
        messageData.bid = bid;
        messageData.userName = userName;
        messageData.whoBid = -1;
        // whoBid is fixed at -1 for bid messages; the token is built like the move token, from the
        // bid, the seat and the last deal token.
        messageData.messageToken = "bid-" + bid + "-" + fixedTurn + "-" + lastBuildCardsMessageToken;
        messageData.isHighBid = isHighBid;
        // Bid tokens are recorded without any duplicate check, unlike played cards.
        messageIds.add(messageData.messageToken);
        messageDatas.add(messageData);
        App.infoLog(TAG, "ben ihale söyledim " + messageData.messageToken);
        if (isCrashlyticsDailyReportEnable)
            FirebaseCrashlytics.getInstance().log("ben: " + fixedTurn + " ihale soyledim, ihale: " + bid);
        // A delayed bid stays in messageDatas and goes out with the next message that is sent, for
        // example the next played card.
        if (!isDelayed) {
            sendMessageToPeers(messageDatas);
            lastSentMessages.clear();
            lastSentMessages.addAll(messageDatas);
            messageDatas.clear();
            App.infoLog(TAG, "ben: " + fixedTurn + "sendBidMessage mesaj(lar) yollandı!");
            if (isCrashlyticsDailyReportEnable)
                FirebaseCrashlytics.getInstance().log("ben: " + fixedTurn + "sendBidMessage mesaj(lar) yollandı!");
        }
    }

}
