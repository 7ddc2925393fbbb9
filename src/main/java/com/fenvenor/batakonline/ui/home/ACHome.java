/*
 * Runs the entry screen of the card game client. It restores a stored player or creates one
 * through Facebook login, Play Games sign-in or a generated guest profile, then swaps the login
 * views for the FRHome fragment. After that it stays as the host that starts the room, game,
 * profile and tournament screens. Replies reach it three ways, each handled on the UI thread:
 * direct Retrofit callbacks, Otto @Subscribe handlers for server responses and socket connection
 * events, and two socket.io listeners for room joins and error states. The fields isConnecting,
 * isNeedSocketReconnect, isClickedPlayGameWhenConnecting and lastRoomToken let a play request made
 * while the socket is down be replayed once a connect event arrives. On every launch it also
 * copies Remote Config values into preferences, keeps an interstitial and a rewarded ad loaded
 * with exponential retry, and animates the login screen's card fan and player counters until a
 * login button is pressed.
 */
package com.fenvenor.batakonline.ui.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.BaseFragment;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.application.DGLockScreen;
import com.fenvenor.batakonline.dialog.DGAchievementProgress;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.callback.GetOnlineUserCountCallback;
import com.fenvenor.batakonline.network.callback.GetUserDetailCallback;
import com.fenvenor.batakonline.network.callback.UpdateUserCallback;
import com.fenvenor.batakonline.network.event.SocketBackgroundKillEvent;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.RoomStateModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.CreateUserRequest;
import com.fenvenor.batakonline.network.request.GetDeviceUserRequest;
import com.fenvenor.batakonline.network.request.GetOnlineUserCountRequest;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.request.IncrementXpRequest;
import com.fenvenor.batakonline.network.request.UpdateUserRequest;
import com.fenvenor.batakonline.network.response.AchievementResponse;
import com.fenvenor.batakonline.network.response.ConnectResponse;
import com.fenvenor.batakonline.network.response.ConnectingResponse;
import com.fenvenor.batakonline.network.response.ConnectionErrorResponse;
import com.fenvenor.batakonline.network.response.CreateUserResponse;
import com.fenvenor.batakonline.network.response.DisconnectResponse;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.network.response.GetDeviceUserResponse;
import com.fenvenor.batakonline.network.response.GetOnlineUserCountResponse;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.network.response.JoinRoomResponse;
import com.fenvenor.batakonline.network.response.ReconnectErrorResponse;
import com.fenvenor.batakonline.network.response.ReconnectResponse;
import com.fenvenor.batakonline.network.response.ReconnectingResponse;
import com.fenvenor.batakonline.network.response.StatusCodes;
import com.fenvenor.batakonline.network.response.TransportErrorResponse;
import com.fenvenor.batakonline.network.response.UpdateUserResponse;
import com.fenvenor.batakonline.ui.ACRooms;
import com.fenvenor.batakonline.ui.admin.ACAdmin;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.view.UnlockAchievementView;
import com.fenvenor.batakonline.ui.profile.ACProfile;
import com.fenvenor.batakonline.ui.profile.FRAchievements;
import com.fenvenor.batakonline.ui.subscription.ACSubscription;
import com.fenvenor.batakonline.ui.tournament.ACTournamentSelection;
import com.fenvenor.batakonline.util.ABTestPreferences;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.AnimationType;
import com.fenvenor.batakonline.util.AnimatorListener;
import com.fenvenor.batakonline.util.ByteUtils;
import com.fenvenor.batakonline.util.FragmentFactory;
import com.fenvenor.batakonline.util.FriendUtil;
import com.fenvenor.batakonline.util.MessageUtil;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.NotificationType;
import com.fenvenor.batakonline.util.NotificationUtil;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.RatingPreferences;
import com.fenvenor.batakonline.util.SocketBackgroundService;
import com.fenvenor.batakonline.util.SubscriptionManager;
import com.fenvenor.batakonline.util.SubscriptionPreferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;
import com.tenjin.android.TenjinSDK;

import io.socket.emitter.Emitter;

