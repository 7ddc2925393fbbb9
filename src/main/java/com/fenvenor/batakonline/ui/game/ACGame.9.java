package com.fenvenor.batakonline.ui.game;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.custom.exceptions.MessageNullException;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.network.response.LeaveRoomResponse;
import com.fenvenor.batakonline.network.response.StatusCodes;
import com.fenvenor.batakonline.network.response.UserJoinedRoomResponse;
import com.fenvenor.batakonline.network.response.UserLeavedRoomResponse;
import com.fenvenor.batakonline.network.response.UserPausedRoomResponse;
import com.fenvenor.batakonline.network.response.UserResumedRoomResponse;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.view.UnlockAchievementView;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.RatingManager;
import com.fenvenor.batakonline.util.RatingPreferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

/**
 * Game screen activity. It reacts to room events from the server (join, leave, pause, resume,
 * errors) and keeps the turn timer and paused-player list in step with them.
 */
public class ACGame extends BaseGameActivity {

    //BATAK SAFHA PARAMETRELERI

    private BaseBatakGame batakGame;

    private FRChat frChat;

    private RoomModel room;

    private boolean isAnyPausedUser = false; //oyunda herhangi bir kullanıcı durdurmuş mu?
    private boolean isGameWillStart = false;
    private boolean isScoreDisplaying = false; //skor ekranı görünüyor mu durumu
    /**
     * A value of -1 means no finished game is waiting to be counted. scoreDialogDismissed reads it
     * once and then sets it back to -1.
     */
    private int lastFinishedGameOrder = -1; // bitirilen oyunda sıra kaçıncıydi ?
    private String userName = ""; //mevcut kullanıcı username
    private ArrayList<String> pausedPlayers = new ArrayList<>(); //durdurulan kullanıcılar listesi
    private ArrayList<MessageDataModel> messageDatas = new ArrayList<>();
    private boolean isCardsBuildReceived = false;
    private boolean isLeaveRoom = false; //oyundan çıkış yapıldı mı.
    private int leaveFunction = -1;
    ImageView imProfileTopBG,imProfileLeftBG,imProfileBottomBG,imProfileRightBG;
    /**
     * This is the number of seated players a room needs before the countdown starts. With fewer
     * users the waiting dialog is shown instead.
     */
    private int userCount = 4;
    /**
     * This is the turn time in milliseconds passed to restartTimer: 20000 ms = 20 s.
     */
    private int handTimeInt = 20000;
    private MessageDataModel buildCardsMessageData = null;
    private AchievementModel achievementModel=null; //skor ekranı kapandığında gösterilecek kazanılan başarım
    private boolean isLockedForTest = false;

    private boolean userThrownRoomByClient = false;
    private ArrayList<BaseUserModel> invitedFriends=new ArrayList<>();

    public boolean isBuilCardError=false;
    public boolean isHandPlayedWrongTime=false;
    public boolean isBidWrongTime=false;
    public boolean isTrumpWrongTime=false;

    private Handler messageTimer = new Handler();
    private Handler gameFreezeHandler = new Handler();

