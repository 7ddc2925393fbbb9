package com.fenvenor.batakonline.ui.game;

import android.animation.Animator;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.custom.exceptions.CodeFiveException;
import com.fenvenor.batakonline.custom.exceptions.CodeNineException;
import com.fenvenor.batakonline.custom.exceptions.CodeOneException;
import com.fenvenor.batakonline.custom.exceptions.CodeOneImportantException;
import com.fenvenor.batakonline.custom.exceptions.CodeSevenException;
import com.fenvenor.batakonline.custom.exceptions.CodeSevenImportantException;
import com.fenvenor.batakonline.custom.exceptions.CodeSixException;
import com.fenvenor.batakonline.custom.exceptions.CodeSixImportantException;
import com.fenvenor.batakonline.custom.exceptions.CodeTenException;
import com.fenvenor.batakonline.custom.exceptions.CodeTenImportantException;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.event.SocketBackgroundEvent;
import com.fenvenor.batakonline.network.event.SocketBackgroundStartEvent;
import com.fenvenor.batakonline.network.model.InfoMessageModel;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.network.model.ManuelDisconnect;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.UnValidRoomModel;
import com.fenvenor.batakonline.network.request.IncrementAchievementRequest;
import com.fenvenor.batakonline.network.request.SetLogStatusRequest;
import com.fenvenor.batakonline.network.request.UnLockAchievementRequest;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.network.response.GetInfoErrorMessageResponse;
import com.fenvenor.batakonline.network.response.GetInfoMessageResponse;
import com.fenvenor.batakonline.network.response.GetMessageResponse;
import com.fenvenor.batakonline.network.response.GetRoomResponse;
import com.fenvenor.batakonline.network.response.GetUsersResponse;
import com.fenvenor.batakonline.network.response.LeaveRoomResponse;
import com.fenvenor.batakonline.network.response.TournamentResponse;
import com.fenvenor.batakonline.network.response.UserJoinedRoomResponse;
import com.fenvenor.batakonline.network.response.UserLeavedRoomResponse;
import com.fenvenor.batakonline.network.response.UserPausedRoomResponse;
import com.fenvenor.batakonline.network.response.UserResumedRoomResponse;
import com.fenvenor.batakonline.notification.LocalPushNotification;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ACGame extends BaseGameActivity {

    TextView topLoadingTextTV;
    TextView centerLoadingTextTV;

    LinearLayout topDialogProgressLL;
    LinearLayout centerDialogProgressLL;

    LottieAnimationView countDownLV;

    private boolean isPause = false;
    private boolean isGameWillStart = false;

    private RoomModel room;

    private String name = "";
    private String userName = "";

    private ArrayList<String> messageIds = new ArrayList<>();
    private ArrayList<MessageDataModel> messageDatas = new ArrayList<>();
    private String lastBuildCardsMessageToken = "";

    private boolean isDisconnectRoomCrashSent = false;
    private boolean isCrashlyticsDailyReportEnable = false;

    private BaseBatakGame batakGame;

    private SoundPool soundPool;
    private int shufflingId;
    private int dealId;
    private int yourTurnId;
    private float volume;

    @Override
    public void updateRoomCards(GetMessageResponse getMessageResponse) {}

    public void sendTrumpCardTypeMessage(int trumpCard, int whoSaidTrump) {
        // A trump call is ignored while the game is not resumed, so no token or queued message is
        // created then.
        if (!batakGame.isGameResume()) {
            return;
        }

        App.infoLog("CANCEL TIMER", "6");
        // The turn timer is cancelled before the message is built so it cannot expire while the
        // trump choice is being recorded.
        batakGame.cancelTimer(-1);

        int turn = turnIndex(whoSaidTrump);
        int whoBid = turnIndex(batakGame.getWhoBid());

        dismissCenterLoadingDialog();

        MessageDataModel message = new MessageDataModel();

        message.type = 9;
        message.turn = turn;
        message.trumpCardType = trumpCard;
        message.userName = userName;
        message.whoBid = whoBid;
        // The token joins trump type, seat and the last build-cards token, so repeating the same
        // trump call within one deal yields the same token, while a new deal yields a new one.
        message.messageToken = "trump-" + trumpCard + "-" + turn + "-" + lastBuildCardsMessageToken;

        // The token is recorded in messageIds alongside the queued message, so both lists grow
        // together and stay index-aligned.
        messageIds.add(message.messageToken);
        messageDatas.add(message);

        App.infoLog(TAG, "ben: " + turn + "koz soyledim, koz: " + trumpCard);

        if (isCrashlyticsDailyReportEnable) {
            FirebaseCrashlytics.getInstance().log("ben koz söyledim " + message.messageToken);
        }
    }

    /**
     * Same as the two-argument overload, but the queued message also carries the dropped and
     * hidden cards chosen with the trump.
     */
    public void sendTrumpCardTypeMessage(int trumpCard, int whoSaidTrump, ArrayList<IskambilModel> droppedCards, ArrayList<IskambilModel> invisibleCards) {
        if (!batakGame.isGameResume()) {
            return;
        }

        App.infoLog("CANCEL TIMER", "6");
        batakGame.cancelTimer(-1);

        int turn = turnIndex(whoSaidTrump);
        int whoBid = turnIndex(batakGame.getWhoBid());

        dismissCenterLoadingDialog();

        MessageDataModel message = new MessageDataModel();

        message.type = 9;
        message.turn = turn;
        message.trumpCardType = trumpCard;
        message.userName = userName;
        message.whoBid = whoBid;
        message.droppedCards = droppedCards;
        message.invisibleCards = invisibleCards;
        message.messageToken = "trump-" + trumpCard + "-" + turn + "-" + lastBuildCardsMessageToken;

        messageIds.add(message.messageToken);
        messageDatas.add(message);

        App.infoLog(TAG, "ben: " + turn + "koz soyledim, koz: " + trumpCard);

        if (isCrashlyticsDailyReportEnable) {
            FirebaseCrashlytics.getInstance().log("ben koz söyledim " + message.messageToken);
        }
    }

    public void sendInfoMessage(int whoSaid, String messageInfo, int type) {
        int turn = turnIndex(whoSaid);

        MessageDataModel message = new MessageDataModel();

        message.turn = turn;
        message.userName = userName;
        message.info = messageInfo;
        message.type = type;

        InfoMessageModel infoMessageModel = new InfoMessageModel();
        infoMessageModel.setRoomToken(room.getRoomToken());
        infoMessageModel.setMessage(message);

        emit(Method.INFO_MESSAGE, infoMessageModel);

        App.infoLog(TAG, "userName= " + userName + " turn=" + turn + " name=" + name + " info message sent= " + messageInfo);
    }

    public void showTopLoadingDialog(String text) {
        // The bar starts 60 dp above its resting place and slides down over 500 ms; translation is
        // in pixels, hence the density factor.
        topDialogProgressLL.setTranslationY(((-60) * App.metrics.density)); // dp
        topDialogProgressLL.animate().translationY(0).setDuration(500).setListener(null);
        topDialogProgressLL.setVisibility(View.VISIBLE);
        topLoadingTextTV.setText(text);
    }

    public void dismissTopLoadingDialog() {
        // Hiding runs only when the bar rests at 0, so a bar that is still sliding in or already
        // hidden is left as is.
        if (topDialogProgressLL.getTranslationY() == 0) {
            // The listener is reset here because showTopLoadingDialog clears it; GONE is applied
            // only after the slide-out ends.
            topDialogProgressLL.animate().translationY((-60) * App.metrics.density).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    topDialogProgressLL.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public void showCenterLoadingDialog(String text) {
        centerDialogProgressLL.setVisibility(View.VISIBLE);
        centerLoadingTextTV.setText(text);
        countDownLV.setVisibility(View.GONE);
    }

    public void showCountDownDialog() {
        // Sets the flag that the game is about to start; the center progress view and the
        // countdown animation share one spot, so only one is visible at a time.
        isGameWillStart = true;
        centerDialogProgressLL.setVisibility(View.GONE);
        countDownLV.setVisibility(View.VISIBLE);
        countDownLV.playAnimation();
    }


    public void dismissCenterLoadingDialog() {
        centerDialogProgressLL.setVisibility(View.GONE);
        countDownLV.setVisibility(View.GONE);
    }

    public void showAlert(String message) {
        try {
            // Confirming the alert closes the game screen; any error while showing it is only
            // printed.
            DGAlert alert = new DGAlert(this, getString(R.string.warning), message, () -> {
                Log.e("", "");
                finish();
            }, getString(R.string.ok));
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_game;
    }

    public void incrementAchievement(int achievementId) {
        IncrementAchievementRequest request = new IncrementAchievementRequest();
        request.setAchievementId(achievementId);
        request.setUserId(userName);
        request.setAsync(true);
        enqueue(request);
    }

    public void unlockAchievement(int achievementId) {
        UnLockAchievementRequest request = new UnLockAchievementRequest();
        request.setAchievementId(achievementId);
        request.setUserId(userName);
        request.setAsync(true);
        enqueue(request);
    }

    public void setLogStatusToServer() {
        SetLogStatusRequest request = new SetLogStatusRequest();
        request.setAsync(true);
        request.setRoomToken(roomToken);
        request.setSaveLog(true);
        enqueue(request);
    }

    public void setLogStatusToServer(String roomToken) {
        SetLogStatusRequest request = new SetLogStatusRequest();
        request.setAsync(true);
        request.setRoomToken(roomToken);
        request.setSaveLog(true);
        enqueue(request);
    }

    private void sendDisconnectRoomCrash(int type, boolean hasInternet) {
        // Once isDisconnectRoomCrashSent is true, no further disconnect reports are scheduled.
        if (isDisconnectRoomCrashSent)
            return;

        // Reporting waits 5000 ms and then reads isPause at run time, so the background or
        // foreground label reflects the state five seconds after the disconnect, not at the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // With no internet, code 1 sends no crash report but still asks the server to keep
                // the room log.
                if (type == 1) { // Kod:1 - user missing from the user list
                    if (hasInternet) {
                        if (isPause)
                            FirebaseCrashlytics.getInstance().recordException(new CodeOneException("Kod:1 - User listesinde user yok Baglantı Kopma Hatası!!! " + roomToken + " hasInternet=true isBackground=true"));
                        else
                            FirebaseCrashlytics.getInstance().recordException(new CodeOneImportantException("Kod:1 - User listesinde user yok Baglantı Kopma Hatası!!! " + roomToken + " hasInternet=true isBackground=false"));
                    }
                    setLogStatusToServer();
                } else if (type == 10) { // Kod:10 - long client disconnect
                    // Code 10 differs from the others: without internet it neither reports nor
                    // asks the server to keep the log.
                    if (hasInternet) {
                        setLogStatusToServer();
                        if (isPause)
                            FirebaseCrashlytics.getInstance().recordException(new CodeTenException("Kod:10 - Client Uzun süreli bağlantı kopma hatası!!! " + roomToken + " hasInternet=true isBackground=true"));
                        else
                            FirebaseCrashlytics.getInstance().recordException(new CodeTenImportantException("Kod:10 - Client Uzun süreli bağlantı kopma hatası!!! " + roomToken + " hasInternet=true isBackground=false"));
                    }
                } else if (type == 5) { // Kod:5 - DisconnectRoom called by the server

                    // Code 5 is reported whether or not there is internet, and the flag is carried
                    // in the message text.
                    FirebaseCrashlytics.getInstance().recordException(new CodeFiveException("Kod:5 - Sunucu tarafindan DisconnectRoom cagrilimis !!! " + roomToken + " hasInternet=" + hasInternet));
                    setLogStatusToServer();
                } else if (type == 6) { // Kod:6 - room deleted
                    if (hasInternet) {
                        if (isPause)
                            FirebaseCrashlytics.getInstance().recordException(new CodeSixException("Kod:6 - Oda Silinmis!!! " + roomToken + " hasInternet=true isBackground=true"));
                        else
                            FirebaseCrashlytics.getInstance().recordException(new CodeSixImportantException("Kod:6 - Oda Silinmis!!! " + roomToken + " hasInternet=true isBackground=false"));
                    }
                    setLogStatusToServer();
                } else if (type == 7) { // Kod:7 - user removed from the room
                    if (hasInternet) {
                        if (isPause)
                            FirebaseCrashlytics.getInstance().recordException(new CodeSevenException("Kod:7 - User odadan silinmis!!! " + roomToken + " hasInternet=true isBackground=true"));
                        else
                            FirebaseCrashlytics.getInstance().recordException(new CodeSevenImportantException("Kod:7 - User odadan silinmis!!! " + roomToken + " hasInternet=true isBackground=false"));
                    }
                    setLogStatusToServer();
                } else {
                    if (hasInternet) {
                        FirebaseCrashlytics.getInstance().recordException(new CodeNineException("Kod:9 - Bilinmeyen Baglantı Kopma Hatası!!! " + roomToken + " type=" + type + " hasInternet=true"));
                    }
                }
            }
        }, 5000);
    }

    private void initializeSoundPool() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Up to two sounds can play at once; a third play call may cut off an earlier one.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPoo, int sampleId, int status) {
            }
        });
        // The last load argument is a priority that SoundPool does not currently use; the returned
        // ids are what play() needs.
        shufflingId = soundPool.load(this, R.raw.shuffling_cards_4, 1);
        dealId = soundPool.load(this, R.raw.deal3, 2);
        yourTurnId = soundPool.load(this, R.raw.your_turn, 3);

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Playback volume is half the music stream's current fraction, e.g. stream volume 10 of
        // max 15 gives 10 / 15 / 2 ≈ 0.33.
        volume = actualVolume / maxVolume / 2;
    }

    public void playDealSound() {

        // Playback runs on the background executor, and any exception is swallowed so a sound
        // failure never reaches the game flow.
        App.getBackgroundExecutor().execute(
                () -> {
                    try {
                        soundPool.play(dealId, volume, volume, 1, 0, 1f);
                    } catch (Exception ignored) {
                    }
                }
        );
    }

    public void playYourTurnSound() {

        App.getBackgroundExecutor().execute(
                () -> {
                    try {
                        soundPool.play(yourTurnId, volume, volume, 1, 0, 1f);
                    } catch (Exception ignored) {
                    }
                }
        );

    }

    public void playShuffingSound() {

        App.getBackgroundExecutor().execute(
                () -> {
                    try {
                        soundPool.play(shufflingId, volume, volume, 1, 0, 1f);
                    } catch (Exception ignored) {
                    }
                }
        );

    }

    public void sendNotification(String message) {
        if (checkShouldSendNotification()) {
            LocalPushNotification.showNotificationMessage(this, getString(R.string.app_name), message);
        }
    }

    private boolean checkShouldSendNotification() {
        App.infoLog("ONLINE BATAK", "isPause= " + isPause + " isSocketConnected= " + isConnected());
        // Notifications go out only while the activity is paused, not finishing, and the socket is
        // still connected, so a user away from the screen hears about game events.
        if (!isFinishing() && isPause && isConnected()) {
            return true;
        }
        return false;
    }

    private void keepScreenOn() {
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void gameIsOver() {

        FirebaseCrashlytics.getInstance().log("ACGame gameIsOver " + this.toString());

        // Tournament games close the screen 5 seconds after the end; other games keep the screen
        // open.
        if (room.getProperties().isTournament()) {
            new Handler().postDelayed(() -> {
                FirebaseCrashlytics.getInstance().log("ACGame finish " + this.toString());
                finish();
            }, 5000);
        } else {
            FirebaseCrashlytics.getInstance().log("ACGame not tournament " + this.toString());
        }
    }

    @Subscribe
    public void onEventReceived(SocketBackgroundEvent event) {
        // Socket events may arrive off the main thread, so each handler is moved to the UI thread
        // before touching views.
        if (event.getData() instanceof UnValidRoomModel) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived UnValidRoomModel " + this.toString());
                logUnvalidRoom(((UnValidRoomModel) event.getData()).getJson());
            });
        } else if (event.getData() instanceof ErrorResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived ErrorResponse " + this.toString());
                onErrorMessage(((ErrorResponse) event.getData()));
            });
        } else if (event.getData() instanceof LeaveRoomResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived LeaveRoomResponse " + this.toString());
                onLeaveRoom(((LeaveRoomResponse) event.getData()));
            });
        } else if (event.getData() instanceof UserJoinedRoomResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived UserJoinedRoomResponse " + this.toString());
                onUserJoined(((UserJoinedRoomResponse) event.getData()));
            });
        } else if (event.getData() instanceof UserLeavedRoomResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived UserLeavedRoomResponse " + this.toString());
                onUserLeaved(((UserLeavedRoomResponse) event.getData()));
            });
        } else if (event.getData() instanceof UserPausedRoomResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived UserPausedRoomResponse " + this.toString());
                onUserPaused(((UserPausedRoomResponse) event.getData()));
            });
        } else if (event.getData() instanceof GetRoomResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived GetRoomResponse " + this.toString());
                updateRoom(((GetRoomResponse) event.getData()));
            });
        } else if (event.getData() instanceof GetUsersResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived GetUsersResponse " + this.toString());
                updateUsers(((GetUsersResponse) event.getData()));
            });
        } else if (event.getData() instanceof UserResumedRoomResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived UserResumedRoomResponse " + this.toString());
                onUserResumed((UserResumedRoomResponse) event.getData());
            });
        } else if (event.getData() instanceof GetMessageResponse) {
            // Game messages skip the Crashlytics breadcrumb used for the other events.
            runOnUiThread(() -> onMessage((GetMessageResponse) event.getData()));
        } else if (event.getData() instanceof GetInfoMessageResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived GetInfoMessageResponse " + this.toString());
                onInfoMessage((GetInfoMessageResponse) event.getData());
            });
        } else if (event.getData() instanceof GetInfoErrorMessageResponse) {
            // Info errors show an alert whose button does nothing, unlike showAlert, which closes
            // the screen.
            runOnUiThread(() -> {
                DGAlert alert = new DGAlert(ACGame.this, getString(R.string.warning), ((GetInfoErrorMessageResponse) event.getData()).getData(),
                        () -> {
                        },
                        getString(R.string.ok));
                alert.show();
            });
        } else if (event.getData() instanceof TournamentResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived onTournamentNewTourResponse " + this.toString());
                onTournamentNewTour(((TournamentResponse) event.getData()));
            });
        } else if (event.getData() instanceof ManuelDisconnect) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived ManuelDisconnect " + this.toString());
                // A manual disconnect closes this screen only when it names this screen's room
                // token.
                if (TextUtils.equals(this.roomToken, ((ManuelDisconnect) event.getData()).getRoomToken())) {
                    FirebaseCrashlytics.getInstance().log("onEventReceived ManuelDisconnect OK " + this.toString());
                    finish();
                }
            });
        }
    }

    @Subscribe
    public void onEventReceived(SocketBackgroundStartEvent event) {
        FirebaseCrashlytics.getInstance().log("onEventReceived SocketBackgroundStartEvent roomToken: " + this.roomToken + " getRoomToken(): " + event.getRoomToken() + " " + this.toString());
        // When background socket handling starts for another room, this game screen closes itself;
        // the same room keeps it open.
        if (!TextUtils.equals(this.roomToken, event.getRoomToken())) {
            FirebaseCrashlytics.getInstance().log("onEventReceived SocketBackgroundStartEvent finish called " + this.toString());
            finish();
        }
    }

    /**
     * Maps seats 0 to 3 to a colour; any other index yields 0, which is not a resource id.
     */
    private int getUserTurnColorResource(int turnIndex) {

        switch (turnIndex) {

            case 0:
                return R.drawable.bg_game_rectangle_yellow;
            case 1:
                return R.drawable.bg_game_rectangle_blue;
            case 2:
                return R.drawable.bg_game_rectangle_green;
            case 3:
                return R.drawable.bg_game_rectangle_red;
            default:
                return 0;
        }
    }

    public static void safedk_ACGame_startActivityForResult_0955658da05e35eb57cf8df53fec594b(ACGame p0, Intent p1, int p2) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenvenor/batakonline/ui/game/ACGame;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is dropped instead of being passed to startActivityForResult.
        if (p1 == null) {
            return;
        }
        p0.startActivityForResult(p1, p2);
    }

}
