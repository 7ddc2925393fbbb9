package com.fenvenor.batakonline.ui.game;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.custom.exceptions.GameFreezeException;
import com.fenvenor.batakonline.custom.exceptions.TurnErrorException;
import com.fenvenor.batakonline.databinding.AcGameBinding;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.InfoMessageModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.notification.LocalPushNotification;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.ui.game.view.GameInfoHudView;
import com.fenvenor.batakonline.ui.subscription.ACSubscription;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.SubscriptionManager;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;

public class ACGame extends BaseGameActivity {

    private BaseBatakGame batakGame;
    private AcGameBinding binding;
    //Layout Params
    private int gameWidth, gameHeight;
    /**
     * The name says minutes, but the value is milliseconds: 3 * 60 * 1000 = 180000 ms.
     */
    public static final long AD_SHOW_MINUTES = 3 * 60 * 1000; // 3 minutes
    private BaseUserModel me;
    private boolean isAnyPausedUser = false, isPause = false;
    private boolean isAdShown = false;
    private boolean isGameWillStart = false;
    private boolean isScoreDisplaying = false;
    /**
     * -1 means no game has finished yet.
     */
    private int lastFinishedGameOrder = -1;
    private String name = "", userName = "";
    private ArrayList<BaseUserModel> players = new ArrayList<>();
    private HashMap<String, BaseUserModel> playersByUserId = new HashMap<>();
    private ArrayList<String> messageIds = new ArrayList<>();
    private ArrayList<String> pausedPlayers = new ArrayList<>();
    private ArrayList<MessageDataModel> lastSentMessages = new ArrayList<>();
    private ArrayList<MessageDataModel> messageDatas = new ArrayList<>();
    private ArrayList<MessageDataModel> willProcessingMessages = new ArrayList<>();
    private ArrayList<String> processedMessages = new ArrayList<>();
    private ArrayList<String> buildCardsTokens = new ArrayList<>();
    private boolean isCardsBuildReceived = false;
    private boolean isLeaveRoom = false;
    private boolean processing = false;
    private int leaveFunction = -1;
    private int userCount = 4;
    private int gameMode = 0;
    private int handCount = 0;
    private int handTimeInt = 20000;
    private String lastBuildCardsMessageToken = "";
    private MessageDataModel buildCardsMessageData = null;
    private AchievementModel achievementModel = null;
    private AchievementModel progressAchievementModel = null;
    private boolean isLocked = false;
    private boolean isChatEnable = true;
    private boolean isTimeOverFifteenSeconds = false;
    private boolean isTimeOverTwentyFiveSeconds = false;
    private boolean isTimeOverThirtyFiveSeconds = false;
    private boolean isLockedForTest = false;
    private boolean isValidCrashSent = false;
    private boolean isDisconnectRoomCrashSent = false;
    private boolean isCrashlyticsDailyReportEnable = false;
    private boolean userThrownRoomByClient = false;
    private boolean isConnectionErrorLogged = false;
    private boolean isConnecting = false;
    private boolean hasInternetAtLastDisconnect = true;
    private String tournamentId;
    private int yourTurnId, dealId, shufflingId;
    private ArrayList<BaseUserModel> invitedFriends = new ArrayList<>();
    private int turn;
    private RoomModel room;
    private SoundPool soundPool;
    private FRChat frChat;
    private int retryAttempt;
    private int rewardedRetryAttempt;

    //AppLovin ads
    protected MaxInterstitialAd maxExitInterstitialAd;
    protected MaxRewardedAd maxExitRewardedAd;
    private float volume;

    boolean canShowAd = true;

    // Paywall-before-ad flow flag (see onActivityResult handling)
    private static final int REQUEST_PAYWALL = 9001;
    /**
     * Set only while the paywall opened from finish() is showing. It tells onActivityResult to
     * finish the activity once the paywall returns.
     */
    private boolean pendingAdAfterPaywall = false;

