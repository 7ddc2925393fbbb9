package com.fenvenor.batakonline.ui.game;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.widget.ImageView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.custom.exceptions.TurnErrorException;
import com.fenvenor.batakonline.custom.exceptions.UserCountException;
import com.fenvenor.batakonline.custom.exceptions.UserNullException;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.model.MessageModel;
import com.fenvenor.batakonline.network.model.MessageUserModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;

public class ACGame extends BaseGameActivity {

    private BaseBatakGame batakGame;
    private boolean isAnyPausedUser = false;
    private boolean isGameWillStart = false;
    private boolean isScoreDisplaying = false;
    private String userName = "";
    private RoomModel room;
    private HashMap<String, BaseUserModel> playersByUserId = new HashMap<>();
    private ArrayList<String> pausedPlayers = new ArrayList<>();

    private ArrayList<MessageDataModel> lastSentMessages = new ArrayList<>();
    private int turn;
    private boolean isCardsBuildReceived = false;
    private int userCount = 4;

    private int gameMode = 0;
    private int handTimeInt = 20000;

    private boolean isLocked = false;

    ImageView imLock;

    ImageView imAddPeople;

    private boolean isLockedForTest = false;

    private Handler messageTimer = new Handler();

    private void updateRoom(RoomModel updatedRoom) {
        if (updatedRoom == null) {
            return;
        }
        App.infoLog(TAG, "room updated");
        App.infoLog("ROOM TOKEN UPDATEROOM", updatedRoom.getRoomToken());
        App.infoLog(TAG, room.getRoomToken() + " " + updatedRoom.getRoomToken());
        App.infoLog(TAG, gameMode + " " + updatedRoom.getProperties().getGameMode());

        FirebaseCrashlytics.getInstance().log("room updated " + toString());
        FirebaseCrashlytics.getInstance().log("ROOM TOKEN UPDATEROOM" + updatedRoom.getRoomToken() + " " + toString());

        isLocked = updatedRoom.getProperties().isLock();
        App.infoLog(TAG, "isLocked=" + isLocked);

        // An unlocked room greys out and disables both the lock and add-people icons; a locked
        // room enables both.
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

        // Rebuilt from scratch on each update so players who left do not stay in the map;
        // generatePausedPlayers relies on it to resolve paused user ids.
        playersByUserId.clear();
        // Starts as every seat 0..userCount-1; seats still listed after the loop have no user in
        // the updated room and get their name and images cleared.
        ArrayList<Integer> deletedUserBaseUserModelList = new ArrayList<>();
        for (int i = 0; i < userCount; i++) {
            deletedUserBaseUserModelList.add(i);
        }

        //roomdaki değişlik olunca
        for (int i = 0; i < updatedRoom.getUsers().size(); i++) {
            BaseUserModel updatedRoomUser = updatedRoom.getUsers().get(i);
            if (updatedRoomUser != null) {
                // The cast to Integer makes this remove by value (the seat number), not by index;
                // without it, remove(int) would drop the wrong slot or throw once turns exceed the
                // list size.
                deletedUserBaseUserModelList.remove((Integer) updatedRoomUser.getTurn());
                playersByUserId.put(updatedRoomUser.getUserId(), updatedRoomUser);

                setPlayerNameAndImages(updatedRoomUser);
            } else {
                FirebaseCrashlytics.getInstance().log("ACGAME updateRoom user null " + toString());
                FirebaseCrashlytics.getInstance().recordException(new UserNullException("updateRoom user null roomtoken= " + updatedRoom.getRoomToken()
                        + " isLocked" + isLockedForTest));

                setLogStatusToServer();
                App.errorLog(TAG, "updateRoom user null roomtoken= " + updatedRoom.getRoomToken());
            }
        }

        for (int i = 0; i < deletedUserBaseUserModelList.size(); i++) {
            clearUserInfo(deletedUserBaseUserModelList.get(i));
        }

        // With fewer users than seats the game is marked as not starting, and the waiting dialog
        // is skipped while scores are on screen.
        if (updatedRoom.getUsers().size() < userCount) {
            isGameWillStart = false;
            if (!isScoreDisplaying) {
                showCenterLoadingDialog(getString(R.string.waitingPlayers));
            }
        } else {
            // A full table always disables add-people, even when the room is locked and the branch
            // above enabled it.
            imAddPeople.setClickable(false);
            imAddPeople.setColorFilter(Color.parseColor("#FF666666"), PorterDuff.Mode.MULTIPLY);
            // Compares against the previous room, so the countdown only shows when this update
            // added players, not on a repeat update with a full table or while a resumed game is
            // running.
            if (!batakGame.isGameResume() && !isScoreDisplaying && room.getUsers().size() < updatedRoom.getUsers().size()) {
                showCountDownDialog();
            }
        }

        // The previous room is replaced only after the comparison above has used its user count.
        room = updatedRoom;
        // Size checks are logged and reported only; the room is accepted and kept whatever the
        // count.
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
            // In gameMode 2 a user with turn 3 is only reported here; the user was already put in
            // the map and drawn above.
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

        // Pairwise check over all users; every pair with the same turn is reported, so three users
        // sharing a seat produce three reports.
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

        // Fires only once the map holds userCount distinct user ids and no card build has arrived;
        // any pending callback is removed first, so repeated updates restart the 4000 ms wait
        // instead of stacking runnables.
        if (playersByUserId.size() == userCount && !isCardsBuildReceived) {
            messageTimer.removeCallbacksAndMessages(null);
            messageTimer.postDelayed(messageRunnable, 4000);
        }
    }

