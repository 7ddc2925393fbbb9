/*
 * Runs the lobby screen that lists game rooms and lets the user join one, join a random one or
 * create one. The room list comes from a queued request, is reordered so rooms with friends come
 * first, and is filtered by game mode before it reaches the adapter. Joining emits a socket event;
 * the answer arrives on onJoinRoomListener, which opens the game screen, or on onErrorListener,
 * which explains the refusal. Creating a room is a queued request, and its GetRoomResponse then
 * emits the same join event for the new room token. When a click finds the socket down, the click
 * is remembered in flags and replayed by the connect and reconnect event handlers. The screen also
 * loads a native ad into the list, handles results from the game, detail and store screens, and
 * reacts to pushed notifications.
 */
package com.fenvenor.batakonline.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.RecyclerRoomAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.DGLockScreen;
import com.fenvenor.batakonline.constants.RoomConstants;
import com.fenvenor.batakonline.databinding.AcRoomsBinding;
import com.fenvenor.batakonline.dialog.DGAchievementProgress;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.dialog.DGCreateRoom;
import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.RoomPropertiesModel;
import com.fenvenor.batakonline.network.model.RoomStateModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.CreateRoomRequest;
import com.fenvenor.batakonline.network.request.GetAllRoomRequest;
import com.fenvenor.batakonline.network.request.GetRoomDetailRequest;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.request.IncrementXpRequest;
import com.fenvenor.batakonline.network.response.AchievementResponse;
import com.fenvenor.batakonline.network.response.ConnectResponse;
import com.fenvenor.batakonline.network.response.ConnectingResponse;
import com.fenvenor.batakonline.network.response.ConnectionErrorResponse;
import com.fenvenor.batakonline.network.response.DisconnectResponse;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.network.response.GetAllRoomResponse;
import com.fenvenor.batakonline.network.response.GetRoomDetailResponse;
import com.fenvenor.batakonline.network.response.GetRoomResponse;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.network.response.JoinRoomResponse;
import com.fenvenor.batakonline.network.response.ReconnectErrorResponse;
import com.fenvenor.batakonline.network.response.ReconnectResponse;
import com.fenvenor.batakonline.network.response.ReconnectingResponse;
import com.fenvenor.batakonline.network.response.StatusCodes;
import com.fenvenor.batakonline.network.response.TransportErrorResponse;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.view.UnlockAchievementView;
import com.fenvenor.batakonline.ui.home.ACRoomDetail;
import com.fenvenor.batakonline.ui.profile.FRAchievements;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.ByteUtils;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.FontType;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.NotificationType;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.NotificationView;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that a pull on swipeRefresh reloads the room
 * list through onRefresh.
 */