import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ACHome extends BaseActivity implements GetUserDetailCallback, MaxRewardedAdListener {

    /**
     * Request code for the store page opened from the rate popup; the matching result only shows
     * the 200 XP toast, because the XP request has already been sent by the popup's button.
     */
    public static final int FROM_APP_RATE = 8999;
    /**
     * Request code for ACGame; its result may carry an unlocked or in-progress achievement to
     * display, and it always triggers a delayed user-detail refresh.
     */
    public static final int GAME_PAGE = 9001;
    /**
     * Request code used when starting the rooms, room detail, profile and tournament screens from
     * this activity.
     */
    public static final int ROOM_PAGE = 9002;
    /**
     * Request code for the subscription paywall that showMaxAd may open in place of a main-screen
     * interstitial.
     */
    private static final int REQUEST_PAYWALL_HOME = 9002;

    /**
     * Facebook SDK callback manager. onActivityResult forwards every result to it, and that is how
     * the LoginButton callback registered in setCallbackManager receives the login outcome.
     */
    private CallbackManager callbackManager;
    /**
     * Permissions requested by the native login button. checkFacebookUserAcceptAllPermissions
     * compares only the number of granted permissions with this list's size, which is two.
     */
    private List<String> facebookPermissions = Arrays.asList("public_profile", "user_friends");
    private ViewGroup viRoot;
    /**
     * tvFuzzy is removed with the logo and buttons once the home fragment appears. The two
     * counters are filled first by fetchOnlinePlayerCount and then by the stats ticker.
     */
    private TextView tvFuzzy, tvOnlinePlayerCount, tvActiveTableCount;

    /**
     * The SDK LoginButton performs the actual Facebook login, while btnFacebook is the visible
     * button. Its click hides the login visuals and then forwards the click to this one.
     */
    private LoginButton btnNativeFacebook;
    private Button btnFacebook;

    private ImageView imLogo;
    /**
     * Container of the login buttons. It stays hidden until a user-detail or device-user lookup
     * finishes, whether or not it succeeds, and is then shown after a 600 ms delay.
     */
    private LinearLayout llButton;
    private ImageView cardView1, cardView2, cardView3, cardView4;
    private View dotOnline, dotTables;
    /**
     * Main-looper handler that drives the stats ticker. Both hide paths clear its callbacks and
     * set it to null, which stops the ticker for good.
     */
    private Handler statsTickerHandler;
    /**
     * Last shown online-player count. It stays zero until the first server reply, and the ticker
     * changes nothing while it is zero.
     */
    private int currentOnlinePlayers = 0;
    private int currentActiveTables = 0;

    /**
     * Single no-connection dialog. It is created on first need and reused, so repeated retries
     * never stack dialogs.
     */
    private DGAlert dgAlert;
    /**
     * Server user already tied to this device, set by the GetDeviceUserResponse handler. When
     * present, the guest and admin buttons update this user instead of creating a new one.
     */
    private UserModel deviceUser;

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Blocking lock dialog shown while a room join or a socket connect started by playNow is
     * pending. The join listeners and the connection events dismiss it.
     */
    private DGLockScreen dgJoin;
    /**
     * Set only by playNow when it starts a socket connect itself. The next connect or reconnect
     * event then resumes the pending play request, and the failure events clear the flag and log
     * that no reconnect happened.
     */
    private boolean isNeedSocketReconnect = false;
    /**
     * True from a connecting or reconnecting event until the next connect, disconnect or error
     * event. While it is set, playNow waits for the running attempt instead of starting another.
     */
    private boolean isConnecting = false;
    /**
     * Gate that lets only one CONNECT_TO_ROOM reply open ACGame. It is cleared when a game is
     * launched and set again in onResume.
     */
    private boolean canJoinRoom = true;
    /**
     * Set when the player pressed play while a connection attempt was already running. It tells
     * the connect events to close the lock and retry the join.
     */
    private boolean isClickedPlayGameWhenConnecting = false;
    /**
     * Two-second debounce for playNow, so repeated taps send a single join request.
     */
    private boolean isCanJoinRoomClicked = false;
    /**
     * Chooses where showHome goes: ACAdmin when true, the FRHome fragment otherwise.
     */
    private boolean isClickedAdmin = false;
    /**
     * Limits showMainScreenAd to one interstitial attempt per activity instance; onCreate resets
     * it.
     */
    private boolean isMainScreenAdShown = false;
    /**
     * Two-second debounce for showRoomsPage.
     */
    private boolean isAcRoomsClicked = false;
    /**
     * Token of a friend room requested while the socket was down. Connect events replay playNow
     * with it. It is cleared once a join is sent while connected, and by every disconnect or error
     * event.
     */
    public String lastRoomToken = null;

    //MAX
    private int retryAttempt;
    /**
     * Main-screen interstitial. It is created only after the ad SDK reports ready, so it may still
     * be null, and it is destroyed in onDestroy.
     */
    protected MaxInterstitialAd maxMainInterstitialAd;

    /**
     * Handles the server's CONNECT_TO_ROOM reply. The payload is a gzip-compressed string that is
     * inflated and parsed into JoinRoomResponse, and this player's seat is found in the room's
     * user list by user id. The room, the player's name and turn, and the seat model are then
     * passed to ACGame.
     */
    private Emitter.Listener onJoinRoomListener = args -> runOnUiThread(new Runnable() {

        @Override
        public void run() {
            App.infoLog(TAG, "JoinRoomResponse");

            JoinRoomResponse joinRoomResponse = null;
            try {
                // The payload is decompressed before the canJoinRoom check, so even late replies
                // are parsed. Only JsonSyntaxException is caught, and a malformed payload leaves
                // joinRoomResponse null, which leads to the join-error toast below.
                String joinRoomResponseData = ByteUtils.getDecompressedGzipString(args[0].toString(), null);
                joinRoomResponse = App.getInstance().getGson().fromJson(joinRoomResponseData, JoinRoomResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // Replies that arrive after this instance already launched a game are dropped without
            // touching the lock dialog.
            if (!canJoinRoom) {
                return;
            }

            BaseUserModel me = null;
            RoomModel roomModel = null;
            if (joinRoomResponse != null && joinRoomResponse.getRoom() != null && joinRoomResponse.getStatusCode() == StatusCodes.SUCCESS) {
                roomModel = joinRoomResponse.getRoom();
                // The reply does not mark which seat belongs to this client, so the list is
                // scanned for the id from getUserId_2. No match means a join error, not a partial
                // join.
                for (int i = 0; i < joinRoomResponse.getRoom().getUsers().size(); i++) {
                    if (App.getInstance().getUserId_2().equals(joinRoomResponse.getRoom().getUsers().get(i).getUserId())) {
                        me = joinRoomResponse.getRoom().getUsers().get(i);
                        break;
                    }
                }

                if (me != null) {
                    // The gate is cleared before ACGame starts, so a duplicated reply cannot open
                    // a second game until onResume reopens it.
                    canJoinRoom = false;
                    FirebaseCrashlytics.getInstance().log("ACHome Join " + me.getName() + " " +
                            me.getUserId() + " " + me.getTurn() + " " + roomModel.getRoomToken());

                    // Mixpanel - Room Joined
                    try {
                        JSONObject props = new JSONObject();
                        props.put("game_mode", MixpanelManager.gameModeToString(roomModel.getProperties().getGameMode()));
                        props.put("source", "play_now");
                        MixpanelManager.getInstance().track("Room Joined", props);
                    } catch (Exception e) { }

                    App.infoLog(TAG, "JoinRoomResponse " + me.getName() + " " + me.getUserId() + " " + me.getTurn());
                    Intent intent = new Intent(ACHome.this, ACGame.class);
                    intent.putExtra("room", roomModel);
                    intent.putExtra("name", me.getName());
                    intent.putExtra("turn", me.getTurn());
                    intent.putExtra("me", me);
                    // Using GAME_PAGE routes the game's result to the achievement and rate-popup
                    // handling in onActivityResult.
                    startActivityForResult(intent, GAME_PAGE);
                    dgJoin.dismiss();
                } else {
                    dgJoin.dismiss();
                    FirebaseCrashlytics.getInstance().log("ACHome Join Error user null");
                    showToast(ACHome.this, getString(R.string.roomJoinError), Toast.LENGTH_LONG);
                }
            } else {
                dgJoin.dismiss();
                FirebaseCrashlytics.getInstance().log("ACHome Join Error room null");
                showToast(ACHome.this, getString(R.string.roomJoinError), Toast.LENGTH_LONG);
            }
        }
    });

    private boolean canShowError = true;
    /**
     * Handles ERROR_STATE socket messages. It parses the compressed payload, always closes the
     * lock dialog, and shows the server's message as a toast at most once per 1.5 seconds.
     */
    private Emitter.Listener onErrorListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    App.infoLog(TAG, "ErrorResponse");

                    ErrorResponse errorResponse = null;
                    try {
                        String errorResponseData = ByteUtils.getDecompressedGzipString(args[0].toString(), null);
                        errorResponse = App.getInstance().getGson().fromJson(errorResponseData, ErrorResponse.class);
                        // This log line sits inside the try, so a null parse result lands in the
                        // catch. If decompression or parsing fails, errorResponse stays null and
                        // no toast is shown.
                        FirebaseCrashlytics.getInstance().log("ACHome Error" + errorResponse.roomToken + " " + errorResponse.getStatusCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The lock is closed before the throttle check, so every error, even a
                    // suppressed one, ends the waiting state.
                    dgJoin.dismiss();
                    if (!canShowError) {
                        return;
                    }
                    // Throttle example: three errors arriving within 200 ms give a single toast,
                    // and the flag is restored 1.5 s after the first of them.
                    canShowError = false;

                    if (errorResponse != null) {
                        App.errorLog(TAG, "ErrorResponse " + errorResponse.getStatusCode());
                        if (errorResponse.getMessage() != null) {
                            showToast(ACHome.this, errorResponse.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                    // The no-argument Handler binds to the current thread's looper, which is the
                    // main looper here because this code runs inside runOnUiThread.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            canShowError = true;
                        }
                    }, 1500);
                }
            });
        }
    };

    /**
     * Failure counter for the rewarded ad's exponential back-off; onAdLoaded resets it to zero.
     */
    private int rewardedRetryAttemptHome;

    //points
    protected MaxRewardedAd maxRewardedAd;

    // Login visuals
    private boolean loginVisualsHidden = false;

    /**
     * XP granted by the current rewarded display. onUserRewarded sets it to 5, and onAdHidden
     * reads it for the toast and the analytics flag, then resets it to zero.
     */
    private int reward = 0;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // DisplayCutout exists from API 28. Only the left safe inset is stored, under App's
        // notchHeight, before the display sizes are recomputed. getRootWindowInsets is available
        // because the window is attached at this point.
        if (Build.VERSION.SDK_INT > 27) {
            DisplayCutout cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                ((App) getApplication()).notchHeight = cutout.getSafeInsetLeft();
                ((App) getApplication()).setDisplaySizes();
            }
        }
    }

    /**
     * Builds the login screen. A fresh launch asks the server for the stored user or the device
     * user and starts the intro animations. A recreated instance goes straight to the post-login
     * state described below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset main screen ad flag on every app open (fresh session)
        isMainScreenAdShown = false;

        // Daily app open tracking
        SubscriptionPreferences.incrementDailyAppOpenCount(this);

        // Any stored version other than "1.0.0", including none on a first install, wipes the
        // cached user, the stored ids and the Facebook session, then stores "1.0.0" so the wipe
        // does not repeat.
        String oldVersion = Preferences.getString(Preferences.Keys.VERSION);
        if (!TextUtils.equals(oldVersion, "1.0.0")) {
            App.getInstance().setUser(null);
            Preferences.deleteKey(Preferences.Keys.USER);
            Preferences.deleteKey(Preferences.Keys.USER_ID);
            LoginManager.getInstance().logOut();
            Preferences.setString(Preferences.Keys.VERSION, "1.0.0");
        }

        // Ad units are created only once the ad SDK reports ready, so maxMainInterstitialAd and
        // maxRewardedAd can still be null when other methods run.
        initializeAdUnits();

        FirebaseCrashlytics.getInstance().log("AcHome onCreate");

        sendToAnalyticsConnectionStatus();

        // Handles a notification that launched the activity. onResume may call the same check
        // again, but the extras removed here make that second call show nothing.
        showNotificationPopupIfBundleHas(getIntent().getExtras());

        FirebaseMessaging.getInstance().subscribeToTopic("allDevices");

        // Remote Config is fetched asynchronously and copied to preferences later. Code running
        // early in this launch can therefore still see the values saved by an earlier launch.
        initFirebaseRemoteConfig();

        dgJoin = new DGLockScreen(this, false);

        callbackManager = CallbackManager.Factory.create();

        viRoot = (ViewGroup) findViewById(R.id.rlRoot);
        tvFuzzy = (TextView) findViewById(R.id.tvFuzzy);
        imLogo = findViewById(R.id.imLogo);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        btnNativeFacebook = (LoginButton) findViewById(R.id.btnNativeFacebook);
        btnFacebook = (Button) findViewById(R.id.btnFacebook);
        tvOnlinePlayerCount = (TextView) findViewById(R.id.tvOnlinePlayerCount);
        tvActiveTableCount = (TextView) findViewById(R.id.tvActiveTableCount);
        dotOnline = findViewById(R.id.dotOnline);
        dotTables = findViewById(R.id.dotTables);

        cardView1 = (ImageView) findViewById(R.id.card1);
        cardView2 = (ImageView) findViewById(R.id.card2);
        cardView3 = (ImageView) findViewById(R.id.card3);
        cardView4 = (ImageView) findViewById(R.id.card4);

        btnNativeFacebook.setReadPermissions(facebookPermissions);
        // Fades out the card fan and stats first, so they do not keep animating during the SDK's
        // login flow, then triggers the real LoginButton.
        btnFacebook.setOnClickListener(v -> {
            hideLoginVisualsQuickly();
            btnNativeFacebook.performClick();
        });
        // Play Games sign-in. After the authentication check completes, a listener for the current
        // player is attached before signIn is called; handleSignInResult then turns that player
        // into a CreateUserRequest.
        findViewById(R.id.btnGoogle).setOnClickListener(v -> {
            hideLoginVisualsQuickly();
            try {
                GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(ACHome.this);
                gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
                    try {
                        PlayGames.getPlayersClient(ACHome.this).getCurrentPlayer().addOnCompleteListener(ACHome.this::handleSignInResult);
                        gamesSignInClient.signIn();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        // Runs after the login button's permissions are set. It may call logOut, which finishes
        // this activity and starts a new one.
        checkFacebookUserAcceptAllPermissions();

        // A non-null state bundle means the activity was recreated after the user had already
        // passed the login screen. The logo, buttons and login visuals are removed here, and no
        // user request is sent on this path; the socket handlers the old instance took off in
        // onDestroy are attached again, as showHome does.
        if (savedInstanceState != null) {
            FirebaseCrashlytics.getInstance().log("AcHome onCreate savedInstanceState not null");
            if (App.getInstance().getSocket() != null) {
                attachSocketHandlers();
            }

            imLogo.setVisibility(View.GONE);
            llButton.setVisibility(View.GONE);
            tvFuzzy.setVisibility(View.GONE);
            viRoot.removeView(imLogo);
            viRoot.removeView(llButton);
            viRoot.removeView(tvFuzzy);
            removeLoginVisuals();
        } else {
            FirebaseCrashlytics.getInstance().log("AcHome onCreate savedInstanceState null");

            // When offline, a retry dialog is shown instead; its button calls userDetailRequest
            // once a connection is available.
            if (Utils.checkConnection(this)) {
                userDetailRequest();
            } else {
                showNoConnectionAlert();
            }

            playLogoIntroAnimation();
            playCardDealAnimation();
            startStatsLiveUpdates();

            // The guest button is wired only on a fresh start, because a recreated instance has
            // already removed the button container.
            findViewById(R.id.btnGuest).setOnClickListener(v -> {
                hideLoginVisualsQuickly();
                onClickedGuest();
            });
            // The admin button stays hidden on the login screen, so onClickedAdmin has no visible
            // trigger here.
            findViewById(R.id.btnAdmin).setVisibility(View.GONE);
        }

        // Registered on both branches, so a Facebook login result delivered to a recreated
        // instance still reaches the callback.
        setCallbackManager();

        FirebaseCrashlytics.getInstance().log("ACHome onCreate called");

        // Runs on every creation; startSocketService itself decides whether a foreground-service
        // start is allowed.
        startSocketService();
    }

    /**
     * Logs a SHA digest of each signing certificate, Base64 encoded, under the FacebookKeyHash log
     * tag.
     */
    private void logKeyHashes() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("FacebookKeyHash", "KeyHash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAdminButtonClicked(View view) {
        onClickedAdmin();
    }

    /**
     * On Android 12+ the service is started only while this process is in the foreground.
     */
    private void startSocketService() {
        // Any failure while starting the service is recorded in Crashlytics and does not reach the
        // activity. On the Android 12+ path nothing is started when the process is not in the
        // foreground.
        try {
            Intent intent = new Intent(this, SocketBackgroundService.class);
            intent.setAction("start");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ActivityManager mngr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (mngr != null) {
                    // Only this process's own entry matters; the loop stops there whether or not
                    // the process is in the foreground.
                    List<ActivityManager.RunningAppProcessInfo> processes = mngr.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo process : processes) {
                        if (process.pid == android.os.Process.myPid()) {
                            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                ContextCompat.startForegroundService(this, intent);
                            }
                            break;
                        }
                    }
                }
            } else {
                ContextCompat.startForegroundService(this, intent);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Logs in without a social account. A user already cached in App goes straight to showHome.
     * Otherwise the device's existing server user is updated, or, when the server knew none, a new
     * guest is created.
     */
    private void onClickedGuest() {
        isClickedAdmin = false;
        if (App.getInstance().getUser_2() == null) {
            if (deviceUser != null) {
                // Sets the display name to the full name and clears the avatar URL, so the guest
                // shows the indexed built-in avatar. The avatar index is written back unchanged.
                deviceUser.setName(deviceUser.getFullName());
                deviceUser.setFirebaseId(App.getInstance().getFirebaseId());
                deviceUser.setAvatarUrl("");
                deviceUser.setAvatarIndex(deviceUser.getAvatarIndex());

                UpdateUserRequest request = new UpdateUserRequest();
                request.setUser(deviceUser);
                request.setInitializeGameRequest(true);
                GenericRetrofit.updateUser(request, new UpdateUserCallback() {

                    @Override
                    public void onSuccess(UpdateUserResponse response) {
                        App.infoLog("ACHOME", "UpdateUserResponse");
                        // The server's copy replaces the cached user before showHome reads it.
                        // onError is empty, so a failed update leaves the login buttons on screen
                        // with no message.
                        App.getInstance().setUser(response.getUser());
                        showHome();
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                String userId = App.getInstance().getUserId_2();
                // Guest name from the last seven characters of the id: "abc9876543210" (13
                // characters) gives "Misafir-6543210". An id of seven characters or fewer is used
                // whole, and the id must not be null.
                String guestName = userId.length() > 7 ? "Misafir-" + userId.substring(userId.length() - 7, userId.length()) : "Misafir-" + userId;

                CreateUserRequest request = new CreateUserRequest();
                UserModel user = new UserModel();
                user.setName(guestName);
                user.setUserId(userId);
                user.setFirebaseId(App.getInstance().getFirebaseId());
                user.setAvatarUrl("");
                user.setAvatarIndex(0);
                request.setUser(user);
                request.setInitializeGameRequest(true);
                // The reply arrives as CreateUserResponse, whose handler marks the session as a
                // new user and calls showHome.
                enqueue(request);
            }
        } else {
            showHome();
        }
    }

    /**
     * Same flow as the guest login, but the user is flagged as admin and the cached user is not
     * checked. Because isClickedAdmin is now true, showHome opens ACAdmin. The update request here
     * does not set the initialize-game flag that the guest path sets.
     */
    private void onClickedAdmin() {
        isClickedAdmin = true;
        if (deviceUser != null) {
            deviceUser.setName(deviceUser.getFullName());
            deviceUser.setFirebaseId(App.getInstance().getFirebaseId());
            deviceUser.setAvatarUrl("");
            deviceUser.setAvatarIndex(deviceUser.getAvatarIndex());
            deviceUser.setAdmin(true);

            UpdateUserRequest request = new UpdateUserRequest();
            request.setUser(deviceUser);
            GenericRetrofit.updateUser(request, new UpdateUserCallback() {

                @Override
                public void onSuccess(UpdateUserResponse response) {
                    App.infoLog("ACHOME", "UpdateUserResponse");
                    App.getInstance().setUser(response.getUser());
                    showHome();
                }

                @Override
                public void onError() {
                }
            });
        } else {
            String userId = App.getInstance().getUserId_2();
            String guestName = userId.length() > 7 ? "Misafir-" + userId.substring(userId.length() - 7, userId.length()) : "Misafir-" + userId;

            CreateUserRequest request = new CreateUserRequest();
            UserModel user = new UserModel();
            user.setName(guestName);
            user.setUserId(userId);
            user.setFirebaseId(App.getInstance().getFirebaseId());
            user.setAvatarUrl("");
            user.setAvatarIndex(0);
            user.setAdmin(true);
            request.setUser(user);
            enqueue(request);
        }
    }

    /**
     * Detaches only this instance's two socket listeners by passing the listener objects, so other
     * handlers on the same events stay registered. It then posts SocketBackgroundKillEvent before
     * finishing.
     */
    @Override
    public void finish() {
        Log.d(TAG, "finish");

        if (App.getInstance().getSocket() != null) {
            App.getInstance().getSocket().off(Method.ERROR_STATE.getAction(), onErrorListener);
            App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction(), onJoinRoomListener);
        }

        BusProvider.post(new SocketBackgroundKillEvent());
        super.finish();
    }

    /**
     * Repeats the listener removal from finish, because the system can destroy the activity
     * without finish being called. Both ad objects are destroyed if they were created.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        FirebaseCrashlytics.getInstance().log("AcHome onDestroy");

        if (App.getInstance().getSocket() != null) {
            App.getInstance().getSocket().off(Method.ERROR_STATE.getAction(), onErrorListener);
            App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction(), onJoinRoomListener);
            FirebaseCrashlytics.getInstance().log("AcHome onDestroy socket listeners off");
        }

        if (maxMainInterstitialAd != null) {
            maxMainInterstitialAd.destroy();
        }

        if (maxRewardedAd != null) {
            maxRewardedAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        FirebaseCrashlytics.getInstance().log("AcHome onPause");

        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        FirebaseCrashlytics.getInstance().log("AcHome onResume");

        // Tenjin connect runs on the background executor so it cannot block the main thread. A
        // failure is only logged.
        App.getBackgroundExecutor().execute(() -> {
            try {
                TenjinSDK.getInstance(ACHome.this, getString(R.string.tenjin_sdk_key)).connect();
            } catch (Exception e) {
                Log.e(TAG, "Tenjin connect failed: " + e.getMessage());
            }
        });

        // Reopens the single-join gate that was closed when the last game started, so a player
        // returning from ACGame can join again.
        canJoinRoom = true;

        App.getInstance().resetReconnectAndRetry();

        super.onResume();

        // Only intents whose action is NOTIFICATION_ACTION are checked again. The title and text
        // were stripped after the first display, so the same intent does not show the popup twice.
        try {
            if (getIntent() != null) {
                String action = getIntent().getAction();
                if (action != null && action.equals("NOTIFICATION_ACTION")) {
                    showNotificationPopupIfBundleHas(getIntent().getExtras());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the reply to every CreateUserRequest sent from this screen (guest, admin, Facebook
     * and Play Games). It caches the new user, marks the session as a new user, and continues with
     * showHome.
     */
    @Subscribe
    public void onResponse(final CreateUserResponse response) {
        App.infoLog("ACHOME", "CreateUserResponse");
        App.getInstance().setUser(response.getUser());
        App.getInstance().setNewUser(true);
        showHome();
    }

    /**
     * Handles the reply to GetDeviceUserRequest. It remembers the device user for the guest and
     * admin buttons and shows the login buttons after 600 ms; it does not log in automatically.
     */
    @Subscribe
    public void onResponse(final GetDeviceUserResponse response) {
        App.infoLog("ACHOME", "GetDeviceUserResponse");
        deviceUser = response.getUser();
        llButton.postDelayed(() -> llButton.setVisibility(View.VISIBLE), 600);
    }

    /**
     * Retrofit callback for the cached user's details. A user with an empty facebookId counts as a
     * guest and gets the login buttons with a quick-login label. Any other user, including Play
     * Games users whose player id is stored in that field, goes to showHome after 500 ms.
     */
    @Override
    public void onSuccess(GetUserDetailResponse response) {
        App.infoLog("ACHOME", "GetUserDetailResponse");
        App.getInstance().setUser(response.getUser());
        if (response != null && response.getUser() != null) {
            // Logs game_conversion once per install, and only when wins plus losses is exactly 10.
            // A user first seen here at 11 games never triggers it.
            if (response.getUser().getWin() + response.getUser().getLose() == 10 && !Preferences.getBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, false)) {
                Bundle bundle = new Bundle();
                bundle.putString("play", "game_count");
                FirebaseAnalytics.getInstance(this).logEvent("game_conversion", bundle);

                // Mixpanel - Game Started
                MixpanelManager.getInstance().track("Game Started");

                Preferences.setBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, true);
            }

            if (TextUtils.isEmpty(response.getUser().getFacebookId())) {
                try {
                    if (response.getUser() != null && response.getUser().getName() != null) {
                        String userName = response.getUser().getName();
                        // Removes the 8-character "Misafir-" prefix, so "Misafir-6543210" shows as
                        // "6543210" inside the quick-login label.
                        if (userName.startsWith("Misafir-")) {
                            userName = userName.substring(8);
                        }
                        ((TextView) findViewById(R.id.btnGuest)).setText(getString(R.string.quick_login_format, userName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        llButton.setVisibility(View.VISIBLE);
                    }
                }, 600);
            } else {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showHome();
                    }
                }, 500);
            }
        }
    }

    /**
     * Any failure of the detail request only shows the login buttons, so the player can choose a
     * login path.
     */
    @Override
    public void onError() {
        llButton.postDelayed(() -> llButton.setVisibility(View.VISIBLE), 600);
    }

    /**
     * Handles a server achievement update. The new state replaces the cached entry with the same
     * id. A freshly unlocked achievement also bumps the local count, refreshes the home badge,
     * shows the unlock banner and requests the user again.
     */
    @Subscribe
    public void onResponse(final AchievementResponse response) {
        App.infoLog("ACHOME", "AchievementResponse");

        if (response != null && response.getAchievement() != null) {
            AchievementModel model = response.getAchievement();
            UserModel user = App.getInstance().getUser_2();
            if (user != null) {
                List<AchievementModel> models = user.getAchievements();
                if (models != null) {
                    for (int i = 0; i < models.size(); i++) {
                        AchievementModel m = models.get(i);
                        // Only the first cached entry with a matching id is replaced; an
                        // achievement that is not in the cached list is not added.
                        if (model.getId() == m.getId()) {
                            models.set(i, model);
                            user.setAchievements(models);
                            App.getInstance().setUser(user);
                            break;
                        }
                    }
                }
                if (response.isAchievementUnlockedNow()) {
                    // Counter of unlocks seen on this device, incremented before FRHome is asked
                    // to refresh its unread count.
                    int achievementCount = Preferences.getInt(Preferences.Keys.ACHIEVEMENT_COUNT, 0);
                    achievementCount++;
                    Preferences.setInt(Preferences.Keys.ACHIEVEMENT_COUNT, achievementCount);
                    BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                    if (fragment != null && fragment.isAdded()) {
                        ((FRHome) fragment).updateProfileNotificationUnReadCount();
                    }
                    if (TextUtils.isEmpty(model.getTitle())) {
                        // The id is also an index into FRAchievements.titleResIds and the
                        // achievement_active array, so every id must be a valid position in both.
                        // A missing drawable resolves to 0.
                        model.setTitle(getString(FRAchievements.titleResIds[model.getId()]));
                    }

                    TypedArray achievement_active = getResources().obtainTypedArray(R.array.achievement_active);
                    model.setDrawableActiveId(achievement_active.getResourceId(model.getId(), 0));

                    new UnlockAchievementView(this).show(model);

                    // Requests the user again asynchronously after the banner, so the cached user
                    // is refreshed after the unlock.
                    GetUserDetailRequest getUserDetailRequest = new GetUserDetailRequest();
                    getUserDetailRequest.setAsync(true);
                    getUserDetailRequest.setUser(App.getInstance().getUser_2());
                    enqueue(getUserDetailRequest);
                }
            }
        }
    }

    /**
     * Handles bus errors. Errors from other service methods are ignored here; only a failed
     * user-detail or device-user lookup shows the login buttons, with the same 600 ms delay.
     */
    @Subscribe
    public void onError(ErrorResponse response) {
        if (response.getServiceMethod() == ServiceMethod.GET_USER_DETAIL || response.getServiceMethod() == ServiceMethod.GET_DEVICE_USER) {
            llButton.postDelayed(new Runnable() {

                @Override
                public void run() {
                    llButton.setVisibility(View.VISIBLE);
                }
            }, 600);
        }
    }

    /**
     * Socket connected. Events flagged as tournament connections are skipped. If this screen
     * started the connect, or play was pressed during a running attempt, the lock closes and the
     * play request is retried.
     */
    @Subscribe
    public void onEventReceived(ConnectResponse event) {
        if (event.isTournament()) {
            return;
        }

        App.infoLog(TAG, "ConnectResponse");
        FirebaseCrashlytics.getInstance().log("AcHome ConnectResponse");

        isConnecting = false;
        if (isNeedSocketReconnect) {
            dgJoin.dismiss();
            isNeedSocketReconnect = false;

            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("home_socketReconnected_connect", bundle);

            BaseActivity.showToast(this, getString(R.string.connectedResume), Toast.LENGTH_SHORT);
            // Without a pending token, the retry goes back through FRHome.onClickedPlayNow, which
            // only runs if the home fragment is currently added. With a token, playNow rejoins
            // that room with game mode 0.
            if (this.lastRoomToken == null) {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null && fragment.isAdded()) {
                    ((FRHome) fragment).onClickedPlayNow();
                }
            } else {
                // The socket is connected now, so this call sends CONNECT_TO_ROOM and clears
                // lastRoomToken.
                this.playNow(0, true, this.lastRoomToken);
            }
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
            if (this.lastRoomToken == null) {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null && fragment.isAdded()) {
                    ((FRHome) fragment).onClickedPlayNow();
                }
            } else {
                this.playNow(0, true, this.lastRoomToken);
            }
        }
    }

    /**
     * Marks a connection attempt as running, so playNow waits for it instead of calling connect
     * again.
     */
    @Subscribe
    public void onEventReceived(ConnectingResponse event) {
        if (event.isTournament()) {
            return;
        }

        App.infoLog(TAG, "ConnectingResponse");
        FirebaseCrashlytics.getInstance().log("AcHome ConnectingResponse");

        isConnecting = true;
    }

    /**
     * Disconnect hides the loading indicator, ends the running attempt and drops the pending room
     * token. A reconnect this screen asked for is abandoned and logged as not reconnected.
     */
    @Subscribe
    public void onEventReceived(DisconnectResponse event) {
        if (event.isTournament()) {
            return;
        }

        App.infoLog(TAG, "DisconnectResponse");
        FirebaseCrashlytics.getInstance().log("AcHome DisconnectResponse");

        onHideLoading();
        isConnecting = false;
        lastRoomToken = null;
        if (isNeedSocketReconnect) {
            dgJoin.dismiss();
            isNeedSocketReconnect = false;

            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("home_socketNotReconnected_disconnect", bundle);
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
        }
    }

    /**
     * Connection error: drops the pending room token and ends the running attempt. A reconnect
     * requested by playNow is logged as failed; otherwise a play-during-connect wait closes its
     * lock.
     */
    @Subscribe
    public void onEventReceived(ConnectionErrorResponse event) {
        if (event.isTournament()) {
            return;
        }

        App.infoLog(TAG, "ConnectionErrorResponse");
        isConnecting = false;
        lastRoomToken = null;
        if (isNeedSocketReconnect) {
            isNeedSocketReconnect = false;

            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("home_socketNotReconnected_connectError", bundle);
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
        }
    }

    /**
     * Reconnect succeeded. This resumes a pending play request in the same way as ConnectResponse,
     * either through FRHome or by replaying lastRoomToken.
     */
    @Subscribe
    public void onEventReceived(ReconnectResponse event) {
        if (event.isTournament()) {
            return;
        }

        App.infoLog(TAG, "ReconnectResponse");
        isConnecting = false;
        if (isNeedSocketReconnect) {
            isNeedSocketReconnect = false;

            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("home_socketReconnected_reconnect", bundle);

            BaseActivity.showToast(this, getString(R.string.connectedResume), Toast.LENGTH_SHORT);
            if (this.lastRoomToken == null) {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null && fragment.isAdded()) {
                    ((FRHome) fragment).onClickedPlayNow();
                }
            } else {
                this.playNow(0, true, this.lastRoomToken);
            }
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
            if (this.lastRoomToken == null) {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null && fragment.isAdded()) {
                    ((FRHome) fragment).onClickedPlayNow();
                }
            } else {
                this.playNow(0, true, this.lastRoomToken);
            }
        }
    }

    /**
     * Marks a reconnect attempt as running, so playNow waits instead of connecting again.
     */
    @Subscribe
    public void onEventReceived(ReconnectingResponse event) {
        if (event.isTournament()) {
            return;
        }

        App.infoLog(TAG, "ReconnectingResponse");
        FirebaseCrashlytics.getInstance().log("AcHome ReconnectingResponse");

        isConnecting = true;
    }

    /**
     * Reconnect failed: drops the pending room token, ends the running attempt, and either logs
     * the failed screen-initiated reconnect or closes a play-during-connect lock.
     */
    @Subscribe
    public void onEventReceived(ReconnectErrorResponse event) {
        if (event.isTournament()) {
            return;
        }

        App.infoLog(TAG, "ReconnectResponse");
        isConnecting = false;
        lastRoomToken = null;
        if (isNeedSocketReconnect) {
            isNeedSocketReconnect = false;

            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("home_socketNotReconnected_reconnectError", bundle);
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
        }
    }

    /**
     * Transport error: drops the pending room token and logs or closes as the other failure events
     * do. isConnecting is not changed here.
     */
    @Subscribe
    public void onEventReceived(TransportErrorResponse event) {
        if (event.isTournament()) {
            return;
        }

        App.infoLog(TAG, "TransportErrorResponse");
        lastRoomToken = null;
        if (isNeedSocketReconnect) {
            isNeedSocketReconnect = false;

            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("home_socketNotReconnected_transportError", bundle);
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
        }
    }

    /**
     * With a cached user, asks the server for that user's details through Retrofit, with this
     * activity as the callback. Without one, it sends a GetDeviceUserRequest for the device id,
     * and the reply is handled by the GetDeviceUserResponse or ErrorResponse subscribers.
     */
    private void userDetailRequest() {
        if (App.getInstance().getUser_2() != null) {
            GetUserDetailRequest request = new GetUserDetailRequest();
            request.setThisMe(true);
            request.setUser(App.getInstance().getUser_2());
            request.setInitializeGameRequest(true);
            GenericRetrofit.getUserDetail(request, this);
        } else {
            GetDeviceUserRequest request = new GetDeviceUserRequest();
            UserModel user = new UserModel();
            user.setUserId(App.getInstance().getUserId_2());
            request.setUser(user);
            request.setInitializeGameRequest(true);
            enqueue(request);
        }
    }

    /**
     * Opens ACRooms at most once per 2 s. Before the start, every listener for the two socket
     * events is removed, including other screens', so this screen does not react to join replies
     * while the rooms screen is open. The main-screen ad is tried 500 ms later.
     */
    public void showRoomsPage() {
        if (!isAcRoomsClicked) {
            isAcRoomsClicked = true;

            Bundle bundle = new Bundle();
            bundle.putString("main_room_ad_1", "main_room_ad_1");
            FirebaseAnalytics.getInstance(this).logEvent("main_room_ad_1", bundle);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAcRoomsClicked = false;
                }
            }, 2000);
            if (App.getInstance().getSocket() != null) {
                App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
                App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
                FirebaseCrashlytics.getInstance().log("AcHome showRoomsPage socket listeners off");
            }

            this.startActivityForResult(new Intent(ACHome.this, ACRooms.class), ROOM_PAGE);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showMainScreenAd();
                }
            }, 500);
        }
    }

    /** Removes this screen's socket handlers and adds them again, so they are never attached twice. */
    private void attachSocketHandlers() {
        // off without a listener clears every handler for that event, so after this pair of calls
        // exactly one handler of this screen is attached to each event.
        App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
        App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
        App.getInstance().getSocket().on(Method.ERROR_STATE.getAction(), onErrorListener);
        App.getInstance().getSocket().on(Method.CONNECT_TO_ROOM.getAction(), onJoinRoomListener);
    }

    /**
     * Rebuilds the socket and the per-user singletons for the user who just logged in. It then
     * either opens ACAdmin or animates the login views away and installs FRHome.
     */
    private void showHome() {
        // clearSocket followed by initSocket gives each login a new socket. The message,
        // notification and friend singletons are cleared together with it, so none of them keeps a
        // previous user's state.
        App.getInstance().clearSocket();
        App.getInstance().initSocket();
        MessageUtil.clearInstance();
        NotificationUtil.clearInstance();
        FriendUtil.clearInstance();
        if (App.getInstance().getSocket() != null) {
            attachSocketHandlers();
            App.infoLog(TAG, "Socket Listeners on");
            FirebaseCrashlytics.getInstance().log("ACHome showHome socket listeners on");
        }

        // The admin path only starts ACAdmin and leaves the login views on this screen.
        if (isClickedAdmin) {
            startActivity(new Intent(ACHome.this, ACAdmin.class));
        } else {
            // After a one-second pause, the logo moves 1000 px up and the buttons 1000 px down
            // over 500 ms with an anticipate curve. The loading indicator shown here is hidden
            // when the button animation starts.
            onShowLoading();
            imLogo.animate().setInterpolator(new AnticipateInterpolator()).translationY(-1000).setDuration(500).setStartDelay(1000).start();
            llButton.animate().setInterpolator(new AnticipateInterpolator()).translationY(1000).setDuration(500).setStartDelay(1000).setListener(new AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {
                    onHideLoading();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    FragmentFactory fragmentFactory;
                    // The tag "HomeFragment" is the key every method here passes to
                    // findFragmentByTag to reach FRHome; changing it breaks all of those lookups.
                    fragmentFactory = new FragmentFactory.Builder(FRHome.newInstance()).addToBackStack(false).setAnimation(AnimationType.ENTER_WITH_ALPHA).setTag("HomeFragment").setViewId(viRoot.getId()).build();
                    showFragment(fragmentFactory);

                    imLogo.setVisibility(View.GONE);
                    llButton.setVisibility(View.GONE);
                    tvFuzzy.setVisibility(View.GONE);
                    // The login views are removed from the hierarchy rather than only hidden, so
                    // they cannot reappear behind the fragment.
                    viRoot.removeView(imLogo);
                    viRoot.removeView(llButton);
                    viRoot.removeView(tvFuzzy);
                    removeLoginVisuals();
                    // Show the rewarded video badge once FRHome has been added
                    BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                    // The rewarded ad may have loaded before the fragment existed, when onAdLoaded
                    // found nothing to update. The badge is therefore set here from the ad's
                    // current readiness.
                    if (fragment != null && fragment.isAdded()) {

                        if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                            ((FRHome) fragment).setRewardedVideoBadgeVisibility(true);
                        } else {
                            ((FRHome) fragment).setRewardedVideoBadgeVisibility(false);
                        }
                    }
                }
            }).start();

            // Mixpanel - Login (only on successful home transition)
            if (App.getInstance().getUser_2() != null) {
                // Login type for analytics: a live Facebook token means Facebook. A facebookId
                // without a token means Play Games, because handleSignInResult stores the player
                // id in that field. Anything else is a guest.
                String loginType;
                if (AccessToken.getCurrentAccessToken() != null) {
                    loginType = "facebook";
                } else if (App.getInstance().getUser_2().getFacebookId() != null && !App.getInstance().getUser_2().getFacebookId().equals("")) {
                    loginType = "google";
                } else {
                    loginType = "guest";
                }
                // Firebase
                Bundle loginBundle = new Bundle();
                loginBundle.putString("login_type", loginType);
                // The event name is built from the type, for example "guest_login" or
                // "facebook_login".
                FirebaseAnalytics.getInstance(this).logEvent(loginType + "_login", loginBundle);

                try {
                    JSONObject props = new JSONObject();
                    props.put("login_type", loginType);
                    MixpanelManager.getInstance().track("Login", props);
                } catch (Exception e) { }
            }
        }
    }

    /**
     * Registers the Facebook login handler. On success it fetches id, first name, last name and
     * large picture with a Graph "me" request, then creates the server user with the Facebook id
     * as both userId and facebookId. The CreateUserResponse subscriber then calls showHome.
     */
    private void setCallbackManager() {
        btnNativeFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                        if (response != null) {
                            Log.e("LoginActivity", response.toString());
                        }
                        if (object != null) {
                            try {
                                // getString throws when a field is missing, and the catch then
                                // skips user creation. The picture is optional and falls back to
                                // an empty URL.
                                String userName = object.getString("first_name");
                                String userSurName = object.getString("last_name");
                                String facebookId = object.getString("id");
                                String profilePic = "";

                                try {
                                    profilePic = object.getJSONObject("picture").getJSONObject("data").get("url").toString();
                                } catch (Exception ignored) {
                                }

                                CreateUserRequest createUserRequest = new CreateUserRequest();
                                UserModel user = new UserModel();
                                // The display name is the first and last name joined by one space.
                                user.setName(userName + " " + userSurName);
                                user.setUserId(facebookId);
                                user.setFacebookId(facebookId);
                                user.setFirebaseId(App.getInstance().getFirebaseId());
                                user.setAvatarUrl(profilePic);
                                user.setFacebookUser(true);
                                createUserRequest.setUser(user);
                                createUserRequest.setInitializeGameRequest(true);
                                enqueue(createUserRequest);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id, first_name, last_name, picture.type(large)");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            @Override
            public void onCancel() {
            }

            // A Facebook error clears the cached user and stored ids, so the next start begins
            // with the device-user lookup. onCancel does nothing and leaves the screen as it is.
            @Override
            public void onError(FacebookException error) {
                App.getInstance().setUser(null);
                Preferences.deleteKey(Preferences.Keys.USER);
                Preferences.deleteKey(Preferences.Keys.USER_ID);
                FirebaseCrashlytics.getInstance().log("ACHome Fb callback onError user null!!!");
                Log.e("Facebook", error.getMessage());
            }
        });
    }

    /**
     * With a Facebook session, compares the number of granted permissions with the requested list.
     * For example, with only public_profile granted (1 < 2), the session is logged out, but only
     * the first time, because IS_FACEBOOK_PERMISSIONS_SHOWED is set before logOut runs. A full
     * grant also sets the flag.
     */
    private void checkFacebookUserAcceptAllPermissions() {
        if (AccessToken.getCurrentAccessToken() != null) {
            Set<String> currentList = AccessToken.getCurrentAccessToken().getPermissions();
            if (currentList != null && currentList.size() >= facebookPermissions.size()) {
                Preferences.setBoolean(Preferences.Keys.IS_FACEBOOK_PERMISSIONS_SHOWED, true);
            } else if (!Preferences.getBoolean(Preferences.Keys.IS_FACEBOOK_PERMISSIONS_SHOWED, false)) {
                Preferences.setBoolean(Preferences.Keys.IS_FACEBOOK_PERMISSIONS_SHOWED, true);

                logOut();
            }
        }
    }

    /**
     * Shows a dialog for a GENERAL notification with subType "1" when text, title, subType and
     * type are all present. The dialog also needs a non-empty actionLink and non-null button text,
     * and its positive button opens the link with ACTION_VIEW.
     */
    private void showNotificationPopupIfBundleHas(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getString("notificationText") != null &&
                    bundle.getString("notificationTitle") != null &&
                    bundle.getString("subType") != null && bundle.getString("type") != null) {
                // type must be a decimal integer string, which NotificationType.parse maps to a
                // type.
                NotificationType type = NotificationType.parse(Integer.parseInt(bundle.getString("type")));
                String subType = bundle.getString("subType");
                if (type == NotificationType.GENERAL && subType.equals("1")) {
                    String notificationTitle = bundle.getString("notificationTitle");
                    String notificationText = bundle.getString("notificationText");
                    String actionLink = bundle.getString("actionLink");
                    String positiveButtonText = bundle.getString("positiveButtonText");
                    if( actionLink != null && !actionLink.equals("") && positiveButtonText != null ) {
                        DGAlert alert = new DGAlert(this, notificationTitle, notificationText,
                                new DGAlert.OnPositiveButtonListener() {

                                    @Override
                                    public void click() {
                                        try {
                                            // A link that no app can open throws
                                            // ActivityNotFoundException; it is caught and printed,
                                            // and the dialog stays dismissed.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionLink)));
                                        } catch(Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, positiveButtonText, new DGAlert.OnNegativeButtonListener() {
                            @Override
                            public void click() {
                            }
                        }, getString(R.string.cancel));
                        try {
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Title and text are removed from the activity's own intent, not from the bundle
            // argument. A later call with getIntent().getExtras() then fails the presence check
            // and shows nothing.
            try {
                getIntent().removeExtra("notificationText");
                getIntent().removeExtra("notificationTitle");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Probes internet reachability off the main thread with a 5000 ms limit, then logs one of four
     * events. The event crosses has/no connection with tier1 (no cached user) or tier2 (a cached
     * user).
     */
    private void sendToAnalyticsConnectionStatus() {
        App.getBackgroundExecutor().execute(() -> {
            boolean hasInternetConnection = Utils.internetConnectionAvailable(5000);

            runOnUiThread(() -> {
                // The probe can take up to five seconds, so the result is ignored if the activity
                // is already finishing.
                if (isFinishing()) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("internet_connection", "internet_connection_" + "user");

                if (hasInternetConnection) {
                    if (App.getInstance().getUser_2() == null) {
                        FirebaseAnalytics.getInstance(this).logEvent("has_Conn_tier1", bundle);
                    } else {
                        FirebaseAnalytics.getInstance(this).logEvent("has_Conn_tier2", bundle);
                    }
                } else {
                    if (App.getInstance().getUser_2() == null) {
                        FirebaseAnalytics.getInstance(this).logEvent("no_Conn_tier1", bundle);
                    } else {
                        FirebaseAnalytics.getInstance(this).logEvent("no_Conn_tier2", bundle);
                    }
                }
            });
        });
    }

    /**
     * Shows the single retry dialog, creating it on first use.
     */
    private void showNoConnectionAlert() {
        if( dgAlert == null ) {
            dgAlert = new DGAlert(this, getString(R.string.warning), getString(R.string.checkAndTryConnection),
                    new DGAlert.OnNaturalButtonListener() {
                        @Override
                        public void click() {
                            // Retry: when a connection is available the user request is sent
                            // again; otherwise the same dialog is shown again, and the isShowing
                            // check keeps it from stacking.
                            if (Utils.checkConnection(ACHome.this)) {
                                userDetailRequest();
                            } else {
                                showNoConnectionAlert();
                            }
                        }
                    }, getString(R.string.tryAgain));
        }
        try {
            if( !dgAlert.isShowing() ) {
                dgAlert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches Remote Config with a zero minimum interval, so every launch asks for fresh values,
     * and on success copies them into the preference stores on a separate thread. For the string
     * keys and the guarded count keys, an empty string or a non-positive number leaves the stored
     * value unchanged, because Remote Config returns "" and 0 for keys it does not define.
     */
    private void initFirebaseRemoteConfig() {
        try {
            final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0).build());

            mFirebaseRemoteConfig.fetchAndActivate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // The copy runs off the main thread inside Preferences.beginBatch, and the
                    // finally block commits whatever was written even if a later key throws.
                    new Thread(() -> {
                        try {
                            // Batch preference writes; committed in finally
                            Preferences.beginBatch();
                        // Ads
                        long adShowMinutes = FirebaseRemoteConfig.getInstance().getLong("adShowMinutes");
                        // Integer.parseInt(value + "") passes any value in int range unchanged,
                        // but throws NumberFormatException for a larger one. That jumps to the
                        // catch and skips every key after it.
                        AdPreferences.setAdShowMinutes(ACHome.this, Integer.parseInt(adShowMinutes + ""));

                        long adShowType = FirebaseRemoteConfig.getInstance().getLong("adShowType");
                        AdPreferences.setAdShowType(ACHome.this, Integer.parseInt(adShowType + ""));

                        long mainScreenAdShowType = FirebaseRemoteConfig.getInstance().getLong("mainScreenAdShowType");
                        AdPreferences.setMainScreenAdShowType(ACHome.this, Integer.parseInt(mainScreenAdShowType + ""));

                        long isRewardedVideoAdActive = FirebaseRemoteConfig.getInstance().getLong("rewardedVideoAdShowType");
                        AdPreferences.setRewardedVideoAdShowType(ACHome.this, Integer.parseInt(isRewardedVideoAdActive + ""));

                        long tournamentExitAdShowType = FirebaseRemoteConfig.getInstance().getLong("tournamentExitAdShowType");
                        AdPreferences.setTournamentExitAdShowType(ACHome.this, Integer.parseInt(tournamentExitAdShowType + ""));

                        long showAdCount = FirebaseRemoteConfig.getInstance().getLong("adShowCount");
                        AdPreferences.setAdShowCountInGame(ACHome.this, Integer.parseInt(showAdCount + ""));

                        long showAdmobNativeFirst = FirebaseRemoteConfig.getInstance().getLong("showAdmobNativeFirst");
                        AdPreferences.setShowAdmobNativeFirst(ACHome.this, Integer.parseInt(showAdmobNativeFirst + ""));

                        // A/B Test: Rewarded interstitial chance (0-100)
                        long rewardedInterstitialChance = FirebaseRemoteConfig.getInstance().getLong("rewardedInterstitialChance");
                        // Clamped to 0–100, so a configured 150 stores 100 and -5 stores 0. The
                        // cast to int happens before the clamp.
                        AdPreferences.setRewardedInterstitialChance(ACHome.this, Math.max(0, Math.min(100, (int) rewardedInterstitialChance)));

                        // A/B Test: Home layout variant
                        long showSelectRoomButton = FirebaseRemoteConfig.getInstance().getLong("showSelectRoomButton");
                        ABTestPreferences.setShowSelectRoomButton(ACHome.this, Integer.parseInt(showSelectRoomButton + ""));

                        long showRewardedVideoButton = FirebaseRemoteConfig.getInstance().getLong("showRewardedVideoButton");
                        ABTestPreferences.setShowRewardedVideoButton(ACHome.this, Integer.parseInt(showRewardedVideoButton + ""));

                        long showCreateRoomButton = FirebaseRemoteConfig.getInstance().getLong("showCreateRoomButton");
                        ABTestPreferences.setShowCreateRoomButton(ACHome.this, Integer.parseInt(showCreateRoomButton + ""));

                        String homeLayoutVariant = FirebaseRemoteConfig.getInstance().getString("homeLayoutVariant");
                        // An empty variant leaves the stored one unchanged; the value registered
                        // below is read back from ABTestPreferences, so it is always the stored
                        // variant.
                        if (homeLayoutVariant != null && !homeLayoutVariant.isEmpty()) {
                            ABTestPreferences.setHomeLayoutVariant(ACHome.this, homeLayoutVariant);
                        }

                        // Set as Mixpanel super property
                        try {
                            MixpanelManager mp = MixpanelManager.getInstance();
                            // Registered through MixpanelManager as a super property, so events
                            // tracked afterwards carry the layout variant.
                            if (mp != null) mp.registerSuperProperty("home_layout_variant", ABTestPreferences.getHomeLayoutVariant(ACHome.this));
                        } catch (Exception e) { }

                        // Socket settings
                        long socketConnectionType = FirebaseRemoteConfig.getInstance().getLong("socketConnectionType");
                        // The socket settings are stored as raw longs with no range checks; a
                        // missing key stores 0.
                        Preferences.setLong(Preferences.Keys.SOCKET_CONNECTION_TYPE, socketConnectionType);

                        long socketForceNew = FirebaseRemoteConfig.getInstance().getLong("socketForceNew");
                        Preferences.setLong(Preferences.Keys.SOCKET_FORCE_NEW, socketForceNew);

                        long upgrade = FirebaseRemoteConfig.getInstance().getLong("upgrade");
                        Preferences.setLong(Preferences.Keys.UPGRADE, upgrade);

                        long timeout = FirebaseRemoteConfig.getInstance().getLong("timeout");
                        Preferences.setLong(Preferences.Keys.TIMEOUT, timeout);

                        long httpClientTimeout = FirebaseRemoteConfig.getInstance().getLong("httpClientTimeout");
                        Preferences.setLong(Preferences.Keys.HTTP_CLIENT_TIMEOUT, httpClientTimeout);

                        long isConnectAgain = FirebaseRemoteConfig.getInstance().getLong("isConnectAgain");
                        Preferences.setLong(Preferences.Keys.IS_CONN_AGAIN, isConnectAgain);

                        long isSendPong = FirebaseRemoteConfig.getInstance().getLong("isSendPong");
                        Preferences.setLong(Preferences.Keys.IS_SEND_PONG, isSendPong);

                        long isWakeLock = FirebaseRemoteConfig.getInstance().getLong("isWakeLock");
                        Preferences.setLong(Preferences.Keys.IS_WAKE_LOCK, isWakeLock);
                        long clientTimeout = FirebaseRemoteConfig.getInstance().getLong("clientTimeout");
                        // These two timeouts are written to App, not to preferences.
                        App.getInstance().setClientTimeout(clientTimeout);
                        long restClientTimeout = FirebaseRemoteConfig.getInstance().getLong("restClientTimeout");
                        App.getInstance().setRestClientTimeout(restClientTimeout);

                        // Rating settings
                        String ratingEnabledStr = FirebaseRemoteConfig.getInstance().getString("ratingEnabled");
                        if (ratingEnabledStr != null && !ratingEnabledStr.isEmpty()) {
                            // Only "1" enables; any other non-empty string disables, so "true"
                            // stores false.
                            RatingPreferences.setRatingEnabled(ACHome.this, "1".equals(ratingEnabledStr));
                        }
                        String ratingUseNewFlowStr = FirebaseRemoteConfig.getInstance().getString("ratingUseNewFlow");
                        if (ratingUseNewFlowStr != null && !ratingUseNewFlowStr.isEmpty()) {
                            RatingPreferences.setRatingUseNewFlow(ACHome.this, "1".equals(ratingUseNewFlowStr));
                        }
                        long ratingMinGames = FirebaseRemoteConfig.getInstance().getLong("ratingMinGames");
                        // Positive-only guard: 0 from a missing key, or a negative value, keeps
                        // the stored minimum.
                        if (ratingMinGames > 0) {
                            RatingPreferences.setRatingMinGames(ACHome.this, (int) ratingMinGames);
                        }
                        long ratingIntervalDays = FirebaseRemoteConfig.getInstance().getLong("ratingIntervalDays");
                        if (ratingIntervalDays > 0) {
                            RatingPreferences.setRatingIntervalDays(ACHome.this, (int) ratingIntervalDays);
                        }
                        long ratingMaxAsks = FirebaseRemoteConfig.getInstance().getLong("ratingMaxAsks");
                        if (ratingMaxAsks > 0) {
                            RatingPreferences.setRatingMaxAsks(ACHome.this, (int) ratingMaxAsks);
                        }
                        long ratingMinAppOpens = FirebaseRemoteConfig.getInstance().getLong("ratingMinAppOpens");
                        if (ratingMinAppOpens > 0) {
                            RatingPreferences.setRatingMinAppOpens(ACHome.this, (int) ratingMinAppOpens);
                        }
                        long ratingAskCountResetDays = FirebaseRemoteConfig.getInstance().getLong("ratingAskCountResetDays");
                        // These three keys are written without a guard, so a missing key stores 0.
                        RatingPreferences.setRatingAskCountResetDays(ACHome.this, (int) ratingAskCountResetDays);
                        long ratingSoftNegativeCooldownDays = FirebaseRemoteConfig.getInstance().getLong("ratingSoftNegativeCooldownDays");
                        RatingPreferences.setRatingSoftNegativeCooldownDays(ACHome.this, (int) ratingSoftNegativeCooldownDays);
                        long ratingWinStreakThreshold = FirebaseRemoteConfig.getInstance().getLong("ratingWinStreakThreshold");
                        RatingPreferences.setRatingWinStreakThreshold(ACHome.this, (int) ratingWinStreakThreshold);
                        String ratingFeedbackOption1 = FirebaseRemoteConfig.getInstance().getString("ratingFeedbackOption1");
                        if (ratingFeedbackOption1 != null && !ratingFeedbackOption1.isEmpty()) {
                            RatingPreferences.setRatingFeedbackOption1(ACHome.this, ratingFeedbackOption1);
                        }
                        String ratingFeedbackOption2 = FirebaseRemoteConfig.getInstance().getString("ratingFeedbackOption2");
                        if (ratingFeedbackOption2 != null && !ratingFeedbackOption2.isEmpty()) {
                            RatingPreferences.setRatingFeedbackOption2(ACHome.this, ratingFeedbackOption2);
                        }
                        String ratingFeedbackOption3 = FirebaseRemoteConfig.getInstance().getString("ratingFeedbackOption3");
                        if (ratingFeedbackOption3 != null && !ratingFeedbackOption3.isEmpty()) {
                            RatingPreferences.setRatingFeedbackOption3(ACHome.this, ratingFeedbackOption3);
                        }

                        // Subscription settings
                        long subscriptionEnabled = FirebaseRemoteConfig.getInstance().getLong("subscriptionEnabled");
                        // Only exactly 1 enables subscriptions; 0 from a missing key disables
                        // them.
                        SubscriptionPreferences.setSubscriptionEnabled(ACHome.this, subscriptionEnabled == 1);

                        String revenueCatApiKey = FirebaseRemoteConfig.getInstance().getString("revenueCatApiKey");
                        // With an API key present, the subscription SDK is initialised and trial
                        // info is cached. The callback refreshes FRHome's subscription button on
                        // the UI thread, but only when the fragment is FRHome and is added.
                        if (revenueCatApiKey != null && !revenueCatApiKey.isEmpty()) {
                            SubscriptionPreferences.setRevenueCatApiKey(ACHome.this, revenueCatApiKey);
                            // Initialize the subscription SDK with the API key
                            SubscriptionManager.getInstance().initIfNeeded(ACHome.this);
                            // Preload trial info
                            SubscriptionManager.getInstance().fetchAndCacheTrialInfo(ACHome.this, () -> {
                                // Refresh the subscription button once trial info is cached
                                runOnUiThread(() -> {
                                    try {
                                        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                                        if (fragment instanceof FRHome && fragment.isAdded()) {
                                            ((FRHome) fragment).refreshSubscriptionButton();
                                        }
                                    } catch (Exception ignored) { }
                                });
                            });
                        }
                        String paywallPackageType = FirebaseRemoteConfig.getInstance().getString("paywallDefaultPackageType");
                        if (paywallPackageType != null && !paywallPackageType.isEmpty()) {
                            SubscriptionPreferences.setPaywallDefaultPackageType(ACHome.this, paywallPackageType);
                        }
                        long paywallMaxPerSession = FirebaseRemoteConfig.getInstance().getLong("paywallMaxPerSession");
                        if (paywallMaxPerSession > 0) {
                            SubscriptionPreferences.setPaywallMaxPerSession(ACHome.this, (int) paywallMaxPerSession);
                        }
                        long paywallCooldownMinutes = FirebaseRemoteConfig.getInstance().getLong("paywallCooldownMinutes");
                        if (paywallCooldownMinutes > 0) {
                            SubscriptionPreferences.setPaywallCooldownMinutes(ACHome.this, (int) paywallCooldownMinutes);
                        }
                        long paywallMaxDismissPerDay = FirebaseRemoteConfig.getInstance().getLong("paywallMaxDismissPerDay");
                        if (paywallMaxDismissPerDay > 0) {
                            SubscriptionPreferences.setPaywallMaxDismissPerDay(ACHome.this, (int) paywallMaxDismissPerDay);
                        }
                        long xpMultiplier = FirebaseRemoteConfig.getInstance().getLong("xpMultiplier");
                        if (xpMultiplier > 0) {
                            SubscriptionPreferences.setXpMultiplier(ACHome.this, (int) xpMultiplier);
                        }
                        String paywallAutoOpenLaunches = FirebaseRemoteConfig.getInstance().getString("paywallAutoOpenLaunches");
                        if (paywallAutoOpenLaunches != null && !paywallAutoOpenLaunches.isEmpty()) {
                            SubscriptionPreferences.setPaywallAutoOpenLaunches(ACHome.this, paywallAutoOpenLaunches);
                        }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Commits the batch on success and failure alike, so keys written
                            // before an exception persist.
                            Preferences.commitBatch();
                        }
                    }).start();
                }
            });
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles results from the screens started here. Every result also goes to the Facebook
     * callback manager at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Clears the keep-screen-on flag on this window after every result, whatever screen
        // returned.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (requestCode == REQUEST_PAYWALL_HOME) {
            // Show the home ad when the returning screen did not report success
            if (resultCode != RESULT_OK && AdPreferences.shouldShowAd(this)) {
                showMaxAdInternal();
            }
        } else if (requestCode == GAME_PAGE) {
            // Game results in order of priority: an unlocked achievement shows the unlock banner.
            // Otherwise a progress achievement shows the progress dialog, with title, subtitle and
            // icon filled from the resource tables by id. With neither, the rate popup may show.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    AchievementModel model = (AchievementModel) bundle.getSerializable("achievementModel");
                    if (model != null) {
                        new UnlockAchievementView(this).show(model);
                    } else {
                        AchievementModel progressAchievement = (AchievementModel) bundle.getSerializable("progressAchievementModel");
                        if (progressAchievement != null) {
                            if (TextUtils.isEmpty(progressAchievement.getTitle())) {
                                progressAchievement.setTitle(getString(FRAchievements.titleResIds[progressAchievement.getId()]));
                            }
                            if (TextUtils.isEmpty(progressAchievement.getSubtitle())) {
                                progressAchievement.setSubtitle(getString(FRAchievements.contentResIds[progressAchievement.getId()]));
                            }

                            TypedArray achievement_active = getResources().obtainTypedArray(R.array.achievement_active);
                            progressAchievement.setDrawableActiveId(achievement_active.getResourceId(progressAchievement.getId(), 0));

                            try {
                                new DGAchievementProgress(this, progressAchievement).show();
                                // Marked as shown only if the dialog opened without throwing.
                                App.getInstance().setProgressAchievementPopupShown(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showRateAppPopupIfPossible();
                        }
                    }
                } else {
                    showRateAppPopupIfPossible();
                }
            } else {
                showRateAppPopupIfPossible();
            }
            // One second after every game result, the user is requested again asynchronously, so
            // the cached user is refreshed after play.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    GetUserDetailRequest getUserDetailRequest = new GetUserDetailRequest();
                    getUserDetailRequest.setAsync(true);
                    getUserDetailRequest.setUser(App.getInstance().getUser_2());
                    enqueue(getUserDetailRequest);
                }
            }, 1000);
        } else if (requestCode == FROM_APP_RATE) {
            BaseActivity.showToast(this, getString(R.string.youWon200Xp), Toast.LENGTH_SHORT);
        } else if (requestCode == ROOM_PAGE) {
            if (App.getInstance().getSocket() != null) {
                attachSocketHandlers();
                App.infoLog(TAG, "Socket Listeners on");
                FirebaseCrashlytics.getInstance().log("AcHome onActivityResult socket listeners on");
            }
        }

        // Must run for every result so the Facebook LoginButton gets its login result; the
        // callback manager ignores request codes it did not register.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns the signed-in Play Games player into a CreateUserRequest. The player id fills both
     * userId and facebookId, and the user is flagged as a Facebook user, so this screen later
     * treats the account as a social login rather than a guest. A failed sign-in surfaces as
     * ApiException and is ignored, leaving the login screen as it was.
     */
    private void handleSignInResult(Task<Player> signInTask) {
        try {
            Player account = signInTask.getResult(ApiException.class);
            String personName = account.getDisplayName();
            String facebookId = account.getPlayerId();
            String profilePic = account.getHiResImageUrl();

            CreateUserRequest createUserRequest = new CreateUserRequest();
            UserModel user = new UserModel();
            user.setName(personName);
            user.setUserId(facebookId);
            user.setFacebookId(facebookId);
            user.setFirebaseId(App.getInstance().getFirebaseId());
            // A player without a hi-res image gets an empty URL and avatar index 0.
            if( profilePic == null ) {
                user.setAvatarUrl("");
                user.setAvatarIndex(0);
            } else {
                user.setAvatarUrl(profilePic);
            }
            user.setFacebookUser(true);
            createUserRequest.setUser(user);
            createUserRequest.setInitializeGameRequest(true);
            enqueue(createUserRequest);
            // Mixpanel - Login (Google)
            try {
                JSONObject props = new JSONObject();
                props.put("login_type", "google");
                MixpanelManager.getInstance().track("Login", props);
            } catch (Exception e) { }
        } catch (ApiException e) {
        }
    }

    /**
     * Joins a game. An empty roomToken asks for a random room of gameMode with the kozKesilmeli
     * setting, while a token joins that room; the reply arrives through onJoinRoomListener. If the
     * socket is down, the request waits in lastRoomToken and the connection flags, and the connect
     * events call this method again.
     */
    public void playNow(int gameMode, boolean kozKesilmeli, String roomToken) {
        // Stored before any check, so a request made while disconnected can be replayed. It is
        // cleared below as soon as a join is sent.
        this.lastRoomToken = roomToken;
        // Both gates must be open: a tap within 2 s of the previous one does nothing, and so does
        // any tap after this instance launched a game and before onResume runs.
        if (!isCanJoinRoomClicked && canJoinRoom) {
            isCanJoinRoomClicked = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    isCanJoinRoomClicked = false;
                }
            }, 2000);

            // The debounce flag stays set during this early return, so the next attempt counts
            // only after the 2 s reset.
            if (!Utils.checkConnection(this)) {
                showToast(this, getString(R.string.checkConnection), Toast.LENGTH_LONG);
                return;
            }

            // getSocket must be non-null here, which holds once showHome has created the socket.
            if (App.getInstance().getSocket().connected()) {
                this.lastRoomToken = null;
                UserModel user = App.getInstance().getUser_2();
                if (user != null) {
                    dgJoin.showWithTimer();
                    App.infoLog(TAG, "JoinRoomResponse " + user.getName() + " " + user.getUserId() + " " + user.getTurn());
                    if (TextUtils.isEmpty(roomToken)) {
                        try {
                            FirebaseCrashlytics.getInstance().log("ACHome Will Join " + user.getName() + " " +
                                    user.getUserId() + " " + user.getTurn() + " gameMode=" + gameMode +
                                    " progress show=" + dgJoin.isShowing() +
                                    " has listener=" + App.getInstance().getSocket().hasListeners(Method.CONNECT_TO_RANDOM_ROOM.getAction()) +
                                    " id=" + this.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The chat preference, default true, is copied onto the cached user and
                        // sent with the random-room request.
                        user.setChatEnable(Preferences.getBoolean(Preferences.Keys.CHAT_ENABLE, true));
                        RoomStateModel model = new RoomStateModel();
                        model.setUser(user);
                        model.setGameMode(gameMode);
                        model.setKozKesilmeli(kozKesilmeli);
                        emit(Method.CONNECT_TO_RANDOM_ROOM, model);
                    } else {
                        try {
                            FirebaseCrashlytics.getInstance().log("ACHome Will Join Friends " + user.getName() + " " +
                                    user.getUserId() + " " + user.getTurn() + " " + roomToken +
                                    " progress show=" + dgJoin.isShowing() +
                                    " has listener=" + App.getInstance().getSocket().hasListeners(Method.CONNECT_TO_ROOM.getAction()) +
                                    " id=" + this.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The cached user's turn is reset to 0 before a friend-room join, and the
                        // server's reply assigns the seat.
                        user.setTurn(0);
                        RoomStateModel model = new RoomStateModel();
                        model.setUser(user);
                        model.setRoomToken(roomToken);
                        emit(Method.CONNECT_TO_ROOM, model);
                    }
                } else {
                    showToast(this, getString(R.string.roomJoinError), Toast.LENGTH_LONG);
                }
            } else {
                // An attempt is already running, so this only shows the lock and marks the wait;
                // ConnectResponse or ReconnectResponse retries the join.
                if (isConnecting) {
                    dgJoin.showWithTimer();
                    isClickedPlayGameWhenConnecting = true;
                    showToast(this, getString(R.string.connecting), 2);
                } else {
                    dgJoin.showWithTimer();
                    // No attempt is running: reachability is checked off the main thread. If
                    // reachable, isNeedSocketReconnect is set and connect is called, so a later
                    // connect event resumes this request. If not, the lock closes with a toast.
                    App.getBackgroundExecutor().execute(() -> {
                        boolean connected = Utils.internetConnectionAvailable(5000);
                        runOnUiThread(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            if (connected) {
                                Bundle bundle = new Bundle();
                                bundle.putString("socket", "socket");
                                FirebaseAnalytics.getInstance(this).logEvent("home_socketNeedReconnect", bundle);
                                BaseActivity.showToast(this, getString(R.string.connectedWillResume), 2);
                                isNeedSocketReconnect = true;
                                App.getInstance().getSocket().connect();
                            } else {
                                try {
                                    dgJoin.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showToast(this, getString(R.string.checkConnection), Toast.LENGTH_LONG);
                            }
                        });
                    });
                }
            }
        }
    }

    /**
     * Offers 200 XP for rating once per install, from the ninth app start on (a start count above
     * 8). The shown flag is set before the dialog opens, so a failed show still counts as shown.
     */
    private void showRateAppPopupIfPossible() {
        int appStartCount = AdPreferences.getAppStartCount(this);
        boolean isAppRatePopupShown = AdPreferences.getIsRewardedRatePopupShown(this);
        if (!isAppRatePopupShown && appStartCount > 8) {
            AdPreferences.setIsRewardedRatePopupShown(this, true);
            DGAlert alert = new DGAlert(this, getString(R.string.win200Xp),
                    getString(R.string.rate200XpWinMessage),
                    new DGAlert.OnPositiveButtonListener() {

                        @Override
                        public void click() {
                            // Opens the store page and, 500 ms later, sends the 200 XP increment
                            // without waiting for the store screen to return.
                            openPlayStoreWithResult();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    IncrementXpRequest request = new IncrementXpRequest();
                                    request.setAsync(true);
                                    request.setUserId(App.getInstance().getUserId_2());
                                    request.setXp(200);
                                    enqueue(request);
                                }
                            }, 500);
                        }
                    }, getString(R.string.yes), new DGAlert.OnNegativeButtonListener() {

                @Override
                public void click() {
                }
            }, getString(R.string.no));
            try {
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tries the store app's market URI first and falls back to the web store page when no app
     * handles it; both return with FROM_APP_RATE.
     */
    private void openPlayStoreWithResult() {
        String appPackageName = getPackageName();
        if (appPackageName != null) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), FROM_APP_RATE);
            } catch (ActivityNotFoundException anfe) {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), FROM_APP_RATE);
            }
        }
    }

    /**
     * Logs a three-step funnel. Step 1 is logged on every call, step 2 while this instance has not
     * tried an interstitial yet, and step 3 once the app has started more than three times. At
     * step 3 the instance flag is set, even if showMaxAd then declines. Example: on the fourth
     * start the first call logs all three steps and later calls log only step 1.
     */
    public void showMainScreenAd() {
        Bundle bundle = new Bundle();
        bundle.putString("main_click_ad_1", "main_click_ad_1");
        FirebaseAnalytics.getInstance(this).logEvent("main_click_ad_1", bundle);
        if (isMainScreenAdShown) {
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("main_click_ad_2", "main_click_ad_2");
        FirebaseAnalytics.getInstance(this).logEvent("main_click_ad_2", bundle2);
        if (AdPreferences.getAppStartCount(this) > 3) {
            Bundle bundle3 = new Bundle();
            bundle3.putString("main_click_ad_3", "main_click_ad_3");
            FirebaseAnalytics.getInstance(this).logEvent("main_click_ad_3", bundle3);
            isMainScreenAdShown = true;
            showMaxAd();
        }
    }

    /**
     * Runs only once. It stops the ticker and fades the card fan and stats panel out over 180 ms,
     * cancelling their child animations when the fade ends. It is called as soon as any login
     * button is pressed.
     */
    private void hideLoginVisualsQuickly() {
        if (loginVisualsHidden) {
            return;
        }
        loginVisualsHidden = true;
        try {
            if (statsTickerHandler != null) {
                statsTickerHandler.removeCallbacksAndMessages(null);
                statsTickerHandler = null;
            }
            View cardFanContainer = findViewById(R.id.cardFanContainer);
            View statsPanel = findViewById(R.id.statsPanel);
            if (cardFanContainer != null) {
                cardFanContainer.animate().alpha(0f).setDuration(180).withEndAction(() -> {
                    if (cardView1 != null) cardView1.animate().cancel();
                    if (cardView2 != null) cardView2.animate().cancel();
                    if (cardView3 != null) cardView3.animate().cancel();
                    if (cardView4 != null) cardView4.animate().cancel();
                    cardFanContainer.setVisibility(View.GONE);
                }).start();
            }
            if (statsPanel != null) {
                statsPanel.animate().alpha(0f).setDuration(180).withEndAction(() -> {
                    if (dotOnline != null) dotOnline.animate().cancel();
                    if (dotTables != null) dotTables.animate().cancel();
                    statsPanel.setVisibility(View.GONE);
                }).start();
            }
        } catch (Exception ignored) { }
    }

    /**
     * Hides the login visuals immediately, without fading. It stops the ticker, cancels the
     * view-property animations on the cards, dots and containers, and hides the containers at
     * alpha 0; it works whether or not hideLoginVisualsQuickly ran first.
     */
    private void removeLoginVisuals() {
        try {
            if (statsTickerHandler != null) {
                statsTickerHandler.removeCallbacksAndMessages(null);
                statsTickerHandler = null;
            }

            if (cardView1 != null) {
                cardView1.animate().cancel();
                cardView1.clearAnimation();
            }
            if (cardView2 != null) {
                cardView2.animate().cancel();
                cardView2.clearAnimation();
            }
            if (cardView3 != null) {
                cardView3.animate().cancel();
                cardView3.clearAnimation();
            }
            if (cardView4 != null) {
                cardView4.animate().cancel();
                cardView4.clearAnimation();
            }

            View cardFanContainer = findViewById(R.id.cardFanContainer);
            View statsPanel = findViewById(R.id.statsPanel);

            if (cardFanContainer != null) {
                cardFanContainer.animate().cancel();
                cardFanContainer.clearAnimation();
                cardFanContainer.setAlpha(0f);
                cardFanContainer.setVisibility(View.GONE);
            }
            if (statsPanel != null) {
                statsPanel.animate().cancel();
                statsPanel.clearAnimation();
                statsPanel.setAlpha(0f);
                statsPanel.setVisibility(View.GONE);
            }

            if (dotOnline != null) {
                dotOnline.animate().cancel();
            }
            if (dotTables != null) {
                dotTables.animate().cancel();
            }
        } catch (Exception ignored) { }
    }

    /**
     * The logo fades in while sliding down from 40 px above its place, over 500 ms.
     */
    private void playLogoIntroAnimation() {
        if (imLogo == null) {
            return;
        }
        imLogo.setAlpha(0f);
        imLogo.setTranslationY(-40f);
        imLogo.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(500)
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    /**
     * Deals four cards into a fan. Each card starts invisible, 280 px above, at 40% scale and
     * turned half a turn, then lands in its slot. Start delays are 200, 350, 500 and 650 ms, each
     * flight lasts 700 ms, and the idle sway starts when a card lands.
     */
    private void playCardDealAnimation() {
        final ImageView[] cards = new ImageView[]{cardView1, cardView2, cardView3, cardView4};
        // The three arrays are parallel to cards, so index i gives card i's final rotation and
        // offsets. The outer cards end 14 px lower than the middle ones, since positive y points
        // down.
        final float[] finalRotations = new float[]{-22f, -8f, 8f, 22f};
        final float[] finalTranslateX = new float[]{-70f, -24f, 24f, 70f};
        final float[] finalTranslateY = new float[]{14f, 0f, 0f, 14f};

        for (int i = 0; i < cards.length; i++) {
            final ImageView card = cards[i];
            if (card == null) {
                continue;
            }

            final int index = i;
            final float endRotation = finalRotations[index];
            final float endTx = finalTranslateX[index];
            final float endTy = finalTranslateY[index];
            final long delay = 200L + (index * 150L);
            // Even indexes start at -180° and odd ones at +180°, so neighbouring cards spin in
            // opposite directions.
            final boolean flipX = (index % 2 == 0);

            // The pivot is the bottom centre, taken from the layout params' width and height.
            // These must be fixed sizes, because MATCH_PARENT and WRAP_CONTENT are negative
            // constants and would misplace the pivot.
            card.setPivotX(card.getLayoutParams().width / 2f);
            card.setPivotY(card.getLayoutParams().height * 1f);

            card.setAlpha(0f);
            card.setScaleX(0.4f);
            card.setScaleY(0.4f);
            card.setTranslationX(0f);
            card.setTranslationY(-280f);
            card.setRotation(flipX ? -180f : 180f);

            card.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .translationX(endTx)
                    .translationY(endTy)
                    .rotation(endRotation)
                    .setStartDelay(delay)
                    .setDuration(700)
                    .setInterpolator(new DecelerateInterpolator(1.4f))
                    .withEndAction(() -> startCardIdleSway(card, endRotation, endTy))
                    .start();
        }
    }

    /**
     * Loops every 5.5 s without end. Rotation leans 2° further in the card's own direction and
     * back, and the card rises 3 px and settles; a card with base rotation 0 only bobs. Example: a
     * card at -22° swings -22 → -24 → -22.
     */
    private void startCardIdleSway(ImageView card, float baseRotation, float baseTy) {
        if (card == null) {
            return;
        }
        float swayRotation = baseRotation < 0 ? -2f : (baseRotation > 0 ? 2f : 0f);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(card, "rotation", baseRotation, baseRotation + swayRotation, baseRotation);
        rotationAnimator.setDuration(5500);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(card, "translationY", baseTy, baseTy - 3f, baseTy);
        translateAnimator.setDuration(5500);
        translateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet swayAnimatorSet = new AnimatorSet();
        swayAnimatorSet.playTogether(rotationAnimator, translateAnimator);
        swayAnimatorSet.start();
    }

    /**
     * Loads the real online count once. After that, every 1.8 s it moves both counters by small
     * random steps, and it starts the two status dots pulsing 400 ms apart.
     */
    private void startStatsLiveUpdates() {
        fetchOnlinePlayerCount();

        if (statsTickerHandler == null) {
            statsTickerHandler = new Handler(Looper.getMainLooper());
        }
        Runnable statsTickerRunnable = new Runnable() {

            @Override
            public void run() {
                if (currentOnlinePlayers > 0) {
                    // (int)(Math.random() * 11) gives 0..10, so the player step is -3..+7 and the
                    // table step is -1..+3, and both counters are floored at 1. Example: 700
                    // players can become anything from 697 to 707.
                    int onlineDelta = (int) (Math.random() * 11) - 3;
                    int tableDelta = (int) (Math.random() * 5) - 1;
                    currentOnlinePlayers = Math.max(1, currentOnlinePlayers + onlineDelta);
                    currentActiveTables = Math.max(1, currentActiveTables + tableDelta);

                    if (tvOnlinePlayerCount != null) {
                        tvOnlinePlayerCount.setText(formatCount(currentOnlinePlayers));
                    }
                    if (tvActiveTableCount != null) {
                        tvActiveTableCount.setText(formatCount(currentActiveTables));
                    }
                }
                // The runnable reschedules itself. It stops only when
                // removeCallbacksAndMessages(null) clears the handler in one of the hide methods.
                statsTickerHandler.postDelayed(this, 1800);
            }
        };
        statsTickerHandler.postDelayed(statsTickerRunnable, 1800);

        startDotPulse(dotOnline, 0);
        startDotPulse(dotTables, 400);
    }

    /**
     * Tables are estimated as players / 3.5, floored at 1: 700 players give 200 tables and 2
     * players give 1. A failed request leaves the counters at 0, so the ticker stays idle.
     */
    private void fetchOnlinePlayerCount() {
        try {
            GenericRetrofit.getOnlineUserCount(new GetOnlineUserCountRequest(), new GetOnlineUserCountCallback() {

                @Override
                public void onSuccess(GetOnlineUserCountResponse response) {
                    if (response == null) {
                        return;
                    }
                    currentOnlinePlayers = response.getOnlineUserCount();
                    currentActiveTables = Math.max(1, (int) (currentOnlinePlayers / 3.5));

                    if (tvOnlinePlayerCount != null) {
                        tvOnlinePlayerCount.setText(formatCount(currentOnlinePlayers));
                    }
                    if (tvActiveTableCount != null) {
                        tvActiveTableCount.setText(formatCount(currentActiveTables));
                    }
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception ignored) { }
    }

    /**
     * Formats with Turkish digit grouping, so 12345 becomes "12.345". A new formatter is built on
     * each call.
     */
    private String formatCount(int value) {
        return NumberFormat.getNumberInstance(new Locale("tr", "TR")).format(value);
    }

    /**
     * Pulses alpha 1 → 0.4 → 1 every 1.4 s without end, after phaseDelay milliseconds.
     */
    private void startDotPulse(View dot, int phaseDelay) {
        if (dot == null) {
            return;
        }
        ObjectAnimator pulse = ObjectAnimator.ofFloat(dot, "alpha", 1f, 0.4f, 1f);
        pulse.setDuration(1400);
        pulse.setStartDelay(phaseDelay);
        pulse.setRepeatCount(ObjectAnimator.INFINITE);
        pulse.setInterpolator(new AccelerateDecelerateInterpolator());
        pulse.start();
    }

    // MAX
    private void initializeAdUnits() {
        // Defers ad creation until App reports the ad SDK ready, passing the method to run at that
        // point.
        App.getInstance().runWhenAppLovinReady(this::initializeAdUnitsInternal);
    }

    /**
     * Creates the main interstitial with its revenue listener and starts loading it, then creates
     * and loads the rewarded ad. Any exception here leaves the later units uncreated.
     */
    private void initializeAdUnitsInternal() {
        //maxInterstitial
        try {
            maxMainInterstitialAd = new MaxInterstitialAd(getString(R.string.max_main_screen_ad_id), this);
            // For each paid impression, logs Firebase paid_ad_impression and ad_impression with
            // the revenue in USD and the SDK's country code, then a MixpanelManager "Ad
            // Impression". A failure in the Firebase block returns before the second report.
            maxMainInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    Log.d("APPLOVIN MAX", "onAdRevenuePaid");
                    if (ad != null) {
                        try {
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ACHome.this);
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "MAX");
                            params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
                            params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
                            params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, "BatakOnline_Main_Fullscreen_Ad");
                            params.putDouble(FirebaseAnalytics.Param.VALUE, ad.getRevenue());
                            params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                            String countryCode = AppLovinSdk.getInstance(ACHome.this).getConfiguration().getCountryCode();
                            params.putString(FirebaseAnalytics.Param.LOCATION_ID, countryCode);
                            firebaseAnalytics.logEvent("paid_ad_impression", params);
                            firebaseAnalytics.logEvent("ad_impression", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Mixpanel - Ad Impression
                        try {
                            JSONObject adProps = new JSONObject();
                            adProps.put("platform", "MAX");
                            adProps.put("source", ad.getNetworkName());
                            adProps.put("format", ad.getFormat().getLabel());
                            adProps.put("unit", "BatakOnline_Main_Fullscreen_Ad");
                            adProps.put("revenue", ad.getRevenue());
                            adProps.put("currency", "USD");
                            adProps.put("placement", "main_interstitial");
                            MixpanelManager.getInstance().track("Ad Impression", adProps);
                        } catch (Exception e) { }
                    }
                }
            });
            requestNewMaxInterstitial();
            //create rewarded
            createMaxRewardedVideoAd();
            loadMaxRewardedVideoAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the interstitial's load and display listener and starts the first load. The next ad
     * loads right after a hide, and a failed load is retried with back-off.
     */
    private void requestNewMaxInterstitial() {
        try {
            if (maxMainInterstitialAd != null) {
                maxMainInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.d("MAX ADS", "onAdLoaded");

                        // Reset retry attempt
                        retryAttempt = 0;
                    }

                    @Override
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        if (error != null)
                            Log.d("MAX ADS", "onAdLoadFailed " + error.getCode());
                        // Retry with exponentially higher delays, up to 64 seconds
                        retryAttempt++;
                        // The delay is 2^min(6, failures) seconds: 2 s after the first failure, 8
                        // s after the third, and capped at 64 s from the sixth on. A successful
                        // load resets the count.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        new Handler().postDelayed
                                (new Runnable() {
                                    public void run() {
                                        try {
                                            maxMainInterstitialAd.loadAd();
                                        } catch (Exception e) {
                                        }
                                    }
                                }, delayMillis);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        Log.d("MAX ADS", "onAdDisplayed");
                        try {
                            JSONObject props = new JSONObject();
                            props.put("placement", "main_interstitial");
                            props.put("format", "interstitial");
                            MixpanelManager.getInstance().track("Ad Displayed", props);
                        } catch (Exception e) { }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        try {
                            JSONObject props = new JSONObject();
                            props.put("placement", "main_interstitial");
                            props.put("format", "interstitial");
                            MixpanelManager.getInstance().track("Ad Dismissed", props);
                        } catch (Exception e) { }
                        // Interstitial ad is hidden. Pre-load the next ad
                        maxMainInterstitialAd.loadAd();
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    }
                });
                maxMainInterstitialAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the interstitial only when AdPreferences allows it. If the subscription manager wants
     * a paywall at "before_interstitial", the paywall opens instead, and the ad decision moves to
     * onActivityResult.
     */
    public void showMaxAd() {
        if (!AdPreferences.shouldShowAd(this)) {
            return;
        }
        // Check subscription paywall before showing interstitial
        if (SubscriptionManager.getInstance().shouldShowPaywall(this, "before_interstitial")) {
            Intent intent = ACSubscription.createIntent(this, "before_interstitial");
            startActivityForResult(intent, REQUEST_PAYWALL_HOME);
            return; // Don't show ad - user will return via onActivityResult
        }
        showMaxAdInternal();
    }

    /**
     * Shows the interstitial only if one is loaded; a not-ready ad is skipped silently. The ad
     * count rises only after showAd returns.
     */
    private void showMaxAdInternal() {
        try {
            try {
                if (maxMainInterstitialAd != null && maxMainInterstitialAd.isReady()) {
                    maxMainInterstitialAd.showAd();
                    App.getInstance().increaseAdCount();
                    App.infoLog(TAG, "MAX Main Screen Ad Show");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity itself is the MaxRewardedAdListener, so this class's onAd... callbacks serve
     * only the rewarded ad; the interstitial has its own anonymous listener. Its revenue report
     * matches the interstitial's, under the rewarded unit and placement names.
     */
    private void createMaxRewardedVideoAd() {
        try {
            maxRewardedAd = MaxRewardedAd.getInstance(getString(R.string.max_rewarded_video_ad_id), this);
            maxRewardedAd.setListener(this);
            maxRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    Log.d("APPLOVIN MAX", "onAdRevenuePaid");
                    if (ad != null) {
                        try {
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ACHome.this);
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "MAX");
                            params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
                            params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
                            params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, "BatakOnline_Rewarded_Video_Ad");
                            params.putDouble(FirebaseAnalytics.Param.VALUE, ad.getRevenue());
                            params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                            String countryCode = AppLovinSdk.getInstance(ACHome.this).getConfiguration().getCountryCode();
                            params.putString(FirebaseAnalytics.Param.LOCATION_ID, countryCode);
                            firebaseAnalytics.logEvent("paid_ad_impression", params);
                            firebaseAnalytics.logEvent("ad_impression", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Mixpanel - Ad Impression
                        try {
                            JSONObject adProps = new JSONObject();
                            adProps.put("platform", "MAX");
                            adProps.put("source", ad.getNetworkName());
                            adProps.put("format", ad.getFormat().getLabel());
                            adProps.put("unit", "BatakOnline_Rewarded_Video_Ad");
                            adProps.put("revenue", ad.getRevenue());
                            adProps.put("currency", "USD");
                            adProps.put("placement", "home_rewarded_video");
                            MixpanelManager.getInstance().track("Ad Impression", adProps);
                        } catch (Exception e) { }
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * If creation failed, maxRewardedAd is null; the resulting exception is swallowed, so nothing
     * loads and no retry is scheduled.
     */
    private void loadMaxRewardedVideoAd() {
        try {
            maxRewardedAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the rewarded video if one is loaded; otherwise shows a load-error toast.
     */
    public void showMaxRewardedVideo() {
        try {
            if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                maxRewardedAd.showAd();
            } else {
                ACHome.showToast(this, getString(R.string.video_ad_load_error), 2);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the rewarded ad, which is null until the ad SDK is ready and creation has run.
     */
    public MaxRewardedAd getMaxRewardedAd() {
        return maxRewardedAd;
    }

    // points
    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Rewarded ad ready: resets the back-off and turns on FRHome's badge if the fragment is
        // added. Otherwise showHome sets the badge later.
        rewardedRetryAttemptHome = 0;
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null && fragment.isAdded()) {
            ((FRHome) fragment).setRewardedVideoBadgeVisibility(true);
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        try {
            JSONObject props = new JSONObject();
            props.put("placement", "home_rewarded_video");
            props.put("format", "rewarded");
            MixpanelManager.getInstance().track("Ad Displayed", props);
        } catch (Exception e) { }
    }

    /**
     * After the rewarded ad closes, shows a points toast if a reward was granted and tracks the
     * dismissal with a rewarded flag. It then resets reward, so the next display starts at zero,
     * and preloads the next ad.
     */
    @Override
    public void onAdHidden(final MaxAd ad) {
        // Rewarded ad is hidden. Pre-load the next ad
        Log.d(TAG, "Ad was dismissed.");

        // reward is positive here only if onUserRewarded ran during this display.
        if (reward > 0) {
            BaseActivity.showToast(this, getString(R.string.congrats_points_earned, reward), Toast.LENGTH_SHORT);
        }

        try {
            JSONObject props = new JSONObject();
            props.put("placement", "home_rewarded_video");
            props.put("format", "rewarded");
            props.put("rewarded", reward > 0);
            MixpanelManager.getInstance().track("Ad Dismissed", props);
        } catch (Exception e) { }

        reward = 0;
        Log.d("onRewardedVideoAdClosed", "");
        loadMaxRewardedVideoAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
    }

    /**
     * Rewarded load failure uses the same back-off as the interstitial: 2^min(6, failures)
     * seconds, so 2 s, 4 s, and so on up to 64 s.
     */
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponentially higher delays, up to 64 seconds
        rewardedRetryAttemptHome++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedRetryAttemptHome)));
        new Handler().postDelayed(() -> {
            try {
                loadMaxRewardedVideoAd();
            } catch (Exception ignored) { }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    }

    /**
     * Opens ACRoomDetail with the room as a serializable extra, after clearing every listener for
     * the two socket events so this screen does not handle that screen's join replies.
     */
    public void showRoom(RoomModel roomModel) {
        if (App.getInstance().getSocket() != null) {
            App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
            App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
            FirebaseCrashlytics.getInstance().log("AcHome showRoom socket listeners off");
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("room", roomModel);
        Intent intent = new Intent(this, ACRoomDetail.class);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, ROOM_PAGE);
    }

    /**
     * Opens ACProfile after the same listener removal as the other child screens.
     */
    public void openProfile() {
        if (App.getInstance().getSocket() != null) {
            App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
            App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
            FirebaseCrashlytics.getInstance().log("AcHome openProfile socket listeners off");
        }
        this.startActivityForResult(new Intent(this, ACProfile.class), ROOM_PAGE);
    }

    /**
     * Two-second debounce for showTournamentPage.
     */
    private boolean isAcTournamentClicked = false;

    /**
     * Works like showRoomsPage but opens ACTournamentSelection: a 2 s debounce, removal of the
     * socket event listeners, then a main-screen ad try after 500 ms.
     */
    public void showTournamentPage() {
        if (!isAcTournamentClicked) {
            isAcTournamentClicked = true;

            Bundle bundle = new Bundle();
            bundle.putString("main_tournament_ad_1", "main_tournament_ad_1");
            FirebaseAnalytics.getInstance(this).logEvent("main_tournament_ad_1", bundle);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAcTournamentClicked = false;
                }
            }, 2000);
            if (App.getInstance().getSocket() != null) {
                App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
                App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
                FirebaseCrashlytics.getInstance().log("AcHome showTournamentPage socket listeners off");
            }

            this.startActivityForResult(new Intent(ACHome.this, ACTournamentSelection.class), ROOM_PAGE);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showMainScreenAd();
                }
            }, 500);
        }
    }

    /**
     * Posts SocketBackgroundKillEvent before the default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        FirebaseCrashlytics.getInstance().log("ACHome onBackPressed");

        BusProvider.post(new SocketBackgroundKillEvent());
        super.onBackPressed();
    }

    /**
     * Clears the cached user, rank list, socket, stored ids, the listed preference keys, the
     * per-user singletons and the Facebook session. It then finishes and starts a fresh ACHome
     * with CLEAR_TOP, whose login flow begins again with the device-user lookup.
     */
    public void logOut() {
        FirebaseCrashlytics.getInstance().log("ACHome logout user null!!!");
        App.getInstance().setUser(null);
        App.getInstance().setRankList(null);
        App.getInstance().clearSocket();
        Preferences.deleteKey(Preferences.Keys.USER);
        Preferences.deleteKey(Preferences.Keys.USER_ID);
        // Passes the names of the rank, friend, game-option and strike keys to
        // Preferences.deleteContains.
        Preferences.deleteContains(Preferences.Keys.RANK_LIST.name(), Preferences.Keys.FRIEND.name(),
                Preferences.Keys.FRIEND_UPDATE.name(), Preferences.Keys.KOZ_KESILMELI.name(),
                Preferences.Keys.SOUND_EFFECT.name(), Preferences.Keys.VIBRATE.name(),
                Preferences.Keys.STRIKE_COUNT.name());
        NotificationUtil.clearInstance();
        FriendUtil.clearInstance();
        MessageUtil.clearInstance();
        LoginManager.getInstance().logOut();
        FirebaseCrashlytics.getInstance().log("ACHome logOut clearSocket");
        // finish runs first, so this instance detaches its socket listeners and posts the kill
        // event before the new ACHome starts.
        finish();
        Intent intent = new Intent(this, ACHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.ac_home;
    }

    /**
     * Grants a fixed 5 XP whatever MaxReward carries. It sends an async IncrementXpRequest and
     * keeps the amount for the toast in onAdHidden.
     */
    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // Rewarded ad was displayed and user should receive the reward
        this.reward = 5;
        Log.d(TAG, "The user earned the reward.");
        IncrementXpRequest request = new IncrementXpRequest();
        request.setAsync(true);
        request.setUserId(App.getInstance().getUserId_2());
        request.setXp(this.reward);
        enqueue(request);

        try {
            JSONObject props = new JSONObject();
            props.put("placement", "home_rewarded_video");
            MixpanelManager.getInstance().track("Rewarded Video Completed", props);
        } catch (Exception e) { }
    }
}