    ConstraintLayout rootCL;
    ImageView bottomArrowImg, leftArrowImg, topArrowImg, rightArrowImg,
            imAddPeople, imSendMessage, imTrump, topForEsliArrowImg;
    LinearLayout gameContainerLL, topDialogProgressLL, messageBalloonRootLL;
    ImageView imSound, imVibration, imChat;
    ImageView imLock;
    LinearLayout llScoreTable;
    LinearLayout centerDialogProgressLL;
    TextView centerLoadingTextTV;
    TextView topLoadingTextTV;
    DrawerLayout drawerLayout;
    FrameLayout flRightMenu;
    ImageView imProfileBottom, imProfileLeft, imProfileRight, imProfileTop;
    ImageView imXPBottom, imXPLeft, imXPRight, imXPTop;
    ImageView imProfileBottomBG, imProfileLeftBG, imProfileRightBG, imProfileTopBG;
    ImageView imProfileBottomLevelBadge, imProfileLeftLevelBadge,
            imProfileRightLevelBadge, imProfileTopLevelBadge;
    ImageView imProfileLeftAddFriendImg, imProfileRightAddFriendImg, imProfileTopAddFriendImg;
    ImageView imProfileLeftTime, imProfileRightTime, imProfileTopTime, imProfileBottomTime;
    TextView tvProfileBottomLevelBadge, tvProfileLeftLevelBadge,
            tvProfileRightLevelBadge, tvProfileTopLevelBadge;
    CircleProgressbar cpPercentBottom, cpPercentLeft, cpPercentRight, cpPercentTop;
    TextView tvNameBottom, tvNameLeft, tvNameRight, tvNameTop;
    TextView tvXPBottom, tvXPLeft, tvXPRight, tvXPTop;
    TextView tvScoreBottom, tvScoreLeft, tvScoreRight, tvScoreTop;
    TextView tvBidBottom, tvBidLeft, tvBidRight, tvBidTop;
    TextView tvGameHandCount, tvGameMode;
    GameInfoHudView gameInfoHud;
    LottieAnimationView countDownLV;

    // Trump announcement banner auto-dismiss tracking
    private long trumpAnnounceShownAt = 0;
    private boolean trumpAnnounceVisible = false;
    /**
     * A single Runnable instance is kept so the same reference can be used when the auto-dismiss
     * callback is removed.
     */
    private final Runnable trumpAutoDismissRunnable = this::dismissTrumpAnnouncement;

    // Flags for operations received at the wrong time
    public boolean isBuilCardError    = false;
    public boolean isHandPlayedWrongTime = false;
    public boolean isBidWrongTime     = false;
    public boolean isTrumpWrongTime   = false;

    private boolean isValidRoom = true;
    private boolean isNeedSocketReconnect = false;
    private boolean isReconnectBannerShown = false;

