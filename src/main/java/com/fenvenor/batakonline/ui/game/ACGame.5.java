package com.fenvenor.batakonline.ui.game;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.databinding.AcGameBinding;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.RoomStateModel;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ACGame extends BaseGameActivity {

    private AcGameBinding binding;

    ImageView imProfileLeftBG, imProfileRightBG, imProfileTopBG, imProfileBottomBG;

    private BaseBatakGame batakGame;

    private boolean isAdShown = false;

    TextView tvNameLeft, tvNameTop, tvNameRight, tvNameBottom;

    TextView tvScoreLeft, tvScoreTop, tvScoreRight, tvScoreBottom;

    TextView tvBidLeft, tvBidTop, tvBidRight, tvBidBottom;

    TextView tvXPLeft, tvXPTop, tvXPRight, tvXPBottom;

    ImageView imProfileLeftLevelBadge, imProfileTopLevelBadge, imProfileRightLevelBadge, imProfileBottomLevelBadge;

    TextView tvProfileLeftLevelBadge, tvProfileTopLevelBadge, tvProfileRightLevelBadge, tvProfileBottomLevelBadge;

    ImageView imProfileLeftAddFriendImg, imProfileTopAddFriendImg, imProfileRightAddFriendImg;

    ImageView imTrump;

    ImageView imProfileLeft, imProfileTop, imProfileRight, imProfileBottom;

    ImageView imXPLeft, imXPTop, imXPRight, imXPBottom;

    CircleProgressbar cpPercentLeft, cpPercentTop, cpPercentRight, cpPercentBottom;

    private String name = "";

    private RoomModel room;

    //All players
    private ArrayList<BaseUserModel> players = new ArrayList<>();

    //All players mapped by Id
    private HashMap<String, BaseUserModel> playersByUserId = new HashMap<>();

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
                // In a GommeliBatakGame, relative seat 2 is drawn on the left views and the top
                // views are not used. Otherwise seat 2 is the top player and seat 3 the left
                // player.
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

    public void setBid(int turn, int bid) {
        switch (turn) {
            case 0:
                // The bid is shown with a leading slash, for example "/5", next to the score.
                tvBidBottom.setText("/" + bid);
                tvBidBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvBidRight.setText("/" + bid);
                tvBidRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                // This uses the same seat mapping as setPoint: in Gommeli, seat 2 goes to the left
                // views.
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

    public void setTrumpImage(int trump) {
        imTrump.setVisibility(View.VISIBLE);
        int iconResId;
        int labelResId;
        // Trump codes 0, 1 and 2 map to club, diamond and spade. Any other value, including
        // negatives, falls through to heart.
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

    private static final long TRUMP_ANNOUNCE_DURATION_MS = 1000;
    private long trumpAnnounceShownAt = 0;
    private boolean trumpAnnounceVisible = false;
    /**
     * A single Runnable instance is kept so that removeCallbacks can find and cancel the post made
     * after the fade-in.
     */
    private final Runnable trumpAutoDismissRunnable = this::dismissTrumpAnnouncement;

    private void showTrumpAnnouncement(int iconResId, int textResId) {
        LinearLayout ll = binding.llTrumpAnnounce;
        ImageView icon = binding.imTrumpAnnounceIcon;
        TextView tv = binding.tvTrumpAnnounce;
        icon.setImageResource(iconResId);
        tv.setText(textResId);
        // Stops any fade still in progress from an earlier announcement before the alpha is reset
        // to 0 for this one.
        ll.animate().cancel();
        ll.setAlpha(0f);
        ll.setVisibility(View.VISIBLE);
        // The auto-dismiss timer is only posted after the fade-in ends, so the 1000 ms hold starts
        // after the announcement is fully opaque.
        ll.animate().alpha(1f).setDuration(300)
                .withEndAction(() -> ll.postDelayed(trumpAutoDismissRunnable, TRUMP_ANNOUNCE_DURATION_MS))
                .start();
        // Records the time the fade-in started. dismissTrumpAnnouncement(false) uses it to keep
        // the announcement on screen for at least TRUMP_ANNOUNCE_DURATION_MS.
        trumpAnnounceShownAt = System.currentTimeMillis();
        trumpAnnounceVisible = true;
    }

    public void dismissTrumpAnnouncement() {
        dismissTrumpAnnouncement(false);
    }

    public void dismissTrumpAnnouncement(boolean immediate) {
        // The flag stays true until a fade-out finishes. Calls made while a fade-out is already
        // queued still pass this check, and each of them cancels the pending animation and queues
        // a fresh one.
        if (!trumpAnnounceVisible) return;
        LinearLayout ll = binding.llTrumpAnnounce;
        // Removes the pending auto-dismiss so that a manual dismiss and the timer cannot both
        // start a fade-out.
        ll.removeCallbacks(trumpAutoDismissRunnable);
        // Cancels any running fade-in. Without this, its end action would post the auto-dismiss
        // again after the announcement was dismissed.
        ll.animate().cancel();

        // An immediate dismiss skips the minimum display time and the fade, and clears the flag at
        // once.
        if (immediate) {
            ll.setAlpha(0f);
            ll.setVisibility(View.GONE);
            trumpAnnounceVisible = false;
            return;
        }

        // The fade-in takes 300 ms before the 1000 ms hold starts, but elapsed is counted from
        // when the fade-in began. A dismiss 300 ms after showing therefore waits 700 ms more. The
        // auto-dismiss posted at the fade-in end arrives with elapsed at or above 1300, so
        // remaining clamps to 0.
        long elapsed = System.currentTimeMillis() - trumpAnnounceShownAt;
        long remaining = Math.max(0, TRUMP_ANNOUNCE_DURATION_MS - elapsed);
        ll.postDelayed(() -> {
            ll.animate().alpha(0f).setDuration(400)
                    .withEndAction(() -> {
                        ll.setVisibility(View.GONE);
                        // The announcement counts as visible until this point, so a new show
                        // during the fade-out is not hidden by an earlier dismiss check.
                        trumpAnnounceVisible = false;
                    })
                    .start();
        }, remaining);
    }

    public void clearTrumpImage() {
        imTrump.setVisibility(View.GONE);
    }

    /**
     * Bids are cleared to empty while scores are reset to "0". Visibility is left as it is.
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
     * relativeTurn is a seat index where 0 is the bottom seat. Every profile background is
     * disabled first, and then only the seat whose turn it is gets enabled. Out-of-range values
     * leave all four disabled.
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

        switch (relativeTurn) {
            case 0:
                imProfileBottomBG.setEnabled(true);
                break;
            case 1:
                imProfileRightBG.setEnabled(true);
                break;
            case 2:
                // In Gommeli, seat 2 highlights the left background to match where that player is
                // drawn.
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

    private boolean isCrashlyticsDailyReportEnable = false;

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

    public boolean isConnected() {
        // Reports whether the socket chosen by isTournament is connected.
        return App.getInstance().getGameSocket(isTournament).connected();
    }

    public boolean isBuilCardError = false;

    public boolean isBuilCardError() {
        return isBuilCardError;
    }

    /**
     * Four seats by default. The turn mapping methods and the seat switches all depend on this
     * count.
     */
    private int userCount = 4;

    //true while a request from the server is being served
    private boolean processing = false;

    private int turn;

    public boolean isProcessing() {
        return processing;
    }

    /**
     * This only records the flag and logs the transition. The Crashlytics breadcrumb is written
     * only when isCrashlyticsDailyReportEnable is true.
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
        // Maps an absolute turn to a seat relative to this device's player, where 0 is the bottom
        // seat. Adding userCount first keeps the left operand non-negative, so % never returns a
        // negative seat. With userCount 4 and turn 1: turn 0 gives (4 - 1 + 0) % 4 = 3, turn 1
        // gives 0, and turn 3 gives 2. The result is only in range while indexFromBottom is
        // between 0 and userCount - 1.
        return (userCount - this.turn + indexFromBottom) % userCount;
    }

    /**
     * @param relativeIndex seat relative to the current player's turn
     * @return the turn sitting at that seat
     */
    public int turnIndex(int relativeIndex) {
        // This is the inverse of relativeTurnIndex. The "- userCount + userCount" cancels out, so
        // the value is (turn + relativeIndex) % userCount. With userCount 4 and turn 3, seat 2
        // gives 5 % 4 = 1.
        return (turn + relativeIndex - userCount + userCount) % userCount;
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it asks the server for the current
     * room state by room token, so room must already be set.
     */
    public void requestUpdateRoom() {
        if (isFinishing()) return;

        FirebaseCrashlytics.getInstance().log("ACGAME requestUpdateRoom " + toString());
        // The relative turn is logged only while a game is resumed.
        if (batakGame != null && batakGame.isGameResume()) {
            FirebaseCrashlytics.getInstance().log("ACGAME current relative turn=" + batakGame.getRelativeTurn());
        }
        RoomStateModel request = new RoomStateModel();
        request.setRoomToken(room.getRoomToken());
        emit(Method.UPDATE_ROOM, request);
    }

    /**
     * Hides and clears every view of one seat, including the add-friend tag, so a later click
     * cannot act on the player who left. The argument is passed through relativeTurnIndex before
     * the switch. Seat 0, the bottom seat, is never cleared.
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
                // Both branches end in break, so case 2 never falls into case 3.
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

    private boolean userThrownRoomByClient = false;

    public void setUserThrownRoomByClient(boolean userThrownRoomByClient) {
        this.userThrownRoomByClient = userThrownRoomByClient;
    }

    /**
     * Fills the seat views for one player. It does nothing while playersByUserId is empty. The
     * seat is found through relativeTurnIndex(currentPlayer.getTurn()), so turn and userCount must
     * already match the room.
     */
    private void setPlayerNameAndImages(BaseUserModel currentPlayer) {
        int turn = currentPlayer.getTurn();
        String name = currentPlayer.getName();
        App.infoLog(TAG, "setPlayerNameAndImages " + turn + "  " + name);
        if (playersByUserId == null || playersByUserId.size() == 0) {
            return;
        }
        switch (relativeTurnIndex(turn)) {
            case 0:
                // Only the bottom seat stores its name in the activity's name field, which getName
                // returns.
                this.name = name;
                if (name != null) {
                    tvNameBottom.setText(name);
                    tvNameBottom.setVisibility(View.VISIBLE);
                }
                // The level and badge are derived from XP on every call. The XP text shows the raw
                // value.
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
                // The add-friend button carries the player as its tag only when that player is not
                // already a friend. Otherwise the tag is null. The bottom seat never gets an
                // add-friend button.
                if (!isFriend(currentPlayer)) {
                    imProfileRightAddFriendImg.setVisibility(View.VISIBLE);
                    imProfileRightAddFriendImg.setTag(currentPlayer);
                } else {
                    imProfileRightAddFriendImg.setVisibility(View.INVISIBLE);
                    imProfileRightAddFriendImg.setTag(null);
                }
                break;
            case 2:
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
     * Matches by userId against App's friend list. Null entries or null ids are skipped, and an
     * empty or null list means not a friend.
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


}
