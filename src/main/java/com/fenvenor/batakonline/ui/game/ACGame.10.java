package com.fenvenor.batakonline.ui.game;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.custom.exceptions.GameModeErrorException;
import com.fenvenor.batakonline.custom.exceptions.MessageNullException;
import com.fenvenor.batakonline.custom.exceptions.RoomModelNullException;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.response.ConnectResponse;
import com.fenvenor.batakonline.network.response.ConnectionErrorResponse;
import com.fenvenor.batakonline.network.response.DisconnectResponse;
import com.fenvenor.batakonline.network.response.GetInfoMessageResponse;
import com.fenvenor.batakonline.network.response.GetMessageResponse;
import com.fenvenor.batakonline.network.response.GetRoomResponse;
import com.fenvenor.batakonline.network.response.GetUsersResponse;
import com.fenvenor.batakonline.network.response.StatusCodes;
import com.fenvenor.batakonline.network.response.TournamentResponse;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.util.EmojiUtil;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Game screen for an online batak room. It reacts to socket connect/disconnect events, room and
 * user refreshes and incoming messages, and it drives the shared BaseBatakGame. Bus events are
 * ignored unless their tournament flag matches this screen's isTournament.
 */
public class ACGame extends BaseGameActivity {
    DrawerLayout drawerLayout;
    private BaseBatakGame batakGame;
    private Handler messageTimer = new Handler();

    private Handler gameFreezeHandler = new Handler();

    private boolean isLeaveRoom = false;
    /**
     * -1 until the room is left. It is then set to the numeric code of the path that left it (6 to
     * 9 in this file).
     */
    private int leaveFunction = -1;
    /**
     * Turn time in milliseconds used when the timer restarts after a reconnect.
     */
    private int handTimeInt = 20000;
    private boolean isChatEnable = true;
    private boolean isReconnectBannerShown = false;