    /**
     * These Handlers use the no-argument constructor, which binds them to the looper of the thread
     * creating the activity, so their callbacks run on the UI thread.
     */
    private Handler connectionTimeoutHandler = new Handler();
    private Runnable connectionTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            FirebaseCrashlytics.getInstance().log("ACGAME connectionTimeoutRunnable timeout " + toString());
            // The reachability check makes a network call with a 5000 ms timeout, so it runs on
            // the background executor; the result is handled back on the UI thread.
            if (!ACGame.this.isConnected()) {
                // Check internet reachability off the UI thread, then handle the timeout on it
                App.getBackgroundExecutor().execute(() -> {
                    boolean internetConnectionAvailable = Utils.internetConnectionAvailable(5000);
                    ACGame.this.runOnUiThread(() -> ACGame.this.handleConnectionTimeout(internetConnectionAvailable));
                });
            }
        }
    };

    private ArrayList<MessageDataModel> historicalMessages = new ArrayList<>();
    private Handler messageTimer = new Handler();
    private Runnable messageRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only while a game is in progress. It asks the server for the room state and
            // restarts the freeze watchdog.
            if (ACGame.this.batakGame != null && ACGame.this.batakGame.isGameResume()) {
                App.infoLog(ACGame.this.TAG, "connected update room 3");
                ACGame.this.requestUpdateRoom();
                ACGame.this.gameFreezeHandler.removeCallbacksAndMessages(null);
                // In Gommeli batak the watchdog waits 60 s before trump is selected and 50 s
                // afterwards. Other modes always wait 50 s.
                if (ACGame.this.batakGame instanceof GommeliBatakGame) {
                    if (ACGame.this.batakGame.isTrumpSelected()) {
                        ACGame.this.gameFreezeHandler.postDelayed(ACGame.this.gameFreezeRunnable, 50000L);
                    } else {
                        ACGame.this.gameFreezeHandler.postDelayed(ACGame.this.gameFreezeRunnable, 60000L);
                    }
                } else {
                    ACGame.this.gameFreezeHandler.postDelayed(ACGame.this.gameFreezeRunnable, 50000L);
                }
            }
        }
    };

    //game freeze kontrol mekanizmasi
    private boolean isGameFreeze = false;
    private Handler gameFreezeHandler = new Handler();
    private Runnable gameFreezeRunnable = new Runnable() {
        @Override
        public void run() {
            App.infoLog(ACGame.this.TAG, "gameFreezeRunnable");
            // Nothing is reported once the activity is finishing or the room has been left.
            if (ACGame.this.batakGame != null && !ACGame.this.isFinishing() && !ACGame.this.isLeaveRoom) {
                ACGame.this.requestUpdateRoom();
                boolean isEsli = ACGame.this.batakGame instanceof EsliBatakGame;
                // In Esli batak, once trump is selected, the turn also depends on who won the bid
                boolean isMyTurn = !(isEsli && ACGame.this.batakGame.isTrumpSelected
                        ? (ACGame.this.batakGame.getRelativeTurn() != 0 || ACGame.this.batakGame.getWhoBid() == 2)
                        && (ACGame.this.batakGame.getRelativeTurn() != 2 || ACGame.this.batakGame.getWhoBid() != 0)
                        : ACGame.this.batakGame.getRelativeTurn() != 0);
                StringBuilder historyBuilder = new StringBuilder();
                ArrayList<MessageDataModel> historicalMessages = ACGame.this.getHistoricalMessages();
                if (historicalMessages != null && historicalMessages.size() > 0) {
                    for (int index = 0; index < historicalMessages.size(); index++) {
                        MessageDataModel model = historicalMessages.get(index);
                        if (model != null) {
                            historyBuilder.append("{ token:" + model.messageToken + " turn:" + model.turn + " username:"
                                    + model.userName + "},");
                        }
                    }
                }
                StringBuilder messageIdsBuilder = new StringBuilder();
                if (ACGame.this.messageIds != null && ACGame.this.messageIds.size() > 0) {
                    // Only the last 10 message ids
                    int count = ACGame.this.messageIds.size() < 10 ? ACGame.this.messageIds.size() : 10;
                    for (int index = ACGame.this.messageIds.size() - count; index < ACGame.this.messageIds.size(); index++) {
                        String messageId = ACGame.this.messageIds.get(index);
                        if (messageId != null) {
                            messageIdsBuilder.append("{ " + messageId + " }, ");
                        }
                    }
                }
                // The same exit checks are repeated here. A game that is not in progress, or a
                // disconnected socket, reports nothing.
                if (!ACGame.this.isFinishing() && !ACGame.this.isLeaveRoom) {
                    if (ACGame.this.batakGame.isGameResume() && ACGame.this.isConnected()) {
                        // If it is my turn and the hand is running, this is reported as a turn
                        // error. Otherwise the game is marked frozen and reported as a freeze.
                        if (isMyTurn && ACGame.this.batakGame.isHandResume()) {
                            FirebaseCrashlytics.getInstance()
                                    .log("S\u0131ra bende ama s\u0131k\u0131nt\u0131 var galiba " + toString());
                            ACGame.this.setLogStatusToServer();
                            FirebaseCrashlytics.getInstance()
                                    .recordException(new TurnErrorException("S\u0131ra bende ama s\u0131k\u0131nt\u0131 var galiba gammode="
                                    + ACGame.this.gameMode + " roomtoken=" + ACGame.this.room.getRoomToken()
                                    + " isLocked" + ACGame.this.isLockedForTest + " room relativeturn="
                                    + ACGame.this.batakGame.getRelativeTurn() + " isCardsBuildReceived="
                                    + ACGame.this.isCardsBuildReceived + " isValidRoom=" + ACGame.this.isValidRoom
                                    + " isLeaveRoom=" + ACGame.this.isLeaveRoom + " isSocketConnected="
                                    + ACGame.this.isConnected() + " isAnyPausedUser=" + ACGame.this.isAnyPausedUser
                                    + " isFinishing=" + ACGame.this.isFinishing() + " timer="
                                    + ACGame.this.batakGame.lastRemainingTime + " isGameResume="
                                    + ACGame.this.batakGame.isGameResume() + " handcount="
                                    + (ACGame.this.batakGame.getHandCount() - 1) + " client turn=" + ACGame.this.turn
                                    + "    remaningcardcount "
                                    + (52 - ACGame.this.batakGame.getAllDroppedCards().size())
                                    + " relativeTurnLastChangeFunction="
                                    + ACGame.this.batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType="
                                    + ACGame.this.batakGame.getTrumpCardType() + " whoBid="
                                    + ACGame.this.batakGame.getWhoBid() + "        historical messages "
                                    + historyBuilder.toString() + "        messageids  " + messageIdsBuilder.toString()));
                        } else {
                            ACGame.this.isGameFreeze = true;
                            FirebaseCrashlytics.getInstance().log("ACGAME Oyun dondu " + toString());
                            ACGame.this.setLogStatusToServer();
                            FirebaseCrashlytics.getInstance()
                                    .recordException(new GameFreezeException("Oyun dondu gammode="
                                    + ACGame.this.gameMode + " roomtoken=" + ACGame.this.room.getRoomToken()
                                    + " isLocked" + ACGame.this.isLockedForTest + " room relativeturn="
                                    + ACGame.this.batakGame.getRelativeTurn() + " isCardsBuildReceived="
                                    + ACGame.this.isCardsBuildReceived + " isValidRoom=" + ACGame.this.isValidRoom
                                    + " isLeaveRoom=" + ACGame.this.isLeaveRoom + " isSocketConnected="
                                    + ACGame.this.isConnected() + " isAnyPausedUser=" + ACGame.this.isAnyPausedUser
                                    + " isFinishing=" + ACGame.this.isFinishing() + " timer="
                                    + ACGame.this.batakGame.lastRemainingTime + " handcount="
                                    + (ACGame.this.batakGame.getHandCount() - 1) + " client turn=" + ACGame.this.turn
                                    + "    remaningcardcount "
                                    + (52 - ACGame.this.batakGame.getAllDroppedCards().size())
                                    + " relativeTurnLastChangeFunction="
                                    + ACGame.this.batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType="
                                    + ACGame.this.batakGame.getTrumpCardType() + " whoBid="
                                    + ACGame.this.batakGame.getWhoBid() + "        historical messages "
                                    + historyBuilder.toString() + "        messageids  " + messageIdsBuilder.toString()));
                            App.errorLog(ACGame.this.TAG,
                                    "Oyun dondu gammode=" + ACGame.this.gameMode + " roomtoken="
                                    + ACGame.this.room.getRoomToken() + " client turn=" + ACGame.this.turn
                                    + "    remaningcardcount "
                                    + (52 - ACGame.this.batakGame.getAllDroppedCards().size())
                                    + " relativeTurnLastChangeFunction="
                                    + ACGame.this.batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType="
                                    + ACGame.this.batakGame.getTrumpCardType() + " whoBid="
                                    + ACGame.this.batakGame.getWhoBid() + historyBuilder.toString());
                        }
                    }
                    return;
                }
                // Reached only when finishing or leaving the room became true after the first
                // check, so the leave reason is logged.
                FirebaseCrashlytics.getInstance()
                        .log("ACGAME Oyun dondu isLeaveRoom=true  leaveFunction=" + ACGame.this.leaveFunction + " "
                        + toString());
            }
        }
    };

    private FRChat.OnMessageSendListener onMessageSendListener = new FRChat.OnMessageSendListener() {
        @Override
        public void send(InfoMessageModel model) {
            ACGame.this.emit(Method.INFO_MESSAGE, model);
        }
    };

    public boolean isScoreDisplaying() {
        return isScoreDisplaying;
    }

    public void setLastFinishedGameOrder(int lastFinishedGameOrder) {
        this.lastFinishedGameOrder = lastFinishedGameOrder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log("ACGAME onResume " + this.toString());
        // Reconnect state is reset each time the game comes back to the foreground.
        App.getInstance().resetReconnectAndRetry();
        isPause = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseCrashlytics.getInstance().log("ACGAME onStart " + this.toString());
        isPause = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        FirebaseCrashlytics.getInstance().log("ACGAME onStop " + this.toString());
        isPause = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        FirebaseCrashlytics.getInstance().log("ACGAME onPause " + this.toString());
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // Pending timeout, freeze and message callbacks are removed first so none of them runs
        // against a destroyed activity.
        connectionTimeoutHandler.removeCallbacksAndMessages(null);
        gameFreezeHandler.removeCallbacksAndMessages(null);
        messageTimer.removeCallbacksAndMessages(null);
        LocalPushNotification.clearNotifications(this);

        if (maxExitInterstitialAd != null) {
            maxExitInterstitialAd.destroy();
        }
        // The rewarded ad is only dropped, while the interstitial is destroyed explicitly.
        maxExitRewardedAd = null;

        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FirebaseCrashlytics.getInstance().log("ACGAME onDestroy " + this.toString());
        try {
            App.infoLog("CANCEL TIMER", "2");
            if (batakGame != null) {
                // -1 is the argument passed to cancelTimer when the whole activity is torn down.
                batakGame.cancelTimer(-1);
            }
            // finish() here also runs the leave-room and exit-ad logic when the system destroys
            // the activity without finish() having been called.
            if (!isFinishing()) {
                finish();
            }
            // soundPool release has its own try so a failure there is printed and does not reach
            // the outer catch.
            try {
                if (soundPool != null) {
                    soundPool.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        FirebaseCrashlytics.getInstance().log("ACGAME finish " + this.toString());
        // The bonus achievement is checked only if at least one hand was counted.
        if (handCount > 0) {
            checkHasProgressAchievement(getBonusAchivementId());
        }
        Intent intent = new Intent();
        intent.putExtra("achievementModel", achievementModel);
        intent.putExtra("progressAchievementModel", progressAchievementModel);
        // The achievement models are set on the result before leaving the room so the calling
        // screen receives them even when finishing is deferred for the paywall.
        setResult(RESULT_OK, intent);

        isScoreDisplaying = false;
        // leaveFunction 0 marks a leave started from finish(); the freeze check logs this value
        // when isLeaveRoom is set.
        leaveFunction = 0;
        userThrownRoomByClient = true;
        leaveRoom(true);

        Bundle bundle = new Bundle();
        bundle.putString("exit_game_ad_1", "exit_game_ad_1");
        FirebaseAnalytics.getInstance(this).logEvent("exit_game_ad_1", bundle);

        // An exit ad is considered while a game is still in progress, or otherwise only when fewer
        // than 10 ads have been counted and canShowAd is set.
        if (AdPreferences.shouldShowAd(this) && ((batakGame != null && batakGame.isGameResume()) || (App.getInstance().getAdCount() < 10 && canShowAd))) {
            // canShowAd is cleared before showing anything, so a repeated finish() call does not
            // show a second ad.
            canShowAd = false;
            // When the paywall is due, the activity is not finished here; onActivityResult shows
            // the ad if needed and then finishes.
            if (SubscriptionManager.getInstance().shouldShowPaywall(this, "game_exit")) {
                pendingAdAfterPaywall = true;
                safedk_ACGame_startActivityForResult_0955658da05e35eb57cf8df53fec594b(this,
                        ACSubscription.createIntent(this, "game_exit"), REQUEST_PAYWALL);
                return;
            }
            showMaxExitAd();
        }
        super.finish();
    }

    /**
     * Tournament rooms block the exit ad in early hands: modes 0 and 3 need at least 2 hands,
     * other modes at least 1. Non-tournament rooms always allow it.
     */
    public void setCanShowAd(int handCount) {
        canShowAd = true;
        if (room.getProperties().isTournament()) {
            switch (this.gameMode) {
                case 0:
                case 3:
                    if (handCount < 2)
                        canShowAd = false;
                    break;
                default:
                    if (handCount < 1)
                        canShowAd = false;
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the paywall started in finish() continues the exit here; the flag is
        // cleared first so a later result with the same request code does nothing.
        if (requestCode == REQUEST_PAYWALL && pendingAdAfterPaywall) {
            pendingAdAfterPaywall = false;
            // RESULT_OK from the paywall skips the exit ad; any other result still shows it if ad
            // preferences allow.
            if (resultCode != RESULT_OK && AdPreferences.shouldShowAd(this)) {
                showMaxExitAd();
            }
            // super.finish() is called directly because this class's finish() would leave the
            // room, log and possibly start the paywall a second time.
            super.finish();
        }
    }

}
