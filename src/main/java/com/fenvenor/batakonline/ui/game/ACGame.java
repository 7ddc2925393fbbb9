/*
 * Runs one batak table: it reads the room and this player's seat from the intent, builds the
 * matching BaseBatakGame once the root view is measured, and keeps the game in step with the room
 * through socket events from the bus. Peers' card, bid, trump and deal messages are deduplicated
 * by token, queued, and applied one at a time under the processing flag. This player's own moves
 * are batched in messageDatas and kept in lastSentMessages so they can be sent again.
 * relativeTurnIndex and turnIndex map server turns to screen seats and back. Handlers watch for
 * silent sockets and frozen games, and finish may show a paywall or exit ad.
 */
package com.fenvenor.batakonline.ui.game;
import android.animation.Animator;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.custom.exceptions.BidMessageException;
import com.fenvenor.batakonline.custom.exceptions.BuildCardMessageException;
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
import com.fenvenor.batakonline.custom.exceptions.GameFreezeException;
import com.fenvenor.batakonline.custom.exceptions.GameModeErrorException;
import com.fenvenor.batakonline.custom.exceptions.HandPlayedException;
import com.fenvenor.batakonline.custom.exceptions.MessageNullException;
import com.fenvenor.batakonline.custom.exceptions.MessageReadException;
import com.fenvenor.batakonline.custom.exceptions.RoomModelNullException;
import com.fenvenor.batakonline.custom.exceptions.RoomTokenException;
import com.fenvenor.batakonline.custom.exceptions.SameMessageException;
import com.fenvenor.batakonline.custom.exceptions.TrumpMessageException;
import com.fenvenor.batakonline.custom.exceptions.TurnErrorException;
import com.fenvenor.batakonline.custom.exceptions.UserCountException;
import com.fenvenor.batakonline.custom.exceptions.UserNullException;
import com.fenvenor.batakonline.databinding.AcGameBinding;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.event.SocketBackgroundEvent;
import com.fenvenor.batakonline.network.event.SocketBackgroundStartEvent;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.DisconnectRoomStateModel;
import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.InfoMessageModel;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.network.model.ManuelDisconnect;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.MessageModel;
import com.fenvenor.batakonline.network.model.MessageUserModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.RoomStateModel;
import com.fenvenor.batakonline.network.model.UnValidRoomModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.request.IncrementAchievementRequest;
import com.fenvenor.batakonline.network.request.SendFriendRequest;
import com.fenvenor.batakonline.network.request.SendRoomLockStateRequest;
import com.fenvenor.batakonline.network.request.SetLogStatusRequest;
import com.fenvenor.batakonline.network.request.UnLockAchievementRequest;
import com.fenvenor.batakonline.network.response.AchievementResponse;
import com.fenvenor.batakonline.network.response.ConnectResponse;
import com.fenvenor.batakonline.network.response.ConnectingResponse;
import com.fenvenor.batakonline.network.response.ConnectionErrorResponse;
import com.fenvenor.batakonline.network.response.DisconnectResponse;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.network.response.GetInfoErrorMessageResponse;
import com.fenvenor.batakonline.network.response.GetInfoMessageResponse;
import com.fenvenor.batakonline.network.response.GetMessageResponse;
import com.fenvenor.batakonline.network.response.GetRoomResponse;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.network.response.GetUsersResponse;
import com.fenvenor.batakonline.network.response.LeaveRoomResponse;
import com.fenvenor.batakonline.network.response.ReconnectErrorResponse;
import com.fenvenor.batakonline.network.response.ReconnectFailedResponse;
import com.fenvenor.batakonline.network.response.ReconnectResponse;
import com.fenvenor.batakonline.network.response.ReconnectingResponse;
import com.fenvenor.batakonline.network.response.SendRoomLockStateResponse;
import com.fenvenor.batakonline.network.response.StatusCodes;
import com.fenvenor.batakonline.network.response.TournamentResponse;
import com.fenvenor.batakonline.network.response.TransportErrorResponse;
import com.fenvenor.batakonline.network.response.UserJoinedRoomResponse;
import com.fenvenor.batakonline.network.response.UserLeavedRoomResponse;
import com.fenvenor.batakonline.network.response.UserPausedRoomResponse;
import com.fenvenor.batakonline.network.response.UserResumedRoomResponse;
import com.fenvenor.batakonline.notification.LocalPushNotification;
import com.fenvenor.batakonline.ui.game.batak.BatakGame;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.ui.game.kozmaca.KozMacaGame;
import com.fenvenor.batakonline.ui.game.view.GameInfoHudView;
import com.fenvenor.batakonline.ui.game.view.UnlockAchievementView;
import com.fenvenor.batakonline.ui.profile.FRAchievements;
import com.fenvenor.batakonline.ui.subscription.ACSubscription;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.AnimationType;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.EmojiUtil;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.FragmentFactory;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.NotificationType;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.RatingManager;
import com.fenvenor.batakonline.util.RatingPreferences;
import com.fenvenor.batakonline.util.ScreenUtils;
import com.fenvenor.batakonline.util.SubscriptionManager;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.NotificationView;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Subscribe;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.CustomTarget;
import org.json.JSONObject;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Game screen for one room. It reads the room, user and turn from the intent extras, builds the
 * table once the root view has its size, and hosts the chat side menu.
 *
 * Game screen activity. It reacts to room events from the server (join, leave, pause, resume,
 * errors) and keeps the turn timer and paused-player list in step with them.
 *
 * Game screen for an online batak room. It reacts to socket connect/disconnect events, room and
 * user refreshes and incoming messages, and it drives the shared BaseBatakGame. Bus events are
 * ignored unless their tournament flag matches this screen's isTournament.
 */
public class ACGame extends BaseGameActivity {

    //BATAK SAFHA PARAMETRELERI
    private BaseBatakGame batakGame;
    /**
     * Bound in onCreate to the first child of the content frame rather than inflated again.
     * setupViewBinding copies its views into the seat, arrow and dialog fields that the rest of
     * the class uses, so it must run before any of those fields is touched.
     */
    private AcGameBinding binding;
    //Layout Params
    private int gameWidth, gameHeight;
    /**
     * Time between exit ads, in milliseconds: 3 * 60 * 1000 = 180000 ms.
     */
    public static final long AD_SHOW_INTERVAL_MS = 3 * 60 * 1000; // 3 minutes
    /**
     * This user's model from the "me" extra. It is passed to FRChat.newInstance when the chat
     * panel is created. It stays null when the extra is missing, which is why the oncreate log
     * line that reads its id is wrapped in a try block.
     */
    private BaseUserModel me;
    //oyunda herhangi bir kullanıcı durdurmuş mu?
    /**
     * Oyuncu beklemede mi
     */
    private boolean isAnyPausedUser = false, isPause = false;
    /**
     * Only read and written through isAdShown and setIsAdShown; no method in this class changes it
     * on its own.
     */
    private boolean isAdShown = false;
    /**
     * Set by showCountDownDialog. It is cleared by reset and by a room update that finds too few
     * users. onBackPressed reads it so the quit confirmation also appears during the countdown,
     * before the first deal has started the hand.
     */
    private boolean isGameWillStart = false;
    //skor ekranı görünüyor mu durumu
    private boolean isScoreDisplaying = false;
    // bitirilen oyunda sıra kaçıncıydi ?
    /**
     * -1 means no game has finished yet.
     * A value of -1 means no finished game is waiting to be counted. scoreDialogDismissed reads it
     * once and then sets it back to -1.
     */
    private int lastFinishedGameOrder = -1;
    //mevcut kullanıcı username
    /**
     * Oyuncunun kullanıcı adı
     */
    private String name = "", userName = "";
    //All players
    private ArrayList<BaseUserModel> players = new ArrayList<>();
    //All players mapped by Id
    private HashMap<String, BaseUserModel> playersByUserId = new HashMap<>();
    /**
     * Alinmis messagelere ait messageId leri tutar
     */
    private ArrayList<String> messageIds = new ArrayList<>();
    //durdurulan kullanıcılar listesi
    /**
     * Beklemedeki oyuncular listesi
     */
    private ArrayList<String> pausedPlayers = new ArrayList<>();
    //yolladığımız kartın en son kontrolü için sakliyoruz
    private ArrayList<MessageDataModel> lastSentMessages = new ArrayList<>();
    /**
     * Own outgoing messages that have not been emitted yet. Trump messages and bids sent with
     * isDelayed are only appended here. The next card message that is actually sent, or the next
     * non-delayed bid, carries the whole batch. After that the batch is copied into
     * lastSentMessages and this list is cleared. Each new deal and each reset also clears it.
     */
    private ArrayList<MessageDataModel> messageDatas = new ArrayList<>();
    /**
     * İşlenmeyi bekleyen mesajlar
     */
    private ArrayList<MessageDataModel> willProcessingMessages = new ArrayList<>();
    /**
     * İşlenmiş mesajların tokenları
     */
    private ArrayList<String> processedMessages = new ArrayList<>();
    /**
     * Every deal token accepted by triggerProcessingMessages. A type 0 message whose token is
     * already here is skipped, so a deal that is delivered twice never initializes the game twice.
     * The list gains one entry per deal, and nothing in this class trims it.
     */
    private ArrayList<String> buildCardsTokens = new ArrayList<>();
    /**
     * Set when a deal is accepted and cleared in reset. While it is true, a second type 0 message
     * with a new token is treated as a conflicting deal. It also stops updateRoom from arming the
     * 4 s refresh that waits for the first deal.
     */
    private boolean isCardsBuildReceived = false;
    //oyundan çıkış yapıldı mı.
    /**
     * oyundan ayrılıp ayrılmadığını kontrol etmek için kullanılır
     */
    private boolean isLeaveRoom = false;
    //true while a request from the server is being served
    private boolean processing = false;
    /**
     * Odadan ayrılmayı başlatan kodu belirtir, loglarda kullanılır
     * -1 until the room is left. It is then set to the numeric code of the path that left it (6 to
     * 9 in this file).
     */
    private int leaveFunction = -1;
    /**
     * Four seats by default. The turn mapping methods and the seat switches all depend on this
     * count.
     * This is the number of seated players a room needs before the countdown starts. With fewer
     * users the waiting dialog is shown instead.
     */
    private int userCount = 4;
    /**
     * Oyun modu
     */
    private int gameMode = 0;
    /**
     * Number of deals this screen has accepted, raised by one for each accepted type 0 message.
     * finish checks bonus achievement progress only when this is above 0, so leaving before any
     * deal does not count as a game.
     */
    private int handCount = 0;
    /**
     * This is the turn time in milliseconds passed to restartTimer: 20000 ms = 20 s.
     * Turn time in milliseconds used when the timer restarts after a reconnect.
     */
    private int handTimeInt = 20000;
    /**
     * Son kart dağıtımı mesajının tokenı
     */
    private String lastBuildCardsMessageToken = "";
    /**
     * Deal message of the current hand, kept so that a later conflicting deal can be reported with
     * both tokens side by side. reset sets it back to null.
     */
    private MessageDataModel buildCardsMessageData = null;
    //skor ekranı kapandığında gösterilecek kazanılan başarım
    private AchievementModel achievementModel = null;
    /**
     * Başarım adimi ilerlediği icin popup gstermek icin variable
     */
    private AchievementModel progressAchievementModel = null;
    /**
     * Mirrors the room's lock property. The add-people button opens the invite screen only while
     * this is true. Every room snapshot updates it, and a SendRoomLockStateResponse clears it.
     */
    private boolean isLocked = false;
    /**
     * Local switch for incoming chat. While it is false, onInfoMessage drops type 17 messages and
     * the send button stays hidden. The value is stored under CHAT_ENABLE, so it survives between
     * games.
     */
    private boolean isChatEnable = true;
    private boolean isTimeOverFifteenSeconds = false;
    private boolean isTimeOverTwentyFiveSeconds = false;
    private boolean isTimeOverThirtyFiveSeconds = false;
    /**
     * Copy of the room's lock flag taken in onCreate. It is only appended to error reports, so
     * later lock changes do not affect it.
     */
    private boolean isLockedForTest = false;
    /**
     * Yanlış room token mesajı loglandı
     */
    private boolean isValidCrashSent = false;
    /**
     * Checked at the start of sendDisconnectRoomCrash; while it is true, no disconnect report is
     * posted.
     */
    private boolean isDisconnectRoomCrashSent = false;
    /**
     * Günlük crashlytics raporu açık mı
     */
    private boolean isCrashlyticsDailyReportEnable = false;
    /**
     * True when this client started the leave itself, through finish, the connection timeout, or
     * the public setter. onLeaveRoom then skips the Kod:5 alert and report and logs throw_user5_1
     * instead of throw_user5_0.
     */
    private boolean userThrownRoomByClient = false;
    private boolean isConnectionErrorLogged = false;
    /**
     * Set by the Reconnecting and Connecting events and cleared by the Reconnect and
     * ReconnectFailed events. It records whether the socket currently reports a connection attempt
     * in progress.
     */
    private boolean isConnecting = false;
    /**
     * Starts true. updateRoom(GetRoomResponse) passes it as the hasInternet flag of the Kod:6 and
     * Kod:7 reports. It also uses the flag to choose between the _0 and _1 analytics event names.
     */
    private boolean hasInternetAtLastDisconnect = true;
    /**
     * From the tournamentId extra. onTournamentNewTour ignores responses for any other tournament.
     * The comparison uses TextUtils.equals, so two null ids count as equal.
     */
    private String tournamentId;
    /**
     * Sample ids returned by SoundPool.load in initializeSoundPool. They are used by
     * playYourTurnSound, playDealSound and playShuffingSound.
     */
    private int yourTurnId, dealId, shufflingId;
    /**
     * Room members who are also this user's friends, passed to FRInviteFriend.
     * setRoomUsersToInviteFriends only adds to it, and reset clears it when a hand ends with a
     * score.
     */
    private ArrayList<BaseUserModel> invitedFriends = new ArrayList<>();
    /**
     * Client user's index
     */
    private int turn;
    /**
     * Game room
     */
    private RoomModel room;
    /**
     * Pool of two music streams created in onCreate. onDestroy releases it; the play methods catch
     * any exception if a sound plays after the release.
     */
    private SoundPool soundPool;
    /**
     * Sohbet paneli
     */
    private FRChat frChat;
    /**
     * Consecutive load failures of the exit interstitial. It is used as the exponent of the retry
     * delay and set back to 0 when a load succeeds.
     */
    private int retryAttempt;
    /**
     * Consecutive load failures of the rewarded exit ad, with the same backoff rule as
     * retryAttempt.
     */
    private int rewardedRetryAttempt;

    //AppLovin ads
    protected MaxInterstitialAd maxExitInterstitialAd;
    /**
     * Created only when AdPreferences reports a rewarded chance above 0, so it may stay null for
     * the whole screen. onDestroy only drops the reference.
     */
    protected MaxRewardedAd maxExitRewardedAd;
    /**
     * Half of the current music volume, as a fraction from 0 to 0.5. It is set once in
     * initializeSoundPool and used for both channels of every sound.
     */
    private float volume;

    /**
     * Lets finish try an exit ad on the ad-count path. It starts true, and finish clears it as
     * soon as an ad is attempted, so later finish calls in the same exit do not try again.
     * setCanShowAd recomputes it from the hand count for tournaments.
     */
    boolean canShowAd = true;

    // Paywall-before-ad flow flag (see onActivityResult handling)
    private static final int REQUEST_PAYWALL = 9001;
    /**
     * Set when finish opens the paywall instead of closing. onActivityResult then shows the exit
     * ad unless the paywall returned RESULT_OK, and completes the finish with super.finish.
     */
    private boolean pendingAdAfterPaywall = false;

    /**
     * Root layout whose first measured size sets gameWidth and gameHeight in the layout callback
     * in onCreate.
     */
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
    /**
     * Seat views are named by screen side. Bottom is always this player, right is relative turn 1,
     * top is relative turn 2, and left is relative turn 3. In Gommeli the top set is hidden and
     * relative turn 2 uses the left set.
     */
    ImageView imProfileBottom, imProfileLeft, imProfileRight, imProfileTop;
    ImageView imXPBottom, imXPLeft, imXPRight, imXPTop;
    ImageView imProfileBottomBG, imProfileLeftBG, imProfileRightBG, imProfileTopBG;
    ImageView imProfileBottomLevelBadge, imProfileLeftLevelBadge,
            imProfileRightLevelBadge, imProfileTopLevelBadge;
    /**
     * Add-friend buttons exist only for the three other seats. Each one carries its seat's
     * BaseUserModel as the view tag, or null, and onViewClicked reads that tag.
     */
    ImageView imProfileLeftAddFriendImg, imProfileRightAddFriendImg, imProfileTopAddFriendImg;
    ImageView imProfileLeftTime, imProfileRightTime, imProfileTopTime, imProfileBottomTime;
    TextView tvProfileBottomLevelBadge, tvProfileLeftLevelBadge,
            tvProfileRightLevelBadge, tvProfileTopLevelBadge;
    /**
     * Turn countdown rings, animated from 100 to 0 by startCircleProgressBar and emptied by
     * stopCompCircleProgressBar.
     */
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
    /**
     * Guards dismissTrumpAnnouncement so that a banner which is already gone is not faded again.
     * It is cleared only when the fade-out ends or an immediate dismiss hides the banner.
     */
    private boolean trumpAnnounceVisible = false;
    /**
     * A single Runnable instance is kept so the same reference can be used when the auto-dismiss
     * callback is removed.
     * A single Runnable instance is kept so that removeCallbacks can find and cancel the post made
     * after the fade-in.
     */
    private final Runnable trumpAutoDismissRunnable = this::dismissTrumpAnnouncement;

    // Flags for operations received at the wrong time
    public boolean isBuilCardError    = false;
    /**
     * Set in triggerProcessingMessages when a peer message does not match the seat whose turn it
     * is. These flags are only added to reports, and they are cleared on each new deal and in
     * reset.
     */
    public boolean isHandPlayedWrongTime = false;
    public boolean isBidWrongTime     = false;
    public boolean isTrumpWrongTime   = false;

    /**
     * Başka bir odaya ait mesaj geldiğinde false olur
     */
    private boolean isValidRoom = true;
    /**
     * When true, the next Reconnect, ReconnectError or TransportError event for this screen logs
     * one analytics event and clears it.
     */
    private boolean isNeedSocketReconnect = false;
    /**
     * Set when the disconnect banner appears 5 s after a socket loss. The next matching
     * ConnectResponse shows the resumed toast once and clears it.
     */
    private boolean isReconnectBannerShown = false;