    /**
     * When offline the messages are kept in lastSentMessages, replacing any earlier batch, and
     * nothing is sent.
     */
    private void sendMessageToPeers(ArrayList<MessageDataModel> messages) {
        if (!isConnected()) {
            lastSentMessages.clear();
            lastSentMessages.addAll(messages);
            FirebaseCrashlytics.getInstance().log("sendMessageToPeers isConnected=false " + toString());
            return;
        }
        MessageUserModel user = new MessageUserModel();
        // The sender is identified by userName and the current turn, read when the message is
        // built.
        user.userId = userName;
        user.turn = turn;

        MessageModel messagesForSend = new MessageModel();
        messagesForSend.setUser(user);
        messagesForSend.setRoomToken(room.getRoomToken());
        messagesForSend.setMessages(messages);

        emit(Method.SEND_MESSAGE_TO_ROOM, messagesForSend);
    }


    /**
     * Shows the reconnecting banner only during a resumed game and only if some paused id is still
     * a known player; otherwise the paused list is cleared and the banner dismissed.
     */
    private void generatePausedPlayers() {
        if (batakGame == null || playersByUserId == null || pausedPlayers == null) {
            return;
        }
        if (batakGame.isGameResume()) {
            boolean pausedUserInfoStatus = false;
            BaseUserModel pausedUser;
            // This local hides the field of the same name; it holds the first known paused
            // player's name, and the fallback text is never shown because an unmatched list
            // returns early.
            String userName = "Rakip";
            for (int i = 0; i < pausedPlayers.size(); i++) {
                // Ids absent from playersByUserId, such as players who have left the room, are
                // skipped.
                pausedUser = playersByUserId.get(pausedPlayers.get(i));
                if (pausedUser != null) {
                    userName = pausedUser.getName();
                    pausedUserInfoStatus = true;
                    break;
                }
            }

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


    public void setRoomProperties() {
        // A hand count of 0 is treated as 1.
        int handCount = room.getProperties().getHandCount() != 0 ? room.getProperties().getHandCount() : 1;
        // A hand time of 0 keeps the current handTimeInt, 20000 ms unless set earlier; otherwise
        // seconds become milliseconds, so 15 gives 15000.
        if (room.getProperties().getHandTime() != 0) {
            handTimeInt = room.getProperties().getHandTime() * 1000;
        }
        boolean isCrownPulled = room.getProperties().isKozKesilmeli();
        batakGame.setRoomProperites(handCount, isCrownPulled, handTimeInt);
    }
}
