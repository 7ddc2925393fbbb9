/*
 * Holds process-wide state for the game. onCreate sets the singleton, Gson, the bus, display sizes
 * and the SDKs. The user, friend, suggestion and rank lists are read lazily from Preferences as
 * Gson JSON and written straight back, and the lists expire hourly. The lifecycle callbacks count
 * living activities and remember the last one resumed. Two socket.io connections, game and
 * tournament, are built by createSocket from stored settings; every event from a socket and its
 * Manager becomes a response posted on the bus, and closeSocket removes those listeners before
 * disconnecting.
 */
package com.fenvenor.batakonline.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.RankResponseModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.response.ConnectResponse;
import com.fenvenor.batakonline.network.response.ConnectingResponse;
import com.fenvenor.batakonline.network.response.ConnectionErrorResponse;
import com.fenvenor.batakonline.network.response.DisconnectResponse;
import com.fenvenor.batakonline.network.response.ReconnectErrorResponse;
import com.fenvenor.batakonline.network.response.ReconnectFailedResponse;
import com.fenvenor.batakonline.network.response.ReconnectResponse;
import com.fenvenor.batakonline.network.response.ReconnectingResponse;
import com.fenvenor.batakonline.network.response.TransportErrorResponse;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.Preferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.Polling;
import io.socket.engineio.client.transports.WebSocket;