    /**
     * Armed by DisconnectResponse with App.getClientTimeout, and cleared by ConnectResponse and
     * onDestroy. Its runnable therefore fires only when the socket stays down for the whole
     * timeout.
     */
    private Handler connectionTimeoutHandler = new Handler();
    /**
     * Checks the socket once more when the timeout fires. If the socket is still down, the
     * reachability test, which takes a 5000 ms argument, runs on the background executor. The
     * result then returns to the UI thread for handleConnectionTimeout, which may end the room
     * with Kod:10.
     */
    private Runnable connectionTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            FirebaseCrashlytics.getInstance().log("ACGAME connectionTimeoutRunnable timeout " + toString());
            if (!ACGame.this.isConnected()) {
                // Check internet reachability off the UI thread, then handle the timeout on it
                App.getBackgroundExecutor().execute(() -> {
                    boolean internetConnectionAvailable = Utils.internetConnectionAvailable(5000);
                    ACGame.this.runOnUiThread(() -> ACGame.this.handleConnectionTimeout(internetConnectionAvailable));
                });
            }
        }
    };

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
     * Fires when no live message arrived within the armed delay. The delay is 12 s after a live
     * message, 10 s after a reconnect, 6 s after a peer leaves or resumes, and 4 s while a full
     * room waits for its deal. During a running game it asks for fresh room state and arms the
     * freeze watchdog. A new message token cancels that watchdog in handleMessageResponse.
     */
    private Runnable messageRunnable = new Runnable() {
        @Override
        public void run() {
            // Outside a running game it does nothing, and the timer simply lapses.
            if (ACGame.this.batakGame != null && ACGame.this.batakGame.isGameResume()) {
                App.infoLog(ACGame.this.TAG, "connected update room 3");
                ACGame.this.requestUpdateRoom();
                // Any earlier watchdog is removed first, so only one freeze check is ever pending.
                // It waits 60 s in Gommeli before trump is selected and 50 s in every other case.
                ACGame.this.gameFreezeHandler.removeCallbacksAndMessages(null);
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
    /**
     * Oyunun donmuş olup olmadığı
     */
    private boolean isGameFreeze = false;
    /**
     * Oyun donmasını takip eden handler
     */
    private Handler gameFreezeHandler = new Handler();
    /**
     * Runs when no new message token arrived during the whole watchdog delay. It asks for a room
     * refresh. It then reports either a turn error, when the stall is on this player's own turn,
     * or a game freeze, when it is on someone else. Both reports carry the recent message history
     * and the last ten message ids.
     */
    private Runnable gameFreezeRunnable = new Runnable() {
        @Override
        public void run() {
            App.infoLog(ACGame.this.TAG, "gameFreezeRunnable");
            if (ACGame.this.batakGame != null && !ACGame.this.isFinishing() && !ACGame.this.isLeaveRoom) {
                ACGame.this.requestUpdateRoom();
                // isMyTurn below reduces to relativeTurn == 0 outside Esli or before trump. In
                // Esli after trump it is true for relativeTurn 0 with whoBid not 2, or for
                // relativeTurn 2 with whoBid 0. Example: relativeTurn 2 and whoBid 0 give true;
                // relativeTurn 0 and whoBid 2 give false.
                boolean isEsli = ACGame.this.batakGame instanceof EsliBatakGame;
                // In Esli batak, once trump is selected, the turn also depends on who won the bid
                boolean isMyTurn = !(isEsli && ACGame.this.batakGame.isTrumpSelected
                        ? (ACGame.this.batakGame.getRelativeTurn() != 0 || ACGame.this.batakGame.getWhoBid() == 2)
                        && (ACGame.this.batakGame.getRelativeTurn() != 2 || ACGame.this.batakGame.getWhoBid() != 0)
                        : ACGame.this.batakGame.getRelativeTurn() != 0);
                // Snapshot of the last room message list as token, turn and user. It is built only
                // for the report text.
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
                    // With 25 ids, count is 10 and the loop reads indexes 15 to 24. With 4 ids,
                    // count is 4 and it reads indexes 0 to 3.
                    for (int index = ACGame.this.messageIds.size() - count; index < ACGame.this.messageIds.size(); index++) {
                        String messageId = ACGame.this.messageIds.get(index);
                        if (messageId != null) {
                            messageIdsBuilder.append("{ " + messageId + " }, ");
                        }
                    }
                }
                if (!ACGame.this.isFinishing() && !ACGame.this.isLeaveRoom) {
                    // Reports are sent only for a running game with a live socket. A stall while
                    // disconnected is left to the connection timeout instead.
                    if (ACGame.this.batakGame.isGameResume() && ACGame.this.isConnected()) {
                        // The turn error also needs isHandResume. A stall on this player's turn
                        // while no hand is running therefore falls to the freeze report instead.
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
                                    + (BaseBatakGame.TOTAL_CARD_COUNT - ACGame.this.batakGame.getAllDroppedCards().size())
                                    + " relativeTurnLastChangeFunction="
                                    + ACGame.this.batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType="
                                    + ACGame.this.batakGame.getTrumpCardType() + " whoBid="
                                    + ACGame.this.batakGame.getWhoBid() + "        historical messages "
                                    + historyBuilder.toString() + "        messageids  " + messageIdsBuilder.toString()));
                        } else {
                            // isGameFreeze is cleared again as soon as handleMessageResponse sees
                            // a new message token.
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
                                    + (BaseBatakGame.TOTAL_CARD_COUNT - ACGame.this.batakGame.getAllDroppedCards().size())
                                    + " relativeTurnLastChangeFunction="
                                    + ACGame.this.batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType="
                                    + ACGame.this.batakGame.getTrumpCardType() + " whoBid="
                                    + ACGame.this.batakGame.getWhoBid() + "        historical messages "
                                    + historyBuilder.toString() + "        messageids  " + messageIdsBuilder.toString()));
                            App.errorLog(ACGame.this.TAG,
                                    "Oyun dondu gammode=" + ACGame.this.gameMode + " roomtoken="
                                    + ACGame.this.room.getRoomToken() + " client turn=" + ACGame.this.turn
                                    + "    remaningcardcount "
                                    + (BaseBatakGame.TOTAL_CARD_COUNT - ACGame.this.batakGame.getAllDroppedCards().size())
                                    + " relativeTurnLastChangeFunction="
                                    + ACGame.this.batakGame.getRelativeTurnLastChangeFunction() + " trumpCardType="
                                    + ACGame.this.batakGame.getTrumpCardType() + " whoBid="
                                    + ACGame.this.batakGame.getWhoBid() + historyBuilder.toString());
                        }
                    }
                    // The return skips the log below. That log is reached only when the screen
                    // started finishing or left the room after the first check at the top of run.
                    return;
                }
                FirebaseCrashlytics.getInstance()
                        .log("ACGAME Oyun dondu isLeaveRoom=true  leaveFunction=" + ACGame.this.leaveFunction + " "
                        + toString());
            }
        }
    };

    // Forwards chat messages typed in the side menu to the room
    private FRChat.OnMessageSendListener onMessageSendListener = new FRChat.OnMessageSendListener() {
        @Override
        public void send(InfoMessageModel model) {
            // Chat text goes out as an INFO_MESSAGE, the same event sendInfoMessage uses for game
            // notices, so peers receive it in onInfoMessage.
            ACGame.this.emit(Method.INFO_MESSAGE, model);
        }
    };

    public boolean isScoreDisplaying() {
        return isScoreDisplaying;
    }

    /**
     * Called with this player's finishing order in the game that just ended. scoreDialogDismissed
     * reads it once: order 0 counts as a win for the rating streak, and a higher order resets the
     * streak.
     */
    public void setLastFinishedGameOrder(int lastFinishedGameOrder) {
        this.lastFinishedGameOrder = lastFinishedGameOrder;
    }

    /**
     * Resets the app-wide reconnect and retry state each time the screen comes back. It also
     * clears isPause, so checkShouldSendNotification stops posting system notifications.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log("ACGAME onResume " + this.toString());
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
        // isPause is true from onPause until the next onStart or onResume. While it is true,
        // sendNotification posts system notifications, and disconnect reports are recorded as the
        // background variants.
        isPause = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        FirebaseCrashlytics.getInstance().log("ACGAME onPause " + this.toString());
        isPause = true;
    }

    /**
     * Stops the three watchdog handlers, clears notifications, and releases the ad and sound
     * resources before and after super.onDestroy. It then stops the turn timer and, if the
     * activity is not already finishing, calls finish.
     */
    @Override
    protected void onDestroy() {
        // The three watchdog handlers are emptied first, so their runnables cannot run against a
        // destroyed screen.
        connectionTimeoutHandler.removeCallbacksAndMessages(null);
        gameFreezeHandler.removeCallbacksAndMessages(null);
        messageTimer.removeCallbacksAndMessages(null);
        LocalPushNotification.clearNotifications(this);

        // The interstitial is destroyed. The rewarded ad, obtained through getInstance, only has
        // its reference dropped.
        if (maxExitInterstitialAd != null) {
            maxExitInterstitialAd.destroy();
        }
        maxExitRewardedAd = null;

        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FirebaseCrashlytics.getInstance().log("ACGAME onDestroy " + this.toString());
        try {
            App.infoLog("CANCEL TIMER", "2");
            // Uses the same -1 argument that is passed before every outgoing move. The outer try
            // swallows any failure, so destruction always completes.
            if (batakGame != null) {
                batakGame.cancelTimer(-1);
            }
            // finish holds the leave and ad logic, so it is still called when destruction did not
            // start from finish.
            if (!isFinishing()) {
                finish();
            }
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

    /**
     * Ends the screen in a fixed order. It first records achievement progress and sets the result.
     * It then leaves the room with a DISCONNECT_TO_ROOM emit and may show a paywall or an exit ad.
     * When the paywall opens, super.finish is deferred to onActivityResult.
     */
    @Override
    public void finish() {
        FirebaseCrashlytics.getInstance().log("ACGAME finish " + this.toString());
        // A bonus achievement step is checked only when at least one deal reached this screen.
        if (handCount > 0) {
            checkHasProgressAchievement(getBonusAchivementId());
        }
        // The result Intent carries two models. One is an unlocked achievement still held for the
        // score dialog; the other is any progress achievement found at exactly 20 or 80 percent.
        // Either may be null.
        Intent intent = new Intent();
        intent.putExtra("achievementModel", achievementModel);
        intent.putExtra("progressAchievementModel", progressAchievementModel);
        setResult(RESULT_OK, intent);

        isScoreDisplaying = false;
        // leaveFunction 0 and userThrownRoomByClient mark this leave as started by the client. A
        // later LeaveRoomResponse then logs throw_user5_1 instead of showing the Kod:5 alert.
        leaveFunction = 0;
        userThrownRoomByClient = true;
        leaveRoom(true);

        Bundle bundle = new Bundle();
        bundle.putString("exit_game_ad_1", "exit_game_ad_1");
        FirebaseAnalytics.getInstance(this).logEvent("exit_game_ad_1", bundle);

        // An ad needs AdPreferences.shouldShowAd, plus either a running game or fewer than 10
        // counted ads in App with canShowAd still set.
        if (AdPreferences.shouldShowAd(this) && ((batakGame != null && batakGame.isGameResume()) || (App.getInstance().getAdCount() < 10 && canShowAd))) {
            // Cleared before any branch, so that repeated finish calls during the same exit do not
            // try a second ad.
            canShowAd = false;
            // If the subscription manager chooses to show its paywall for the game_exit placement,
            // the ad waits for the paywall result.
            if (SubscriptionManager.getInstance().shouldShowPaywall(this, "game_exit")) {
                pendingAdAfterPaywall = true;
                startActivityForResultSafely(this,
                        ACSubscription.createIntent(this, "game_exit"), REQUEST_PAYWALL);
                // Returning keeps the activity open under the paywall. onActivityResult later
                // calls super.finish.
                return;
            }
            // showMaxExitAd checks shouldShowAd again. It shows nothing when neither ad is ready,
            // and the screen still closes.
            showMaxExitAd();
        }
        super.finish();
    }

    /**
     * Recomputes ad eligibility from the hand count reached. Outside tournaments the result is
     * always true. In tournaments, modes 0 and 3 need at least 2 hands and the other modes at
     * least 1. Example: a tournament in mode 3 after 1 hand gives false. The room must have
     * properties.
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

    /**
     * Completes the exit that finish started, once the paywall returns. A RESULT_OK from the
     * paywall skips the ad; any other result shows it if it is still allowed. Results for other
     * request codes only reach the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAYWALL && pendingAdAfterPaywall) {
            pendingAdAfterPaywall = false;
            if (resultCode != RESULT_OK && AdPreferences.shouldShowAd(this)) {
                showMaxExitAd();
            }
            super.finish();
        }
    }

    /**
     * Back first closes the left drawer if it is open. Otherwise a tournament always asks to
     * confirm quitting. A normal game asks only while a hand runs or the countdown is on; with no
     * game it leaves directly through super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        FirebaseCrashlytics.getInstance().log("ACGAME onBackPressed " + toString());

        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            if (isTournament) {
                DGAlert dgAlert = new DGAlert(this, getString(R.string.warning), getString(R.string.tournamentQuitMessage), () -> {
                    // Each choice is sent to Mixpanel as confirmed or cancelled, together with the
                    // game mode and the tournament flag.
                    trackLeaveDialog(true, true);
                    super.onBackPressed();
                    FirebaseCrashlytics.getInstance().log("ACGAME onBackPressed finish " + toString());
                    finish();
                }, this.getString(R.string.yes), () -> {
                    trackLeaveDialog(false, true);
                }, this.getString(R.string.no));
                // Showing the dialog is wrapped, so a failure to show it, for example once the
                // window is gone, does not crash the back press.
                try {
                    dgAlert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (batakGame.isGameResume() || isGameWillStart) {
                    try {
                        DGAlert dgAlert = new DGAlert(this, getString(R.string.warning), getString(R.string.quitMessage), () -> {
                            trackLeaveDialog(true, false);
                            super.onBackPressed();
                            FirebaseCrashlytics.getInstance().log("ACGAME onBackPressed finish " + toString());
                            finish();
                        }, this.getString(R.string.yes), () -> {
                            trackLeaveDialog(false, false);
                        }, this.getString(R.string.no));
                        dgAlert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Reads the room, name, seat and tournament id from the extras, then prepares settings, sounds
     * and ads. The table itself is built only in the global layout callback, when rootCL has a
     * size. Missing extras or a null room finish the screen at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds to the layout already set as content rather than inflating a new one, so the
        // fields point at the views on screen.
        binding = AcGameBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        setupViewBinding();

        Bundle extras = getIntent().getExtras();
        // The drawer stays locked closed, so only code can open it, as the send-message button
        // does.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (extras != null) {
            //GET VALUES
            room = (RoomModel) extras.getSerializable("room");
            tournamentId = extras.getString("tournamentId");

            if (room == null) {
                FirebaseCrashlytics.getInstance().log("ACGAME oncreate room null " + toString());
                this.finish();
                return;
            } else {
                FirebaseCrashlytics.getInstance().log("ACGAME oncreate roomtoken " + room.getRoomToken() + " " + toString());
            }

            if (getSocket() != null) {
                FirebaseCrashlytics.getInstance().log("ACGAME Socket id=" + getSocket().id() + " " + toString());
            } else {
                FirebaseCrashlytics.getInstance().log("ACGAME Socket null " + toString());
            }

            // roomToken is an inherited field. It is the value used by setLogStatusToServer,
            // sendDisconnectRoomCrash and the background event filters.
            roomToken = room.getRoomToken();
            name = extras.getString("name");
            // userName holds the app's user id, not a display name. It is compared with message
            // userName values and user ids throughout the class.
            userName = App.getInstance().getUserId_2();

            me = (BaseUserModel) extras.getSerializable("me");
            if (me != null) {
                FirebaseCrashlytics.getInstance().log("ACGAME oncreate userid " + me.getUserId() + " " + toString());
            }
            // This player's absolute seat in the room. Every seat mapping in the class is relative
            // to it.
            turn = extras.getInt("turn");
            // The room's maximum user count. A room with a maximum of 3 therefore maps every turn
            // modulo 3.
            userCount = room.getMaxUserCount();
            lastBuildCardsMessageToken = "";

            App.infoLog(TAG + " USER INFO", "id " + userName + " name " + name + " turn " + turn);
            App.infoLog(TAG + " ROOM TOKEN ONCREATE", roomToken);
            App.infoLog(TAG + " TURN ONCREATE", "turn=" + turn);

            // In a locked room only the owner gets the lock and invite buttons, plus their
            // tutorial until it is completed. Non-owners of a locked room see no tutorial.
            // Unlocked rooms show the chat tutorial until it has been completed.
            if (room.getProperties() != null && room.getProperties().isLock()) {
                isLockedForTest = room.getProperties().isLock();
                if (room.getOwnerUser().getUserId().equals(userName)) {
                    isLocked = true;
                    imLock.setVisibility(View.VISIBLE);
                    imAddPeople.setVisibility(View.VISIBLE);

                    boolean isInviteGameTutorialShowed = Preferences.getBoolean(Preferences.Keys.IS_INVITE_GAME_TUTORIAL_SHOWED, false);
                    if (!isInviteGameTutorialShowed) {
                        showTutorial(imLock);
                    }
                }
            } else {
                boolean isChatGameTutorialShowed = Preferences.getBoolean(Preferences.Keys.IS_CHAT_GAME_TUTORIAL_SHOWED, false);
                if (!isChatGameTutorialShowed) {
                    showChatTutorial();
                }
            }

            // Wrapped because me may be null, which would make this log line throw.
            try {
                FirebaseCrashlytics.getInstance().log("oncreate roomToken=" + roomToken + " userCount=" + userCount + " userid=" + me.getUserId() + " " + toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            App.infoLog(TAG + " GAME MODE", gameMode + "");

            //SET ALL REQUIREMENTS
            initializeSoundPool();
            keepScreenOn();
            setPreferences();
            initializeAds();

            // The game views need the table size, so the game is built after the first layout
            // pass. The listener removes itself so it runs only once.
            rootCL.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                               ViewTreeObserver
                                                                                       .OnGlobalLayoutListener() {
                                                                                   @Override
                                                                                   public void onGlobalLayout() {
                                                                                       rootCL.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                                                                       gameWidth = rootCL.getWidth();
                                                                                       gameHeight = rootCL.getHeight();
                                                                                       // The larger side is always used as the width. A
                                                                                       // portrait measurement of 1080 x 2160 therefore
                                                                                       // becomes gameWidth 2160 and gameHeight 1080.
                                                                                       if (gameWidth < gameHeight) {
                                                                                           gameWidth = rootCL.getHeight();
                                                                                           gameHeight = rootCL.getWidth();
                                                                                       }

                                                                                       // Order matters here. setGame creates batakGame,
                                                                                       // which initializeArrows and setUserTurnColors read,
                                                                                       // and updateRoom fills seat views that must already
                                                                                       // be styled.
                                                                                       setGame();
                                                                                       initializeArrows();
                                                                                       setUserTurnColors();
                                                                                       initializeCircleProgressBar();

                                                                                       // The room from the intent is drawn first, so the
                                                                                       // seats appear at once. requestUpdateRoom then asks
                                                                                       // the server for the current state.
                                                                                       updateRoom(room);

                                                                                       requestUpdateRoom();

                                                                                       // A full room with no hand running starts the
                                                                                       // countdown straight away.
                                                                                       if (!batakGame.isGameResume() && room.getUsers().size() == userCount) {
                                                                                           showCountDownDialog();
                                                                                       }

                                                                                       // The chat fragment is created here, after layout,
                                                                                       // and placed in the right-hand menu frame without a
                                                                                       // back-stack entry.
                                                                                       frChat = FRChat.newInstance(roomToken, me, userCount, onMessageSendListener);
                                                                                       showFragment(new FragmentFactory.Builder(frChat).setAnimation(AnimationType.NO_ANIM).addToBackStack(false).setViewId(R.id.flRightMenu).build());
                                                                                   }
                                                                               });
        } else {
            FirebaseCrashlytics.getInstance().log("ACGAME oncreate bundle null " + toString());
            finish();
        }
    }

    /**
     * Copies the binding's views into the fields the rest of the class uses. It also routes nine
     * buttons (lock, sound, vibration, add people, send message, chat toggle and three add-friend
     * buttons) to onViewClicked. It does nothing when the binding is null.
     */
    private void setupViewBinding() {
        if (binding == null)
            return;

        drawerLayout = binding.drawerLayout;
        flRightMenu = binding.flRightMenu;
        imLock = binding.imLock;
        imSendMessage = binding.imSendMessage;
        imAddPeople = binding.imAddPeople;
        imSound = binding.imSound;
        imVibration = binding.imVibration;
        imChat = binding.imChat;
        imTrump = binding.imTrump;
        tvNameLeft = binding.tvNameLeft;
        tvXPLeft = binding.tvXPLeft;
        imProfileLeftBG = binding.imProfileLeftBG;
        imProfileLeftTime = binding.imProfileLeftTime;
        imProfileLeft = binding.imProfileLeft;
        imProfileLeftLevelBadge = binding.imProfileLeftLevelBadge;
        tvProfileLeftLevelBadge = binding.tvProfileLeftLevelBadge;
        tvScoreLeft = binding.tvScoreLeft;
        tvBidLeft = binding.tvBidLeft;
        imXPLeft = binding.imXPLeft;
        imProfileLeftAddFriendImg = binding.imProfileLeftAddFriendImg;
        tvNameRight = binding.tvNameRight;
        tvXPRight = binding.tvXPRight;
        imProfileRightBG = binding.imProfileRightBG;
        imProfileRightTime = binding.imProfileRightTime;
        imProfileRight = binding.imProfileRight;
        imProfileRightLevelBadge = binding.imProfileRightLevelBadge;
        tvProfileRightLevelBadge = binding.tvProfileRightLevelBadge;
        tvScoreRight = binding.tvScoreRight;
        tvBidRight = binding.tvBidRight;
        imXPRight = binding.imXPRight;
        imProfileRightAddFriendImg = binding.imProfileRightAddFriendImg;
        tvNameTop = binding.tvNameTop;
        tvXPTop = binding.tvXPTop;
        imProfileTopBG = binding.imProfileTopBG;
        imProfileTopTime = binding.imProfileTopTime;
        imProfileTop = binding.imProfileTop;
        imProfileTopLevelBadge = binding.imProfileTopLevelBadge;
        tvProfileTopLevelBadge = binding.tvProfileTopLevelBadge;
        tvScoreTop = binding.tvScoreTop;
        imXPTop = binding.imXPTop;
        tvBidTop = binding.tvBidTop;
        imProfileTopAddFriendImg = binding.imProfileTopAddFriendImg;
        tvNameBottom = binding.tvNameBottom;
        tvXPBottom = binding.tvXPBottom;
        imProfileBottomBG = binding.imProfileBottomBG;
        imProfileBottomTime = binding.imProfileBottomTime;
        imProfileBottom = binding.imProfileBottom;
        imProfileBottomLevelBadge = binding.imProfileBottomLevelBadge;
        tvProfileBottomLevelBadge = binding.tvProfileBottomLevelBadge;
        tvScoreBottom = binding.tvScoreBottom;
        tvBidBottom = binding.tvBidBottom;
        imXPBottom = binding.imXPBottom;
        llScoreTable = binding.llPointTable;
        topDialogProgressLL = binding.topDialogProgressLL;
        centerDialogProgressLL = binding.centerDialogProgressLL;
        gameContainerLL = binding.gameContainerLL;
        countDownLV = binding.countDownLV;
        topLoadingTextTV = binding.topLoadingTextTV;
        centerLoadingTextTV = binding.centerLoadingTextTV;
        tvGameMode = binding.tvGameMode;
        tvGameHandCount = binding.tvGameHandCount;
        gameInfoHud = binding.gameInfoHud;
        messageBalloonRootLL = binding.messageBalloonRootLL;
        cpPercentLeft = binding.cpPercentLeft;
        cpPercentRight = binding.cpPercentRight;
        cpPercentTop = binding.cpPercentTop;
        cpPercentBottom = binding.cpPercentBottom;
        topArrowImg = binding.topArrowImg;
        bottomArrowImg = binding.bottomArrowImg;
        leftArrowImg = binding.leftArrowImg;
        rightArrowImg = binding.rightArrowImg;
        topForEsliArrowImg = binding.topForEsliArrowImg;
        rootCL = binding.rootCL;
        binding.imLock.setOnClickListener(view -> {
            onViewClicked(view);
        });
        binding.imSound.setOnClickListener(view -> {
            onViewClicked(view);
        });
        binding.imVibration.setOnClickListener(view -> {
            onViewClicked(view);
        });
        binding.imAddPeople.setOnClickListener(view -> {
            onViewClicked(view);
        });
        binding.imSendMessage.setOnClickListener(view -> {
            onViewClicked(view);
        });
        binding.imChat.setOnClickListener(view -> {
            onViewClicked(view);
        });
        binding.imProfileTopAddFriendImg.setOnClickListener(view -> {
            onViewClicked(view);
        });
        binding.imProfileRightAddFriendImg.setOnClickListener(view -> {
            onViewClicked(view);
        });

        binding.imProfileLeftAddFriendImg.setOnClickListener(view -> {
            onViewClicked(view);
        });
    }

    /**
     * Handles the toolbar and add-friend buttons by view id. Lock asks before sending an unlock
     * request. Add-people opens the invite screen only in a locked room. Chat, sound and vibration
     * toggle stored flags. Each add-friend button asks before sending a friend request for the
     * user stored in its tag.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imLock: {
                // The request is asynchronous. The UI switches to unlocked only when
                // SendRoomLockStateResponse arrives.
                DGAlert alert = new DGAlert(this, getString(R.string.warning), getString(R.string.unlock_game_warning), () -> {
                    SendRoomLockStateRequest sendRoomLockStateRequest = new SendRoomLockStateRequest();
                    sendRoomLockStateRequest.setLock(false);
                    sendRoomLockStateRequest.setRoomToken(roomToken);
                    sendRoomLockStateRequest.setAsync(true);
                    enqueue(sendRoomLockStateRequest);
                }, getString(R.string.yes), () -> {
                }, getString(R.string.no));

                try {
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.imAddPeople:
                if (isLocked) {
                    // Recomputed on every tap. Users already in invitedFriends are not added
                    // twice.
                    setRoomUsersToInviteFriends();
                    showFragment(new FragmentFactory.Builder(FRInviteFriend.newInstance(roomToken, invitedFriends))
                            .build());
                }
                break;
            case R.id.imSendMessage:
                try {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imChat:
                // Turning chat off hides the send button and makes onInfoMessage drop incoming
                // chat. The choice is stored under CHAT_ENABLE.
                isChatEnable = !isChatEnable;
                if (isChatEnable) {
                    imChat.setImageResource(R.drawable.ic_chat_active);
                    imSendMessage.setVisibility(View.VISIBLE);
                } else {
                    imChat.setImageResource(R.drawable.ic_chat_passive);
                    imSendMessage.setVisibility(View.INVISIBLE);
                }
                Preferences.setBoolean(Preferences.Keys.CHAT_ENABLE, isChatEnable);
                break;
            case R.id.imVibration: {
                // The stored value defaults to true, so the first tap on a fresh install switches
                // vibration off.
                boolean vibrate = !Preferences.getBoolean(Preferences.Keys.VIBRATE, true);
                Preferences.setBoolean(Preferences.Keys.VIBRATE, vibrate);
                if (vibrate)
                    imVibration.setImageResource(R.drawable.ic_vibration_on);
                else
                    imVibration.setImageResource(R.drawable.ic_vibration_off);
                break;
            }
            case R.id.imSound: {
                // The stored value defaults to true, so the first tap on a fresh install turns
                // sound effects off.
                boolean sound = !Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true);
                Preferences.setBoolean(Preferences.Keys.SOUND_EFFECT, sound);
                if (sound)
                    imSound.setImageResource(R.drawable.ic_volume_on);
                else
                    imSound.setImageResource(R.drawable.ic_volume_off);
                break;
            }

            case R.id.imProfileTopAddFriendImg: {
                // setPlayerNameAndImages sets the tag only for a seat holding a non-friend, and
                // clears it otherwise. A tap on an empty or friend seat therefore does nothing.
                Object tag = imProfileTopAddFriendImg.getTag();
                if (tag instanceof BaseUserModel) {
                    BaseUserModel model = (BaseUserModel) tag;
                    // A user without an id or a name gets no dialog.
                    if (model.getUserId() != null && model.getName() != null) {

                        DGAlert alert = new DGAlert(this, getString(R.string.add_friend), model.getName() + " " + getString(R.string.add_friend_message), () -> {
                            SendFriendRequest sendFriendRequest = new SendFriendRequest();
                            // The request goes from this user to the seat's user with cancel set
                            // to false. A failed call ends in onFailure, which shows the
                            // add-friend toast.
                            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
                            sendFriendRequest.setFriendUserId(model.getUserId());
                            sendFriendRequest.setCancel(false);
                            sendFriendRequest.setAsync(true);

                            enqueue(sendFriendRequest);

                            // The action is counted twice, in the Google Analytics tracker and in
                            // Firebase Analytics.
                            App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Friends Functions")
                                    .setAction("Friend Requests From Game")
                                    .setLabel("Send Friend Request")
                                    .build());

                            Bundle addFriendFromGame = new Bundle();
                            addFriendFromGame.putString("friend", "add");
                            FirebaseAnalytics.getInstance(this)
                                    .logEvent("add_friend_from_game", addFriendFromGame);
                        }, getString(R.string.yes), () -> {
                        }, getString(R.string.no));

                        try {
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case R.id.imProfileLeftAddFriendImg: {
                // Same flow as the top seat, using the left seat's tag.
                Object tag = imProfileLeftAddFriendImg.getTag();
                if (tag instanceof BaseUserModel) {
                    BaseUserModel model = (BaseUserModel) tag;
                    if (model.getUserId() != null && model.getName() != null) {

                        DGAlert alert = new DGAlert(this, getString(R.string.add_friend), model.getName() + " " + getString(R.string.add_friend_message), () -> {
                            SendFriendRequest sendFriendRequest = new SendFriendRequest();
                            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
                            sendFriendRequest.setFriendUserId(model.getUserId());
                            sendFriendRequest.setCancel(false);
                            sendFriendRequest.setAsync(true);

                            enqueue(sendFriendRequest);

                            App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Friends Functions")
                                    .setAction("Friend Requests From Game")
                                    .setLabel("Send Friend Request")
                                    .build());

                            Bundle addFriendFromGame = new Bundle();
                            addFriendFromGame.putString("friend", "add");
                            FirebaseAnalytics.getInstance(this)
                                    .logEvent("add_friend_from_game", addFriendFromGame);
                        }, getString(R.string.yes), () -> {
                        }, getString(R.string.no));

                        try {
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

            case R.id.imProfileRightAddFriendImg: {
                // Same flow as the top seat, using the right seat's tag.
                Object tag = imProfileRightAddFriendImg.getTag();
                if (tag instanceof BaseUserModel) {
                    BaseUserModel model = (BaseUserModel) tag;
                    if (model.getUserId() != null && model.getName() != null) {

                        DGAlert alert = new DGAlert(this, getString(R.string.add_friend), model.getName() + " " + getString(R.string.add_friend_message), () -> {
                            SendFriendRequest sendFriendRequest = new SendFriendRequest();
                            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
                            sendFriendRequest.setFriendUserId(model.getUserId());
                            sendFriendRequest.setCancel(false);
                            sendFriendRequest.setAsync(true);

                            enqueue(sendFriendRequest);

                            App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Friends Functions")
                                    .setAction("Friend Requests From Game")
                                    .setLabel("Send Friend Request")
                                    .build());

                            Bundle addFriendFromGame = new Bundle();
                            addFriendFromGame.putString("friend", "add");
                            FirebaseAnalytics.getInstance(this)
                                    .logEvent("add_friend_from_game", addFriendFromGame);
                        }, getString(R.string.yes), () -> {
                        }, getString(R.string.no));

                        try {
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

        }
    }

    /**
     * Creates the exit interstitial with a revenue listener and starts loading it 2.5 s later. It
     * creates the rewarded exit ad only when a rewarded chance is configured.
     */
    private void initializeAds() {
        Bundle initAd = new Bundle();
        initAd.putString("exit_game_ad_init", "exit_game_ad_init");
        FirebaseAnalytics.getInstance(this)
                .logEvent("exit_game_ad_init", initAd);

        maxExitInterstitialAd = new MaxInterstitialAd(getString(R.string.max_exit_ad_id), this);
        // Revenue is logged to Firebase as both paid_ad_impression and ad_impression, then to
        // Mixpanel. If building the Firebase bundle throws, the early return skips the Mixpanel
        // event too.
        maxExitInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                Log.d("APPLOVIN MAX", "onAdRevenuePaid");
                if (maxAd != null) {
                    try {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ACGame.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("ad_platform", "MAX");
                        bundle.putString("ad_source", maxAd.getNetworkName());
                        bundle.putString("ad_format", maxAd.getFormat().getLabel());
                        bundle.putString("ad_unit_name", "BatakOnline_Exit_Fullscreen_Ad");
                        bundle.putDouble("value", maxAd.getRevenue());
                        bundle.putString("currency", "USD");
                        // The country comes from the AppLovin SDK configuration, not from the
                        // device locale.
                        bundle.putString("location_id", AppLovinSdk.getInstance(ACGame.this).getConfiguration().getCountryCode());

                        firebaseAnalytics.logEvent("paid_ad_impression", bundle);
                        firebaseAnalytics.logEvent("ad_impression", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        JSONObject props = new JSONObject();
                        props.put("placement", "game_exit_interstitial");
                        props.put("format", maxAd.getFormat().getLabel());
                        props.put("ad_platform", "MAX");
                        props.put("ad_source", maxAd.getNetworkName());
                        props.put("ad_unit_name", "BatakOnline_Exit_Fullscreen_Ad");
                        props.put("revenue", maxAd.getRevenue());
                        props.put("currency", "USD");
                        props.put("country", AppLovinSdk.getInstance(ACGame.this).getConfiguration().getCountryCode());
                        MixpanelManager.getInstance().track("Ad Impression", props);
                    } catch (Exception e) {
                    }
                }
            }
        });

        // The load waits 2500 ms. loadExitAds then skips the request entirely once 10 ads have
        // been counted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadExitAds();
            }
        }, 2500);

        // A chance of 0 leaves maxExitRewardedAd null, so showMaxExitAd can never choose a
        // rewarded ad.
        if (AdPreferences.getRewardedInterstitialChance(this) > 0) {
            initExitRewardedAd();
        }
    }

    /**
     * Gets the rewarded ad for its unit, attaches revenue and lifecycle listeners, and starts the
     * first load. A failure during setup is printed and leaves whatever had been assigned so far.
     */
    private void initExitRewardedAd() {
        try {
            // getInstance returns the rewarded ad object for this ad unit; onDestroy only drops
            // this reference.
            maxExitRewardedAd = MaxRewardedAd.getInstance(getString(R.string.max_exit_rewarded_ad_id), this);
            maxExitRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    if (maxAd != null) {
                        try {
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ACGame.this);
                            Bundle bundle = new Bundle();
                            bundle.putString("ad_platform", "MAX");
                            bundle.putString("ad_source", maxAd.getNetworkName());
                            bundle.putString("ad_format", maxAd.getFormat().getLabel());
                            bundle.putString("ad_unit_name", "BatakOnline_Rewarded_Video_Ad");
                            bundle.putDouble("value", maxAd.getRevenue());
                            bundle.putString("currency", "USD");

                            firebaseAnalytics.logEvent("paid_ad_impression", bundle);
                            firebaseAnalytics.logEvent("ad_impression", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            JSONObject props = new JSONObject();
                            props.put("placement", "game_exit_rewarded");
                            props.put("format", maxAd.getFormat().getLabel());
                            props.put("ad_platform", "MAX");
                            props.put("ad_source", maxAd.getNetworkName());
                            props.put("revenue", maxAd.getRevenue());
                            props.put("currency", "USD");
                            MixpanelManager.getInstance().track("Ad Impression", props);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            maxExitRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    // A successful load resets the backoff, so the next failure starts again at 2
                    // s.
                    rewardedRetryAttempt = 0;
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    try {
                        JSONObject props = new JSONObject();
                        props.put("placement", "game_exit_rewarded");
                        props.put("format", "rewarded");
                        MixpanelManager.getInstance().track("Ad Displayed", props);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    rewardedRetryAttempt++;
                    // Exponential backoff, capped at 2^6 seconds
                    long retryAfter = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedRetryAttempt)));
                    // Example: the 3rd failure waits 2^3 = 8 s, and every failure from the 6th on
                    // waits 64 s. The null check skips the retry once onDestroy has cleared the
                    // field.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (maxExitRewardedAd != null) {
                                maxExitRewardedAd.loadAd();
                            }
                        }
                    }, retryAfter);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    try {
                        JSONObject props = new JSONObject();
                        props.put("placement", "game_exit_rewarded");
                        MixpanelManager.getInstance().track("Rewarded Video Completed", props);
                    } catch (Exception ignored) {
                    }
                }
            });
            maxExitRewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs two funnel events. It requests an interstitial only while App counts fewer than 10
     * shown ads.
     */
    public void loadExitAds() {
        Bundle loadAd = new Bundle();
        loadAd.putString("exit_game_ad_load_1", "exit_game_ad_load_1");
        FirebaseAnalytics.getInstance(this)
                .logEvent("exit_game_ad_load_1", loadAd);
        if (App.getInstance().getAdCount() < 10) {
            Bundle loadAd2 = new Bundle();
            loadAd2.putString("exit_game_ad_load_2", "exit_game_ad_load_2");
            FirebaseAnalytics.getInstance(this)
                    .logEvent("exit_game_ad_load_2", loadAd2);
            // Every call installs a fresh listener and starts a new load.
            requestNewMaxInterstitial();
        }
    }

    /**
     * Replaces the interstitial's listener and loads it. Load failures retry with the same capped
     * backoff as the rewarded ad, counted in retryAttempt.
     */
    private void requestNewMaxInterstitial() {
        try {
            if (maxExitInterstitialAd != null) {
                maxExitInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {
                        Log.d("MAX ADS", "onAdDisplayed");
                        try {
                            JSONObject props = new JSONObject();
                            props.put("placement", "game_exit_interstitial");
                            props.put("format", "interstitial");
                            MixpanelManager.getInstance().track("Ad Displayed", props);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {
                        try {
                            JSONObject props = new JSONObject();
                            props.put("placement", "game_exit_interstitial");
                            props.put("format", "interstitial");
                            MixpanelManager.getInstance().track("Ad Dismissed", props);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        if (error != null) {
                            Log.d("MAX ADS", "onAdLoadFailed " + error.getCode());
                        }

                        // retryAttempt 1 gives 2 s, 2 gives 4 s, and 6 or more gives 64 s.
                        retryAttempt++;
                        // Exponential backoff, capped at 2^6 seconds
                        long retryAfter = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                maxExitInterstitialAd.loadAd();
                            }
                        }, retryAfter);
                    }

                    @Override
                    public void onAdLoaded(MaxAd maxAd) {
                        Log.d("MAX ADS", "onAdLoaded");
                        // Reset so the next failure starts again at 2 s.
                        retryAttempt = 0;
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                    }
                });
                // Requires the interstitial created in initializeAds; when it is null nothing is
                // loaded.
                maxExitInterstitialAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most one exit ad and records it. chance is a percentage. With 30, a ready rewarded
     * ad is chosen first on about 30 percent of calls. Otherwise a ready interstitial is shown. If
     * only the rewarded ad is ready, a second roll at the same chance decides. Nothing is recorded
     * when no ad is shown.
     */
    public void showMaxExitAd() {
        if (!AdPreferences.shouldShowAd(this)) return;
        App.infoLog(TAG, "ADSHOW showMaxExitAd");
        try {
            try {
                int chance = AdPreferences.getRewardedInterstitialChance(this);
                boolean useRewarded = chance > 0 && new Random().nextInt(100) < chance;
                // isReady is checked for both ads, so an ad that failed to load is never shown.
                boolean canUseRewarded = maxExitRewardedAd != null && maxExitRewardedAd.isReady();
                boolean canUseInterstitial = maxExitInterstitialAd != null && maxExitInterstitialAd.isReady();

                // The rewarded ad wins only when both the roll and readiness agree.
                if (useRewarded && canUseRewarded) {
                    maxExitRewardedAd.showAd();
                    App.infoLog(TAG, "ADSHOW showMaxExitAd rewarded");
                } else if (canUseInterstitial) {
                    maxExitInterstitialAd.showAd();
                    App.infoLog(TAG, "ADSHOW showMaxExitAd maxExitInterstitialAd");
                } else if (canUseRewarded && new Random().nextInt(100) < chance) {
                    // Reached only when no interstitial is ready. With chance 0 this roll always
                    // fails, so nothing is shown.
                    maxExitRewardedAd.showAd();
                    App.infoLog(TAG, "ADSHOW showMaxExitAd rewarded (fallback)");
                } else {
                    return;
                }

                // Each shown ad raises App's ad count and stores now plus AD_SHOW_INTERVAL_MS in
                // AdPreferences.
                App.getInstance().increaseAdCount();
                AdPreferences.setAdShowMilles(this, System.currentTimeMillis() + AD_SHOW_INTERVAL_MS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a two-step spotlight over the lock and invite buttons after the view is laid out, so
     * the button widths are known. Each circle's radius is 1.5 times half the button width. The
     * tutorial counts as shown only when the last step's button is pressed.
     */
    private void showTutorial(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Each step gets its own inflated overlay with a title, content and a next button.
                View lockOverlay = getLayoutInflater().inflate(R.layout.layout_target, null);
                android.widget.TextView lockTitle = lockOverlay.findViewById(R.id.tvTitle);
                lockTitle.setText(R.string.tutorial_six_title);
                android.widget.TextView lockContent = lockOverlay.findViewById(R.id.tvContent);
                lockContent.setText(R.string.tutorial_six_content);

                CustomTarget lockTarget = new CustomTarget.Builder(ACGame.this)
                        .setPoint(imLock)
                        .setShape(new Circle(imLock.getWidth() / 2 * 1.5f))
                        .setOverlay(lockOverlay)
                        .build();


                View inviteOverlay = getLayoutInflater().inflate(R.layout.layout_target, null);
                android.widget.TextView inviteTitle = inviteOverlay.findViewById(R.id.tvTitle);
                inviteTitle.setText(R.string.tutorial_seven_title);
                android.widget.TextView inviteContent = inviteOverlay.findViewById(R.id.tvContent);
                inviteContent.setText(R.string.tutorial_seven_content);

                CustomTarget inviteTarget = new CustomTarget.Builder(ACGame.this)
                        .setPoint(imAddPeople)
                        .setShape(new Circle(imAddPeople.getWidth() / 2 * 1.5f))
                        .setOverlay(inviteOverlay)
                        .build();


                // Touches outside the targets do not close the spotlight, so only the next buttons
                // advance it.
                Spotlight spotlight = Spotlight.with(ACGame.this)
                        .setOverlayColor(R.color.tutorial_overlay_background)
                        .setClosedOnTouchedOutside(false)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setTargets(lockTarget, inviteTarget);
                spotlight.start();

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spotlight.closeCurrentTarget();
                        // Only the button tagged "last" stores the preference. Leaving after the
                        // first step shows the tutorial again next time.
                        if (v.getTag() != null && v.getTag().equals("last")) {
                            Preferences.setBoolean(Preferences.Keys.IS_INVITE_GAME_TUTORIAL_SHOWED, true);
                        }
                    }
                };
                lockOverlay.findViewById(R.id.btnNext).setOnClickListener(listener);
                inviteOverlay.findViewById(R.id.btnNext).setOnClickListener(listener);
                inviteOverlay.findViewById(R.id.btnNext).setTag("last");
            }
        });
    }

    /**
     * Same two-step spotlight for the send-message and chat toggle buttons, started 1 s later. The
     * radius uses integer halving: a 41 px wide button gives 20 * 1.5 = 30 px.
     */
    private void showChatTutorial() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses layout_target2, unlike the lock tutorial, with the same tvTitle, tvContent
                // and btnNext ids.
                View sendTargetView = getLayoutInflater().inflate(R.layout.layout_target2, null);
                ((android.widget.TextView) sendTargetView.findViewById(R.id.tvTitle)).setText(R.string.tutorial_eight_title);
                ((android.widget.TextView) sendTargetView.findViewById(R.id.tvContent)).setText(R.string.tutorial_eight_content);

                CustomTarget sendTarget = new CustomTarget.Builder(ACGame.this)
                        .setPoint(imSendMessage)
                        .setShape(new Circle((imSendMessage.getWidth() / 2) * 1.5f))
                        .setOverlay(sendTargetView)
                        .build();

                View chatTargetView = getLayoutInflater().inflate(R.layout.layout_target2, null);
                ((android.widget.TextView) chatTargetView.findViewById(R.id.tvTitle)).setText(R.string.tutorial_nine_title);
                ((android.widget.TextView) chatTargetView.findViewById(R.id.tvContent)).setText(R.string.tutorial_nine_content);
                CustomTarget chatTarget = new CustomTarget.Builder(ACGame.this)
                        .setPoint(imChat)
                        .setShape(new Circle((imChat.getWidth() / 2) * 1.5f))
                        .setOverlay(chatTargetView)
                        .build();


                Spotlight spotlight = Spotlight.with(ACGame.this)
                        .setOverlayColor(R.color.tutorial_overlay_background)
                        .setClosedOnTouchedOutside(false)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setTargets(sendTarget,chatTarget);

                spotlight.start();

                // Any step closes the current target; only the chat step, tagged "last", marks the
                // tutorial as shown.
                View.OnClickListener tutorialOnClicks = (v) -> {
                    spotlight.closeCurrentTarget();
                    if (v.getTag() == null || !v.getTag().equals("last")) {
                        return;
                    }
                    Preferences.setBoolean(Preferences.Keys.IS_CHAT_GAME_TUTORIAL_SHOWED, true);
                };
                sendTargetView.findViewById(R.id.btnNext).setOnClickListener(tutorialOnClicks);
                chatTargetView.findViewById(R.id.btnNext).setOnClickListener(tutorialOnClicks);
                chatTargetView.findViewById(R.id.btnNext).setTag("last");
            }
        },1000L);
    }

    /**
     * Chooses the BaseBatakGame subclass from the room's game mode, places it in gameContainerLL,
     * and labels the mode. Gommeli hides the top seat. When the room or its properties are missing
     * it only logs, and batakGame stays null.
     */
    private void setGame() {
        // All seat backgrounds start disabled. showTurnSelector later enables the one whose turn
        // it is.
        imProfileBottomBG.setEnabled(false);
        imProfileTopBG.setEnabled(false);
        imProfileLeftBG.setEnabled(false);
        imProfileRightBG.setEnabled(false);
        if (room != null && room.getProperties() != null) {
            gameMode = room.getProperties().getGameMode();
            // The top seat is shown first, so switching away from Gommeli brings it back before
            // Gommeli can hide it again.
            setThirdPlayerVisibilty(View.VISIBLE);
            // Any earlier game view is removed before the new one is added.
            gameContainerLL.removeAllViews();
            if (gameMode == GameMode.TEKLI.ordinal()) {
                batakGame = new BatakGame(this);
            } else if (gameMode == GameMode.ESLI.ordinal()) {
                batakGame = new EsliBatakGame(this);
            } else if (gameMode == GameMode.KOZ_MACA.ordinal()) {
                batakGame = new KozMacaGame(this);
            } else if (gameMode == GameMode.GOMMELI.ordinal()) {
                // Gommeli seats players bottom, right and left only.
                setThirdPlayerVisibilty(View.GONE);
                batakGame = new GommeliBatakGame(this);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The game view fills the container, and its size comes from the table measured in
            // onCreate.
            gameContainerLL.addView(batakGame, params);

            String[] gameTypeArray = getResources().getStringArray(R.array.game_type);
            // The mode number indexes the game_type string array directly.
            tvGameMode.setText(gameTypeArray[gameMode]);

            updateHandCount();
            updateGameInfoHud(gameTypeArray[gameMode]);
            // The room token is saved under LAST_ROOM_TOKEN.
            Preferences.setString(Preferences.Keys.LAST_ROOM_TOKEN, room.getRoomToken());
        } else {
            FirebaseCrashlytics.getInstance().log("ACGAME setGame room null "+toString());
        }
    }

    /**
     * Shows played over total hands, for example "3/11". Before the game exists, the played count
     * is shown as 0.
     */
    public void updateHandCount() {
        if (batakGame != null) {
            tvGameHandCount.setText(batakGame.getHandCount()+"/"+room.getProperties().getHandCount());
        } else {
            tvGameHandCount.setText("0/"+room.getProperties().getHandCount());
        }
        updateGameInfoHud(null);
    }

    /**
     * Sends the mode name and hand numbers to the HUD, looking the name up again when it is null.
     * The played count is raised to at least 1, so before the first deal the HUD reads 1 of the
     * total.
     */
    private void updateGameInfoHud(String gameModeName) {
        if (gameInfoHud != null && room != null && room.getProperties() != null) {
            if (gameModeName == null) {
                String[] gameTypeArray = getResources().getStringArray(R.array.game_type);
                gameModeName = gameTypeArray[gameMode];
            }
            int playedHandCount = 0;
            if (batakGame != null) {
                playedHandCount = batakGame.getHandCount();
            }
            int totalHandCount = room.getProperties().getHandCount();
            if (playedHandCount < 1) {
                playedHandCount = 1;
            }
            gameInfoHud.setData(gameModeName, playedHandCount, totalHandCount);
        }
    }

    /**
     * Sets the sound, vibration and chat icons from stored preferences. All three default to on,
     * and chat also sets isChatEnable and the send button's visibility.
     */
    private void setPreferences() {
        if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true)) {
            imSound.setImageResource(R.drawable.ic_volume_on);
        } else {
            imSound.setImageResource(R.drawable.ic_volume_off);
        }

        if (Preferences.getBoolean(Preferences.Keys.VIBRATE, true)) {
            imVibration.setImageResource(R.drawable.ic_vibration_on);
        } else {
            imVibration.setImageResource(R.drawable.ic_vibration_off);
        }

        if (Preferences.getBoolean(Preferences.Keys.CHAT_ENABLE, true)) {
            isChatEnable = true;
            imChat.setImageResource(R.drawable.ic_chat_active);
            imSendMessage.setVisibility(View.VISIBLE);
        } else {
            isChatEnable = false;
            imChat.setImageResource(R.drawable.ic_chat_passive);
            imSendMessage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds every room user whose id matches a friend's id. The list is only added to here and
     * cleared in reset, so friends who left the room stay in it until then.
     */
    private void setRoomUsersToInviteFriends() {
        for (int i = 0; i < App.getInstance().getFriends().size(); i++) {
            BaseUserModel tempUser = App.getInstance().getFriends().get(i);
            for (int j = 0; j < room.getUsers().size(); j++) {
                BaseUserModel user = room.getUsers().get(j);
                // contains relies on BaseUserModel equality to skip users already added.
                if (tempUser.getUserId().equals(user.getUserId()) && !invitedFriends.contains(user)) {
                    invitedFriends.add(user);
                }
            }
        }
    }


    /**
     * Keeps one row per score in llScoreTable, in the order returned by batakGame.getScores. The
     * first call builds the rows. Later calls reuse them and replace a row only when its stored
     * score belongs to another turn, then refresh the name, color and total. Example: if row 0
     * held turn 2 and the new first score is turn 1, that row is swapped for a new one.
     */
    public void showSortedScoreTable() {
        final LayoutInflater inflater = getLayoutInflater();
        ArrayList<Score> scoreList = batakGame.getScores();

        if (llScoreTable.getChildCount() > 0) {
            for (int i = 0; i < llScoreTable.getChildCount(); i++) {
                View view = llScoreTable.getChildAt(i);
                if (view != null) {
                    // Precondition: getScores returns at least as many entries as there are rows.
                    Score score = scoreList.get(i);
                    BaseUserModel user = getUser(score.getTurn());
                    if (view.getTag() != null) {
                        Score viewScore = (Score) view.getTag();
                        BaseUserModel viewUser = getUser(viewScore.getTurn());
                        if (user != null && viewUser != null) {
                            if (user.getTurn() != viewUser.getTurn()) {
                                llScoreTable.removeView(view);
                                View viewNewLine = inflater.inflate(R.layout.item_game_point_table, null);
                                viewNewLine.setTag(score);
                                llScoreTable.addView(viewNewLine, i);
                                view = viewNewLine;
                            }
                            final View viewName = view.findViewById(R.id.tvName);
                            // The name cell uses the absolute turn's color, the same mapping as
                            // getUserTurnColorResource.
                            viewName.setBackgroundResource(getUserTurnColorResource(user.getTurn()));
                            ((TextView) view.findViewById(R.id.tvName)).setText(user.getName());
                            ((TextView) view.findViewById(R.id.tvPoint)).setText(Integer.toString(score.getTotalScore()));
                        }
                    }
                }
            }
        } else {
            // Users missing from the room get no row, so the table can be shorter than the score
            // list.
            for (int i = 0; i < scoreList.size(); i++) {
                View view = inflater.inflate(R.layout.item_game_point_table, null);
                Score score = scoreList.get(i);
                BaseUserModel user = getUser(score.getTurn());
                if (user != null) {
                    view.findViewById(R.id.tvName).setBackgroundResource(getUserTurnColorResource(user.getTurn()));
                    ((TextView) view.findViewById(R.id.tvName)).setText(user.getName());
                    ((TextView) view.findViewById(R.id.tvPoint)).setText(Integer.toString(score.getTotalScore()));
                    view.setTag(score);
                    llScoreTable.addView(view);
                }
            }
        }
    }

    public void clearScoreTable() {
        if (llScoreTable != null) {
            llScoreTable.removeAllViews();
        }
    }

    /**
     * Colors each seat by absolute turn: 0 yellow, 1 blue, 2 green, 3 red. pos, pos2 and pos3 are
     * the absolute turns sitting right, opposite and left. Example with 4 seats and turn 1: pos is
     * 2 (right), pos2 is 3 (top) and pos3 is 0 (left). This player and, except in Gommeli, the
     * partner opposite get the "top" selector; the others get the "middle" one.
     */
    private void setUserTurnColors() {

        // Placeholder values, always replaced in the switch before use because i runs only from 0
        // to 3.
        int bottomResource = -1, topResource = -2;
        int pos = (turn + 1) % userCount;
        int pos2 = (turn + 2) % userCount;
        int pos3 = (pos + 2) % userCount;

        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0: {
                    // && binds tighter than ||, so this reads turn == i || (pos2 == i && not
                    // Gommeli).
                    if (turn == i || (pos2 == i)&&!(batakGame instanceof GommeliBatakGame)) {
                        bottomResource = R.drawable.bg_game_profile_top_yellow_selector;
                    } else {
                        bottomResource = R.drawable.bg_game_profile_middle_yellow_selector;
                    }
                    topResource = R.drawable.ic_time_yellow;
                    break;
                }
                case 1: {
                    if (turn == i || (pos2 == i)&&!(batakGame instanceof GommeliBatakGame)) {
                        bottomResource = R.drawable.bg_game_profile_top_blue_selector;
                    } else {
                        bottomResource = R.drawable.bg_game_profile_middle_blue_selector;
                    }
                    topResource = R.drawable.ic_time_blue;
                    break;
                }
                case 2: {
                    if (turn == i || (pos2 == i)&&!(batakGame instanceof GommeliBatakGame)) {
                        bottomResource = R.drawable.bg_game_profile_top_green_selector;
                    } else {
                        bottomResource = R.drawable.bg_game_profile_middle_green_selector;
                    }
                    topResource = R.drawable.ic_time_green;
                    break;
                }
                case 3: {
                    if (turn == i || (pos2 == i)&&!(batakGame instanceof GommeliBatakGame)) {
                        bottomResource = R.drawable.bg_game_profile_top_red_selector;
                    } else {
                        bottomResource = R.drawable.bg_game_profile_middle_red_selector;
                    }
                    topResource = R.drawable.ic_time_red;
                    break;
                }
            }

            // The checks run in the order bottom, opposite, left, right. In Gommeli the opposite
            // turn pos2 is drawn on the left seat.
            if (i == turn) {
                imProfileBottomBG.setImageResource(bottomResource);
                imProfileBottomTime.setImageResource(topResource);
            } else if (i == pos2) {
               if(batakGame instanceof GommeliBatakGame){
                   imProfileLeftBG.setImageResource(bottomResource);
                   imProfileLeftTime.setImageResource(topResource);
               }else {
                   imProfileTopBG.setImageResource(bottomResource);
                   imProfileTopTime.setImageResource(topResource);
               }

            } else if (i == pos3) {
                imProfileLeftBG.setImageResource(bottomResource);
                imProfileLeftTime.setImageResource(topResource);
            } else if (i == pos) {
                imProfileRightBG.setImageResource(bottomResource);
                imProfileRightTime.setImageResource(topResource);
            }
        }
    }

    /**
     * Sets both ring widths to 14 dp, or 17 dp on tablets, converted to pixels for the current
     * density.
     */
    private void initializeCircleProgressBar() {
        int progressBarWidth = 14;
        if (ScreenUtils.isTablet(this)) {
            progressBarWidth = 17;
        }

        cpPercentLeft.setBackgroundProgressWidth(Utils.dp2px(getResources(), progressBarWidth));
        cpPercentLeft.setForegroundProgressWidth(Utils.dp2px(getResources(), progressBarWidth));

        cpPercentRight.setBackgroundProgressWidth(Utils.dp2px(getResources(), progressBarWidth));
        cpPercentRight.setForegroundProgressWidth(Utils.dp2px(getResources(), progressBarWidth));

        cpPercentTop.setBackgroundProgressWidth(Utils.dp2px(getResources(), progressBarWidth));
        cpPercentTop.setForegroundProgressWidth(Utils.dp2px(getResources(), progressBarWidth));

        cpPercentBottom.setBackgroundProgressWidth(Utils.dp2px(getResources(), progressBarWidth));
        cpPercentBottom.setForegroundProgressWidth(Utils.dp2px(getResources(), progressBarWidth));

    }

    /**
     * Restarts the ring of a relative seat from full to empty. This player's ring runs handTimeInt
     * + 1000 ms and the others run handTimeInt + 4000 ms. With the default 20000 that is 21 s and
     * 24 s. Seat 2 uses the left ring in Gommeli.
     */
    public void startCircleProgressBar(int turn) {
        App.infoLog(TAG,"startCircleProgressBar "+turn);
        switch (turn) {
            case 0: {
                // setProgress(100) first, so an animation still running from the last turn does
                // not continue from a lower value.
                cpPercentBottom.setProgress(100);
                cpPercentBottom.setProgressWithAnimation(0, handTimeInt + 1000);
                break;
            }
            case 1: {
                cpPercentRight.setProgress(100);
                cpPercentRight.setProgressWithAnimation(0, handTimeInt + 4000);
                break;
            }
            case 2: {
                if(batakGame instanceof GommeliBatakGame){
                    cpPercentLeft.setProgress(100);
                    cpPercentLeft.setProgressWithAnimation(0, handTimeInt + 4000);
                }else {
                    cpPercentTop.setProgress(100);
                    cpPercentTop.setProgressWithAnimation(0, handTimeInt + 4000);
                }
                break;
            }
            case 3: {
                cpPercentLeft.setProgress(100);
                cpPercentLeft.setProgressWithAnimation(0, handTimeInt + 4000);
                break;
            }
        }
    }

    public int getGameWidth() {
        return gameWidth;
    }

    public int getGameHeight() {
        return gameHeight;
    }

    /**
     * Stops a seat's ring and empties it, using the same seat mapping as startCircleProgressBar.
     */
    public void stopCompCircleProgressBar(int turn) {
        App.infoLog(TAG,"stopCompCircleProgressBar "+turn);
        switch (turn) {
            case 0: {
                cpPercentBottom.stopAnimation();
                cpPercentBottom.setProgress(0);
                break;
            }
            case 1: {
                cpPercentRight.stopAnimation();
                cpPercentRight.setProgress(0);
                break;
            }
            case 2: {
                if(batakGame instanceof GommeliBatakGame){
                    cpPercentLeft.stopAnimation();
                    cpPercentLeft.setProgress(0);
                }else {
                    cpPercentTop.stopAnimation();
                    cpPercentTop.setProgress(0);
                }
                break;
            }
            case 3: {
                cpPercentLeft.stopAnimation();
                cpPercentLeft.setProgress(0);
                break;
            }
        }
    }

    /**
     * Hides all turn arrows and places the bottom arrow and the Esli top arrow relative to the
     * card area. widthRatio depends on the small-height flag, on Gommeli, and on whether the table
     * is wider than 1.8 times its height.
     */
    private void initializeArrows() {
        rightArrowImg.setVisibility(View.INVISIBLE);
        leftArrowImg.setVisibility(View.INVISIBLE);
        topArrowImg.setVisibility(View.INVISIBLE);
        bottomArrowImg.setVisibility(View.INVISIBLE);
        topForEsliArrowImg.setVisibility(View.INVISIBLE);

        float widthRatio = 0f;

        // Small-height devices use 0.75 or 0.8 whatever the mode; otherwise Gommeli uses 0.78 or
        // 0.83 and other modes 0.75 or 0.87.
        if(App.isSmallHeight) {
            if(batakGame.getBatakGameWidth() > (batakGame.getBatakGameHeight()*1.8f)) {
                widthRatio = 0.75f;
            } else {
                widthRatio = 0.8f;
            }
        } else {
            if(batakGame instanceof GommeliBatakGame) {

                if(batakGame.getBatakGameWidth() > (batakGame.getBatakGameHeight()*1.8f)) {
                    widthRatio = 0.78f;
                } else {
                    widthRatio = 0.83f;
                }
            } else {
                if(batakGame.getBatakGameWidth() > (batakGame.getBatakGameHeight()*1.8f)) {
                    widthRatio = 0.75f;
                } else {
                    widthRatio = 0.87f;
                }
            }
        }

        ConstraintLayout.LayoutParams bottomAP = (ConstraintLayout.LayoutParams) bottomArrowImg.getLayoutParams();
        // Example: width 1000 and ratio 0.87 give 870 / 7 = 124 after the inner cast, times 1.5 =
        // 186.
        int arrowMargin = (int) (((int) ((batakGame.getBatakGameWidth()*widthRatio)/7f))*1.5f);

        // At density 2 the bottom margin is 186 - 10 = 176.
        bottomAP.bottomMargin = arrowMargin - (int) (5 * App.metrics.density);
        bottomArrowImg.setLayoutParams(bottomAP);

        ConstraintLayout.LayoutParams topAP = (ConstraintLayout.LayoutParams) topForEsliArrowImg.getLayoutParams();
        // The Esli top arrow sits at 80 percent of the same margin: (int)(186 * 0.8) - 10 = 138 at
        // density 2.
        topAP.topMargin = (int) (arrowMargin*0.8f) - (int) (5 * App.metrics.density);
        topForEsliArrowImg.setLayoutParams(topAP);
    }

    /**
     * Hides every arrow; reset uses it between hands.
     */
    private void goneArrows() {
        bottomArrowImg.setVisibility(View.INVISIBLE);
        leftArrowImg.setVisibility(View.INVISIBLE);
        rightArrowImg.setVisibility(View.INVISIBLE);
        topArrowImg.setVisibility(View.INVISIBLE);
        topForEsliArrowImg.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the arrow for the relative seat. Seat 2 uses the lower Esli arrow when whoBid is
     * 0 and trump is selected, the case in which this player also plays seat 2's cards.
     */
    private void nextArrow(int turn) {
        rightArrowImg.setVisibility(View.INVISIBLE);
        leftArrowImg.setVisibility(View.INVISIBLE);
        topArrowImg.setVisibility(View.INVISIBLE);
        bottomArrowImg.setVisibility(View.INVISIBLE);
        topForEsliArrowImg.setVisibility(View.INVISIBLE);

        switch (turn) {
            case 0:
                bottomArrowImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                rightArrowImg.setVisibility(View.VISIBLE);
                break;
            case 2:

                if(batakGame instanceof EsliBatakGame && batakGame.getWhoBid() == 0 && batakGame.isTrumpSelected()) {
                    topForEsliArrowImg.setVisibility(View.VISIBLE);
                } else {
                    topArrowImg.setVisibility(View.VISIBLE);
                }

                break;
            case 3:
                leftArrowImg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Three-seat variant: relative turn 2 points left, and there is no top arrow.
     */
    private void nextArrowForGommeli(int turn) {
        rightArrowImg.setVisibility(View.INVISIBLE);
        leftArrowImg.setVisibility(View.INVISIBLE);
        topArrowImg.setVisibility(View.INVISIBLE);
        bottomArrowImg.setVisibility(View.INVISIBLE);
        topForEsliArrowImg.setVisibility(View.INVISIBLE);
        switch (turn) {
            case 0:
                bottomArrowImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                rightArrowImg.setVisibility(View.VISIBLE);
                break;
            case 2:
                leftArrowImg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns the room user with the given absolute turn, or null when the seat is empty. If two
     * users share a turn, the first one in the list wins.
     */
    private BaseUserModel getUser(int turn) {
        for (BaseUserModel tempUser : room.getUsers()) {
            if (tempUser.getTurn() == turn) {
                return tempUser;
            }
        }
        return null;
    }

    /**
     * Shows or hides every top-seat view together. setGame uses GONE for Gommeli so the hidden
     * seat takes no space.
     */
    private void setThirdPlayerVisibilty(int visibility) {
        cpPercentTop.setVisibility(visibility);
        imProfileTop.setVisibility(visibility);
        imXPTop.setVisibility(visibility);
        tvNameTop.setVisibility(visibility);
        tvScoreTop.setVisibility(visibility);
        tvBidTop.setVisibility(visibility);
        tvXPTop.setVisibility(visibility);

        imProfileTopBG.setVisibility(visibility);

        imProfileTopLevelBadge.setVisibility(visibility);
        imProfileTopTime.setVisibility(visibility);
        tvProfileTopLevelBadge.setVisibility(visibility);
    }

    /**
     * Writes a relative seat's point and makes the label visible. Seat 2 goes to the left label in
     * Gommeli.
     */
    public void setPoint(int turn, int point) {
        switch (turn) {
            case 0:
                tvScoreBottom.setText(point + "");
                tvScoreBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvScoreRight.setText(point + "");
                tvScoreRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (!(batakGame instanceof GommeliBatakGame)) {
                    tvScoreTop.setText(point + "");
                    tvScoreTop.setVisibility(View.VISIBLE);
                } else {
                    tvScoreLeft.setText(point + "");
                    tvScoreLeft.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                tvScoreLeft.setText(point + "");
                tvScoreLeft.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows a seat's bid after its point as "/bid", for example "/5", with the same seat mapping
     * as setPoint.
     */
    public void setBid(int turn, int bid) {
        switch (turn) {
            case 0:
                tvBidBottom.setText("/" + bid);
                tvBidBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvBidRight.setText("/" + bid);
                tvBidRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (!(batakGame instanceof GommeliBatakGame)) {
                    tvBidTop.setText("/" + bid);
                    tvBidTop.setVisibility(View.VISIBLE);
                } else {
                    tvBidLeft.setText("/" + bid);
                    tvBidLeft.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                tvBidLeft.setText("/" + bid);
                tvBidLeft.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Maps the trump code to an icon and label: 0 club, 1 diamond, 2 spade, and any other value
     * heart. It then shows the toolbar icon and the fading banner.
     */
    public void setTrumpImage(int trump) {
        imTrump.setVisibility(View.VISIBLE);
        int iconResId;
        int labelResId;
        switch (trump) {
            case 1:
                iconResId = R.drawable.diamond;
                labelResId = R.string.trump_diamond;
                break;
            case 2:
                iconResId = R.drawable.spade;
                labelResId = R.string.trump_spade;
                break;
            case 0:
                iconResId = R.drawable.club;
                labelResId = R.string.trump_club;
                break;
            default:
                iconResId = R.drawable.heart;
                labelResId = R.string.trump_heart;
                break;
        }
        imTrump.setImageResource(iconResId);
        showTrumpAnnouncement(iconResId, labelResId);
    }

    /**
     * How long the banner stays fully visible after its fade-in.
     */
    private static final long TRUMP_ANNOUNCE_DURATION_MS = 1000;

    /**
     * Fades the banner in over 300 ms. Only when the fade ends is the auto-dismiss posted, 1000 ms
     * later. Cancelling the running animation first lets a new trump replace a banner that is
     * mid-fade.
     */
    private void showTrumpAnnouncement(int iconResId, int textResId) {
        LinearLayout ll = binding.llTrumpAnnounce;
        ImageView icon = binding.imTrumpAnnounceIcon;
        TextView tv = binding.tvTrumpAnnounce;
        icon.setImageResource(iconResId);
        tv.setText(textResId);
        ll.animate().cancel();
        ll.setAlpha(0f);
        ll.setVisibility(View.VISIBLE);
        ll.animate().alpha(1f).setDuration(300)
                .withEndAction(() -> ll.postDelayed(trumpAutoDismissRunnable, TRUMP_ANNOUNCE_DURATION_MS))
                .start();
        // The show time lets a manual dismiss wait out whatever is left of the 1000 ms.
        trumpAnnounceShownAt = System.currentTimeMillis();
        trumpAnnounceVisible = true;
    }

    /**
     * Dismisses with the normal fade. The auto-dismiss runnable calls this overload.
     */
    public void dismissTrumpAnnouncement() {
        dismissTrumpAnnouncement(false);
    }

    /**
     * immediate hides the banner at once. Otherwise it waits what is left of the display time
     * since the show, then fades out over 400 ms. Example: called 300 ms after the show it waits
     * 700 ms; called after 1500 ms it fades at once.
     */
    public void dismissTrumpAnnouncement(boolean immediate) {
        if (!trumpAnnounceVisible) return;
        LinearLayout ll = binding.llTrumpAnnounce;
        // The pending auto-dismiss is removed so the banner does not fade twice.
        ll.removeCallbacks(trumpAutoDismissRunnable);
        ll.animate().cancel();

        if (immediate) {
            ll.setAlpha(0f);
            ll.setVisibility(View.GONE);
            trumpAnnounceVisible = false;
            return;
        }

        long elapsed = System.currentTimeMillis() - trumpAnnounceShownAt;
        long remaining = Math.max(0, TRUMP_ANNOUNCE_DURATION_MS - elapsed);
        ll.postDelayed(() -> {
            ll.animate().alpha(0f).setDuration(400)
                    .withEndAction(() -> {
                        ll.setVisibility(View.GONE);
                        trumpAnnounceVisible = false;
                    })
                    .start();
        }, remaining);
    }

    public void clearTrumpImage() {
        imTrump.setVisibility(View.GONE);
    }

    /**
     * Empties all bids and sets all points to 0, including the top seat even when it is hidden.
     */
    public void clearPointsAndBids() {
        tvBidBottom.setText("");
        tvBidLeft.setText("");
        tvBidTop.setText("");
        tvBidRight.setText("");
        tvScoreBottom.setText("0");
        tvScoreRight.setText("0");
        tvScoreTop.setText("0");
        tvScoreLeft.setText("0");
    }

    /**
     * Points the arrow at the relative seat and enables only that seat's background selector, so
     * its frame shows the active state.
     */
    public void showTurnSelector(int relativeTurn) {
        if (!(batakGame instanceof GommeliBatakGame)) {
            nextArrow(relativeTurn);
        } else {
            nextArrowForGommeli(relativeTurn);
        }
        imProfileBottomBG.setEnabled(false);
        imProfileTopBG.setEnabled(false);
        imProfileLeftBG.setEnabled(false);
        imProfileRightBG.setEnabled(false);

        // Seat 2 maps to the left background in Gommeli, matching the arrow chosen above.
        switch (relativeTurn) {
            case 0:
                imProfileBottomBG.setEnabled(true);
                break;
            case 1:
                imProfileRightBG.setEnabled(true);
                break;
            case 2:
                if (!(batakGame instanceof GommeliBatakGame)) {
                    imProfileTopBG.setEnabled(true);
                } else {
                    imProfileLeftBG.setEnabled(true);
                }
                break;
            case 3:
                imProfileLeftBG.setEnabled(true);
                break;
        }
    }

    public HashMap<String, BaseUserModel> getPlayersByUserId() {
        return playersByUserId;
    }

    public RoomModel getRoom() {
        return room;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean isAdShown() {
        return isAdShown;
    }

    public void setIsAdShown(boolean adShown) {
        isAdShown = adShown;
    }

    public ArrayList<BaseUserModel> getPlayers() {
        return players;
    }

    public String getName() {
        return name;
    }

    /**
     * Asks App's game socket of this screen's kind, tournament or normal. Sending, the watchdogs
     * and canSendMessage all depend on it.
     */
    public boolean isConnected() {
        return App.getInstance().getGameSocket(isTournament).connected();
    }

    public boolean isBuilCardError() {
        return isBuilCardError;
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * Sets the flag that lets triggerProcessingMessages apply only one message at a time. Changes
     * go to Crashlytics only when the daily report flag is on.
     */
    public void setProcessing(boolean processing) {
        if (processing) {
            App.infoLog(TAG, "PROCESSING");
            if (isCrashlyticsDailyReportEnable) {
                FirebaseCrashlytics.getInstance().log("PROCESSING");
            }
        } else {
            App.infoLog(TAG, "NOT PROCESSING");
            if (isCrashlyticsDailyReportEnable) {
                FirebaseCrashlytics.getInstance().log("NOT PROCESSING");
            }
        }
        this.processing = processing;
    }

    /**
     * @param indexFromBottom a player's turn
     * @return the seat of that turn relative to the current player's turn (0 = bottom)
     */
    public int relativeTurnIndex(int indexFromBottom) {
        // Example with 4 seats and turn 1: turn 3 gives (4 - 1 + 3) % 4 = 2, the top seat, and
        // turn 1 gives 0. Adding userCount first keeps the sum non-negative.
        return (userCount - this.turn + indexFromBottom) % userCount;
    }

    /**
     * @param relativeIndex seat relative to the current player's turn
     * @return the turn sitting at that seat
     */
    public int turnIndex(int relativeIndex) {
        // Inverse of relativeTurnIndex. The - userCount + userCount cancels out, leaving (turn +
        // relativeIndex) % userCount. Example with turn 1: seat 2 maps to turn 3.
        return (turn + relativeIndex - userCount + userCount) % userCount;
    }

    /**
     * Emits UPDATE_ROOM for the current room token. The answer arrives later as a GetRoomResponse
     * through the background event and is applied in updateRoom(GetRoomResponse). Nothing is sent
     * while finishing.
     */
    public void requestUpdateRoom() {
        if (isFinishing()) return;

        FirebaseCrashlytics.getInstance().log("ACGAME requestUpdateRoom " + toString());
        if (batakGame != null && batakGame.isGameResume()) {
            FirebaseCrashlytics.getInstance().log("ACGAME current relative turn=" + batakGame.getRelativeTurn());
        }
        RoomStateModel request = new RoomStateModel();
        request.setRoomToken(room.getRoomToken());
        emit(Method.UPDATE_ROOM, request);
    }

    /**
     * Blanks the seat of an absolute turn that has no user; the argument is converted with
     * relativeTurnIndex. The bottom seat is never cleared, and seat 2 clears the left views in
     * Gommeli.
     */
    private void clearUserInfo(int relativeTurn) {
        switch (relativeTurnIndex(relativeTurn)) {
            case 0:
                break;
            case 1:
                cpPercentRight.setVisibility(View.INVISIBLE);
                imProfileRight.setVisibility(View.INVISIBLE);
                imProfileRight.setImageResource(0);
                imXPRight.setVisibility(View.INVISIBLE);
                tvNameRight.setVisibility(View.INVISIBLE);
                tvNameRight.setText("");
                tvScoreRight.setVisibility(View.INVISIBLE);
                tvScoreRight.setText("");
                tvBidRight.setVisibility(View.INVISIBLE);
                tvBidRight.setText("");
                tvXPRight.setVisibility(View.INVISIBLE);
                imProfileRightLevelBadge.setVisibility(View.INVISIBLE);
                tvProfileRightLevelBadge.setVisibility(View.INVISIBLE);
                tvProfileRightLevelBadge.setText("");
                imProfileRightAddFriendImg.setVisibility(View.INVISIBLE);
                imProfileRightAddFriendImg.setTag(null);
                break;
            case 2:
                // Each branch ends with its own break, so seat 2 never falls into case 3.
                if (!(batakGame instanceof GommeliBatakGame)) {
                    cpPercentTop.setVisibility(View.INVISIBLE);
                    imProfileTop.setVisibility(View.INVISIBLE);
                    imProfileTop.setImageResource(0);
                    imXPTop.setVisibility(View.INVISIBLE);
                    tvNameTop.setVisibility(View.INVISIBLE);
                    tvNameTop.setText("");
                    tvScoreTop.setVisibility(View.INVISIBLE);
                    tvScoreTop.setText("");
                    tvBidTop.setVisibility(View.INVISIBLE);
                    tvBidTop.setText("");
                    tvXPTop.setVisibility(View.INVISIBLE);
                    imProfileTopLevelBadge.setVisibility(View.INVISIBLE);
                    tvProfileTopLevelBadge.setVisibility(View.INVISIBLE);
                    tvProfileTopLevelBadge.setText("");
                    imProfileTopAddFriendImg.setVisibility(View.INVISIBLE);
                    imProfileTopAddFriendImg.setTag(null);
                    break;
                } else {
                    cpPercentLeft.setVisibility(View.INVISIBLE);
                    imProfileLeft.setVisibility(View.INVISIBLE);
                    imProfileLeft.setImageResource(0);
                    imXPLeft.setVisibility(View.INVISIBLE);
                    tvNameLeft.setVisibility(View.INVISIBLE);
                    tvNameLeft.setText("");
                    tvScoreLeft.setVisibility(View.INVISIBLE);
                    tvScoreLeft.setText("");
                    tvBidLeft.setVisibility(View.INVISIBLE);
                    tvBidLeft.setText("");
                    tvXPLeft.setVisibility(View.INVISIBLE);
                    imProfileLeftLevelBadge.setVisibility(View.INVISIBLE);
                    tvProfileLeftLevelBadge.setVisibility(View.INVISIBLE);
                    tvProfileLeftLevelBadge.setText("");
                    imProfileLeftAddFriendImg.setVisibility(View.INVISIBLE);
                    imProfileLeftAddFriendImg.setTag(null);
                    break;
                }
            case 3:
                cpPercentLeft.setVisibility(View.INVISIBLE);
                imProfileLeft.setVisibility(View.INVISIBLE);
                imProfileLeft.setImageResource(0);
                imXPLeft.setVisibility(View.INVISIBLE);
                tvNameLeft.setVisibility(View.INVISIBLE);
                tvNameLeft.setText("");
                tvScoreLeft.setVisibility(View.INVISIBLE);
                tvScoreLeft.setText("");
                tvBidLeft.setVisibility(View.INVISIBLE);
                tvBidLeft.setText("");
                tvXPLeft.setVisibility(View.INVISIBLE);
                imProfileLeftLevelBadge.setVisibility(View.INVISIBLE);
                tvProfileLeftLevelBadge.setVisibility(View.INVISIBLE);
                tvProfileLeftLevelBadge.setText("");
                imProfileLeftAddFriendImg.setVisibility(View.INVISIBLE);
                imProfileLeftAddFriendImg.setTag(null);
                break;
            default:
                break;
        }
    }

    public void setUserThrownRoomByClient(boolean userThrownRoomByClient) {
        this.userThrownRoomByClient = userThrownRoomByClient;
    }

    /**
     * Fills a seat from a user: name, XP, a level badge from LevelManager, the profile image, and
     * the visibility of the ring, bid and score. The bottom seat also updates this.name. Other
     * seats show the add-friend button, tagged with the user, unless that user is already a
     * friend.
     */
    private void setPlayerNameAndImages(BaseUserModel currentPlayer) {
        int turn = currentPlayer.getTurn();
        String name = currentPlayer.getName();
        App.infoLog(TAG, "setPlayerNameAndImages " + turn + "  " + name);
        // updateRoom puts the user into playersByUserId before calling this, so the map is never
        // empty on that path.
        if (playersByUserId == null || playersByUserId.size() == 0) {
            return;
        }
        switch (relativeTurnIndex(turn)) {
            case 0:
                // Only the bottom seat updates the field that getName returns.
                this.name = name;
                if (name != null) {
                    tvNameBottom.setText(name);
                    tvNameBottom.setVisibility(View.VISIBLE);
                }
                // The level and badge both come from the same LevelModel computed from the user's
                // XP.
                LevelModel levelModel = LevelManager.getUserLevelModel(currentPlayer.getXP());
                tvXPBottom.setText(currentPlayer.getXP() + "");
                tvXPBottom.setVisibility(View.VISIBLE);

                tvProfileBottomLevelBadge.setText(Integer.toString(levelModel.getLevel()));
                tvProfileBottomLevelBadge.setVisibility(View.VISIBLE);

                imProfileBottomLevelBadge.setImageResource(levelModel.getLevelBadgeResourceId());
                imProfileBottomLevelBadge.setVisibility(View.VISIBLE);

                ImageUtil.loadProfile(this, currentPlayer, imProfileBottom);

                imProfileBottom.setVisibility(View.VISIBLE);
                cpPercentBottom.setVisibility(View.VISIBLE);
                imXPBottom.setVisibility(View.VISIBLE);
                tvBidBottom.setVisibility(View.VISIBLE);
                tvScoreBottom.setVisibility(View.VISIBLE);

                break;
            case 1:
                if (name != null) {
                    tvNameRight.setText(name);
                    tvNameRight.setVisibility(View.VISIBLE);
                }
                LevelModel rightUserLevelModel = LevelManager.getUserLevelModel(currentPlayer.getXP());
                tvXPRight.setText(currentPlayer.getXP() + "");
                tvXPRight.setVisibility(View.VISIBLE);

                tvProfileRightLevelBadge.setText(Integer.toString(rightUserLevelModel.getLevel()));
                tvProfileRightLevelBadge.setVisibility(View.VISIBLE);

                imProfileRightLevelBadge.setImageResource(rightUserLevelModel.getLevelBadgeResourceId());
                imProfileRightLevelBadge.setVisibility(View.VISIBLE);

                ImageUtil.loadProfile(this, currentPlayer, imProfileRight);
                imProfileRight.setVisibility(View.VISIBLE);
                cpPercentRight.setVisibility(View.VISIBLE);
                imXPRight.setVisibility(View.VISIBLE);
                tvBidRight.setVisibility(View.VISIBLE);
                tvScoreRight.setVisibility(View.VISIBLE);
                // The tag is what onViewClicked reads. Clearing it for friends also disables the
                // button's action.
                if (!isFriend(currentPlayer)) {
                    imProfileRightAddFriendImg.setVisibility(View.VISIBLE);
                    imProfileRightAddFriendImg.setTag(currentPlayer);
                } else {
                    imProfileRightAddFriendImg.setVisibility(View.INVISIBLE);
                    imProfileRightAddFriendImg.setTag(null);
                }
                break;
            case 2:
                // In Gommeli, seat 2 fills the left views instead of the hidden top ones.
                if (!(batakGame instanceof GommeliBatakGame)) {
                    if (name != null) {
                        tvNameTop.setText(name);
                        tvNameTop.setVisibility(View.VISIBLE);
                    }

                    LevelModel topUserLevelModel = LevelManager.getUserLevelModel(currentPlayer.getXP());
                    tvXPTop.setText(currentPlayer.getXP() + "");
                    tvXPTop.setVisibility(View.VISIBLE);

                    tvProfileTopLevelBadge.setText(Integer.toString(topUserLevelModel.getLevel()));
                    tvProfileTopLevelBadge.setVisibility(View.VISIBLE);

                    imProfileTopLevelBadge.setImageResource(topUserLevelModel.getLevelBadgeResourceId());
                    imProfileTopLevelBadge.setVisibility(View.VISIBLE);

                    ImageUtil.loadProfile(this, currentPlayer, imProfileTop);

                    imProfileTop.setVisibility(View.VISIBLE);
                    cpPercentTop.setVisibility(View.VISIBLE);
                    imXPTop.setVisibility(View.VISIBLE);
                    tvBidTop.setVisibility(View.VISIBLE);
                    tvScoreTop.setVisibility(View.VISIBLE);
                    if (!isFriend(currentPlayer)) {
                        imProfileTopAddFriendImg.setVisibility(View.VISIBLE);
                        imProfileTopAddFriendImg.setTag(currentPlayer);
                    } else {
                        imProfileTopAddFriendImg.setVisibility(View.INVISIBLE);
                        imProfileTopAddFriendImg.setTag(null);
                    }
                    break;
                } else {
                    if (name != null) {
                        tvNameLeft.setText(name);
                        tvNameLeft.setVisibility(View.VISIBLE);
                    }
                    LevelModel topUserLevelModel = LevelManager.getUserLevelModel(currentPlayer.getXP());
                    tvXPLeft.setText(currentPlayer.getXP() + "");
                    tvXPLeft.setVisibility(View.VISIBLE);

                    tvProfileLeftLevelBadge.setText(Integer.toString(topUserLevelModel.getLevel()));
                    tvProfileLeftLevelBadge.setVisibility(View.VISIBLE);
                    imProfileLeftLevelBadge.setImageResource(topUserLevelModel.getLevelBadgeResourceId());
                    imProfileLeftLevelBadge.setVisibility(View.VISIBLE);
                    ImageUtil.loadProfile(this, currentPlayer, imProfileLeft);

                    imProfileLeft.setVisibility(View.VISIBLE);
                    cpPercentLeft.setVisibility(View.VISIBLE);
                    imXPLeft.setVisibility(View.VISIBLE);
                    tvBidLeft.setVisibility(View.VISIBLE);
                    tvScoreLeft.setVisibility(View.VISIBLE);
                    if (!isFriend(currentPlayer)) {
                        imProfileLeftAddFriendImg.setVisibility(View.VISIBLE);
                        imProfileLeftAddFriendImg.setTag(currentPlayer);
                    } else {
                        imProfileLeftAddFriendImg.setVisibility(View.INVISIBLE);
                        imProfileLeftAddFriendImg.setTag(null);
                    }
                    break;
                }
            case 3:
                if (name != null) {
                    tvNameLeft.setText(name);
                    tvNameLeft.setVisibility(View.VISIBLE);
                }
                LevelModel levelModel1 = LevelManager.getUserLevelModel(currentPlayer.getXP());
                tvXPLeft.setText(currentPlayer.getXP() + "");
                tvXPLeft.setVisibility(View.VISIBLE);

                tvProfileLeftLevelBadge.setText(Integer.toString(levelModel1.getLevel()));
                tvProfileLeftLevelBadge.setVisibility(View.VISIBLE);
                imProfileLeftLevelBadge.setImageResource(levelModel1.getLevelBadgeResourceId());
                imProfileLeftLevelBadge.setVisibility(View.VISIBLE);
                ImageUtil.loadProfile(this, currentPlayer, imProfileLeft);

                imProfileLeft.setVisibility(View.VISIBLE);
                cpPercentLeft.setVisibility(View.VISIBLE);
                imXPLeft.setVisibility(View.VISIBLE);
                tvBidLeft.setVisibility(View.VISIBLE);
                tvScoreLeft.setVisibility(View.VISIBLE);
                if (!isFriend(currentPlayer)) {
                    imProfileLeftAddFriendImg.setVisibility(View.VISIBLE);
                    imProfileLeftAddFriendImg.setTag(currentPlayer);
                } else {
                    imProfileLeftAddFriendImg.setVisibility(View.INVISIBLE);
                    imProfileLeftAddFriendImg.setTag(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search of App's friend list by user id. Null entries and null ids are skipped, and an
     * empty list gives false.
     */
    private boolean isFriend(BaseUserModel currentPlayer) {
        boolean isFriend = false;
        List<BaseUserModel> friendModels = App.getInstance().getFriends();
        if (friendModels != null && friendModels.size() > 0) {
            for (int i = 0; i < friendModels.size(); i++) {
                BaseUserModel friendModel = friendModels.get(i);
                if (friendModel != null && friendModel.getUserId() != null && friendModel.getUserId().equals(currentPlayer.getUserId())) {
                    isFriend = true;
                    break;
                }
            }
        }
        return isFriend;
    }

    /**
     * Applies a room snapshot: lock buttons, players map, seat views, and the waiting or countdown
     * state. It then runs consistency checks that only report problems. At the end it arms a 4 s
     * refresh when every seat is filled and no deal has arrived.
     */
    private void updateRoom(RoomModel updatedRoom) {
        if (updatedRoom == null) {
            return;
        }
        App.infoLog(TAG, "room updated");
        App.infoLog("ROOM TOKEN UPDATEROOM", updatedRoom.getRoomToken());
        App.infoLog(TAG, room.getRoomToken() + " " + updatedRoom.getRoomToken());
        App.infoLog(TAG, gameMode + " " + (updatedRoom.getProperties() != null ? updatedRoom.getProperties().getGameMode() : "null"));

        FirebaseCrashlytics.getInstance().log("room updated " + toString());
        FirebaseCrashlytics.getInstance().log("ROOM TOKEN UPDATEROOM" + updatedRoom.getRoomToken() + " " + toString());

        if (updatedRoom.getProperties() != null) {
            // Without properties the previous lock state is kept.
            isLocked = updatedRoom.getProperties().isLock();
        }
        App.infoLog(TAG, "isLocked=" + isLocked);

        // Unlocked rooms grey out the lock and invite buttons and make them unclickable.
        if (!isLocked) {
            imLock.setImageResource(R.drawable.ic_unlocked);
            imLock.setClickable(false);
            imAddPeople.setClickable(false);
            imLock.setColorFilter(Color.parseColor("#FF666666"), PorterDuff.Mode.MULTIPLY);
            imAddPeople.setColorFilter(Color.parseColor("#FF666666"), PorterDuff.Mode.MULTIPLY);
        } else {
            imLock.setImageResource(R.drawable.ic_locked);
            imLock.setClickable(true);
            imAddPeople.setClickable(true);
            imLock.clearColorFilter();
            imAddPeople.clearColorFilter();
        }

        // The map is rebuilt from scratch, so users who left drop out of it.
        playersByUserId.clear();
        // Starts with every turn from 0 to userCount - 1. Each present user removes its own turn,
        // and what remains are empty seats to clear. Example: 4 seats with users at turns 0, 1 and
        // 3 leave [2].
        ArrayList<Integer> deletedUserBaseUserModelList = new ArrayList<>();
        for (int i = 0; i < userCount; i++) {
            deletedUserBaseUserModelList.add(i);
        }

        //roomdaki değişlik olunca
        for (int i = 0; i < updatedRoom.getUsers().size(); i++) {
            BaseUserModel updatedRoomUser = updatedRoom.getUsers().get(i);
            if (updatedRoomUser != null) {
                // The Integer cast makes remove work by value; remove(int) would remove by index.
                deletedUserBaseUserModelList.remove((Integer) updatedRoomUser.getTurn());
                playersByUserId.put(updatedRoomUser.getUserId(), updatedRoomUser);

                setPlayerNameAndImages(updatedRoomUser);
            } else {
                // A null user is reported and skipped, and its seat is cleared below as if empty.
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom user null " + toString());
                FirebaseCrashlytics.getInstance().recordException(new UserNullException("updateRoom user null roomtoken= " + updatedRoom.getRoomToken()
                        + " isLocked" + isLockedForTest));

                setLogStatusToServer();
                App.errorLog(TAG, "updateRoom user null roomtoken= " + updatedRoom.getRoomToken());
            }
        }

        // Runs after all users are drawn, so only truly empty seats are blanked.
        for (int i = 0; i < deletedUserBaseUserModelList.size(); i++) {
            clearUserInfo(deletedUserBaseUserModelList.get(i));
        }

        // Too few users cancel a pending start and show the waiting message, unless the score
        // dialog is up.
        if (updatedRoom.getUsers().size() < userCount) {
            isGameWillStart = false;
            if (!isScoreDisplaying) {
                showCenterLoadingDialog(getString(R.string.waitingPlayers));
            }
        } else {
            // A full room cannot take more players, so the invite button is greyed out and made
            // unclickable.
            imAddPeople.setClickable(false);
            imAddPeople.setColorFilter(Color.parseColor("#FF666666"), PorterDuff.Mode.MULTIPLY);
            // The countdown starts only when the user count grew compared with the previous room,
            // so repeated refreshes of a full room do not restart it. This comparison must stay
            // before room is replaced below.
            if (!batakGame.isGameResume() && !isScoreDisplaying && room.getUsers().size() < updatedRoom.getUsers().size()) {
                showCountDownDialog();
            }
        }

        // From here on, room is the new snapshot.
        room = updatedRoom;
        // Mode 2 rooms are reported above 3 users and others above 4. These checks only report and
        // do not change state.
        if (gameMode == 2) {
            if (updatedRoom.getUsers().size() > 3) {
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom Gommeli batak usercont2 wrong " + toString());
                FirebaseCrashlytics.getInstance().recordException(new UserCountException("Gommeli batak usercont2 wrong " + updatedRoom.getUsers().size() + " roomtoken= " + updatedRoom.getRoomToken()
                        + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                App.errorLog(TAG, "GOmmeli batak usercont2 wrong " + updatedRoom.getUsers().size() + " roomtoken= " + updatedRoom.getRoomToken()
                        + " isLocked" + isLockedForTest);
            }
        } else {
            if (updatedRoom.getUsers().size() > 4) {
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom Diger batak usercont2 wrong " + toString());
                FirebaseCrashlytics.getInstance().recordException(new UserCountException("Diger batak usercont2 wrong " + updatedRoom.getUsers().size() + " roomtoken= " + updatedRoom.getRoomToken()
                        + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                App.errorLog(TAG, "Diger batak usercont2 wrong " + updatedRoom.getUsers().size() + " roomtoken= " + updatedRoom.getRoomToken());

            }
        }

        for (int i = 0; i < updatedRoom.getUsers().size(); i++) {
            // A turn 3 in a mode 2 room is reported with the user's name and bot flags.
            if (updatedRoom.getUsers().get(i).getTurn() == 3 && gameMode == 2) {
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom Gommeli batakda turn 3 var " + toString());
                FirebaseCrashlytics.getInstance().recordException(new TurnErrorException("Gommeli batakda turn 3 var roomtoken= " + updatedRoom.getRoomToken()
                        + " id=" + updatedRoom.getUsers().get(i).getName()
                        + " isbot=" + updatedRoom.getUsers().get(i).isBot()
                        + " isGuestBot=" + updatedRoom.getUsers().get(i).isBotGuest()));
                setLogStatusToServer();
                App.errorLog(TAG, "Gommeli batakda turn 3 var roomtoken= " + updatedRoom.getRoomToken()
                        + " id=" + updatedRoom.getUsers().get(i).getName()
                        + " isbot=" + updatedRoom.getUsers().get(i).isBot()
                        + " isGuestBot=" + updatedRoom.getUsers().get(i).isBotGuest());
            }
        }

        // Pairwise check for two users sharing a turn, reported with both users' details.
        for (int i = 0; i < updatedRoom.getUsers().size() - 1; i++) {
            for (int j = i + 1; j < updatedRoom.getUsers().size(); j++) {
                BaseUserModel iUser = updatedRoom.getUsers().get(i);
                BaseUserModel jUser = updatedRoom.getUsers().get(j);
                if (iUser.getTurn() == jUser.getTurn()) {
                    FirebaseCrashlytics.getInstance().log("ACGAME updateRoom aynı turnde kullanıcılar " + toString());
                    FirebaseCrashlytics.getInstance().recordException(new TurnErrorException("aynı turnde kullanıcılar  roomtoken= " + updatedRoom.getRoomToken()
                            + " first turn=" + updatedRoom.getUsers().get(i).getTurn()
                            + " first id=" + updatedRoom.getUsers().get(i).getName()
                            + " first isbot=" + updatedRoom.getUsers().get(i).isBot()
                            + " first isGuestBot=" + updatedRoom.getUsers().get(i).isBotGuest()
                            + " second turn=" + updatedRoom.getUsers().get(j).getTurn()
                            + " second id=" + updatedRoom.getUsers().get(j).getName()
                            + " second isbot=" + updatedRoom.getUsers().get(j).isBot()
                            + " second isGuestBot=" + updatedRoom.getUsers().get(j).isBotGuest()
                            + " isLocked" + isLockedForTest));
                    setLogStatusToServer();
                    App.errorLog(TAG, "aynı turnde kullanıcılar  roomtoken= " + updatedRoom.getRoomToken()
                            + " first turn=" + updatedRoom.getUsers().get(i).getTurn()
                            + " first id=" + updatedRoom.getUsers().get(i).getName()
                            + " first isbot=" + updatedRoom.getUsers().get(i).isBot()
                            + " first isGuestBot=" + updatedRoom.getUsers().get(i).isBotGuest()
                            + " second turn=" + updatedRoom.getUsers().get(j).getTurn()
                            + " second id=" + updatedRoom.getUsers().get(j).getName()
                            + " second isbot=" + updatedRoom.getUsers().get(j).isBot()
                            + " second isGuestBot=" + updatedRoom.getUsers().get(j).isBotGuest());
                }
            }
        }

        // With every seat filled but no deal yet, messageRunnable runs in 4 s unless a message
        // resets the timer first.
        if (playersByUserId.size() == userCount && !isCardsBuildReceived) {
            messageTimer.removeCallbacksAndMessages(null);
            messageTimer.postDelayed(messageRunnable, 4000);
        }
    }

    /**
     * Emits SEND_MESSAGE_TO_ROOM with this user's id and turn and the given messages. When the
     * socket is down, the batch is stored in lastSentMessages instead, and nothing is emitted.
     */
    private void sendMessageToPeers(ArrayList<MessageDataModel> messages) {
        if (!isConnected()) {
            lastSentMessages.clear();
            lastSentMessages.addAll(messages);
            FirebaseCrashlytics.getInstance().log("sendMessageToPeers isConnected=false " + toString());
            return;
        }
        MessageUserModel user = new MessageUserModel();
        // The sender is identified by user id and absolute turn, which peers compare in
        // handleMessageResponse.
        user.userId = userName;
        user.turn = turn;

        MessageModel messagesForSend = new MessageModel();
        messagesForSend.setUser(user);
        messagesForSend.setRoomToken(room.getRoomToken());
        messagesForSend.setMessages(messages);

        emit(Method.SEND_MESSAGE_TO_ROOM, messagesForSend);
    }


    /**
     * Shows the top reconnect banner with the name of the first paused user who is still in the
     * room. When none is found, or no game is running, it clears the paused list and the banner.
     * isAnyPausedUser follows the banner, and canSendMessage reads it.
     */
    private void generatePausedPlayers() {
        if (batakGame == null || playersByUserId == null || pausedPlayers == null) {
            return;
        }
        if (batakGame.isGameResume()) {
            boolean pausedUserInfoStatus = false;
            BaseUserModel pausedUser;
            String userName = "Rakip";
            // pausedPlayers holds user ids, so each one is looked up in playersByUserId.
            for (int i = 0; i < pausedPlayers.size(); i++) {
                pausedUser = playersByUserId.get(pausedPlayers.get(i));
                if (pausedUser != null) {
                    userName = pausedUser.getName();
                    pausedUserInfoStatus = true;
                    break;
                }
            }

            // Paused ids that no longer match a room user are discarded together.
            if (!pausedUserInfoStatus) {
                pausedPlayers.clear();
                dismissTopLoadingDialog();
                isAnyPausedUser = false;
                return;
            }
            showTopLoadingDialog(getString(R.string.reconnecting_with_user, userName));
            isAnyPausedUser = true;
        } else {
            pausedPlayers.clear();
            dismissTopLoadingDialog();
            isAnyPausedUser = false;

        }
    }


    /**
     * Pushes the hand count, the isKozKesilmeli flag and the hand time to the game. A hand count
     * of 0 becomes 1. A hand time in seconds becomes milliseconds, for example 15 gives 15000, and
     * 0 keeps the previous value.
     */
    public void setRoomProperties() {
        int handCount = room.getProperties().getHandCount() != 0 ? room.getProperties().getHandCount() : 1;
        if (room.getProperties().getHandTime() != 0) {
            handTimeInt = room.getProperties().getHandTime() * 1000;
        }
        boolean isCrownPulled = room.getProperties().isKozKesilmeli();
        batakGame.setRoomProperites(handCount, isCrownPulled, handTimeInt);
    }

    // Takes the next queued message and applies a card play, bid, trump or build-cards update;
    // messages that arrive at the wrong turn are logged and reported.
    private void triggerProcessingMessages() {
        // Does nothing when the queue is empty or a message is still being applied.
        // onSimulateMessageFinished calls back here, so the queue drains one message at a time.
        if (willProcessingMessages.size() == 0) {
            App.infoLog(TAG, "triggerProcessingMessages size 0");
            return;
        }
        if (!isProcessing()) {
            App.infoLog(TAG, "triggerProcessingMessages processing false");
            // The head message is marked processed and removed before it is applied, so a failure
            // on it is not retried from the queue.
            setProcessing(true);
            MessageDataModel messageDataModel = willProcessingMessages.get(0);
            processedMessages.add(messageDataModel.messageToken);
            willProcessingMessages.remove(0);

            // Type 1 is a played card. It is applied when it comes from the seat whose turn it is.
            // In Esli with whoBid 2 on relative turn 0, a message for relative seat 0 is applied
            // to this player's own seat.
            if (messageDataModel.type == 1) {
                IskambilModel card = messageDataModel.playedCard;
                // The message's absolute turn becomes a screen seat for comparison with the game's
                // relative turn.
                int relativeTurnIndex = relativeTurnIndex(messageDataModel.turn);
                if (batakGame instanceof EsliBatakGame &&
                        batakGame.getRelativeTurn() == 0 &&
                        batakGame.getWhoBid() == 2 &&
                        relativeTurnIndex == 0) {
                    // Clearing lastSentMessages stops updateRoom(GetRoomResponse) from sending an
                    // own batch again once a later peer move has been accepted.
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
                    // An out-of-turn card is flagged, reported with the last messages, and skipped
                    // after 150 ms so the queue continues.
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
                    // Only the last 10 ids of messageIds and processedMessages go into the report.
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

                int relativeTurnIndex = relativeTurnIndex(messageDataModel.turn);

                // Bids are accepted only from the seat whose turn it is, and the queue continues
                // 150 ms later.
                if (relativeTurnIndex == batakGame.getRelativeTurn()) {
                    lastSentMessages.clear();
                    batakGame.setSelectedBid(messageDataModel.bid,
                            false);
                    (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                } else {
                    // A bid from another seat is flagged and reported like an out-of-turn card,
                    // and the queue moves on after 150 ms.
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
                    // Trump from the seat on turn is applied. In Gommeli, the message's dropped
                    // cards are set only when none are selected yet, and the game is told they
                    // came from the opponent.
                    lastSentMessages.clear();
                    batakGame.setTrumpCardType(messageDataModel
                            .trumpCardType, false);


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
                    // A trump message from another seat is flagged and reported, and the queue
                    // moves on after 150 ms.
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


                // Type 0 is a deal. A token already in buildCardsTokens is skipped, and a new deal
                // needs exactly TOTAL_CARD_COUNT cards.
                if (!buildCardsTokens.contains(messageDataModel.messageToken)) {

                    if (messageDataModel.cards != null &&
                            messageDataModel.cards.size() == BaseBatakGame.TOTAL_CARD_COUNT) {
                        App.infoLog(TAG,
                                "buildcards first card " + messageDataModel.cards.get(0).type + " "
                                        + messageDataModel.cards.get(0).number);
                        App.infoLog(TAG,
                                "oyun olusturulmus, kagıtları aldım artık tesekkurler ;)");

                        // The first deal since reset starts a hand. A second deal with a different
                        // token before reset is reported as a conflict.
                        if (!isCardsBuildReceived) {

                            // A new hand clears the wrong-time flags, so reports reflect only this
                            // hand.
                            isBuilCardError = false;
                            isHandPlayedWrongTime = false;
                            isBidWrongTime = false;
                            isTrumpWrongTime = false;

                            // keep only the last 20 message ids
                            ArrayList<String> messageIds2 = new ArrayList<>();
                            // Example: with 35 ids, subList(15, 35) keeps the last 20; with 12 ids
                            // all of them are kept. The test > 19 is the same as >= 20.
                            if (messageIds.size() > 19) {
                                messageIds2.addAll(messageIds.subList(messageIds.size() - 20
                                        , messageIds.size()));
                            } else {
                                messageIds2.addAll(messageIds);
                            }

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

                            // Unsent own messages and the resend copy belong to the previous hand
                            // and are dropped.
                            messageDatas.clear();
                            lastSentMessages.clear();
                            handCount += 1;
                            App.infoLog(TAG, "handCount=" + handCount);

                            buildCardsTokens.add(messageDataModel.messageToken);
                            // From now on, only peer messages whose token ends with this deal's
                            // token are queued.
                            lastBuildCardsMessageToken = messageDataModel.messageToken;
                            buildCardsMessageData = messageDataModel;
                            // This path posts no onSimulateMessageFinished, so processing stays
                            // set until that method is called.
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


                                // One second after the deal is accepted, the room settings are
                                // applied first so the game starts with this room's hand count and
                                // hand time. The previous score dialog is then closed.
                                setRoomProperties();

                                batakGame.dismissScoreDialog();

                                // Cards are dealt relative to this player's absolute turn.
                                batakGame.initializeGame(messageDataModel.cards, turn);

                                players.clear();
                                // players is a snapshot of the room users taken at deal time.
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
                            // isBuilCardError is set whenever an earlier deal exists. The
                            // Crashlytics report and log request are sent only when the two tokens
                            // differ.
                            if (buildCardsMessageData != null) {
                                isBuilCardError = true;
                                try {
                                    App.errorLog(TAG,
                                            "BuildCards 2 farklı buildCardsMessage tokens " +
                                                    buildCardsMessageData.messageToken + " " +
                                                    messageDataModel.messageToken + " " +
                                                    "remaningcardcount= " + (BaseBatakGame.TOTAL_CARD_COUNT - batakGame.getAllDroppedCards().size()));

                                    if (!buildCardsMessageData.messageToken.equals(messageDataModel.messageToken)) {
                                        FirebaseCrashlytics.getInstance()
                                                .log("ACGAME BuildCards 2 farklı buildCardsMessage tokens " + toString());
                                        FirebaseCrashlytics.getInstance()
                                                .recordException(new BuildCardMessageException("BuildCards 2 farklı buildCardsMessage tokens "
                                                        + buildCardsMessageData.messageToken + " " + messageDataModel.messageToken + " "
                                                        + "roomtoken= " + this.room.getRoomToken() + "client user=" + userName + " gameMode=" + gameMode + " remaningcardcount= " + (BaseBatakGame.TOTAL_CARD_COUNT - batakGame.getAllDroppedCards().size())));

                                        setLogStatusToServer();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            (new Handler()).postDelayed(() -> onSimulateMessageFinished(), 150);
                        }
                    } else {
                        // A deal with missing cards or the wrong count is reported and skipped,
                        // and the queue continues.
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

    /*başka bir odaya ait mesaj geldiğinde durumu loglar*/
    @Override
    public void logUnvalidRoom(String responseString) {
        // Marks the room invalid for later reports and asks the server to keep logs twice, once
        // through each setLogStatusToServer overload. The detailed RoomTokenException is recorded
        // only once per screen, with the raw payload attached.
        isValidRoom = false;
        App.errorLog(TAG, "room token değişmiş mesaj bu odaya gelmemiş. " + this.toString());
        StringBuilder messageRoomGroup = new StringBuilder();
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
        if (!isValidCrashSent) {
            isValidCrashSent = true;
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
     * Entry point for room message lists, both live ones (isPlawMessage true) and those from a
     * room refresh. It ends the game if this user is missing from the user list and stores the
     * list as history. It rearms the 12 s timer for live messages, skips lists whose newest
     * message is this user's, and queues each unseen token by type.
     */
    private void handleMessageResponse(final GetMessageResponse response, boolean isPlawMessage) {
        if (response == null || response.getData() == null || response.getData().size() == 0) {
            return;
        }

        // A user list without this user means the player was dropped (Kod:1). Timers and the game
        // stop, a report follows the reachability check, and the room is left without a
        // DISCONNECT_TO_ROOM emit.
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
                    App.getBackgroundExecutor().execute(() -> {
                        boolean internetConnectionAvailable = Utils.internetConnectionAvailable(5000);
                        runOnUiThread(() -> sendDisconnectRoomCrash(1, internetConnectionAvailable));
                    });
                    // The alert says the player was thrown from the room when it was their turn,
                    // and disconnected otherwise.
                    if (batakGame.getRelativeTurn() == 0)
                        showAlert(getString(R.string.thrown_room) + " (Kod:1)");
                    else
                        showAlert(getString(R.string.disconnectRoom) + " (Kod:1)");
                }
                App.infoLog(TAG, "Disconnect room hasNotUser");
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
        // The history is replaced, not appended, so it always holds the latest list for reports.
        historicalMessages.clear();
        historicalMessages.addAll(messages);

        messageTimer.removeCallbacksAndMessages(null);
        // Only live messages restart the 12 s refresh timer; calls coming from a refresh just
        // cancel it.
        if (batakGame.isGameResume() && isPlawMessage) {
            messageTimer.postDelayed(messageRunnable, 12 * 1000);
        }

        //son mesaj bizimse mesajlar işlenmez
        if (latestMessage.userName == null) {
            App.infoLog(TAG, "mesaj name null ");
        }
        // The whole list is skipped when its newest message is this user's own, so earlier peer
        // messages in it are not queued on this pass.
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
                // messageIds deduplicates across live messages and refreshes. The send methods
                // also add their own tokens to it.
                if (!messageIds.contains(message.messageToken)) {
                    String buildCardMessageToken = getBuildCardMessageToken(message.messageToken);
                    App.infoLog(TAG, "buildCardMessageToken=" + buildCardMessageToken);

                    // Any new token shows the game is moving, so the freeze watchdog is cancelled.
                    isGameFreeze = false;
                    gameFreezeHandler.removeCallbacksAndMessages(null);
                    // pausedPlayers and message userName both hold user ids. A message from a
                    // paused user clears the paused state.
                    if (message.userName != null && pausedPlayers.contains(message.userName)) {
                        pausedPlayers.clear();
                        isAnyPausedUser = false;
                        generatePausedPlayers();
                    }

                    // An own move that shows up unseen after a deal is reported as a re-read of
                    // this user's own message. It still goes through the switch below.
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
                    // Type 0 deals are queued without a deal-token check. Types 9, 7 and 1 are
                    // queued only after a deal, and only when their token ends in the current deal
                    // token. Type 13 is only logged. A message from another deal still enters
                    // messageIds, so it is never considered again.
                    switch (message.type) {
                        case 0: // kart dağıtımı
                            if (isCrashlyticsDailyReportEnable)
                                FirebaseCrashlytics.getInstance().log(message.messageToken);
                            // In mode 1, chat input is disabled from the deal until a trump
                            // message, type 9, enables it again.
                            if (gameMode == 1) {
                                frChat.setEditTextEnable(false);
                            }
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
     * Returns the token from the first "buildCards" onward. Own tokens are built as prefix,
     * values, turn and then lastBuildCardsMessageToken, for example "bid-5-2-" followed by the
     * deal token. The suffix therefore equals the deal token whenever that token starts with
     * "buildCards".
     */
    private String getBuildCardMessageToken(String messageToken) {
        int buildCardIndex = messageToken.indexOf("buildCards");
        return messageToken.substring(buildCardIndex);
    }

    /**
     * False while any player is paused or the socket is down; true otherwise.
     */
    public boolean canSendMessage() {
        if (isAnyPausedUser) {
            return false;
        } else if (!this.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Sends the leave dialog choice to Mixpanel; JSON errors are printed and ignored.
     */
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
     * Marks the room as left and stops game activity. It unregisters from the bus, so no further
     * socket events reach this screen, and stops a running game. It cancels both watchdogs and,
     * when isDisconnectRoom is true, emits DISCONNECT_TO_ROOM with this user's id and turn.
     * Exceptions are swallowed.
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
            if (batakGame != null && batakGame.isGameResume()) {
                batakGame.setGameResume(false);
                // The strike count goes back to 0 only when a running game is left.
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

    /**
     * Keeps an achievement for a progress popup when its progress is exactly 20 or 80 percent and
     * that popup has not been shown yet. Progress is truncated: 1 of 5 gives 20, 4 of 5 gives 80,
     * and 3 of 10 gives 30, which is ignored. A total step of 0 yields a value that matches
     * neither.
     */
    private void checkHasProgressAchievement(AchievementModel achievementModel) {
        if (achievementModel != null) {
            int progress = (int) (((float) achievementModel.getCurrentStep() / (float) achievementModel.getTotalStep()) * 100f);
            if ((progress == 20 || progress == 80) && !App.getInstance().isProgressAchievementPopupShown()) {
                progressAchievementModel = achievementModel;
            }
        }
    }

    /**
     * Picks the games-played achievement from wins plus losses. Under 10 gives index 0, under 100
     * index 1, under 500 index 2, under 1000 index 3, under 5000 index 4, under 10000 index 5, and
     * under 50000 index 6. It needs more than 6 achievements and returns null without a user or
     * from 50000 games on.
     */
    public AchievementModel getBonusAchivementId() {
        UserModel user = App.getInstance().getUser_2();
        if (user != null) {
            List<AchievementModel> achievementModels = user.getAchievements();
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
     * Clears processing and starts the next queued message. The skip paths in
     * triggerProcessingMessages call it after 150 ms.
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

    /**
     * Ends a hand (isShowScore true, with the score dialog about to show) or a game, clearing
     * per-hand state, timers and arrows. After 2000 + order * 1000 ms it redraws the room unless
     * the score dialog is up. Example: order 2 waits 4000 ms, and order -1 waits 1000 ms.
     */
    public void reset(boolean isShowScore,int isFinishedGameOrder) {
        if (isShowScore) {

            FirebaseCrashlytics.getInstance().log("El Bitti " + toString());
            FirebaseCrashlytics.getInstance().log("---------");
            FirebaseCrashlytics.getInstance().log("---------");
            FirebaseCrashlytics.getInstance().log("---------");

            // Invitations are recomputed for the next hand.
            invitedFriends.clear();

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
        // Clearing isCardsBuildReceived lets the next deal token start a new hand in
        // triggerProcessingMessages.
        isCardsBuildReceived=false;

        messageTimer.removeCallbacksAndMessages(null);
        gameFreezeHandler.removeCallbacksAndMessages(null);

        goneArrows();

        Handler handleridleCheck = new Handler();
        handleridleCheck.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    if (!isScoreDisplaying)//skor tablosu görünmüyorsa odayı update ediyor
                        updateRoom(room);
                }
            }
        },2000 + (isFinishedGameOrder * 1000));

    }

    /**
     * Runs after the score dialog closes. It counts the game for rating and updates the win streak
     * from lastFinishedGameOrder. It may start a rating flow or show a held achievement, then
     * either waits for players or starts the countdown.
     */
    public void scoreDialogDismissed() {
        isScoreDisplaying = false;
        RatingManager.incrementGamesPlayed(this);
        // The order is read once and reset, so a second dismissal does not count the same game.
        // Order 0 adds one to the streak, a higher order resets it, and -1 leaves it unchanged.
        int order = lastFinishedGameOrder;
        lastFinishedGameOrder = -1;
        // Consecutive wins tracking (drives win-streak rating trigger)
        if (order == 0) {
            RatingPreferences.setRatingConsecutiveWins(this, RatingPreferences.getRatingConsecutiveWins(this) + 1);
        } else if (order > 0) {
            RatingPreferences.setRatingConsecutiveWins(this, 0);
        }
        // Win-based rating flows run only when no achievement is held, because the achievement
        // path below starts its own flow after 8 s.
        if (achievementModel == null && order == 0) {
            RatingManager.Trigger trigger = null;
            if (RatingManager.isFirstDayUser(this)) {
                // First-day users who win get the first-day trigger; the win streak
                // is not checked for them.
                trigger = RatingManager.Trigger.FIRST_DAY_WINNER;
            } else {
                int streak = RatingPreferences.getRatingConsecutiveWins(this);
                int threshold = RatingPreferences.getRatingWinStreakThreshold(this);
                // A threshold of 0 or less disables the streak trigger. With a threshold of 3, the
                // third consecutive win triggers it.
                if (threshold > 0 && streak >= threshold) {
                    trigger = RatingManager.Trigger.WIN_STREAK;
                }
            }
            if (trigger != null) {
                final RatingManager.Trigger trig = trigger;
                // The flow waits 1.5 s and is skipped if the screen is finishing by then.
                new Handler().postDelayed(() -> {
                    if (!isFinishing()) RatingManager.showRatingFlow(this, trig);
                }, 1500);
            }
        }
        if (achievementModel != null) {
            new UnlockAchievementView(this).show(achievementModel);
            achievementModel = null;
            // Trigger rating flow 8s after the achievement view is shown
            new Handler().postDelayed(() -> {
                if (!isFinishing()) RatingManager.showRatingFlow(this, RatingManager.Trigger.ACHIEVEMENT_UNLOCK);
            }, 8000);
        }
        requestUpdateRoom();
        // A null room or user list is treated as not full.
        if (room == null || room.getUsers() == null || room.getUsers().size() < userCount) {
            showCenterLoadingDialog(getString(R.string.waitingPlayers));
        } else {
            showCountDownDialog();
        }
    }




    /**
     * Handles server errors for this room. ROOM_NOT_FOUND (Kod:2, which also stops the game) and
     * USER_NOT_FOUND (Kod:3) both stop the message timer and send a report after a reachability
     * check. Both alert unless the room was already left, then leave without a disconnect emit.
     * Other status codes are only logged.
     */
    @Override
    public void onErrorMessage(ErrorResponse errorResponse) {

        App.infoLog(TAG,"errorResponse");

        FirebaseCrashlytics.getInstance().log("ACGAME onErrorMessage "+errorResponse.getStatusCode() +" "+ toString());

        if(errorResponse.getStatusCode() == StatusCodes.ERROR_ROOM_NOT_FOUND){
            if(!isFinishing()) {
                messageTimer.removeCallbacksAndMessages(null);
                if(batakGame!=null) batakGame.setGameResume(false);

                FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU onErrorMessage ERROR_ROOM_NOT_FOUND (Kod:2) " + toString());
                App.getBackgroundExecutor().execute(() -> {

                    final boolean connectionSuccess = Utils.internetConnectionAvailable(5000);
                    runOnUiThread(() -> sendDisconnectRoomCrash(2,connectionSuccess));
                });

                Bundle params = new Bundle();
                params.putString("throw","throw_user");
                FirebaseAnalytics.getInstance(this).logEvent("throw_user2",params);

                if (!isLeaveRoom)
                   showAlert(getString(R.string.connectionTimeoutRoom) + " (Kod:2)");

                App.infoLog(TAG, "Disconnect room onErrorMessage+" + errorResponse.getStatusCode());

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

        // The server confirmed that this user left the room. Bus events stop, the watchdogs are
        // cleared, and the game stops. A thrown user sees the Kod:4 alert. Otherwise Kod:5 is
        // alerted and reported only when the client did not start the leave itself.
        App.infoLog(TAG, "LeaveRoomResponse");
        FirebaseCrashlytics.getInstance().log("ACGAME onLeaveRoom code="+handleLeaveRoomResponse.getStatusCode() +" leaveFunctionRoomToken="+handleLeaveRoomResponse.getRoom().getRoomToken() +" caller="+handleLeaveRoomResponse.getCaller() + " " + toString());
        BusProvider.unregister(this);

        messageTimer.removeCallbacksAndMessages(null);
        gameFreezeHandler.removeCallbacksAndMessages(null);
        isLeaveRoom=true;

        if(batakGame!=null) batakGame.setGameResume(false);

        try {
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



    /**
     * Redraws the room from the response and announces the new user in chat as a system line (type
     * 17, subType 18) and as a toast. A user without a name gets a generic toast instead.
     */
    @Override
    public void onUserJoined(UserJoinedRoomResponse userJoinedRoomResponse) {

        App.infoLog(TAG, "UserJoinedRoomResponse");

        try {
            if (userJoinedRoomResponse == null) {
                FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserJoinedRoomResponse data null roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                App.errorLog(TAG, "UserJoinedRoomResponse data null roomtoken= " + room.getRoomToken());
                return;
            }

            updateRoom(userJoinedRoomResponse.getRoom());
            if (userJoinedRoomResponse.getUser() != null && userJoinedRoomResponse.getUser().getName() != null) {
                MessageDataModel messageData = new MessageDataModel();
                messageData.userModel = userJoinedRoomResponse.getUser();
                messageData.info = getString(R.string.user_joined_room_system, userJoinedRoomResponse.getUser().getName());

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

    /**
     * Removes the leaver from the paused list, clearing all of it if the leaver is this user, and
     * redraws the seats. In a running game it rearms the 6 s refresh and restarts this player's
     * turn timer when it is their turn. Outside a game the departure goes to chat as a system
     * line.
     */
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

            pausedPlayers.remove(userLeavedRoomResponse.getUser().getUserId());
            if (userLeavedRoomResponse.getUser().getUserId().equals(userName)) {
                pausedPlayers.clear();
                isAnyPausedUser = false;
            }
            generatePausedPlayers();
            updateRoom(userLeavedRoomResponse.getRoom());


            if (batakGame != null && batakGame.isGameResume()) {



                messageTimer.removeCallbacksAndMessages(null);

                messageTimer.postDelayed(messageRunnable, 6000L);

                // timer is restarted when it is the user's turn, or in the paired game
                // when the partner's turn comes after trump selection and the user bid
                if (batakGame.getRelativeTurn() == 0 //kullanıcının sırası
                        || (batakGame.isTrumpSelected()
                        && batakGame instanceof EsliBatakGame && batakGame.getRelativeTurn() == 2
                        && batakGame.getWhoBid()==0)) {
                    try {
                        App.infoLog("KULLANICI LEAVE GAME RESUME","oyun devam ediyor, timer resetlendi");
                        // restartTimer gets the last timer type and the full hand time, so the
                        // countdown restarts from the beginning.
                        batakGame.restartTimer(batakGame.getLastTimerType(),handTimeInt);
                        sendNotification(getString(R.string.gameContinue));
                        if(Preferences.getBoolean(Preferences.Keys.VIBRATE,true)) Utils.vibrate(this);
                    }
                    catch (Exception error){

                        error.printStackTrace();
                    }
                }

            } else {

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

    /**
     * Adds the paused user once and updates the banner. In a running game it stops this player's
     * turn timer when the turn is theirs, so the turn does not run out while someone is away.
     */
    @Override
    public void onUserPaused(UserPausedRoomResponse userPausedRoomResponse) {

        App.infoLog(TAG, "UserPausedRoomResponse");
        try {
            if (userPausedRoomResponse == null) {
                FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserPausedRoomResponse  null roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                return;
            }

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

    /**
     * Mirror of onUserPaused. It removes the user from the paused list, rearms the 6 s refresh,
     * and restarts this player's timer with the full hand time when the turn is theirs.
     */
    @Override
    public void onUserResumed(UserResumedRoomResponse userResumedRoomResponse) {

        App.infoLog(TAG, "UserResumedRoomResponse");
        try {
            dismissTopLoadingDialog();
            if (userResumedRoomResponse == null || userResumedRoomResponse.getUser() == null) {
                FirebaseCrashlytics.getInstance().recordException(new MessageNullException("UserResumedRoomResponse  null roomtoken= " + room.getRoomToken() + " isLocked" + isLockedForTest));
                setLogStatusToServer();
                return;
            }
            pausedPlayers.remove(userResumedRoomResponse.getUser().getUserId());
            if (userResumedRoomResponse.getUser().getUserId().equals(userName)) {
                pausedPlayers.clear();
                isAnyPausedUser = false;
            }

            generatePausedPlayers();

            if (batakGame != null && batakGame.isGameResume()) {


                messageTimer.removeCallbacksAndMessages(null);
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

    /**
     * Applies a room refresh. ROOM_NOT_FOUND (Kod:6) and USER_NOT_FOUND (Kod:7) end the game.
     * Otherwise, mode mismatches and missing properties are reported and the room is redrawn. The
     * message list is then reconciled with lastSentMessages: if the newest own message is on the
     * server the list is processed as non-live, and otherwise the own batch is sent again.
     */
    @Override
    public void updateRoom(GetRoomResponse response) {
        App.infoLog(TAG,"update room response");
        if (response == null) {
            return;
        }
        FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " + response.getStatusCode() +
                " " + this.toString());
        if (response.getStatusCode() == StatusCodes.ERROR_ROOM_NOT_FOUND) {
            if (!isFinishing()) {
                App.infoLog(TAG,"update room response status code: " + response.getStatusCode());

                messageTimer.removeCallbacksAndMessages(null);

                if (batakGame != null) {
                    batakGame.setGameResume(false);

                }


                if (!isLeaveRoom) {
                    showAlert(getString(R.string.connectionTimeoutRoom) + " (Kod:6)");

                    FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU " +
                            "updateRoom ERROR_ROOM_NOT_FOUND (Kod:6) " + this.toString());
                    if (hasInternetAtLastDisconnect) {
                        Bundle bundle = new Bundle();
                        bundle.putString("throw", "throw_user");
                        FirebaseAnalytics.getInstance(this).logEvent("throw_user6_0", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("throw", "throw_user");
                        FirebaseAnalytics.getInstance(this).logEvent("throw_user6_1", bundle);
                    }
                    // The report uses hasInternetAtLastDisconnect instead of a fresh reachability
                    // check.
                    sendDisconnectRoomCrash(6, hasInternetAtLastDisconnect);
                }
                App.infoLog(TAG,"Disconnect room updateRoom" + response.getStatusCode());
                leaveFunction = 6;
                leaveRoom(false);
            }
            return;
        } else if (response.getStatusCode() == StatusCodes.ERROR_USER_NOT_FOUND) {
            if (!isFinishing()) {
                App.infoLog(TAG,"update room response status code: " + response.getStatusCode());

                if (batakGame != null) {
                    batakGame.setGameResume(false);

                }

                messageTimer.removeCallbacksAndMessages(null);

                if (!isLeaveRoom) {
                    showAlert(getString(R.string.connectionTimeoutRoom) + " (Kod:7)");

                    FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU " +
                            "updateRoom ERROR_USER_NOT_FOUND (Kod:7) " + this.toString());
                    if (hasInternetAtLastDisconnect) {
                        Bundle bundle = new Bundle();
                        bundle.putString("throw", "throw_user");
                        FirebaseAnalytics.getInstance(this).logEvent("throw_user7_0", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("throw", "throw_user");
                        FirebaseAnalytics.getInstance(this).logEvent("throw_user7_1", bundle);
                    }
                    sendDisconnectRoomCrash(7, hasInternetAtLastDisconnect);
                }
                App.infoLog(TAG,"Disconnect room updateRoom" + response.getStatusCode());
                leaveFunction = 7;
                leaveRoom(false);
            }
            return;
        }

        try {
            if (!isFinishing()) {
                if (response.getRoom() != null) {
                    RoomModel roomModel = response.getRoom();
                    if (roomModel.getProperties() != null) {
                        int gameModeTemp = roomModel.getProperties().getGameMode();
                        if (gameMode != gameModeTemp) {
                            FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " +
                                    "Gamemode farklı geldi " + this.toString());
                            FirebaseCrashlytics.getInstance().recordException(
                                    new GameModeErrorException("Gamemode farklı geldi " +
                                            " roomtoken= " + roomModel.getRoomToken() +
                                            " eski gamemode=" + gameMode +
                                            " yeni gamemode=" + gameModeTemp +
                                            " isLocked" + isLockedForTest));
                            setLogStatusToServer();
                            App.errorLog(TAG, "Gamemode farklı geldi " +
                                    " roomtoken= " + roomModel.getRoomToken() +
                                    " eski gamemode=" + gameMode +
                                    " yeni gamemode=" + gameModeTemp);
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " +
                                "RoomModel properties null sıkıntı var " + this.toString());
                        FirebaseCrashlytics.getInstance().recordException(
                                new RoomModelNullException(
                                        "RoomModel properties null sıkıntı var " +
                                                "roomtoken= " + roomModel.getRoomToken() +
                                                " isLocked" + isLockedForTest));
                        setLogStatusToServer();
                        App.errorLog(TAG, "RoomModel properties null sıkıntı var " +
                                "roomtoken= " + roomModel.getRoomToken());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateRoom(response.getRoom());

        if (response.getData() != null) {
            ArrayList<MessageDataModel> data = response.getData();

            // true when the last sent message is already among the room's messages
            boolean hasLastSentMessage;
            // An empty resend list counts as already delivered.
            if (lastSentMessages == null || lastSentMessages.size() <= 0) {
                hasLastSentMessage = true;
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " +
                        "lastSentMessages null veya size=0 " + this.toString());
            } else {

                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " +
                        "lastSentMessages token= " +
                        lastSentMessages.get(lastSentMessages.size() - 1).messageToken + " " +
                        this.toString());

                hasLastSentMessage = false;
                // Only the token of the newest own message is searched for.
                for (int k = 0; k < data.size(); k++) {
                    MessageDataModel item = data.get(k);
                    if (item != null) {
                        if (item.messageToken != null &&
                                item.messageToken.equals(lastSentMessages.get(lastSentMessages.size() - 1).messageToken)) {
                            hasLastSentMessage = true;
                            break;
                        }
                    }
                }
            }

            // In Esli after trump, with whoBid 2, hasLastSentMessage is forced true, so no own
            // batch is resent.
            if (batakGame != null && batakGame instanceof EsliBatakGame && batakGame.isTrumpSelected() &&
                    batakGame.getWhoBid() == 2) {

                App.infoLog(TAG, "lastSentMessages eşli batak ben kagıt acıyom, kart yollamama gerek yok.");
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " + "lastSentMessages eşli batak ben kagıt acıyom, kart yollamama gerek yok.");
                hasLastSentMessage = true;
            }

            if (hasLastSentMessage) {
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " +
                        "lastSentMessages  has = " + true);
                GetMessageResponse getMessageResponse = new GetMessageResponse();
                getMessageResponse.setData(response.getData());
                // Passed as non-live, so a refresh does not rearm the 12 s timer.
                handleMessageResponse(getMessageResponse, false);
            } else {
                App.infoLog(TAG, "lastSentMessages null degil mesajlar arasında yok ben öndeyim");
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " +
                        "lastSentMessages null degil mesajlar arasında yok ben öndeyim");
                sendMessageToPeers(lastSentMessages);
            }
        } else {
            FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " +
                    "getData null " + this.toString());
        }
    }

    /**
     * Same error handling as updateRoom for codes 8 and 9, with a reachability check before the
     * report. Otherwise only the room snapshot is applied, without reconciling messages.
     */
    @Override
    public void updateUsers(GetUsersResponse response) {
        App.infoLog(TAG,"update user response");
        if (response == null) {
            return;
        }
        if (response.getStatusCode() == StatusCodes.ERROR_ROOM_NOT_FOUND) {
            if (!isFinishing()) {
                App.infoLog(TAG,"update user response status code: " + response.getStatusCode());
                messageTimer.removeCallbacksAndMessages(null);

                if (batakGame != null) {
                    batakGame.setGameResume(false);

                }


                FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU " +
                        "updateUsers ERROR_ROOM_NOT_FOUND (Kod:8) " + this.toString());
                Bundle bundle = new Bundle();
                bundle.putString("throw", "throw_user");
                FirebaseAnalytics.getInstance(this).logEvent("throw_user8", bundle);

                Executor backExec = App.getBackgroundExecutor();
                backExec.execute(() -> {
                    boolean hasInternet = Utils.internetConnectionAvailable(5000);
                    runOnUiThread(() -> {
                        //ui thread
                        sendDisconnectRoomCrash(8, hasInternet);
                    });
                });

                if (!isLeaveRoom) {
                    showAlert(getString(R.string.connectionTimeoutRoom) + " (Kod:8)");
                }

                App.infoLog(TAG,"Disconnect room updateUsers" + response.getStatusCode());
                leaveFunction = 8;
                leaveRoom(false);
            }
            return;
        } else if (response.getStatusCode() == StatusCodes.ERROR_USER_NOT_FOUND) {
            if (!isFinishing()) {
                App.infoLog(TAG,"update user response status code: " + response.getStatusCode());

                if (batakGame != null) {
                    batakGame.setGameResume(false);

                }


                messageTimer.removeCallbacksAndMessages(null);

                FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU " +
                        "updateUsers ERROR_USER_NOT_FOUND (Kod:9) " + this.toString());
                Bundle bundle = new Bundle();
                bundle.putString("throw", "throw_user");
                FirebaseAnalytics.getInstance(this).logEvent("throw_user9", bundle);

                Executor backExec = App.getBackgroundExecutor();
                backExec.execute(() -> {
                    boolean hasInternet = Utils.internetConnectionAvailable(5000);
                    runOnUiThread(() -> {
                        //ui thread
                        sendDisconnectRoomCrash(9, hasInternet);
                    });
                });

                if (!isLeaveRoom) {
                    showAlert(getString(R.string.connectionTimeoutRoom) + " (Kod:9)");
                }

                App.infoLog(TAG,"Disconnect room updateUsers" + response.getStatusCode());
                leaveFunction = 9;
                leaveRoom(false);
            }
            return;
        }

        updateRoom(response.getRoom());
    }

    /**
     * Live messages are handled on the UI thread. Any exception is recorded with the payload's
     * room token, or "null", instead of reaching the caller.
     */
    @Override
    public void onMessage(GetMessageResponse
                                  getMessageResponse) {
        (ACGame.this).runOnUiThread(() -> {
            try {
                handleMessageResponse(getMessageResponse, true);
            } catch (Exception e) {
                e.printStackTrace();
                String tempToken = "null";
                if (getMessageResponse != null && getMessageResponse.roomToken != null) {
                    tempToken = getMessageResponse.roomToken;
                }
                FirebaseCrashlytics.getInstance().recordException(
                        new MessageNullException("GetMessageResponse roomtoken=" +
                                tempToken + "  " + e.getMessage()));
            }
        });
    }

    /**
     * Handles info messages from other users. Type 13 shows the sender's text in the center dialog
     * and, in Gommeli, calls showGommuluCards. Type 17 is chat: it is dropped when chat is off and
     * added to the chat panel unless it came from seat 0. It then appears at the sender's seat as
     * an emoji when EmojiUtil returns an id other than -1, and as text otherwise.
     */
    @Override
    public void onInfoMessage(GetInfoMessageResponse getInfoMessageResponse) {
        try {
            App.infoLog(TAG,"GetInfoMessageResponse");
            if (getInfoMessageResponse != null && getInfoMessageResponse.getData() != null && getInfoMessageResponse.getData().userName != null) {
                MessageDataModel model = getInfoMessageResponse.getData();
                if (model.type == 13) {
                    if (!userName.equals(model.userName)) {
                        App.infoLog(TAG,"GetInfoMessageResponse info type");
                        if (model.info != null) {
                            showCenterLoadingDialog(model.info);
                        }
                        if (batakGame != null && batakGame instanceof GommeliBatakGame) {
                            ((GommeliBatakGame) batakGame).showGommuluCards();
                        }
                    }
                } else if (model.type == 17) {
                    App.infoLog(TAG,"GetInfoMessageResponse message type");
                    if (!isChatEnable) {
                        return;
                    }
                    int playerIndex = relativeTurnIndex(model.userModel.getTurn());
                    if (playerIndex != 0) {
                        frChat.addNewMessage(model);
                    }

                    //oyunda mesajı ekle
                    if (batakGame != null) {
                        batakGame.createMessageLayout();
                        if (model.info != null) {
                            int id = EmojiUtil.getEmoji(model.info);
                            if (id == -1) {
                                batakGame.messageLayout.setMessage(playerIndex, model.info);
                            } else {
                                batakGame.messageLayout.setEmoji(playerIndex, id);
                            }
                        }
                    }

                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A new tour of this tournament ends the game through gameIsOver; other tournaments are
     * ignored.
     */
    @Override
    public void onTournamentNewTour(TournamentResponse response) {
        FirebaseCrashlytics.getInstance().log("ACGame " + "onTournamentNewTour getTournamentId(): " +
                response.getProperties().getTournamentId() + " tournamentId: " + tournamentId + " " +
                this.toString());
        if (!TextUtils.equals(response.getProperties().getTournamentId(), tournamentId)) {
            return;
        }
        gameIsOver();
    }

    /**
     * Closes the chat drawer at the end edge when the chat panel posts CloseChat.
     */
    @Subscribe
    public void onEventReceived(Event.CloseChat event) {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * Handles a socket (re)connection of this screen's kind. It updates the banners, cancels the
     * connection timeout, and requests the room 1 s later. During a game it rearms the 10 s
     * refresh and restarts this player's turn timer when the turn is theirs.
     */
    @Subscribe
    public void onEventReceived(ConnectResponse connectResponse) {

        if ((connectResponse.isTournament() && isTournament) ||
                (!connectResponse.isTournament() && !isTournament)) {
            App.infoLog(TAG,"ConnectResponse");

            FirebaseCrashlytics.getInstance().log("ACGAME ConnectResponse " +
                    this.toString());
            if (getSocket() != null) {
                FirebaseCrashlytics.getInstance().log("ACGAME Socket id=" + getSocket().id() + " " +
                        this.toString());
            } else {
                FirebaseCrashlytics.getInstance().log("ConnectResponse " + "Socket null " +
                        this.toString());
            }

            generatePausedPlayers();
            dismissTopLoadingDialog();
            if (isReconnectBannerShown) {
                showToast(this, getString(R.string.connectedResume), Toast.LENGTH_SHORT);
                isReconnectBannerShown = false;
            }
            connectionTimeoutHandler.removeCallbacksAndMessages(null);

            new Handler().postDelayed(() -> {
                // We need to retrieve room at first during resume
                if (room != null && room.getRoomToken() != null) {
                    App.infoLog(TAG,"connected update room 1");
                    FirebaseCrashlytics.getInstance().log("ACGAME ConnectResponse " +
                            "requestUpdateRoom " + this.toString());
                    requestUpdateRoom();
                } else {
                    App.infoLog(TAG,"connected update room 1 room token null!!!!!!");
                }
            }, 1000);
            messageTimer.removeCallbacksAndMessages(null);
            if (batakGame != null && batakGame.isGameResume()) {
                messageTimer.postDelayed(messageRunnable, 10000);
            }

            if (batakGame != null && batakGame.isGameResume()) {
                // The returns keep the timer stopped unless the relative turn is 0, or, in Esli
                // after trump, the turn is 2 with whoBid 0. These are the same turns whose timer
                // the DisconnectResponse handler cancels.
                if (batakGame.getRelativeTurn() != 0) {
                    if (!batakGame.isTrumpSelected()) return;

                    if (!(batakGame instanceof EsliBatakGame) || batakGame.getRelativeTurn() != 2 || batakGame.getWhoBid() != 0)
                        return;
                }

                try {
                    App.infoLog("KULLANICI RESUME", "oyun devam ediyor, timer resetlendi");
                    batakGame.restartTimer(batakGame.getLastTimerType(), handTimeInt);
                    sendNotification(getString(R.string.gameContinue));
                    if (Preferences.getBoolean(Preferences.Keys.VIBRATE, true)) {
                        Utils.vibrate(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On socket loss of this screen's kind, it stops this player's turn timer when the turn is
     * theirs and shows the reconnect banner if still disconnected 5 s later. It clears the paused
     * state and both watchdogs and arms the connection timeout from App.getClientTimeout.
     */
    @Subscribe
    public void onEventReceived(DisconnectResponse
                                        disconnectResponse) {

        if ((disconnectResponse.isTournament() && isTournament) ||
                (!disconnectResponse.isTournament() && !isTournament)) {
            FirebaseCrashlytics.getInstance().log("ACGAME DisconnectResponse " +
                    this.toString());


            if (batakGame != null && batakGame.isGameResume()
                    && (batakGame.getRelativeTurn() == 0
                    || (batakGame.isTrumpSelected() && batakGame instanceof EsliBatakGame
                    && batakGame.getRelativeTurn() == 2 && batakGame.getWhoBid() == 0))) {
                try {
                    App.infoLog("KULLANICI DISCONNECT", "oyun durdu, timer de durdu");
                    if (batakGame != null) {
                        batakGame.cancelTimer(batakGame.getLastTimerType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            new Handler().postDelayed(() -> {
                if (!isConnected()) {
                    App.errorLog(TAG, "DisconnectResponse showTopLoadingDialog (5s delay)");
                    showTopLoadingDialog(getString(R.string.connectedWillResume));
                    isReconnectBannerShown = true;
                }
            }, 5000);

            if (disconnectResponse.getReason() != null) {
                FirebaseCrashlytics.getInstance().log("ACGAME DisconnectResponse " + "reason= " +
                        disconnectResponse.getReason() + " " + this.toString());
            }

            if (getSocket() != null) {
                FirebaseCrashlytics.getInstance().log("ACGAME Socket id=" + getSocket().id() + " " +
                        this.toString());
            } else {
                FirebaseCrashlytics.getInstance().log("DisconnectResponse " + "Socket null " +
                        this.toString());
            }

            pausedPlayers.clear();
            isAnyPausedUser = false;
            messageTimer.removeCallbacksAndMessages(null);
            gameFreezeHandler.removeCallbacksAndMessages(null);
            // ConnectResponse cancels this. If it is never cancelled, handleConnectionTimeout may
            // end the room with Kod:10.
            connectionTimeoutHandler.postDelayed(connectionTimeoutRunnable, App.getInstance().getClientTimeout());
        }
    }

    /**
     * Only logged, with its reason when present.
     */
    @Subscribe
    public void onEventReceived(ConnectionErrorResponse connectionErrorResponse) {
        if ((connectionErrorResponse.isTournament() && isTournament) ||
                (!connectionErrorResponse.isTournament() && !isTournament)) {
            App.errorLog(TAG,"ConnectionErrorResponse");
            if (connectionErrorResponse.getReason() != null) {
                FirebaseCrashlytics.getInstance().log("ACGAME ConnectionErrorResponse " +
                        "reason= " + connectionErrorResponse.getReason() + " " + this.toString());
            }
        }
    }

    /**
     * Each reconnect-related handler repeats the tournament filter, logs the reason, and updates
     * isConnecting or the one-time analytics flag.
     */
    @Subscribe
    public void onEventReceived(ReconnectResponse response) {
        if ((isTournament && response.isTournament()) || (!isTournament && !response.isTournament())) {
            App.errorLog(TAG, "ReconnectResponse");
            FirebaseCrashlytics.getInstance().log("ACGAME ReconnectResponse " + toString());
            if (response.getReason() != null)
                FirebaseCrashlytics.getInstance().log("ACGAME ReconnectResponse reason= " + response.getReason() + " " + toString());

            isConnecting = false;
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

    /**
     * Replaces the matching achievement in the cached user. A newly unlocked one raises the stored
     * achievement count, gets its title and active drawable by id, and triggers a user detail
     * refresh. It is then shown now, or held in achievementModel while the score dialog is open.
     * Otherwise it may be kept for a progress popup.
     */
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
                        // Ids are compared as primitives, and the cached user is saved after the
                        // first match.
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
                    // Both the title array and achievement_active are indexed by the achievement
                    // id.
                    TypedArray drawables = getResources().obtainTypedArray(R.array.achievement_active);
                    achievement.setDrawableActiveId(drawables.getResourceId(achievement.getId(), 0));
                    GetUserDetailRequest request = new GetUserDetailRequest();
                    request.setAsync(true);
                    request.setUser(App.getInstance().getUser_2());
                    enqueue(request);
                    // A held achievement is shown later by scoreDialogDismissed.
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

    /**
     * Stores the fresh user and logs game_conversion once, when wins plus losses equal exactly 10.
     */
    @Subscribe
    public void onResponse(GetUserDetailResponse response) {
        App.infoLog(TAG, "GetUserDetailResponse");
        if (response != null && response.getUser() != null) {
            App.getInstance().setUser(response.getUser());
            if (response.getUser().getWin() + response.getUser().getLose() == 10 && Preferences.getBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, false) == false) {
                Bundle bundle = new Bundle();
                bundle.putString("play", "game_count");
                FirebaseAnalytics.getInstance(this).logEvent("game_conversion", bundle);
                Preferences.setBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, true);
            }
        }
    }

    /**
     * Any lock state response switches the UI to unlocked; this screen only ever sends unlock
     * requests.
     */
    @Subscribe
    public void onResponse(SendRoomLockStateResponse response) {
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

    /**
     * A failed friend request shows the same toast as a friend response; other failures go to the
     * base class. mRequests maps each call to its service method.
     */
    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        ServiceMethod serviceMethod = (ServiceMethod) mRequests.get(call);
        if (serviceMethod == ServiceMethod.SEND_FRIEND_REQUEST) {
            showToast(this, getString(R.string.add_friend_description), Toast.LENGTH_SHORT);
        } else {
            super.onFailure(call, t);
        }

    }

    /**
     * While the screen is open, achievement notifications are handled like AchievementResponse
     * unlocks. All other types except FRIEND_REMOVED appear as a NotificationView.
     */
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

    /**
     * Ends the room after a long disconnect (Kod:10) if the socket is still down and the room was
     * not already left. It shows an alert, sends a report, and logs analytics by reachability. It
     * then calls leaveRoom(true), marked as started by the client.
     */
    private void handleConnectionTimeout(boolean isInternetAvailable) {
        if (!isConnected()) {
            if (getSocket() != null)
                FirebaseCrashlytics.getInstance().log("ACGAMEconnectionTimeoutRunnable  Socket id=" + getSocket().id() + " " + toString());
            else
                FirebaseCrashlytics.getInstance().log("connectionTimeoutRunnable Socket null " + toString());

            FirebaseCrashlytics.getInstance().log("ACGAME connectionTimeoutRunnable Is InternetAvailable=" + isInternetAvailable + " " + toString());
            FirebaseCrashlytics.getInstance().log("ACGAME connectionTimeoutRunnable timeout isSocketConnected=false " + toString());
            try {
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
                    leaveFunction = 10;
                    userThrownRoomByClient = true;
                    leaveRoom(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<MessageDataModel> getHistoricalMessages() {
        return historicalMessages;
    }

    /**
     * Cancels both the pending refresh and the freeze watchdog without rearming either.
     */
    public void resetGameFreezeTimer() {
        messageTimer.removeCallbacksAndMessages(null);
        gameFreezeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * send thrown card message to other players
     */
    public void sendNewMoveMessageToAganist(IskambilModel card, int turn, int currentWinner) {
        // Builds a type 1 message for a card this player played. turn and whoBid are converted to
        // absolute turns, and the token is handPlayed-type-number-turn followed by the deal token.
        // currentWinner is compared with absolute turns. Nothing is sent when no game is running.
        if(!batakGame.isGameResume())return;
        boolean isVerilecekMesaj = true;
        // dropCount is the number of cards not yet dropped, TOTAL_CARD_COUNT minus all dropped
        // cards; 0 means the last card of the hand.
        int dropCount = BaseBatakGame.TOTAL_CARD_COUNT - batakGame.getAllDroppedCards().size();
        int fixedTurn = turnIndex(turn);
        int whoFixTurn = turnIndex(batakGame.getWhoBid());
        App.infoLog("CANCEL TIMER", "5");
        batakGame.cancelTimer(-1);
        MessageDataModel messageData = new MessageDataModel();
        messageData.type = 1;
        messageData.turn = fixedTurn;
        messageData.userName = userName;
        messageData.messageToken = "handPlayed-" + card.type + "-" + card.number + "-" + fixedTurn + "-" + lastBuildCardsMessageToken;
        messageData.playedCard = card;
        messageData.whoBid = whoFixTurn;
        // A token already in messageIds means this card was sent before in this deal. It is
        // reported but still added and sent below.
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
        messageIds.add(messageData.messageToken);


        App.infoLog(TAG, "ben: " + fixedTurn + ", bir kağıt attım, numara :" + card.number + " type:" + card.type);
        if (isCrashlyticsDailyReportEnable)
            FirebaseCrashlytics.getInstance().log("ben kağıt attım " + messageData.messageToken);

        messageDatas.add(messageData);
        // The batch is held back while this player is winning the trick. In Esli when this player
        // won the bid, it is also held while the partner at (turn + 2) % 4 is winning. Example:
        // fixedTurn 1, whoBid 0 and currentWinner 3: 3 is the partner, so nothing is sent yet.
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

                if (currentWinner == fixedTurn)
                    isVerilecekMesaj = false;
            }
        } else {
            if (currentWinner == fixedTurn)
                isVerilecekMesaj = false;
        }

        // The last card of the hand (dropCount 0) is always sent, which also flushes any held
        // moves.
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
        // Builds a type 7 bid with the token bid-value-turn followed by the deal token, and whoBid
        // -1. With isDelayed the message waits in messageDatas for the next send; otherwise the
        // whole batch goes out now.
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
        messageData.messageToken = "bid-" + bid + "-" + fixedTurn + "-" + lastBuildCardsMessageToken;
        messageData.isHighBid = isHighBid;
        messageIds.add(messageData.messageToken);
        messageDatas.add(messageData);
        App.infoLog(TAG, "ben ihale söyledim " + messageData.messageToken);
        if (isCrashlyticsDailyReportEnable)
            FirebaseCrashlytics.getInstance().log("ben: " + fixedTurn + " ihale soyledim, ihale: " + bid);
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

    /**
     * Empty; this screen takes its cards from type 0 messages in handleMessageResponse.
     */
    @Override
    public void updateRoomCards(GetMessageResponse getMessageResponse) {}

    /**
     * Builds a type 9 trump message with the token trump-code-turn followed by the deal token. It
     * only adds the message to messageIds and messageDatas; the message goes out with the next
     * card that is sent or the next non-delayed bid.
     */
    public void sendTrumpCardTypeMessage(int trumpCard, int whoSaidTrump) {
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
        message.messageToken = "trump-" + trumpCard + "-" + turn + "-" + lastBuildCardsMessageToken;

        messageIds.add(message.messageToken);
        messageDatas.add(message);

        App.infoLog(TAG, "ben: " + turn + "koz soyledim, koz: " + trumpCard);

        if (isCrashlyticsDailyReportEnable) {
            FirebaseCrashlytics.getInstance().log("ben koz söyledim " + message.messageToken);
        }
    }

    /**
     * Same as the two-argument form, but also carries dropped and hidden cards. Peers read
     * droppedCards in triggerProcessingMessages for Gommeli.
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

    /**
     * Emits an info message right away, unlike game moves. whoSaid is a relative seat converted to
     * an absolute turn.
     */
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

    /**
     * Slides the banner into place from 60 dp above over 500 ms. The listener is cleared so that a
     * hide listener left from dismissTopLoadingDialog does not make it GONE when this slide ends.
     */
    public void showTopLoadingDialog(String text) {
        topDialogProgressLL.setTranslationY(((-60) * App.metrics.density)); // dp
        topDialogProgressLL.animate().translationY(0).setDuration(500).setListener(null);
        topDialogProgressLL.setVisibility(View.VISIBLE);
        topLoadingTextTV.setText(text);
    }

    /**
     * Hides only a banner that is fully in place (translationY 0). It slides up 60 dp over 500 ms
     * and becomes GONE at the end; a banner that is still sliding is left alone.
     */
    public void dismissTopLoadingDialog() {
        if (topDialogProgressLL.getTranslationY() == 0) {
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

    /**
     * Shows a waiting text and hides the countdown, so the two never appear together.
     */
    public void showCenterLoadingDialog(String text) {
        centerDialogProgressLL.setVisibility(View.VISIBLE);
        centerLoadingTextTV.setText(text);
        countDownLV.setVisibility(View.GONE);
    }

    /**
     * Marks the game as about to start and plays the Lottie countdown in place of the waiting
     * text.
     */
    public void showCountDownDialog() {
        isGameWillStart = true;
        centerDialogProgressLL.setVisibility(View.GONE);
        countDownLV.setVisibility(View.VISIBLE);
        countDownLV.playAnimation();
    }


    /**
     * Hides both the waiting text and the countdown.
     */
    public void dismissCenterLoadingDialog() {
        centerDialogProgressLL.setVisibility(View.GONE);
        countDownLV.setVisibility(View.GONE);
    }

    /**
     * OK on any alert finishes the screen, so every disconnect alert ends the game through finish.
     */
    public void showAlert(String message) {
        try {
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

    /**
     * Asynchronous; the answer arrives as an AchievementResponse.
     */
    public void incrementAchievement(int achievementId) {
        IncrementAchievementRequest request = new IncrementAchievementRequest();
        request.setAchievementId(achievementId);
        request.setUserId(userName);
        request.setAsync(true);
        enqueue(request);
    }

    /**
     * Asynchronous; the answer arrives as an AchievementResponse.
     */
    public void unlockAchievement(int achievementId) {
        UnLockAchievementRequest request = new UnLockAchievementRequest();
        request.setAchievementId(achievementId);
        request.setUserId(userName);
        request.setAsync(true);
        enqueue(request);
    }

    /**
     * Asks the server to keep its logs for the current room; it is called alongside most error
     * reports.
     */
    public void setLogStatusToServer() {
        SetLogStatusRequest request = new SetLogStatusRequest();
        request.setAsync(true);
        request.setRoomToken(roomToken);
        request.setSaveLog(true);
        enqueue(request);
    }

    /**
     * Same as the overload above, for an explicit room token.
     */
    public void setLogStatusToServer(String roomToken) {
        SetLogStatusRequest request = new SetLogStatusRequest();
        request.setAsync(true);
        request.setRoomToken(roomToken);
        request.setSaveLog(true);
        enqueue(request);
    }

    /**
     * Records a disconnect report 5 s later, typed by code. Codes 1, 6 and 7 record only with
     * internet, choosing the plain or Important exception by isPause, and always ask for server
     * logs. Code 10 does both only with internet. Code 5 always does both. Any other code records
     * a CodeNineException with internet and asks for no logs.
     */
    private void sendDisconnectRoomCrash(int type, boolean hasInternet) {
        if (isDisconnectRoomCrashSent)
            return;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (type == 1) { // Kod:1 - user missing from the user list
                    if (hasInternet) {
                        if (isPause)
                            FirebaseCrashlytics.getInstance().recordException(new CodeOneException("Kod:1 - User listesinde user yok Baglantı Kopma Hatası!!! " + roomToken + " hasInternet=true isBackground=true"));
                        else
                            FirebaseCrashlytics.getInstance().recordException(new CodeOneImportantException("Kod:1 - User listesinde user yok Baglantı Kopma Hatası!!! " + roomToken + " hasInternet=true isBackground=false"));
                    }
                    setLogStatusToServer();
                } else if (type == 10) { // Kod:10 - long client disconnect
                    if (hasInternet) {
                        setLogStatusToServer();
                        if (isPause)
                            FirebaseCrashlytics.getInstance().recordException(new CodeTenException("Kod:10 - Client Uzun süreli bağlantı kopma hatası!!! " + roomToken + " hasInternet=true isBackground=true"));
                        else
                            FirebaseCrashlytics.getInstance().recordException(new CodeTenImportantException("Kod:10 - Client Uzun süreli bağlantı kopma hatası!!! " + roomToken + " hasInternet=true isBackground=false"));
                    }
                } else if (type == 5) { // Kod:5 - DisconnectRoom called by the server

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

    /**
     * Creates a pool of two music streams and loads three samples with priorities 1 to 3. The play
     * volume is half the current music level: 10 of 15 gives 10 / 15 / 2, about 0.33.
     */
    private void initializeSoundPool() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPoo, int sampleId, int status) {
            }
        });
        shufflingId = soundPool.load(this, R.raw.shuffling_cards_4, 1);
        dealId = soundPool.load(this, R.raw.deal3, 2);
        yourTurnId = soundPool.load(this, R.raw.your_turn, 3);

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actualVolume / maxVolume / 2;
    }

    /**
     * Playback is handed to the background executor; any failure, such as a released pool, is
     * ignored.
     */
    public void playDealSound() {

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

    /**
     * Posts a system notification only when the screen is in the background and the socket is
     * still connected.
     */
    public void sendNotification(String message) {
        if (checkShouldSendNotification()) {
            LocalPushNotification.showNotificationMessage(this, getString(R.string.app_name), message);
        }
    }

    private boolean checkShouldSendNotification() {
        App.infoLog("ONLINE BATAK", "isPause= " + isPause + " isSocketConnected= " + isConnected());
        if (!isFinishing() && isPause && isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the display on during the game; onDestroy clears the flag.
     */
    private void keepScreenOn() {
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Tournament rooms close 5 s later through finish; other rooms only log.
     */
    public void gameIsOver() {

        FirebaseCrashlytics.getInstance().log("ACGame gameIsOver " + this.toString());

        if (room.getProperties().isTournament()) {
            new Handler().postDelayed(() -> {
                FirebaseCrashlytics.getInstance().log("ACGame finish " + this.toString());
                finish();
            }, 5000);
        } else {
            FirebaseCrashlytics.getInstance().log("ACGame not tournament " + this.toString());
        }
    }

    /**
     * Dispatches socket payloads by runtime type to the matching handler on the UI thread.
     * ManuelDisconnect finishes the screen only for this room's token, and an info error shows an
     * alert with only an OK button.
     */
    @Subscribe
    public void onEventReceived(SocketBackgroundEvent event) {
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
            runOnUiThread(() -> onMessage((GetMessageResponse) event.getData()));
        } else if (event.getData() instanceof GetInfoMessageResponse) {
            runOnUiThread(() -> {
                FirebaseCrashlytics.getInstance().log("onEventReceived GetInfoMessageResponse " + this.toString());
                onInfoMessage((GetInfoMessageResponse) event.getData());
            });
        } else if (event.getData() instanceof GetInfoErrorMessageResponse) {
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
                if (TextUtils.equals(this.roomToken, ((ManuelDisconnect) event.getData()).getRoomToken())) {
                    FirebaseCrashlytics.getInstance().log("onEventReceived ManuelDisconnect OK " + this.toString());
                    finish();
                }
            });
        }
    }

    /**
     * A socket start for a different room token closes this screen; TextUtils.equals treats two
     * nulls as equal.
     */
    @Subscribe
    public void onEventReceived(SocketBackgroundStartEvent event) {
        FirebaseCrashlytics.getInstance().log("onEventReceived SocketBackgroundStartEvent roomToken: " + this.roomToken + " getRoomToken(): " + event.getRoomToken() + " " + this.toString());
        if (!TextUtils.equals(this.roomToken, event.getRoomToken())) {
            FirebaseCrashlytics.getInstance().log("onEventReceived SocketBackgroundStartEvent finish called " + this.toString());
            finish();
        }
    }

    /**
     * Color per absolute turn, matching setUserTurnColors: 0 yellow, 1 blue, 2 green, 3 red, and 0
     * for any other value.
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

    /**
     * Starts the activity for a result through the given activity, skipping a null intent. The
     * SafeDK logger records the call first.
     */
    public static void startActivityForResultSafely(ACGame activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenvenor/batakonline/ui/game/ACGame;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