public class ACRooms extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefresh;
    RecyclerView rvRooms;
    Button btnAllGame, btnSingle, btnPair, btnTrump, btnBogged;
    /**
     * Created fresh on each successful create click; createNewRoom dismisses it before sending the
     * request.
     */
    private DGCreateRoom dgCreateRoom;
    private TextView tvOnlineUserCount;
    private TextView tvOnlineRoomCount;
    private RecyclerRoomAdapter recyclerRoomAdapter;
    /**
     * Lock dialog shown with a timer while a join, create or connection attempt is pending; the
     * join, error and connection handlers dismiss it.
     */
    private DGLockScreen dgJoin;
    /**
     * Set to true by ConnectingResponse and ReconnectingResponse and set back to false by the
     * connect, disconnect, connection-error, reconnect and reconnect-error events. While it is
     * true, clicks wait for the attempt already under way instead of calling connect again.
     */
    private boolean isConnecting = false;

    /**
     * Last list received in onResponse(GetAllRoomResponse), already reordered so that friend rooms
     * come first; filterAndSetRoom reads it and replaces null with an empty list only when
     * filtering by a specific mode.
     */
    private List<RoomModel> rooms;

    /**
     * Current game-mode filter; it stays null until the first room list arrives or a filter button
     * is clicked, and it is passed to DGCreateRoom as the preselected mode.
     */
    private GameMode filter;
    /**
     * Points at whichever of the two header layouts onCreate makes visible; the online counters
     * and header buttons are looked up inside it.
     */
    private View itemRoomListHeader;
    View itemRoomListHeaderTypeOne, itemRoomListHeaderTypeTwo;
    private Button btnRandom, btnCreateRoom;

    /**
     * True only until the first ConnectResponse, which uses it to trigger a single room reload;
     * later connects do not reload the list.
     */
    private boolean canRequest = true;
    /**
     * Cleared once a join succeeds and the game screen is started, so late join answers and
     * further join clicks are ignored; onResume sets it back to true.
     */
    private boolean canJoinRoom = true;
    /**
     * Two-second debounce shared by the room-list join and the random-join button.
     */
    private boolean isCanJoinRoomClicked = false;
    /**
     * Set when a click found the socket disconnected and this screen called connect itself. The
     * next connect or reconnect event replays the pending action and clears the flag; the failure
     * events only clear it and log to analytics.
     */
    private boolean isNeedSocketReconnect = false;
    /**
     * Set when a click arrived while a connection attempt was already in progress; the connect and
     * reconnect handlers then dismiss the lock dialog and replay any pending random or create
     * action.
     */
    private boolean isClickedPlayGameWhenConnecting = false;
    /**
     * Selects which deferred action a connect or reconnect event replays. The click paths set at
     * most one of the two, and the handlers check random before create.
     */
    private boolean needToConnectRandomRoom = false;
    private boolean needToCreateRoom = false;
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them.
     */
    public static final int GAME_PAGE = 9000;
    public static final int ROOM_DETAIL = 9001;
    public static final int FROM_APP_RATE = 8999;
    /**
     * Reset by ConnectResponse and set on the first ConnectionErrorResponse after it.
     */
    boolean isConnectNotFoundToastShown = false;


    private AcRoomsBinding binding;

    /**
     * Copies the bound views into fields and wires the five filter buttons. It must run after
     * binding is assigned in onCreate and before anything reads these fields.
     */
    private void setupViewBinding() {
        if (binding == null)
            return;
        itemRoomListHeaderTypeOne = binding.itemRoomListHeaderTypeOne.getRoot();
        itemRoomListHeaderTypeTwo = binding.itemRoomListHeaderTypeTwo.getRoot();
        btnAllGame = binding.btnAllGame;
        btnSingle = binding.btnSingle;
        btnPair = binding.btnPair;
        btnTrump = binding.btnTrump;
        btnBogged = binding.btnBogged;
        rvRooms = binding.rvRooms;
        swipeRefresh = binding.swipeRefresh;

        binding.btnAllGame.setOnClickListener((view) -> {
            onClickedAllGame();
        });
        binding.btnSingle.setOnClickListener((view) -> {
            onClickedSingle();
        });
        binding.btnPair.setOnClickListener((view) -> {
            onClickedPair();
        });
        binding.btnTrump.setOnClickListener((view) -> {
            onClickedTrump();
        });
        binding.btnBogged.setOnClickListener((view) -> {
            onClickedBogged();
        });
        // findViewById on the root returns the first view with this id anywhere in the layout,
        // which can be inside either header; the listener calls the same handler that onCreate
        // later attaches to the header's own button.
        binding.getRoot().findViewById(R.id.btnRandom).setOnClickListener((view) -> {
            onClickedRandom();
        });
        binding.getRoot().findViewById(R.id.btnCreateRoom).setOnClickListener((view) -> {
            onClickedCreateRoom();
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_rooms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is attached to a view that is already inflated in the content frame, so
        // super.onCreate must have set the content view first; child 0 is that layout's root.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View view = viewGroup.getChildAt(0);
        binding = AcRoomsBinding.bind(view);
        setupViewBinding();

        dgJoin = new DGLockScreen(this, false);
        // Header type two is the one used: it is made visible, type one is hidden, and the
        // counters and buttons below are looked up inside it.
        itemRoomListHeader = itemRoomListHeaderTypeTwo;
        itemRoomListHeaderTypeOne.setVisibility(View.GONE);
        itemRoomListHeaderTypeTwo.setVisibility(View.VISIBLE);


        tvOnlineUserCount = itemRoomListHeader.findViewById(R.id.tvOnlineUserCount);
        tvOnlineRoomCount = itemRoomListHeader.findViewById(R.id.tvOnlineRoomCount);
        btnRandom = itemRoomListHeader.findViewById(R.id.btnRandom);
        btnRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickedRandom();
            }
        });
        btnCreateRoom = itemRoomListHeader.findViewById(R.id.btnCreateRoom);
        btnCreateRoom.setVisibility(View.VISIBLE);
        btnCreateRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickedCreateRoom();
            }
        });

        // off(event) with no listener removes every listener for that event on the shared socket,
        // so after re-registering, each join or error event reaches exactly this screen's listener
        // once.
        if (App.getInstance().getSocket() != null) {
            App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
            App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
            App.getInstance().getSocket().on(Method.ERROR_STATE.getAction(), onErrorListener);
            App.getInstance().getSocket().on(Method.CONNECT_TO_ROOM.getAction(), onJoinRoomListener);
            App.infoLog(TAG, "Socket Listeners on");
            FirebaseCrashlytics.getInstance().log("AcRooms onCreate socket listeners on");
        }

        swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.orange));
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.black), getResources().getColor(R.color.blue),
                getResources().getColor(R.color.green));
        // The spinner stays on until the first GetAllRoomResponse arrives or a GET_ALL_ROOM
        // failure reaches onFailure.
        swipeRefresh.setRefreshing(true);
        // This empty listener is replaced a few lines below by the activity itself, once the
        // adapter exists.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        setSelectedStateGame(btnAllGame);

        // Two-column vertical grid of room cards.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rvRooms.setLayoutManager(layoutManager);
        // The adapter reports join requests through onJoinRoomRequestListener, passing the mode,
        // room token, turn and minimum level.
        recyclerRoomAdapter = new RecyclerRoomAdapter(this, onJoinRoomRequestListener);
        rvRooms.setAdapter(recyclerRoomAdapter);
        swipeRefresh.setOnRefreshListener(this);

        // When a drag starts, the random and create buttons and the header are moved up by 100 dp;
        // when scrolling goes idle they are set to return to 0 after a 200 ms delay. isAnimated
        // keeps each direction from being applied twice in a row.
        rvRooms.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isAnimated = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isAnimated) {
                    btnRandom.animate().translationY(-Utils.dp2px(getResources(), 100)).start();
                    btnCreateRoom.animate().translationY(-Utils.dp2px(getResources(), 100)).start();
                    itemRoomListHeader.animate().translationY(-Utils.dp2px(getResources(), 100)).start();
                    isAnimated = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && isAnimated) {
                    btnRandom.animate().translationY(Utils.dp2px(getResources(), 0)).setStartDelay(200);
                    btnCreateRoom.animate().translationY(Utils.dp2px(getResources(), 0)).setStartDelay(200);
                    itemRoomListHeader.animate().translationY(Utils.dp2px(getResources(), 0)).setStartDelay(200);
                    isAnimated = false;
                }
            }
        });


        // Initial room list request; the answer is handled in onResponse(GetAllRoomResponse).
        enqueue(new GetAllRoomRequest());

        Log.d("APPLOVIN MAX", "nativeAdLoader");
        // The loader is created once per activity and reused by every requestMaxNativeAd call;
        // onDestroy destroys it.
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.max_rooms_native_ad_id), this);
        // For each paid impression, the revenue is logged to Firebase under two event names and
        // then tracked in Mixpanel, with the currency fixed to USD and the location taken from the
        // AppLovin configuration's country code. If the Firebase part throws, the method returns
        // before the Mixpanel tracking.
        nativeAdLoader.setRevenueListener(ad -> {
            Log.d("APPLOVIN MAX", "onAdRevenuePaid");
            if (ad != null) {
                try {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "MAX");
                    bundle.putString("ad_source", ad.getNetworkName());
                    bundle.putString("ad_format", ad.getFormat().getLabel());
                    bundle.putString("ad_unit_name", "BatakOnline_Rooms_Native_Ad");
                    bundle.putDouble("value", ad.getRevenue());
                    bundle.putString("currency", "USD");
                    bundle.putString("location_id", AppLovinSdk.getInstance(this).getConfiguration().getCountryCode());
                    firebaseAnalytics.logEvent("paid_ad_impression", bundle);
                    firebaseAnalytics.logEvent("ad_impression", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Any failure while building or sending the Mixpanel properties is swallowed.
                try {
                    JSONObject props = new JSONObject();
                    props.put("platform", "MAX");
                    props.put("source", ad.getNetworkName());
                    props.put("format", ad.getFormat().getLabel());
                    props.put("unit", "BatakOnline_Rooms_Native_Ad");
                    props.put("revenue", ad.getRevenue());
                    props.put("currency", "USD");
                    props.put("placement", "rooms_native");
                    MixpanelManager.getInstance().track("Ad Impression", props);
                } catch (Exception e) {

                }

            }

        });
        // First ad request; onActivityResult requests another each time the user comes back from a
        // game.
        requestMaxNativeAd();
    }

    public MaxNativeAdLoader nativeAdLoader;
    /**
     * The ad currently shown; it is destroyed when a newer one loads, so at most one is held at a
     * time.
     */
    private MaxAd nativeAd;

    // RecyclerRoomAdapter.onJoinRoomRequestListener
    private RecyclerRoomAdapter.OnJoinRoomRequestListener onJoinRoomRequestListener = (gameMode, roomToken, turn, minLevel) -> {
        // Clears any pending random join, so a later connect event cannot replay a random join in
        // place of this one.
        needToConnectRandomRoom = false;
        if (isCanJoinRoomClicked || !canJoinRoom) {
            return;
        }
        isCanJoinRoomClicked = true;
        // The Handler is created on the main thread, so the debounce is released on it after 2000
        // ms, whatever the outcome of the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanJoinRoomClicked = false;
            }
        }, 2000);
        if (App.getInstance().getUser_2() == null) {
            showToast(this, getString(R.string.roomJoinError), 1);
            return;
        }
        if (!Utils.checkConnection(this)) {
            showToast(this, getString(R.string.checkConnection), 1);
            return;
        }
        // Example: a room with minLevel 5 and a user at level 3 gives 5 > 3, so the room is
        // refused locally without any socket traffic.
        if (minLevel > App.getInstance().getUser_2().getLevel().getLevel()) {
            showToast(this, getString(R.string.roomLevelError), 1);
            return;
        }
        // Connected: the join is emitted at once, carrying the user with the requested turn and
        // the stored chat preference (chat defaults to enabled).
        if (App.getInstance().getSocket().connected()) {
            dgJoin.showWithTimer();
            UserModel user = App.getInstance().getUser_2();
            user.setTurn(turn);
            user.setChatEnable(Preferences.getBoolean(Preferences.Keys.CHAT_ENABLE, true));
            try {
                FirebaseCrashlytics.getInstance().log("ACRooms Will Join" + user.getName() + " " + user.getUserId() + " " + user.getTurn() + " roomId=" + roomToken + " progress show=" + dgJoin.isShowing() + " has listener=" + App.getInstance().getSocket().hasListeners(Method.CONNECT_TO_ROOM.getAction()) + " id=" + this.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            App.infoLog(TAG, "JoinRoomResponse " + user.getName() + " " + user.getUserId() + " " + user.getTurn());
            RoomStateModel model = new RoomStateModel();
            model.setUser(user);
            model.setRoomToken(roomToken);
            // The server answers on CONNECT_TO_ROOM, handled by onJoinRoomListener, or on
            // ERROR_STATE, handled by onErrorListener.
            emit(Method.CONNECT_TO_ROOM, model);
            try {
                JSONObject props = new JSONObject();
                props.put("game_mode", MixpanelManager.gameModeToString(gameMode));
                props.put("source", "room_list");
                MixpanelManager.getInstance().track("Room Joined", props);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isConnecting) {
            dgJoin.showWithTimer();
            isClickedPlayGameWhenConnecting = true;
            showToast(this, getString(R.string.connecting), 2);
        } else {
            dgJoin.showWithTimer();
            App.getBackgroundExecutor().execute(() -> {
                boolean hasInternet = Utils.internetConnectionAvailable(5000);
                runOnUiThread(() -> {
                    // The probe can finish after the activity has started finishing; in that case
                    // no UI or socket work is done.
                    if (isFinishing()) {
                        return;
                    }
                    if (hasInternet) {
                        Bundle bundle = new Bundle();
                        bundle.putString("socket", "socket");
                        FirebaseAnalytics.getInstance(this).logEvent("rooms_socketNeedReconnect", bundle);
                        showToast(this, getString(R.string.connectedWillResume), 2);
                        isNeedSocketReconnect = true;
                        needToCreateRoom = false;
                        needToConnectRandomRoom = false;
                        App.getInstance().getSocket().connect();
                    } else {
                        try {
                            dgJoin.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showToast(this, getString(R.string.checkConnection), 1);
                    }
                });
            });
        }
    };

    // socket CONNECT_TO_ROOM result
    private Emitter.Listener onJoinRoomListener = args -> {
        runOnUiThread(() -> {
            App.infoLog(TAG, "JoinRoomResponse");
            RoomModel room = null;
            BaseUserModel user = null;
            JoinRoomResponse response = null;
            try {
                // args[0] holds a gzip-compressed string that is decompressed and then parsed. A
                // JsonSyntaxException leaves response null, which falls through to the join-error
                // toast below.
                String decompressed = ByteUtils.getDecompressedGzipString(args[0].toString(), null);
                response = App.getInstance().getGson().fromJson(decompressed, JoinRoomResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }


            // After a successful join, canJoinRoom is false, so duplicate or late answers are
            // dropped silently, before any toast.
            if (!canJoinRoom) {
                return;
            }

            // A missing room, or any status other than SUCCESS, is reported as a join error.
            if (response == null || response.getRoom() == null ||
                    response.getStatusCode() != StatusCodes.SUCCESS) {
                dgJoin.dismiss();
                FirebaseCrashlytics.getInstance().log("ACRooms Join Error room null");
                showToast(this, getString(R.string.roomJoinError), 1);
                return;
            }

            room = response.getRoom();
            // Looks up this user's entry in the returned room by matching getUserId_2 against each
            // room user's id. The server's copy, not the local model, is sent to the game as "me"
            // together with its turn.
            for (int i = 0; i < response.getRoom().getUsers().size(); i++) {
                if (App.getInstance().getUserId_2().equals(response.getRoom().getUsers().get(i).getUserId())) {
                    user = response.getRoom().getUsers().get(i);
                    break;
                }
            }

            if (user != null && room != null) {
                // Set before the game screen is launched, so a repeated event cannot start a
                // second game screen.
                canJoinRoom = false;

                FirebaseCrashlytics.getInstance().log("ACRooms Join " + user.getName() + " " + user.getUserId() + " " + user.getTurn() + " " + room.getRoomToken());

                App.infoLog(TAG, "JoinRoomResponse " + user.getName() + " " + user.getUserId() + " " + user.getTurn());
                Intent intent = new Intent(this, ACGame.class);
                intent.putExtra("room", room);
                intent.putExtra("name", user.getName());
                intent.putExtra("turn", user.getTurn());
                intent.putExtra("me", user);
                // The GAME_PAGE result is handled in onActivityResult: achievements, the rate
                // popup, a list reload and a user refresh.
                startActivityForResult(intent, GAME_PAGE);
                dgJoin.dismiss();
            } else {
                dgJoin.dismiss();
                FirebaseCrashlytics.getInstance().log("ACRooms Join Error user null");
                showToast(this, getString(R.string.roomJoinError), 1);
            }
        });
    };

    /**
     * Re-enables joining each time the screen returns. A pending invite token in preferences is
     * deleted before its detail request is sent, so it is used once and is not resent on the next
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canJoinRoom = true;
        if (isActivityOpen()) {
            String roomToken = Preferences.getString(Preferences.Keys.INVITED_ROOM_TOKEN);
            if (!TextUtils.isEmpty(roomToken)) {
                Preferences.deleteKey(Preferences.Keys.INVITED_ROOM_TOKEN);
                sendRoomDetailRequest(roomToken);
            }
        }
    }

    /**
     * Every close reports RESULT_OK with an empty intent to the caller.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Throttles error handling: after one error is handled, later errors within 1500 ms only stop
     * the spinner and dismiss the lock dialog.
     */
    private boolean canShowError = true;

    // socket ERROR_STATE result
    private Emitter.Listener onErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ACRooms.this.runOnUiThread(() -> {
                App.infoLog(TAG, "ErrorResponse");
                ErrorResponse errorResponse = null;
                try {
                    String decompressed = ByteUtils.getDecompressedGzipString(args[0].toString(), null);
                    errorResponse = App.getInstance().getGson().fromJson(decompressed, ErrorResponse.class);
                    FirebaseCrashlytics.getInstance().log("ACRooms Error" + errorResponse.roomToken + " " + errorResponse.getStatusCode()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The spinner and lock dialog are cleared before the throttle check, so they never
                // stay visible because of a throttled error.
                swipeRefresh.setRefreshing(false);
                dgJoin.dismiss();
                if (!canShowError) {
                    return;
                }
                canShowError = false;
                ErrorResponse error = errorResponse;
                if (error != null) {
                    App.errorLog(TAG, "ErrorResponse " + error.getStatusCode());
                    // Room full, seat full and room not found mean the shown list is stale, so
                    // each shows a toast and reloads it. A level error only shows a toast, and
                    // other status codes show nothing.
                    if (error.getStatusCode() == StatusCodes.ERROR_ROOM_FULL) {

                        showToast(ACRooms.this, getString(R.string.roomFull), 1);
                        swipeRefresh.setRefreshing(true);
                        getRooms();
                    } else if (error.getStatusCode() == StatusCodes.ERROR_SEAT_FULL) {

                        showToast(ACRooms.this, getString(R.string.seatFull), 1);
                        swipeRefresh.setRefreshing(true);
                        getRooms();
                    } else if (error.getStatusCode() == StatusCodes.ERROR_ROOM_NOT_FOUND) {
                        showToast(ACRooms.this, getString(R.string.roomRemoved), 1);
                        swipeRefresh.setRefreshing(true);
                        getRooms();
                    } else if (error.getStatusCode() == StatusCodes.ERROR_USER_NOT_MIN_LEVEL) {
                        showToast(ACRooms.this, getString(R.string.roomLevelError), 1);
                    }
                }
                // Re-arms error handling after 1500 ms, including when the payload could not be
                // parsed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canShowError = true;
                    }
                }, 1500);
            });
        }
    };

    /**
     * Passes the listener instances to off, so only this screen's listeners are removed and
     * listeners another screen registered for the same events stay. Afterwards the adapter drops
     * its ad view and rows and the loader is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (App.getInstance().getSocket() != null) {
            App.getInstance().getSocket().off(Method.ERROR_STATE.getAction(), onErrorListener);
            App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction(), onJoinRoomListener);
            FirebaseCrashlytics.getInstance().log("AcRooms onDestroy socket listeners off");
        }
        super.onDestroy();
        if (recyclerRoomAdapter != null) {
            recyclerRoomAdapter.setMaxNativeAdView(null);
            recyclerRoomAdapter.clearArrayFromAdsRow("0");
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
    }

    /**
     * The keep-screen-on flag is cleared whichever screen returned. All three request codes then
     * reach the common tail, which reloads the rooms and, after one second, refreshes the user
     * details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (requestCode == GAME_PAGE) {
            // Each return from a game requests a new native ad.
            requestMaxNativeAd();

            // At most one popup is shown: an unlocked achievement first, otherwise an achievement
            // in progress, otherwise the rate popup. The rate popup is also tried when no result
            // data came back.
            if (data != null && data.getExtras() != null) {
                AchievementModel achievementModel = (AchievementModel) data.getExtras().getSerializable("achievementModel");
                if (achievementModel != null) {
                    UnlockAchievementView view = new UnlockAchievementView(this);
                    view.show(achievementModel);
                } else {
                    achievementModel = (AchievementModel) data.getExtras().getSerializable("progressAchievementModel");
                    if (achievementModel != null) {

                        // Missing texts are filled from the FRAchievements arrays indexed by the
                        // achievement id, so the id must be a valid index; for example, id 3 reads
                        // titleResIds[3] and contentResIds[3].
                        if (TextUtils.isEmpty(achievementModel.getTitle())) {
                            achievementModel.setTitle(getString(FRAchievements.titleResIds[achievementModel.getId()]));
                        }
                        if (TextUtils.isEmpty(achievementModel.getSubtitle())) {
                            achievementModel.setSubtitle(getString(FRAchievements.contentResIds[achievementModel.getId()]));
                        }
                        // The icon comes from the achievement_active typed array at index id,
                        // falling back to 0 when that entry is not a resource.
                        achievementModel.setDrawableActiveId(getResources().obtainTypedArray(R.array.achievement_active).getResourceId(achievementModel.getId(), 0));

                        try {
                            DGAchievementProgress dialog = new DGAchievementProgress(this, achievementModel);
                            dialog.show();
                            // Tells App that the progress popup was shown, and only after show()
                            // returned without throwing.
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

        } else if (requestCode == FROM_APP_RATE) {
            // Coming back from the store after a rating only shows a toast; the XP request was
            // already queued 500 ms after the store was opened.
            showToast(this, this.getString(R.string.youWon200Xp), 0);
        } else if (requestCode == ROOM_DETAIL) {
            // onResponse(GetRoomDetailResponse) removed the join and error listeners before
            // opening the detail screen, so they are registered again here.
            if (App.getInstance().getSocket() != null) {
                App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
                App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
                App.getInstance().getSocket().on(Method.ERROR_STATE.getAction(), onErrorListener);
                App.getInstance().getSocket().on(Method.CONNECT_TO_ROOM.getAction(), onJoinRoomListener);
                FirebaseCrashlytics.getInstance().log("AcRooms onActivityResult socket listeners on");
            }
        }

        swipeRefresh.setRefreshing(true);
        getRooms();
        // The user detail request goes out one second after the return; its answer is stored by
        // onResponse(GetUserDetailResponse).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GetUserDetailRequest getUserDetailRequest = new GetUserDetailRequest();
                getUserDetailRequest.setAsync(true);
                getUserDetailRequest.setUser(App.getInstance().getUser_2());
                enqueue(getUserDetailRequest);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        getRooms();
    }

    /**
     * Each filter handler highlights its button, filters the current list with filterAndSetRoom
     * and sends an analytics event with a fixed label.
     */
    public void onClickedAllGame() {
        setSelectedStateGame(btnAllGame);
        filterAndSetRoom(GameMode.ALL);
        App.getmTracker()
                .send(new HitBuilders.EventBuilder().setCategory("Room Functions")
                        .setAction("Room Type Functions").setLabel("Tüm Oyunlar").build());
    }

    public void onClickedSingle() {
        setSelectedStateGame(btnSingle);
        filterAndSetRoom(GameMode.TEKLI);
        App.getmTracker()
                .send(new HitBuilders.EventBuilder().setCategory("Room Functions")
                        .setAction("Room Type Functions").setLabel("Tekli").build());
    }

    public void onClickedPair() {
        setSelectedStateGame(btnPair);
        filterAndSetRoom(GameMode.ESLI);
        App.getmTracker()
                .send(new HitBuilders.EventBuilder().setCategory("Room Functions")
                        .setAction("Room Type Functions").setLabel("Eşli").build());
    }

    public void onClickedTrump() {
        setSelectedStateGame(btnTrump);
        filterAndSetRoom(GameMode.KOZ_MACA);
        App.getmTracker()
                .send(new HitBuilders.EventBuilder().setCategory("Room Functions")
                        .setAction("Room Type Functions").setLabel("Koz Maça").build());
    }

    public void onClickedBogged() {
        setSelectedStateGame(btnBogged);
        filterAndSetRoom(GameMode.GOMMELI);
        App.getmTracker()
                .send(new HitBuilders.EventBuilder().setCategory("Room Functions")
                        .setAction("Room Type Functions").setLabel("Gömmeli").build());
    }

    /**
     * Async room list request; the answer goes to onResponse(GetAllRoomResponse), and a failure
     * stops the spinner in onFailure.
     */
    private void getRooms() {
        GetAllRoomRequest getAllRoomRequest = new GetAllRoomRequest();
        getAllRoomRequest.setAsync(true);
        enqueue(getAllRoomRequest);

    }

    /**
     * Resets all five filter buttons to the unselected look, then highlights the given one, which
     * must be one of those five.
     */
    private void setSelectedStateGame(Button btnSelected) {
        btnAllGame.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnAllGame.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        btnSingle.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnSingle.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        btnPair.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnPair.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        btnTrump.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnTrump.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        btnBogged.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnBogged.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        btnSelected.setBackgroundResource(R.drawable.bg_rectangle_selected);
        btnSelected.setTextAppearance(R.style.TextSmall_Bold_Orange, FontType.BOLD);
    }

    // join a random room over the socket
    public void onClickedRandom() {
        if (isCanJoinRoomClicked || !canJoinRoom) {
            return;
        }
        isCanJoinRoomClicked = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanJoinRoomClicked = false;
            }
        }, 2000);
        if (!Utils.checkConnection(this)) {
            showToast(this, getString(R.string.checkConnection), 1);
            return;
        }

        if (App.getInstance().getSocket().connected()) {
            // Clears the replay flag first, so a replayed call cannot be replayed again.
            needToConnectRandomRoom = false;
            UserModel user = App.getInstance().getUser_2();
            if (user != null) {
                dgJoin.showWithTimer();
                App.infoLog(TAG, "JoinRoomResponse " + user.getName() + " " + user.getUserId() + " " + user.getTurn());
                try {
                    FirebaseCrashlytics.getInstance().log("ACRoom Random Will Join" + user.getName() + " " + user.getUserId() + " " + user.getTurn() + " progress show=" + isDialogShowing() + " has listener=" + App.getInstance().getSocket().hasListeners(Method.CONNECT_TO_RANDOM_ROOM.getAction()) + " id=" + this.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RoomStateModel model = new RoomStateModel();
                model.setUser(user);
                // GameMode.ALL's ordinal asks for a room of any mode.
                model.setGameMode(GameMode.ALL.ordinal());
                emit(Method.CONNECT_TO_RANDOM_ROOM, model);
                App.getmTracker()
                        .send(new HitBuilders.EventBuilder().setCategory("Room Functions")
                                .setAction("Sit Functions").setLabel("Random Room from ACRoom").build());
            } else {
                showToast(this, getString(R.string.roomJoinError), 1);
            }


        } else if (isConnecting) {
            dgJoin.showWithTimer();
            isClickedPlayGameWhenConnecting = true;
            needToConnectRandomRoom = true;
            showToast(this, getString(R.string.connecting), 2);
        } else {
            dgJoin.showWithTimer();
            App.getBackgroundExecutor().execute(() -> {
                boolean hasInternet = Utils.internetConnectionAvailable(5000);
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (hasInternet) {
                        Bundle bundle = new Bundle();
                        bundle.putString("socket", "socket");
                        FirebaseAnalytics.getInstance(this).logEvent("rooms_socketNeedReconnect", bundle);
                        showToast(this, getString(R.string.connectedWillResume), 2);
                        isNeedSocketReconnect = true;
                        needToConnectRandomRoom = true;
                        needToCreateRoom = false;
                        App.getInstance().getSocket().connect();
                    } else {
                        try {
                            dgJoin.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showToast(this, getString(R.string.checkConnection), 1);
                    }
                });
            });
        }
    }

    // open the create room dialog
    public void onClickedCreateRoom() {
        if (App.getInstance().getUser_2() == null || App.getInstance().getUser_2().getLevel() == null) {
            return;
        }
        if (App.getInstance().getUser_2().getXP() < 6070) {
            showToast(this, getString(R.string.createRoomLevelError), 1);
            return;
        }


        if (App.getInstance().getSocket().connected()) {
            dgCreateRoom = new DGCreateRoom(this, App.getInstance().getUser_2().getLevel(), new DGCreateRoom.OnNewRoomCreateListener() {
                @Override
                public void clicked(int gameMode, int handCount, boolean kozKesilmeli, int minLevel, int handTime) {
                    if (!Utils.checkConnection(ACRooms.this)) {
                        showToast(ACRooms.this, getString(R.string.checkConnection), 1);
                        return;
                    }
                    createNewRoom(gameMode, handCount, kozKesilmeli, minLevel, handTime);
                }
            }, filter, false);
            try {
                dgCreateRoom.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isConnecting) {
            dgJoin.showWithTimer();
            isClickedPlayGameWhenConnecting = true;
            showToast(this, getString(R.string.connecting), 2);
        } else {
            dgJoin.showWithTimer();
            App.getBackgroundExecutor().execute(() -> {
                boolean hasInternet = Utils.internetConnectionAvailable(5000);
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (hasInternet) {
                        Bundle bundle = new Bundle();
                        bundle.putString("socket", "socket");
                        FirebaseAnalytics.getInstance(this).logEvent("rooms_socketNeedReconnect", bundle);
                        showToast(this, getString(R.string.connectedWillResume), 2);
                        isNeedSocketReconnect = true;
                        needToCreateRoom = true;
                        needToConnectRandomRoom = false;
                        App.getInstance().getSocket().connect();
                    } else {
                        try {
                            dgJoin.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showToast(this, getString(R.string.checkConnection), 1);
                    }
                });
            });
        }
    }

    // on getAllRoom Response
    @Subscribe
    public void onResponse(GetAllRoomResponse response) {
        App.infoLog(TAG, "GetAllRoomResponse");
        FirebaseCrashlytics.getInstance().log("GetAllRoomResponse");
        tvOnlineUserCount.setText(Integer.toString(response.getOnlineUserCount()));
        tvOnlineRoomCount.setText(Integer.toString(response.getRoomCount()));
        swipeRefresh.setRefreshing(false);
        rooms = response.getRooms();

        // For each room, every friend is compared with every user in that room by userId; the
        // search stops at the first match, and the room's friend flag is set either way.
        List<BaseUserModel> followingFriends = App.getInstance().getFriends();
        if (followingFriends != null && followingFriends.size() > 0 &&
                rooms != null && rooms.size() > 0) {
            boolean anyFriendHere = false;
            for (int i = 0; i < rooms.size(); i++) {
                boolean friendHere = false;
                ArrayList<BaseUserModel> usersInTheRoom = rooms.get(i).getUsers();
                if (usersInTheRoom != null && usersInTheRoom.size() > 0) {
                    for (int j = 0; j < followingFriends.size(); j++) {
                        BaseUserModel friend = followingFriends.get(j);
                        for (int k = 0; k < usersInTheRoom.size(); k++) {
                            if (usersInTheRoom.get(k).getUserId().equals(friend.getUserId())) {
                                friendHere = true;
                                anyFriendHere = true;
                                break;
                            }
                        }
                        if (friendHere) {
                            break;
                        }
                    }
                }
                rooms.get(i).setYourFriendHere(friendHere);
            }
            // Each friend room with a free seat is swapped with position 0. Example: rooms [A,B,C]
            // where B and C qualify. i=1 gives [B,A,C], and i=2 gives [C,A,B], so the last
            // qualifying room ends up first.
            if (anyFriendHere) {
                for (int i = 0; i < rooms.size(); i++) {
                    RoomModel roomModel = rooms.get(i);
                    if (roomModel.isYourFriendHere() && roomModel.getUsers().size() < roomModel.getMaxUserCount()) {
                        Collections.swap(rooms, 0, i);
                    }
                }
            }
        }

        // The first response defaults the filter to ALL; later responses keep whichever filter the
        // user picked.
        if (filter == null) {
            filter = GameMode.ALL;
        }
        filterAndSetRoom(filter);
    }

    /**
     * Answer to the CreateRoomRequest from createNewRoom. If a room came back, it is joined at
     * once with CONNECT_TO_ROOM, so the result arrives in onJoinRoomListener like any other join;
     * a null response or room gives the create-error toast.
     */
    @Subscribe
    public void onResponse(GetRoomResponse response) {
        dgJoin.dismiss();
        App.infoLog(TAG, "GetRoomResponse");
        FirebaseCrashlytics.getInstance().log("GetRoomResponse");
        if (response == null || response.getRoom() == null) {
            dgJoin.dismiss();
            FirebaseCrashlytics.getInstance().log("ACRooms Join Error createRoom room null");
            showToast(this, getString(R.string.roomCreateError), 1);
            return;
        }

        UserModel user = App.getInstance().getUser_2();
        if (user != null) {
            dgJoin.showWithTimer();
            try {
                FirebaseCrashlytics.getInstance().log("ACRooms Will Join" + user.getName() + " " + user.getUserId() + " " + user.getTurn() + " " + response.getRoom().getRoomToken() + " progress show=" + dgJoin.isShowing() + " has listener=" + App.getInstance().getSocket().hasListeners(Method.CONNECT_TO_ROOM.getAction()) + " id=" + this.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The creator always requests turn 0 in the new room.
            user.setTurn(0);
            user.setChatEnable(Preferences.getBoolean(Preferences.Keys.CHAT_ENABLE, true));
            RoomStateModel model = new RoomStateModel();
            model.setUser(user);
            model.setRoomToken(response.getRoom().getRoomToken());
            emit(Method.CONNECT_TO_ROOM, model);
        } else {
            dgJoin.dismiss();
            FirebaseCrashlytics.getInstance().log("ACRooms Join Error createRoom user null");
            showToast(this, getString(R.string.roomCreateError), 1);
        }
    }

    /**
     * Replaces the achievement with the same id in the App user's list and stores the user back.
     * When the response says the achievement was unlocked now, it increments the stored
     * achievement count, fills in a missing title, shows the unlock view and refreshes the user
     * details.
     */
    @Subscribe
    public void onResponse(AchievementResponse response) {
        App.infoLog(TAG, "AchievementResponse");
        if (response != null && response.getAchievement() != null) {
            AchievementModel achievementModel = response.getAchievement();
            UserModel userModel = App.getInstance().getUser_2();
            if (userModel != null) {
                List<AchievementModel> achievementModelList = userModel.getAchievements();
                if (achievementModelList != null) {
                    for (int i = 0; i < achievementModelList.size(); i++) {
                        AchievementModel tempAchievementModel = achievementModelList.get(i);
                        if (achievementModel.getId() == tempAchievementModel.getId()) {
                            achievementModelList.set(i, achievementModel);
                            userModel.setAchievements(achievementModelList);
                            App.getInstance().setUser(userModel);
                            break;
                        }
                    }
                }
                if (response.isAchievementUnlockedNow()) {
                    // Read, increment and write back; for example, a stored count of 4 becomes 5,
                    // and a missing value starts from 0 and becomes 1.
                    int achievementCount = Preferences.getInt(Preferences.Keys.ACHIEVEMENT_COUNT, 0);
                    achievementCount++;
                    Preferences.setInt(Preferences.Keys.ACHIEVEMENT_COUNT, achievementCount);
                    if (TextUtils.isEmpty(achievementModel.getTitle())) {
                        achievementModel.setTitle(getString(FRAchievements.titleResIds[achievementModel.getId()]));
                    }
                    achievementModel.setDrawableActiveId(getResources().obtainTypedArray(R.array.achievement_active).getResourceId(achievementModel.getId(), 0));
                    UnlockAchievementView view = new UnlockAchievementView(this);
                    view.show(achievementModel);
                    GetUserDetailRequest getUserDetailRequest = new GetUserDetailRequest();
                    getUserDetailRequest.setAsync(true);
                    getUserDetailRequest.setUser(App.getInstance().getUser_2());
                    enqueue(getUserDetailRequest);
                }
            }
        }
    }

    /**
     * Stores the fresh user in App. The conversion event fires only when wins plus losses equal
     * exactly 10 (for example 6 wins and 4 losses) and the stored flag is not yet set, so it is
     * logged once per install.
     */
    @Subscribe
    public void onResponse(GetUserDetailResponse response) {
        App.infoLog(TAG, "GetUserDetailResponse");
        if (response != null && response.getUser() != null) {
            App.getInstance().setUser(response.getUser());
            int totalGameCount = response.getUser().getWin() + response.getUser().getLose();
            if (totalGameCount == 10 && !Preferences.getBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, false)) {
                Bundle bundle = new Bundle();
                bundle.putString("play", "game_count");
                FirebaseAnalytics.getInstance(this).logEvent("game_conversion", bundle);
                MixpanelManager.getInstance().track("Game Started");
                Preferences.setBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, true);
            }
        }
    }

    /**
     * The base class maps the failed call back to its ServiceMethod through mRequests. A create
     * failure shows a toast, a room list failure stops the spinner, and other methods get only the
     * base handling.
     */
    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        super.onFailure(call, t);
        ServiceMethod method = mRequests.get(call);
        if (method == ServiceMethod.CREATE_ROOM) {
            showToast(this, getString(R.string.roomCreateError), 1);
        } else if (method == ServiceMethod.GET_ALL_ROOM) {
            swipeRefresh.setRefreshing(false);
        }
    }

    // send the create room request
    private void createNewRoom(int gameMode, int handCount, boolean kozKesilmeli, int minLevel, int roundTime) {
        needToConnectRandomRoom = false;
        if (dgCreateRoom != null) {
            dgCreateRoom.dismiss();
        }
        if (App.getInstance().getSocket().connected()) {
            dgJoin.showWithTimer();

            int maxUserCount = RoomConstants.PLAYER_COUNT;
            if (gameMode == GameMode.GOMMELI.ordinal()) {
                maxUserCount = 3;
            }

            CreateRoomRequest createRoomRequest = new CreateRoomRequest();
            RoomPropertiesModel roomPropertiesModel = new RoomPropertiesModel();
            roomPropertiesModel.setGameMode(gameMode);
            roomPropertiesModel.setHandCount(handCount);
            roomPropertiesModel.setHandTime(roundTime);
            roomPropertiesModel.setKozKesilmeli(kozKesilmeli);
            roomPropertiesModel.setRoomVersion(RoomConstants.ROOM_VERSION);
            roomPropertiesModel.setMinLevel(minLevel);
            createRoomRequest.properties = roomPropertiesModel;
            createRoomRequest.maxUserCount = maxUserCount;
            createRoomRequest.ownerUser = App.getInstance().getUser_2();
            // The room token is the current time in milliseconds written as a decimal string.
            createRoomRequest.roomToken = System.currentTimeMillis() + "";
            createRoomRequest.setAsync(true);
            enqueue(createRoomRequest);
            try {
                JSONObject props = new JSONObject();
                props.put("game_mode", MixpanelManager.gameModeToString(gameMode));
                props.put("hand_count", handCount);
                props.put("hand_time", roundTime);
                props.put("min_level", minLevel);
                MixpanelManager.getInstance().track("Room Created", props);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isConnecting) {
            dgJoin.showWithTimer();
            isClickedPlayGameWhenConnecting = true;
            showToast(this, getString(R.string.connecting), 2);
        } else {
            dgJoin.showWithTimer();
            App.getBackgroundExecutor().execute(() -> {
                boolean hasInternet = Utils.internetConnectionAvailable(5000);
                runOnUiThread(() -> {
                    if (hasInternet) {
                        Bundle bundle = new Bundle();
                        bundle.putString("socket", "socket");
                        FirebaseAnalytics.getInstance(this).logEvent("rooms_socketNeedReconnect", bundle);
                        showToast(this, getString(R.string.connectedWillResume), 2);
                        isNeedSocketReconnect = true;
                        needToCreateRoom = false;
                        needToConnectRandomRoom = false;
                        App.getInstance().getSocket().connect();
                    } else {
                        dgJoin.dismiss();
                        showToast(this, getString(R.string.checkConnection), 1);
                    }
                });
            });
        }
    }

    // set adapter data
    private void filterAndSetRoom(GameMode gameMode) {
        filter = gameMode;
        if (filter == GameMode.ALL) {
            recyclerRoomAdapter.setData(rooms);
        } else {
            List<RoomModel> filteredRooms = new ArrayList<>();
            if (rooms == null) {
                rooms = new ArrayList<>();
            }

            for (RoomModel room : rooms) {
                if (room.getProperties() != null &&
                        room.getProperties().getGameMode() == filter.ordinal()) {
                    filteredRooms.add(room);
                }
            }
            recyclerRoomAdapter.setData(filteredRooms);
        }
    }

    /**
     * Tournament connection events are ignored by every connection handler on this screen. A
     * normal connect clears the connecting state, reloads the list on the first connect only, and
     * replays the deferred random or create action. Both replay flags are cleared at the end, so
     * each deferred action runs at most once.
     */
    @Subscribe
    public void onEventReceived(ConnectResponse response) {
        if (response.isTournament()) {
            return;
        }
        App.infoLog(TAG, "ConnectResponse");
        FirebaseCrashlytics.getInstance().log("AcRooms ConnectResponse");
        isConnectNotFoundToastShown = false;
        isConnecting = false;
        showToast(this, getString(R.string.connected), 0);
        if (canRequest) {
            canRequest = false;
            swipeRefresh.setRefreshing(true);
            getRooms();
        }
        if (isNeedSocketReconnect) {
            dgJoin.dismiss();
            isNeedSocketReconnect = false;
            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("rooms_socketReconnected_connect", bundle);
            showToast(this, getString(R.string.connectedResume), 0);
            // The socket is now connected, so onClickedRandom emits at once and
            // onClickedCreateRoom opens its dialog directly; random is checked before create.
            if (needToConnectRandomRoom) {
                onClickedRandom();
            } else if (needToCreateRoom) {
                onClickedCreateRoom();
            }
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
            if (needToConnectRandomRoom) {
                onClickedRandom();
            } else if (needToCreateRoom) {
                onClickedCreateRoom();
            }
        }
        needToCreateRoom = false;
        needToConnectRandomRoom = false;
    }

    /**
     * Marks an attempt in progress so that clicks are deferred rather than starting another
     * connect.
     */
    @Subscribe
    public void onEventReceived(ConnectingResponse response) {
        if (response.isTournament()) {
            return;
        }
        App.infoLog(TAG, "ConnectingResponse");
        FirebaseCrashlytics.getInstance().log("AcRooms ConnectingResponse");
        isConnecting = true;
    }

    /**
     * Shows the disconnect toast, hides base-class loading and drops the connecting state and
     * every deferred action. The lock dialog is dismissed if a click was waiting on the
     * connection.
     */
    @Subscribe
    public void onEventReceived(DisconnectResponse response) {
        if (response.isTournament()) {
            return;
        }
        App.infoLog(TAG, "DisconnectResponse");
        FirebaseCrashlytics.getInstance().log("AcRooms DisconnectResponse");
        showToast(this, getString(R.string.disconnect), 1);
        onHideLoading();
        isConnecting = false;
        needToCreateRoom = false;
        needToConnectRandomRoom = false;
        if (isNeedSocketReconnect) {
            dgJoin.dismiss();
            isNeedSocketReconnect = false;
            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("rooms_socketNotReconnected_disconnect", bundle);
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
        }
    }

    /**
     * A failed connect drops the connecting state and deferred actions; the lock dialog is
     * dismissed only when the attempt was not started by this screen's own connect call.
     */
    @Subscribe
    public void onEventReceived(ConnectionErrorResponse response) {
        if (response.isTournament()) {
            return;
        }
        App.infoLog(TAG, "ConnectionErrorResponse");
        if (!isConnectNotFoundToastShown) {
            isConnectNotFoundToastShown = true;
        }
        isConnecting = false;
        needToCreateRoom = false;
        needToConnectRandomRoom = false;
        if (isNeedSocketReconnect) {
            isNeedSocketReconnect = false;
            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("rooms_socketNotReconnected_connectError", bundle);
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
        }
    }

    /**
     * Same replay as ConnectResponse, but without the list reload or the connected toast. The
     * replay flags are not cleared here; onClickedRandom clears its own flag on the connected
     * path.
     */
    @Subscribe
    public void onEventReceived(ReconnectResponse response) {
        if (response.isTournament()) {
            return;
        }
        App.infoLog(TAG, "ReconnectResponse");
        isConnecting = false;
        if (isNeedSocketReconnect) {
            isNeedSocketReconnect = false;
            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("rooms_socketReconnected_reconnect", bundle);
            showToast(this, getString(R.string.connectedResume), 0);
            if (needToConnectRandomRoom) {
                onClickedRandom();
            } else if (needToCreateRoom) {
                onClickedCreateRoom();
            }
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
            if (needToConnectRandomRoom) {
                onClickedRandom();
            } else if (needToCreateRoom) {
                onClickedCreateRoom();
            }
        }
    }

    /**
     * Marks an automatic reconnect in progress, with the same effect on clicks as
     * ConnectingResponse.
     */
    @Subscribe
    public void onEventReceived(ReconnectingResponse response) {
        if (response.isTournament()) {
            return;
        }
        App.infoLog(TAG, "ReconnectingResponse");
        FirebaseCrashlytics.getInstance().log("AcRooms ReconnectingResponse");
        isConnecting = true;
    }

    /**
     * Handled like a connection error: the connecting state and deferred actions are cleared.
     */
    @Subscribe
    public void onEventReceived(ReconnectErrorResponse response) {
        if (response.isTournament()) {
            return;
        }
        App.infoLog(TAG, "ReconnectResponse");
        isConnecting = false;
        needToCreateRoom = false;
        needToConnectRandomRoom = false;
        if (isNeedSocketReconnect) {
            isNeedSocketReconnect = false;
            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("rooms_socketNotReconnected_reconnectErr", bundle);
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
        }
    }

    /**
     * Clears the deferred actions but leaves isConnecting as it was.
     */
    @Subscribe
    public void onEventReceived(TransportErrorResponse response) {
        if (response.isTournament()) {
            return;
        }
        App.infoLog(TAG, "TransportErrorResponse");
        needToCreateRoom = false;
        needToConnectRandomRoom = false;
        if (isNeedSocketReconnect) {
            isNeedSocketReconnect = false;
            Bundle bundle = new Bundle();
            bundle.putString("socket", "socket");
            FirebaseAnalytics.getInstance(this).logEvent("rooms_socketNotReconnected_transportErr", bundle);
        } else if (isClickedPlayGameWhenConnecting) {
            dgJoin.dismiss();
        }
    }

    /**
     * Of the request-layer errors, only CREATE_ROOM is handled here, by dismissing the lock
     * dialog; no toast is shown.
     */
    @Subscribe
    public void onEventReceived(ErrorResponse errorResponse) {
        if (errorResponse.getServiceMethod() == ServiceMethod.CREATE_ROOM) {
            FirebaseCrashlytics.getInstance().log("AcRooms CREATE_ROOM ERROR= " + errorResponse.getStatusCode() + " " + errorResponse.getMessage());
            dgJoin.dismiss();
        }
    }

    /**
     * Handled only while the activity is open. An invite opens that room's details, an achievement
     * shows the unlock view, a removed friend is ignored, and any other type shows a generic
     * notification view.
     */
    @Subscribe
    public void onEventReceived(Event.NotificationReceived event) {
        if (isActivityOpen()) {
            if (event.getNotification().getType() == NotificationType.INVITE_GAME) {
                String roomToken = event.getNotification().getRoomToken();
                sendRoomDetailRequest(roomToken);
            } else if (event.getNotification().getType() == NotificationType.ACHIEVEMENT) {
                AchievementModel model = event.getNotification().getAchievement();
                if (TextUtils.isEmpty(model.getTitle())) {
                    model.setTitle(getString(FRAchievements.titleResIds[model.getId()]));
                }
                model.setDrawableActiveId(getResources().obtainTypedArray(R.array.achievement_active).getResourceId(model.getId(), 0));
                UnlockAchievementView view = new UnlockAchievementView(this);
                view.show(model);
            } else if (event.getNotification().getType() == NotificationType.FRIEND_REMOVED) { //hide
            } else {
                NotificationView notificationView = new NotificationView(this);
                notificationView.show(event.getNotification());
            }
        }

    }

    // max native ad
    private void requestMaxNativeAd() {
        if (!AdPreferences.shouldShowAd(this)) {
            return;
        }
        App.infoLog(TAG, "requestMaxNativeAd");
        try {
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    try {
                        App.infoLog(TAG, "onNativeAdLoaded");
                        // The previous ad is destroyed before the new one is kept.
                        if (nativeAd != null) {
                            nativeAdLoader.destroy(nativeAd);
                        }
                        nativeAd = ad;
                        if (recyclerRoomAdapter != null) {
                            recyclerRoomAdapter.setMaxNativeAdView(nativeAdView);
                            // The ad row is inserted only when the list already has items;
                            // otherwise the adapter just keeps the view.
                            if (recyclerRoomAdapter.getItemCount() > 0) {
                                recyclerRoomAdapter.addAMaxNativeAd();
                                recyclerRoomAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    App.infoLog(TAG, "onNativeAdLoadFailed");
                    if (error != null && error.getMessage() != null) {
                        App.infoLog(TAG, error.getMessage());
                    }
                }

            });
            nativeAdLoader.loadAd(new MaxNativeAdView("medium_template_1", this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // rate app popup for user
    private void showRateAppPopupIfPossible() {
        if (!AdPreferences.getIsRewardedRatePopupShown(this) && AdPreferences.getAppStartCount(this) > 8) {
            AdPreferences.setIsRewardedRatePopupShown(this, true);

            DGAlert dgRate = new DGAlert(this, getString(R.string.win200Xp), getString(R.string.rate200XpWinMessage),
                    new DGAlert.OnPositiveButtonListener() {
                        @Override
                        public void click() {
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
                dgRate.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the store app's market link for this package. If no activity handles it, a web store
     * page is opened instead; both use FROM_APP_RATE so that the return shows the XP toast.
     */
    private void openPlayStoreWithResult() {
        if (this.getPackageName() != null) {
            String packageName = this.getPackageName();
            try {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), FROM_APP_RATE);
            } catch (ActivityNotFoundException r) {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), FROM_APP_RATE);
            }
        }
    }

    /**
     * Async request; the answer is handled in onResponse(GetRoomDetailResponse).
     */
    private void sendRoomDetailRequest(String roomToken) {
        GetRoomDetailRequest roomDetailRequest = new GetRoomDetailRequest();
        roomDetailRequest.setRoomToken(roomToken);
        roomDetailRequest.setAsync(true);
        enqueue(roomDetailRequest);
    }

    /**
     * Opens the detail screen only while this screen is open and a room came back. All join and
     * error listeners are removed first, so answers meant for the detail screen do not reach this
     * one; the ROOM_DETAIL branch of onActivityResult registers them again.
     */
    @Subscribe
    public void onResponse(GetRoomDetailResponse response) {
        if (isActivityOpen() && response != null && response.getRoom() != null) {
            if (App.getInstance().getSocket() != null) {
                App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
                App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
                FirebaseCrashlytics.getInstance().log("AcRooms onResponse socket listeners off");
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("room", response.getRoom());
            Intent intent = new Intent(this, ACRoomDetail.class);
            intent.putExtras(bundle);

            startActivityForResult(intent, ROOM_DETAIL);
        }
    }
}