/**
 * The application singleton: shared Gson, logging, the background executor, display sizes, the
 * user and its cached lists, the open activity, and the game and tournament socket.io connections,
 * whose connection events are posted on the bus with the socket's tournament flag.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "App";
    /** The server address when no batak.rest property is set (the REST address of ServiceProvider). */
    private static final String DEFAULT_SERVER_URL = "http://203.0.113.10:8081";
    /** The tree holds no Mixpanel token; MixpanelManager needs one of at least 6 characters. */
    private static final String MIXPANEL_TOKEN = "000000";
    /** Cached rank and friend lists are fetched again after this time. */
    private static final long CACHE_DURATION = DateUtils.HOUR_IN_MILLIS;
    /**
     * Events raised by the Socket itself; createSocket gives each one a listener from
     * connectionListener, and socket.off() in closeSocket removes them all.
     */
    private static final String[] SOCKET_EVENTS = {Socket.EVENT_CONNECT, Socket.EVENT_DISCONNECT,
            Socket.EVENT_CONNECT_ERROR};
    /**
     * Events raised by the socket's Manager (io()); their listeners are stored in managerListeners
     * so closeSocket can remove exactly those.
     */
    private static final String[] MANAGER_EVENTS = {Manager.EVENT_RECONNECT, Manager.EVENT_RECONNECT_ATTEMPT,
            Manager.EVENT_RECONNECT_ERROR, Manager.EVENT_RECONNECT_FAILED, Manager.EVENT_ERROR};

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static App instance;
    private static Tracker mTracker;
    /**
     * A cached pool creates threads on demand and reuses idle ones, so background work is never
     * queued behind a fixed thread count.
     */
    private static final Executor backgroundExecutor = Executors.newCachedThreadPool();

    /** Set in onCreate, before any activity or card view class needs it. */
    public static DisplayMetrics metrics;
    /**
     * True when the short side is under 360dp; set by setDisplaySizes.
     */
    public static boolean isSmallHeight;
    /** The left safe inset of a display cutout; ACHome sets it, then calls setDisplaySizes. */
    public int notchHeight;
    /**
     * Landscape width in pixels minus notchHeight; height is the short side.
     */
    private int width;
    private int height;

    private Gson gson;
    private Socket socket;
    private Socket tournamentSocket;
    /** The Manager listeners of each socket, kept to remove them from a Manager that is reused. */
    private final Map<Socket, Emitter.Listener[]> managerListeners = new HashMap<>();

    private UserModel user;
    private String firebaseId;
    private boolean isNewUser;
    private List<BaseUserModel> friends;
    private List<UserModel> facebookFriends;
    private List<BaseUserModel> suggestionFriends;
    private RankResponseModel rankList;
    private boolean isProgressAchievementPopupShown;
    /**
     * Kept in memory only, so it starts at 0 in each process.
     */
    private int adCount;

    private boolean isAppLovinReady;
    /**
     * Work waiting for AppLovin; the init callback runs and empties it once, and isAppLovinReady
     * then stays true, so nothing is queued after that.
     */
    private final List<Runnable> appLovinQueue = new ArrayList<>();

    /**
     * Goes up on create and down on destroy, so it counts living activities, not visible ones.
     */
    private int createdActivityCount;
    private Class<?> openActivity;
    private boolean isActivityPaused;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        gson = new Gson();
        // The bus is set up before anything that may post to it, such as socket listeners and
        // activities.
        BusProvider.init();
        setDisplaySizes();
        // AdPreferences' launch counter: read, add one, store.
        AdPreferences.setAppStartCount(this, AdPreferences.getAppStartCount(this) + 1);
        // From here on, the App receives the lifecycle callbacks of every activity.
        registerActivityLifecycleCallbacks(this);
        MixpanelManager.init(this, MIXPANEL_TOKEN);
        mTracker = GoogleAnalytics.getInstance(this).newTracker("");
        // The callback sets the ready flag, runs the queued work in the order it was added, then
        // empties the queue.
        AppLovinSdk.getInstance(this).initializeSdk(configuration -> {
            isAppLovinReady = true;
            for (Runnable runnable : appLovinQueue) {
                runnable.run();
            }
            appLovinQueue.clear();
        });
    }

    public static void infoLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static Tracker getmTracker() {
        return mTracker;
    }

    public static Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * The game is played in landscape, so the long side is the width; the notch is taken off it.
     */
    public void setDisplaySizes() {
        metrics = getResources().getDisplayMetrics();
        // For example, a 2340x1080 screen with notchHeight 80 gives width 2260 and height 1080.
        width = Math.max(metrics.widthPixels, metrics.heightPixels) - notchHeight;
        height = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Pixels divided by the float density: 1080 / 3.0 = 360dp is not small, while 1080 / 3.5 ≈
        // 308.6dp is.
        isSmallHeight = height / metrics.density < 360;
    }

    public static boolean isTooSmallScreen() {
        // Reads the raw metrics, so the notch plays no part; for example, 720px at density 2.5 is
        // 288dp, which is under 320.
        return Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density < 320;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // ---- user and cached lists (kept in Preferences as JSON) ----

    /**
     * The signed-in user. Named with _2 as Context already has a hidden getUser() (and
     * getUserId()), so callers use these names.
     */
    public UserModel getUser_2() {
        if (user == null) {
            // The first call parses the stored JSON; later calls return the cached object until
            // setUser replaces it.
            user = read(Preferences.Keys.USER, UserModel.class);
        }
        return user;
    }

    /**
     * Null clears the stored user. Preferences.Keys.USER_ID holds the id of the stored user.
     */
    public void setUser(UserModel user) {
        this.user = user;
        write(Preferences.Keys.USER, user);
        // With a null user, a null id is stored as well, so both keys stay consistent.
        Preferences.setString(Preferences.Keys.USER_ID, user == null ? null : user.getUserId());
    }

    /**
     * The user's id, or this device's id while no user is signed in (a new guest gets it); the
     * per-user Preferences keys end with it.
     */
    public String getUserId_2() {
        UserModel user = getUser_2();
        if (user != null) {
            return user.getUserId();
        }
        // Falls back to the device id, so createSocket's query and the per-user keys always have
        // some id.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public List<BaseUserModel> getFriends() {
        if (friends == null) {
            // The anonymous TypeToken subclass keeps the generic List<BaseUserModel> type for
            // Gson, which a class literal cannot carry.
            friends = read(Preferences.Keys.FRIEND, new TypeToken<List<BaseUserModel>>() { }.getType());
        }
        return friends;
    }

    public void setFriends(List<BaseUserModel> friends) {
        this.friends = friends;
        write(Preferences.Keys.FRIEND, friends);
        // The write time starts a new CACHE_DURATION window, and setting FRIEND_UPDATE to false
        // clears any forced refresh.
        Preferences.setLong(Preferences.Keys.LAST_FRIEND_UPDATE, System.currentTimeMillis());
        Preferences.setBoolean(Preferences.Keys.FRIEND_UPDATE, false);
    }

    /**
     * Never null: an empty list when none are stored.
     */
    public List<UserModel> getFacebookFriends() {
        if (facebookFriends == null) {
            facebookFriends = read(Preferences.Keys.FACEBOOK_FRIEND, new TypeToken<List<UserModel>>() { }.getType());
        }
        // The empty list is new on each call and is not cached, so adding to it stores nothing.
        return facebookFriends == null ? new ArrayList<>() : facebookFriends;
    }

    public void setFacebookFriends(List<UserModel> facebookFriends) {
        this.facebookFriends = facebookFriends;
        write(Preferences.Keys.FACEBOOK_FRIEND, facebookFriends);
    }

    public List<BaseUserModel> getSuggestionFriends() {
        if (suggestionFriends == null) {
            suggestionFriends = read(Preferences.Keys.SUGGESTION_FRIEND, new TypeToken<List<BaseUserModel>>() { }.getType());
        }
        return suggestionFriends;
    }

    public void setSuggestionFriends(List<BaseUserModel> suggestionFriends) {
        this.suggestionFriends = suggestionFriends;
        write(Preferences.Keys.SUGGESTION_FRIEND, suggestionFriends);
        Preferences.setLong(Preferences.Keys.LAST_SUGGESTION_FRIEND_UPDATE, System.currentTimeMillis());
    }

    public RankResponseModel getRankList() {
        if (rankList == null) {
            rankList = read(Preferences.Keys.RANK_LIST, RankResponseModel.class);
        }
        return rankList;
    }

    public void setRankList(RankResponseModel rankList) {
        this.rankList = rankList;
        write(Preferences.Keys.RANK_LIST, rankList);
        // A null list stores time 0, so isOlderThanCache treats it as expired at once.
        Preferences.setLong(Preferences.Keys.LAST_RANK_UPDATE, rankList == null ? 0 : System.currentTimeMillis());
    }

    public boolean isRankUpdateRequired() {
        return getRankList() == null || isOlderThanCache(Preferences.Keys.LAST_RANK_UPDATE);
    }

    public boolean isFriendUpdateRequired() {
        // Refresh when nothing is cached, when the FRIEND_UPDATE flag is set, or when the cache is
        // over an hour old.
        return getFriends() == null || Preferences.getBoolean(Preferences.Keys.FRIEND_UPDATE, false)
                || isOlderThanCache(Preferences.Keys.LAST_FRIEND_UPDATE);
    }

    public boolean isSuggestionFriendRequired() {
        return getSuggestionFriends() == null || isOlderThanCache(Preferences.Keys.LAST_SUGGESTION_FRIEND_UPDATE);
    }

    /**
     * The daily winners are shown once a day: FRHome stores the show time as Gson JSON of a Date.
     */
    public boolean isWinnerUpdateRequired() {
        Date last = read(Preferences.Keys.WINNERS_LAST_UPDATE, Date.class);
        // isToday compares in local time, so a Date stored yesterday makes this true.
        return last == null || !DateUtils.isToday(last.getTime());
    }

    public boolean isProgressAchievementPopupShown() {
        return isProgressAchievementPopupShown;
    }

    public void setProgressAchievementPopupShown(boolean shown) {
        isProgressAchievementPopupShown = shown;
    }

    private boolean isOlderThanCache(Preferences.Keys key) {
        // A missing key reads as 0, so a time that was never written always counts as older than
        // an hour.
        return System.currentTimeMillis() - Preferences.getLong(key, 0) > CACHE_DURATION;
    }

    private <T> T read(Preferences.Keys key, Type type) {
        String json = Preferences.getString(key);
        // Empty or missing JSON gives null without parsing, which callers read as nothing cached.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, type);
    }

    private void write(Preferences.Keys key, Object value) {
        // A null value stores null, not the JSON text "null".
        Preferences.setString(key, value == null ? null : gson.toJson(value));
    }

    // ---- ads ----

    public int getAdCount() {
        return adCount;
    }

    public void increaseAdCount() {
        adCount++;
    }

    /**
     * Runs now if the AppLovin SDK has initialised, otherwise once it has (on the main thread).
     */
    public void runWhenAppLovinReady(Runnable runnable) {
        if (isAppLovinReady) {
            // Once ready, the work runs at once on the caller's thread.
            runnable.run();
        } else {
            appLovinQueue.add(runnable);
        }
    }

    // ---- timeouts (ms, from remote config) ----

    public long getClientTimeout() {
        // 30 s when remote config never set a value; getRestClientTimeout defaults to 10 s.
        return Preferences.getLong(Preferences.Keys.CLIENT_TIMEOUT, 30000);
    }

    public void setClientTimeout(long timeout) {
        Preferences.setLong(Preferences.Keys.CLIENT_TIMEOUT, timeout);
    }

    public long getRestClientTimeout() {
        return Preferences.getLong(Preferences.Keys.REST_CLIENT_TIMEOUT, 10000);
    }

    public void setRestClientTimeout(long timeout) {
        Preferences.setLong(Preferences.Keys.REST_CLIENT_TIMEOUT, timeout);
    }

    // ---- open activity ----

    public boolean isAppOpen() {
        // True while any activity exists, including stopped ones on the back stack.
        return createdActivityCount > 0;
    }

    public boolean isActivityPaused() {
        return isActivityPaused;
    }

    /**
     * The class of the last resumed activity, null when none is open.
     */
    public Class<?> getOpenActivity() {
        return openActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivityCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The activity resumed last wins; pausing does not clear it, only the destruction of the
        // last activity does.
        openActivity = activity.getClass();
        isActivityPaused = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isActivityPaused = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivityCount--;
        if (createdActivityCount == 0) {
            openActivity = null;
        }
    }

    // ---- sockets ----

    /**
     * The game socket; null until initSocket and after clearSocket.
     */
    public Socket getSocket() {
        return socket;
    }

    /**
     * The tournament socket, created and connected on first use after closeTournamentSocket.
     */
    public Socket getTournamentSocket() {
        if (tournamentSocket == null) {
            // Built lazily, and createSocket also connects it, so the first call here starts
            // connecting.
            tournamentSocket = createSocket(true);
        }
        return tournamentSocket;
    }

    public Socket getGameSocket(boolean isTournament) {
        return isTournament ? getTournamentSocket() : getSocket();
    }

    public void initSocket() {
        if (socket == null) {
            // Does nothing while a socket exists, so a second call does not reconnect; call
            // clearSocket first to rebuild with a new user id.
            socket = createSocket(false);
        }
    }

    public void clearSocket() {
        if (socket != null) {
            closeSocket(socket);
            // Nulled after closing, so the next initSocket builds a new socket with the current
            // settings and user id.
            socket = null;
        }
    }

    public void closeTournamentSocket() {
        if (tournamentSocket != null) {
            closeSocket(tournamentSocket);
            tournamentSocket = null;
        }
    }

    public boolean isSocketConnected() {
        return socket != null && socket.connected();
    }

    /**
     * Connects again each socket that is not connected, for example after reconnecting gave up.
     */
    public void resetReconnectAndRetry() {
        // Sockets that were never created are skipped; connect posts a ConnectingResponse before
        // each attempt.
        if (socket != null && !socket.connected()) {
            connect(socket, false);
        }
        if (tournamentSocket != null && !tournamentSocket.connected()) {
            connect(tournamentSocket, true);
        }
    }

    /**
     * Options come from the socket settings that ACHome stores from remote config; unset ones keep
     * the library defaults. The URLs come from the batak.socket / batak.tournamentSocket system
     * properties, by default the batak.rest one.
     */
    private Socket createSocket(boolean isTournament) {
        IO.Options options = new IO.Options();
        // The stored setting 1 allows WebSocket only, 2 allows polling only, and any other value
        // (0 by default) keeps the library's transports.
        long connectionType = Preferences.getLong(Preferences.Keys.SOCKET_CONNECTION_TYPE, 0);
        if (connectionType == 1) {
            options.transports = new String[]{WebSocket.NAME};
        } else if (connectionType == 2) {
            options.transports = new String[]{Polling.NAME};
        }
        // A second connection to the same URL would otherwise share the game socket's Manager,
        // and so the game socket itself.
        options.forceNew = isTournament || Preferences.getLong(Preferences.Keys.SOCKET_FORCE_NEW, 1) == 1;
        // Missing settings read as 1, so upgrade and reconnection stay on unless set to another
        // value.
        options.upgrade = Preferences.getLong(Preferences.Keys.UPGRADE, 1) == 1;
        options.reconnection = Preferences.getLong(Preferences.Keys.IS_CONN_AGAIN, 1) == 1;
        long timeout = Preferences.getLong(Preferences.Keys.TIMEOUT, 0);
        // Zero or less keeps the library's default timeout.
        if (timeout > 0) {
            options.timeout = timeout;
        }
        // The socket is rebuilt after each login so that it carries the user's identity.
        options.query = "userId=" + getUserId_2();
        String serverUrl = System.getProperty("batak.rest", DEFAULT_SERVER_URL);
        // With no properties set, both sockets share one URL, which is why forceNew is always true
        // for the tournament socket.
        String url = System.getProperty(isTournament ? "batak.tournamentSocket" : "batak.socket", serverUrl);
        Socket newSocket;
        try {
            newSocket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            errorLog(TAG, "Socket url " + url + " " + e.getMessage());
            // On a bad URL no socket is made; the field stays null, so initSocket or
            // getTournamentSocket tries again on the next call.
            return null;
        }
        for (String event : SOCKET_EVENTS) {
            newSocket.on(event, connectionListener(isTournament, event));
        }
        // Kept in the same order as MANAGER_EVENTS, so closeSocket can pair each listener with its
        // event by index.
        Emitter.Listener[] listeners = new Emitter.Listener[MANAGER_EVENTS.length];
        for (int i = 0; i < MANAGER_EVENTS.length; i++) {
            listeners[i] = connectionListener(isTournament, MANAGER_EVENTS[i]);
            newSocket.io().on(MANAGER_EVENTS[i], listeners[i]);
        }
        managerListeners.put(newSocket, listeners);
        // Connecting comes last, so no event can fire before every listener is attached.
        connect(newSocket, isTournament);
        return newSocket;
    }

    private void connect(Socket socket, boolean isTournament) {
        BusProvider.post(new ConnectingResponse(isTournament));
        socket.connect();
    }

    /**
     * Listeners go first, so an intended close posts no DisconnectResponse.
     */
    private void closeSocket(Socket socket) {
        // off() with no arguments removes every Socket listener, including any added outside this
        // class.
        socket.off();
        Emitter.Listener[] listeners = managerListeners.remove(socket);
        // The null check covers a socket that has no stored entry.
        for (int i = 0; listeners != null && i < MANAGER_EVENTS.length; i++) {
            socket.io().off(MANAGER_EVENTS[i], listeners[i]);
        }
        socket.disconnect();
    }

    /**
     * Posts the event as its connection response; the bus moves it to the main thread.
     */
    private Emitter.Listener connectionListener(final boolean isTournament, final String event) {
        return args -> {
            // The first argument, when present, becomes the reason text; otherwise the reason is
            // null.
            String reason = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
            infoLog(TAG, (isTournament ? "tournament socket " : "socket ") + event + " " + reason);
            BusProvider.post(connectionResponse(isTournament, event, reason));
        };
    }

    private static Object connectionResponse(boolean isTournament, String event, String reason) {
        switch (event) {
            case Socket.EVENT_CONNECT:
                return new ConnectResponse(isTournament);
            case Socket.EVENT_DISCONNECT:
                return new DisconnectResponse(isTournament, reason);
            case Socket.EVENT_CONNECT_ERROR:
                return new ConnectionErrorResponse(isTournament, reason);
            case Manager.EVENT_RECONNECT:
                return new ReconnectResponse(isTournament, reason);
            case Manager.EVENT_RECONNECT_ATTEMPT:
                return new ReconnectingResponse(isTournament, reason);
            case Manager.EVENT_RECONNECT_ERROR:
                return new ReconnectErrorResponse(isTournament, reason);
            case Manager.EVENT_RECONNECT_FAILED:
                return new ReconnectFailedResponse(isTournament, reason);
            default:
                // Manager.EVENT_ERROR and any other event not listed here become a
                // TransportErrorResponse.
                return new TransportErrorResponse(isTournament, reason);
        }
    }
}