    @Override
    public void updateRoom(GetRoomResponse response) {
        App.infoLog(TAG,"update room response");
        if (response == null) {
            return;
        }
        FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " + response.getStatusCode() +
                " " + this.toString());
        // Both not-found codes end the same way: the message timer is stopped, the game is marked
        // not resumed and the room is left. The alert and reporting are skipped when isLeaveRoom
        // is already set. leaveFunction records which path did the leaving (6 or 7 here, 8 or 9 in
        // updateUsers).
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
                    // The event name ends in _0 when the internet was reachable at the last
                    // disconnect and _1 when it was not.
                    if (hasInternetAtLastDisconnect) {
                        Bundle bundle = new Bundle();
                        bundle.putString("throw", "throw_user");
                        FirebaseAnalytics.getInstance(this).logEvent("throw_user6_0", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("throw", "throw_user");
                        FirebaseAnalytics.getInstance(this).logEvent("throw_user6_1", bundle);
                    }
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

        // The game mode and properties checks only log and report. The room is still applied below
        // even when they fail, and any exception here is swallowed so the update goes on.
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

        // This runs for every status code except the two handled above, including when the room is
        // null.
        updateRoom(response.getRoom());

        if (response.getData() != null) {
            ArrayList<MessageDataModel> data = response.getData();

            // true when the last sent message is already among the room's messages
            boolean hasLastSentMessage;
            // With nothing sent yet there is nothing to confirm, so the room's messages are
            // applied as they are.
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
                // Only the token of the newest entry in lastSentMessages is looked for. Older
                // entries are not checked one by one.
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

            // In eşli batak, once trump is chosen and getWhoBid() is 2, this client sends no card,
            // so there is nothing to confirm. Without this the missing token would trigger a
            // resend.
            if (batakGame != null && batakGame instanceof EsliBatakGame && batakGame.isTrumpSelected() &&
                    batakGame.getWhoBid() == 2) {

                App.infoLog(TAG, "lastSentMessages eşli batak ben kagıt acıyom, kart yollamama gerek yok.");
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " + "lastSentMessages eşli batak ben kagıt acıyom, kart yollamama gerek yok.");
                hasLastSentMessage = true;
            }

            // The room's messages are applied with the same handler used for live messages, but
            // with false instead of the true that onMessage passes.
            if (hasLastSentMessage) {
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom " +
                        "lastSentMessages  has = " + true);
                GetMessageResponse getMessageResponse = new GetMessageResponse();
                getMessageResponse.setData(response.getData());
                handleMessageResponse(getMessageResponse, false);
            } else {
                // The server's messages do not yet contain our last sent card, so it is sent to
                // the peers again instead of replaying the room state.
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


                // Unlike updateRoom, updateUsers reports and logs analytics here even when
                // isLeaveRoom is set. Only the alert depends on that flag.
                FirebaseCrashlytics.getInstance().log("ACGAME ODA ILE BAGLANTI KOPTU " +
                        "updateUsers ERROR_ROOM_NOT_FOUND (Kod:8) " + this.toString());
                Bundle bundle = new Bundle();
                bundle.putString("throw", "throw_user");
                FirebaseAnalytics.getInstance(this).logEvent("throw_user8", bundle);

                // The internet probe (5000 ms) runs on a background executor so the UI thread is
                // not blocked. The crash report is then sent back on the UI thread. Because of
                // this, the report may arrive after leaveRoom has already run.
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

    @Override
    public void onInfoMessage(GetInfoMessageResponse getInfoMessageResponse) {
        try {
            App.infoLog(TAG,"GetInfoMessageResponse");
            // Messages without a userName are dropped. Every exception in this method is
            // swallowed.
            if (getInfoMessageResponse != null && getInfoMessageResponse.getData() != null && getInfoMessageResponse.getData().userName != null) {
                MessageDataModel model = getInfoMessageResponse.getData();
                // Type 13 is an info notice. Our own notices are not shown back to us. For gömmeli
                // games the buried cards are revealed as well.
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
                    // Turn index 0 is this player. Our own chat messages are not added to the chat
                    // panel again, but they still appear on the table below.
                    int playerIndex = relativeTurnIndex(model.userModel.getTurn());
                    if (playerIndex != 0) {
                        frChat.addNewMessage(model);
                    }

                    //oyunda mesajı ekle
                    if (batakGame != null) {
                        batakGame.createMessageLayout();
                        if (model.info != null) {
                            // getEmoji returns -1 when the text is not a known emoji. In that case
                            // it is shown as plain text.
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

    private RoomModel room;
    private String tournamentId;

    @Override
    public void onTournamentNewTour(TournamentResponse response) {
        FirebaseCrashlytics.getInstance().log("ACGame " + "onTournamentNewTour getTournamentId(): " +
                response.getProperties().getTournamentId() + " tournamentId: " + tournamentId + " " +
                this.toString());
        // A new tour for another tournament is ignored. Only the one stored in tournamentId ends
        // the game.
        if (!TextUtils.equals(response.getProperties().getTournamentId(), tournamentId)) {
            return;
        }
        gameIsOver();
    }

    private FRChat frChat;

    @Subscribe
    public void onEventReceived(Event.CloseChat event) {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    private boolean isAnyPausedUser = false;
    private String userName = "";
    private ArrayList<String> pausedPlayers = new ArrayList<>();
    /**
     * Holds what this client sent last. On reconnect, updateRoom checks that the server has it and
     * resends it when the server does not.
     */
    private ArrayList<MessageDataModel> lastSentMessages = new ArrayList<>(); //yolladığımız kartın en son kontrolü için sakliyoruz

    private int gameMode = 0;
    private boolean isLockedForTest = false;

    private Handler connectionTimeoutHandler = new Handler();
    private boolean hasInternetAtLastDisconnect = true;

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

            // A reconnect undoes the disconnect handling. Paused players are rebuilt, the banner
            // is cleared and the pending client timeout is cancelled.
            generatePausedPlayers();
            dismissTopLoadingDialog();
            if (isReconnectBannerShown) {
                showToast(this, getString(R.string.connectedResume), Toast.LENGTH_SHORT);
                isReconnectBannerShown = false;
            }
            connectionTimeoutHandler.removeCallbacksAndMessages(null);

            // The room is requested 1 s after connecting rather than immediately. It is skipped
            // when no room token is known yet.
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
            // The message timer is restarted, first firing after 10 s, only while the game is
            // resumed. This mirrors the stop in the disconnect handler.
            messageTimer.removeCallbacksAndMessages(null);
            if (batakGame != null && batakGame.isGameResume()) {
                messageTimer.postDelayed(messageRunnable, 10000);
            }

            if (batakGame != null && batakGame.isGameResume()) {
                // The timer is restarted only on our own turn (relative turn 0), or in eşli batak
                // after trump when it is the partner's turn (2) and getWhoBid() is 0. Every other
                // case returns. The conditions are the same ones the disconnect handler uses to
                // stop the timer.
                if (batakGame.getRelativeTurn() != 0) {
                    if (!batakGame.isTrumpSelected()) return;

                    if (!(batakGame instanceof EsliBatakGame) || batakGame.getRelativeTurn() != 2 || batakGame.getWhoBid() != 0)
                        return;
                }

                try {
                    App.infoLog("KULLANICI RESUME", "oyun devam ediyor, timer resetlendi");
                    // The turn timer restarts with the full handTimeInt (20000 ms) rather than the
                    // time that was left.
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

    @Subscribe
    public void onEventReceived(DisconnectResponse
                                        disconnectResponse) {

        if ((disconnectResponse.isTournament() && isTournament) ||
                (!disconnectResponse.isTournament() && !isTournament)) {
            FirebaseCrashlytics.getInstance().log("ACGAME DisconnectResponse " +
                    this.toString());


            // The turn timer is paused only in the turns where the connect handler will restart
            // it. Keep the two conditions in step.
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

            // The reconnecting banner appears only if the connection is still down after 5 s. This
            // keeps short drops quiet. isReconnectBannerShown lets the connect handler show a
            // "resumed" toast afterwards.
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

            // While disconnected, the paused-player state is dropped and the message and freeze
            // handlers are cleared. The client timeout is armed, and the connect handler cancels
            // it if the connection returns in time.
            pausedPlayers.clear();
            isAnyPausedUser = false;
            messageTimer.removeCallbacksAndMessages(null);
            gameFreezeHandler.removeCallbacksAndMessages(null);
            connectionTimeoutHandler.postDelayed(connectionTimeoutRunnable, App.getInstance().getClientTimeout());
        }
    }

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
}