    /**
     * Clears per-hand state between hands (isShowScore true) or at the end of a game. It then
     * schedules a delayed room refresh. Example: isFinishedGameOrder 2 gives 2000 + 2*1000 = 4000
     * ms.
     */
    public void reset(boolean isShowScore,int isFinishedGameOrder) {
        if (isShowScore) {

            FirebaseCrashlytics.getInstance().log("El Bitti " + toString());
            FirebaseCrashlytics.getInstance().log("---------");
            FirebaseCrashlytics.getInstance().log("---------");
            FirebaseCrashlytics.getInstance().log("---------");

            // Invitations are tied to the hand that just ended, so they are dropped when its score
            // is shown.
            invitedFriends.clear();

            // While this is true, the delayed refresh below is skipped. scoreDialogDismissed
            // requests the update itself once the score dialog closes.
            isScoreDisplaying=true;
        }
        else {
        FirebaseCrashlytics.getInstance().log("Oyun Bitti " + toString());
        FirebaseCrashlytics.getInstance().log("---------");
        FirebaseCrashlytics.getInstance().log("---------");
        FirebaseCrashlytics.getInstance().log("---------");
    }
        isGameWillStart=false;

        imProfileBottomBG.setEnabled(false);
        imProfileTopBG.setEnabled(false);
        imProfileLeftBG.setEnabled(false);
        imProfileRightBG.setEnabled(false);

        isBuilCardError=false;
        isHandPlayedWrongTime=false;
        isBidWrongTime=false;
        isTrumpWrongTime=false;

        App.infoLog(TAG, "reset");
        buildCardsMessageData = null;
        messageDatas.clear();
        isCardsBuildReceived=false;

        // Pending chat and freeze callbacks belong to the finished hand. If they were left queued,
        // they would fire during the next one.
        messageTimer.removeCallbacksAndMessages(null);
        gameFreezeHandler.removeCallbacksAndMessages(null);

        goneArrows();

        Handler handleridleCheck = new Handler();
        handleridleCheck.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay can outlive the activity, so the refresh is skipped when the activity
                // is finishing.
                if(!isFinishing()) {
                    if (!isScoreDisplaying)//skor tablosu görünmüyorsa odayı update ediyor
                        updateRoom(room);
                }
            }
        },2000 + (isFinishedGameOrder * 1000));

    }

    /**
     * Runs when the score dialog closes. It updates play counts and the win streak, may start the
     * rating flow or show a pending achievement, and then waits for players or starts the
     * countdown.
     */
    public void scoreDialogDismissed() {
        isScoreDisplaying = false;
        RatingManager.incrementGamesPlayed(this);
        int order = lastFinishedGameOrder;
        // This is reset before use so a second dismissal cannot count the same game twice. In that
        // case order is -1 and neither streak branch runs.
        lastFinishedGameOrder = -1;
        // Consecutive wins tracking (drives win-streak rating trigger)
        if (order == 0) {
            RatingPreferences.setRatingConsecutiveWins(this, RatingPreferences.getRatingConsecutiveWins(this) + 1);
        } else if (order > 0) {
            RatingPreferences.setRatingConsecutiveWins(this, 0);
        }
        // The win-based rating prompt only runs when no achievement is pending. The achievement
        // path below has its own rating trigger, so both are never scheduled together.
        if (achievementModel == null && order == 0) {
            RatingManager.Trigger trigger = null;
            if (RatingManager.isFirstDayUser(this)) {
                // First-day users who win get the first-day trigger; the win streak
                // is not checked for them.
                trigger = RatingManager.Trigger.FIRST_DAY_WINNER;
            } else {
                int streak = RatingPreferences.getRatingConsecutiveWins(this);
                int threshold = RatingPreferences.getRatingWinStreakThreshold(this);
                // A threshold of 0 or less turns the streak trigger off. Example: with a threshold
                // of 3, the third win in a row sets WIN_STREAK.
                if (threshold > 0 && streak >= threshold) {
                    trigger = RatingManager.Trigger.WIN_STREAK;
                }
            }
            if (trigger != null) {
                final RatingManager.Trigger trig = trigger;
                // The 1.5 s delay lets the score dialog finish closing first. isFinishing is
                // checked again because the activity may be gone by then.
                new Handler().postDelayed(() -> {
                    if (!isFinishing()) RatingManager.showRatingFlow(this, trig);
                }, 1500);
            }
        }
        if (achievementModel != null) {
            new UnlockAchievementView(this).show(achievementModel);
            // Cleared right after showing so the same achievement is not shown again on the next
            // dismissal.
            achievementModel = null;
            // Trigger rating flow 8s after the achievement view is shown
            new Handler().postDelayed(() -> {
                if (!isFinishing()) RatingManager.showRatingFlow(this, RatingManager.Trigger.ACHIEVEMENT_UNLOCK);
            }, 8000);
        }
        requestUpdateRoom();
        // A null room or user list is treated the same as a room that is not yet full.
        if (room == null || room.getUsers() == null || room.getUsers().size() < userCount) {
            showCenterLoadingDialog(getString(R.string.waitingPlayers));
        } else {
            showCountDownDialog();
        }
    }




    @Override
    public void onErrorMessage(ErrorResponse errorResponse) {

        App.infoLog(TAG,"errorResponse");

        FirebaseCrashlytics.getInstance().log("ACGAME onErrorMessage "+errorResponse.getStatusCode() +" "+ toString());

        // Room-not-found (code 2) and user-not-found (code 3) both end the session. The code
        // number appears in the alert and in the logs.
        if(errorResponse.getStatusCode() == StatusCodes.ERROR_ROOM_NOT_FOUND){
            if(!isFinishing()) {
                messageTimer.removeCallbacksAndMessages(null);
                if(batakGame!=null) batakGame.setGameResume(false);

                FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU onErrorMessage ERROR_ROOM_NOT_FOUND (Kod:2) " + toString());
                // The connectivity probe can block for up to 5000 ms, so it runs on the background
                // executor. Its result is posted back to the UI thread for the report.
                App.getBackgroundExecutor().execute(() -> {

                    final boolean connectionSuccess = Utils.internetConnectionAvailable(5000);
                    runOnUiThread(() -> sendDisconnectRoomCrash(2,connectionSuccess));
                });

                Bundle params = new Bundle();
                params.putString("throw","throw_user");
                FirebaseAnalytics.getInstance(this).logEvent("throw_user2",params);

                // If leaving has already begun, the alert is suppressed so the user does not get a
                // second message.
                if (!isLeaveRoom)
                   showAlert(getString(R.string.connectionTimeoutRoom) + " (Kod:2)");

                App.infoLog(TAG, "Disconnect room onErrorMessage+" + errorResponse.getStatusCode());

                // Records which path started the leave before calling leaveRoom.
                leaveFunction = 2;
                leaveRoom(false);
            }
        }
        else if(errorResponse.getStatusCode() == StatusCodes.ERROR_USER_NOT_FOUND){
            if(!isFinishing()) {
                messageTimer.removeCallbacksAndMessages(null);
                FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU onErrorMessage ERROR_USER_NOT_FOUND (Kod:3) " + toString());

                App.getBackgroundExecutor().execute(() -> {

                    final boolean connectionSuccess = Utils.internetConnectionAvailable(5000);
                    runOnUiThread(() -> sendDisconnectRoomCrash(3,connectionSuccess));
                });

                Bundle params = new Bundle();
                params.putString("throw","throw_user");
                FirebaseAnalytics.getInstance(this).logEvent("throw_user3",params);


                if (!isLeaveRoom)
                    showAlert(getString(R.string.connectionTimeoutRoom) + " (Kod:3)");

                App.infoLog(TAG, "Disconnect room onErrorMessage+" + errorResponse.getStatusCode());
                leaveFunction = 3;
                leaveRoom(false);
            }
        }

    }

    //BATAK ABONE METODLARI

    @Override
    public void onLeaveRoom(LeaveRoomResponse handleLeaveRoomResponse) {

        App.infoLog(TAG, "LeaveRoomResponse");
        FirebaseCrashlytics.getInstance().log("ACGAME onLeaveRoom code="+handleLeaveRoomResponse.getStatusCode() +" leaveFunctionRoomToken="+handleLeaveRoomResponse.getRoom().getRoomToken() +" caller="+handleLeaveRoomResponse.getCaller() + " " + toString());
        // Unregistering first stops further bus events from reaching this screen while it is
        // shutting down.
        BusProvider.unregister(this);

        messageTimer.removeCallbacksAndMessages(null);
        gameFreezeHandler.removeCallbacksAndMessages(null);
        // Once this is set, later error callbacks skip their alerts.
        isLeaveRoom=true;

        if(batakGame!=null) batakGame.setGameResume(false);

        try {
            // There are three outcomes. A server-side throw (code 4) shows the thrown alert. A
            // system disconnect (code 5) shows an alert and runs a connectivity check. A removal
            // the client started itself (userThrownRoomByClient) is only logged to analytics.
            if (handleLeaveRoomResponse != null && handleLeaveRoomResponse.isThrown()) {

                showAlert(getString(R.string.thrown_room) + " (Kod:4)");
                FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU onLeaveRoom Thrown user (Kod:4) " + toString());
                Bundle params = new Bundle();
                params.putString("throw","throw_user");
                FirebaseAnalytics.getInstance(this).logEvent("throw_user4",params);

            } else {

                App.infoLog(TAG, "Disconnect room onLeaveRoom");
                FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU onLeaveRoom (Kod:5) " + toString());

                if (!userThrownRoomByClient) {

                    Bundle params = new Bundle();
                    params.putString("throw","throw_user");
                    FirebaseAnalytics.getInstance(this).logEvent("throw_user5_0",params);

                    //Burada sistem tarafından atılan kullanıcıya bir mesaj verdik.
                    showAlert(getString(R.string.disconnectRoom) + " (Kod:5)");

                    App.getBackgroundExecutor().execute(() -> {

                        final boolean connectionSuccess = Utils.internetConnectionAvailable(5000);
                        runOnUiThread(() -> sendDisconnectRoomCrash(5,connectionSuccess));
                    });
                }
                else{

                    Bundle params = new Bundle();
                    params.putString("throw","throw_user");
                    FirebaseAnalytics.getInstance(this).logEvent("throw_user5_1",params);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    @Override
    public void onUserJoined(UserJoinedRoomResponse userJoinedRoomResponse) {

        App.infoLog(TAG, "UserJoinedRoomResponse");

        try {
            if (userJoinedRoomResponse == null) {
                // The room token and lock flag are sent with the report so the failing room can be
                // identified.
                FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserJoinedRoomResponse data null roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                App.errorLog(TAG, "UserJoinedRoomResponse data null roomtoken= " + room.getRoomToken());
                return;
            }

            updateRoom(userJoinedRoomResponse.getRoom());
            // If the user or name is missing, only a generic toast is shown and no chat entry is
            // added.
            if (userJoinedRoomResponse.getUser() != null && userJoinedRoomResponse.getUser().getName() != null) {
                MessageDataModel messageData = new MessageDataModel();
                messageData.userModel = userJoinedRoomResponse.getUser();
                messageData.info = getString(R.string.user_joined_room_system, userJoinedRoomResponse.getUser().getName());

                // Type 17 marks a system chat entry. subType 18 is a join, and 19 is used for a
                // leave below.
                messageData.type = 17;
                messageData.subType= 18;
                frChat.addNewMessage(messageData);
                showToast(this,getString(R.string.user_joined_room_toast, userJoinedRoomResponse.getUser().getName()),Toast.LENGTH_SHORT);
            } else {
                showToast(this,getString(R.string.someone_joined_room),Toast.LENGTH_SHORT);
            }

            Log.d("USER JOINED",""+userJoinedRoomResponse.getUser().getName());
        }
        catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserJoinedRoomResponse  roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest + " " + error.getMessage()));
            setLogStatusToServer();
            App.errorLog(TAG, "UserJoinedRoomResponse  roomtoken= " + room.getRoomToken() + " " + error.getMessage());
        }

    }

    @Override
    public void onUserLeaved(UserLeavedRoomResponse userLeavedRoomResponse) {

        App.infoLog(TAG, "UserLeavedRoomResponse");

        try {
            if (userLeavedRoomResponse == null || userLeavedRoomResponse.getUser() == null) {
                FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserLeavedRoomResponse data null roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                App.errorLog(TAG, "UserLeavedRoomResponse data null roomtoken= " + room.getRoomToken());
                return;
            }

            // Paused players are tracked by user id, so removal needs no duplicate check.
            pausedPlayers.remove(userLeavedRoomResponse.getUser().getUserId());
            // When the event concerns the local user, every pause is treated as over: the whole
            // list is cleared, not just one entry.
            if (userLeavedRoomResponse.getUser().getUserId().equals(userName)) {
                pausedPlayers.clear();
                isAnyPausedUser = false;
            }
            // The paused list is rebuilt before the room update so the update sees the current
            // pause state.
            generatePausedPlayers();
            updateRoom(userLeavedRoomResponse.getRoom());


            if (batakGame != null && batakGame.isGameResume()) {



                messageTimer.removeCallbacksAndMessages(null);

                // The chat timer is restarted with a fresh 6 s delay, and any earlier pending run
                // is dropped.
                messageTimer.postDelayed(messageRunnable, 6000L);

                // timer is restarted when it is the user's turn, or in the paired game
                // when the partner's turn comes after trump selection and the user bid
                if (batakGame.getRelativeTurn() == 0 //kullanıcının sırası
                        || (batakGame.isTrumpSelected()
                        && batakGame instanceof EsliBatakGame && batakGame.getRelativeTurn() == 2
                        && batakGame.getWhoBid()==0)) {
                    try {
                        App.infoLog("KULLANICI LEAVE GAME RESUME","oyun devam ediyor, timer resetlendi");
                        // The timer restarts with the full handTimeInt, not the time that was
                        // left.
                        batakGame.restartTimer(batakGame.getLastTimerType(),handTimeInt);
                        sendNotification(getString(R.string.gameContinue));
                        if(Preferences.getBoolean(Preferences.Keys.VIBRATE,true)) Utils.vibrate(this);
                    }
                    catch (Exception error){

                        error.printStackTrace();
                    }
                }

            } else {

                // This chat notice is added only when no game is running. While a game is in
                // progress, leaving only restarts the timers.
                MessageDataModel messageData = new MessageDataModel();
                messageData.userModel = userLeavedRoomResponse.getUser();
                messageData.info = userLeavedRoomResponse.getUser().getName() + " ODADAN AYRILDI.";
                messageData.type = 17;
                messageData.subType=19;
                frChat.addNewMessage(messageData);

            }

            Log.d("USER LEAVE",""+userLeavedRoomResponse.getUser().getName());

        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserLeavedRoomResponse roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest + error.getMessage()));
            setLogStatusToServer();
        }
    }

    @Override
    public void onUserPaused(UserPausedRoomResponse userPausedRoomResponse) {

        App.infoLog(TAG, "UserPausedRoomResponse");
        try {
            if (userPausedRoomResponse == null) {
                FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserPausedRoomResponse  null roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                return;
            }

            // The contains check keeps each user id in the list at most once, even if a pause
            // event repeats.
            if (!pausedPlayers.contains(userPausedRoomResponse.getUser().getUserId())) {
                pausedPlayers.add(userPausedRoomResponse.getUser().getUserId());
            }
            generatePausedPlayers();

            if (batakGame != null && batakGame.isGameResume()) {


                if (batakGame.getRelativeTurn() == 0 //kullanıcının sırası
                        || (batakGame.isTrumpSelected()
                        && batakGame instanceof EsliBatakGame && batakGame.getRelativeTurn() == 2
                        && batakGame.getWhoBid()==0)) {
                    try {

                        App.infoLog("KULLANICI PAUSE","oyun durdu, timer de durdu");
                        Log.d("CANCEL TIMER","3");
                        // The timer is cancelled only under the turn test above. Otherwise there
                        // is no running timer on this device to stop.
                        if (batakGame!=null) batakGame.cancelTimer(batakGame.getLastTimerType());

                    } catch (Exception error) {

                        error.printStackTrace();
                    }
                }

            }


            Log.d("USER PAUSED",""+userPausedRoomResponse.getUser().getName());
        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserPausedRoomResponse roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest + error.getMessage()));
            setLogStatusToServer();
        }
    }

    @Override
    public void onUserResumed(UserResumedRoomResponse userResumedRoomResponse) {

        App.infoLog(TAG, "UserResumedRoomResponse");
        try {
            // The loading dialog is dismissed first, so it closes even when the response turns out
            // to be null.
            dismissTopLoadingDialog();
            if (userResumedRoomResponse == null || userResumedRoomResponse.getUser() == null) {
                FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserResumedRoomResponse  null roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                return;
            }
            pausedPlayers.remove(userResumedRoomResponse.getUser().getUserId());
            // A resume by the local user clears all pause state, the same way a leave does.
            if (userResumedRoomResponse.getUser().getUserId().equals(userName)) {
                pausedPlayers.clear();
                isAnyPausedUser = false;
            }

            generatePausedPlayers();

            if (batakGame != null && batakGame.isGameResume()) {


                messageTimer.removeCallbacksAndMessages(null);
                // Resuming restarts the chat timer with a fresh 6 s delay, the same as a leave
                // during a running game.
                messageTimer.postDelayed(messageRunnable, 6000L);

                if (batakGame.getRelativeTurn() == 0 //kullanıcının sırası
                        || (batakGame.isTrumpSelected()
                        && batakGame instanceof EsliBatakGame && batakGame.getRelativeTurn() == 2
                        && batakGame.getWhoBid()==0)) {
                    try {
                        App.infoLog("KULLANICI RESUME","oyun devam ediyor, timer resetlendi");
                        batakGame.restartTimer(batakGame.getLastTimerType(),handTimeInt);
                        sendNotification(getString(R.string.gameContinue));
                        if(Preferences.getBoolean(Preferences.Keys.VIBRATE,true)) Utils.vibrate(this);
                    }
                    catch (Exception error){

                        error.printStackTrace();
                    }
                }
            }

            Log.d("USER RESUMED",""+userResumedRoomResponse.getUser().getName());

        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserResumedRoomResponse roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest + error.getMessage()));
            setLogStatusToServer();
        }
    }

}
