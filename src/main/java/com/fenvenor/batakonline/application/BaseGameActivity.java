/*
 * Base class for game-room screens. On creation it registers with the event bus and takes a Wi-Fi
 * lock. It also takes a CPU wake lock when a stored preference asks for one. It then reads the
 * room and tournament flag from the intent and, if a room is present, starts background socket
 * handling for that room token. emit sends models over whichever socket the tournament flag
 * selects. finish posts the matching stop event, and onDestroy releases the locks. Subclasses
 * implement the abstract callbacks that handle each kind of room message.
 */
package com.fenvenor.batakonline.application;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.event.SocketBackgroundStartEvent;
import com.fenvenor.batakonline.network.event.SocketBackgroundStopEvent;
import com.fenvenor.batakonline.network.model.BaseModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.response.ErrorResponse;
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
import com.fenvenor.batakonline.util.ByteUtils;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.SocketBackgroundService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.socket.client.Socket;

public abstract class BaseGameActivity extends BaseActivity {
    /**
     * Deserialized from the "room" intent extra; it stays null when the extra is missing.
     */
    public RoomModel room;
    /**
     * Starts as the simple class name; onCreate appends the room token, so a class "GameActivity"
     * in room "abc" logs as "GameActivityabc".
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Stays null when no room arrives; finish then posts no stop event.
     */
    protected String roomToken = null;
    /**
     * Chooses the tournament socket over the regular one in getSocket, and is passed to the
     * background start event and service.
     */
    protected boolean isTournament=false;
    /**
     * Held from onCreate until onDestroy.
     */
    private WifiManager.WifiLock lock;
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.register(this);
        // Only the stored value 1 requests the wake lock; the default 0 or any other value skips
        // it.
        long doNotTurnOffScreen = Preferences.getLong(Preferences.Keys.IS_WAKE_LOCK, 0);
        WifiManager wifi = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            lock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL, "LockTag");
            lock.acquire();
        }
        if (doNotTurnOffScreen == 1) {
            PowerManager powerMgr = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerMgr != null) {
                // A partial wake lock keeps the CPU running but does not keep the screen on.
                wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                        , "batakonline:WakelockTag");
                wakeLock.acquire();
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            room = (RoomModel) extras.getSerializable("room");
            isTournament = extras.getBoolean("isTournament", false);
            if (room != null) {
                roomToken = room.getRoomToken();
                // The token is appended to the tag only when a room exists, so logs from different
                // rooms stay distinguishable.
                TAG = TAG.concat(room.getRoomToken());
                FirebaseCrashlytics.getInstance().log("BaseGameActivity SocketBackgroundStartEvent roomToken:" + roomToken);
                // The bus event is posted before the service is started. The service also receives
                // the calling activity's name, the tournament flag and the token.
                BusProvider.post(new SocketBackgroundStartEvent(roomToken, isTournament));
                Intent serviceIntent = new Intent(this, SocketBackgroundService.class);
                serviceIntent.putExtra("activity", getClass().getSimpleName());
                serviceIntent.putExtra("isTournament", isTournament);
                serviceIntent.putExtra("roomToken", roomToken);
                // ContextCompat starts a foreground service on platforms that require it and a
                // plain service on older ones.
                ContextCompat.startForegroundService(this, serviceIntent);
            }
        }
    }

    @Override
    public void emit(Method method, BaseModel baseModel) {
        // The socket is looked up on each call. When none exists the model is not sent and only a
        // log entry is written.
        if(getSocket() != null)
            getSocket().emit(method.getMethodName(), ByteUtils.convertToBase64WithGzip(baseModel));
        else
            FirebaseCrashlytics.getInstance().log("BaseGameActivity emit Socket null");
    }

    @Override
    public void finish() {
        FirebaseCrashlytics.getInstance().log("BaseGameActivity SocketBackgroundStopEvent roomToken:" + roomToken);
        // The stop event needs a non-empty token, so screens opened without a room post nothing.
        if (!TextUtils.isEmpty(roomToken)) {
            BusProvider.post(new SocketBackgroundStopEvent(roomToken));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Both locks may be null: the Wi-Fi lock when the service was unavailable, and the wake
        // lock when the preference was off or the service was unavailable.
        if (lock != null)
            lock.release();
        if (wakeLock != null)
            wakeLock.release();
        super.onDestroy();
    }

    protected Socket getSocket() {
        // Reads the current socket from App on every call rather than caching it.
        return isTournament ? App.getInstance().getTournamentSocket() : App.getInstance().getSocket();
    }

    /**
     * Callbacks that each concrete game screen must implement for room, user, message, tournament
     * and error events.
     */
    public abstract void updateRoom(final GetRoomResponse response);
    public abstract void updateUsers(final GetUsersResponse response);
    public abstract void onUserJoined(final UserJoinedRoomResponse response);
    public abstract void onUserLeaved(final UserLeavedRoomResponse response);
    public abstract void onMessage(final GetMessageResponse response);
    public abstract void updateRoomCards(final GetMessageResponse response);
    public abstract void onLeaveRoom(final LeaveRoomResponse response);
    public abstract void logUnvalidRoom(final String command);
    public abstract void onTournamentNewTour(final TournamentResponse response);
    public abstract void onUserPaused(final UserPausedRoomResponse response);
    public abstract void onUserResumed(final UserResumedRoomResponse response);
    public abstract void onErrorMessage(final ErrorResponse response);
    public abstract void onInfoMessage(final GetInfoMessageResponse response);

}
