/*
 * Shows the details of one room passed in the launching intent (owner, seated players, game rules)
 * and lets the user take a free seat. onCreate binds the views, registers socket listeners for the
 * error and join events, and draws the room through setRoom. A tap on an empty seat goes to
 * onJoinRoomRequestListener, which checks the user, the connection and the level, then emits
 * CONNECT_TO_ROOM. The reply reaches onJoinRoomListener, which finds the current user in the
 * returned room and opens ACGame, or onErrorListener, which shows a toast and may ask for fresh
 * room details; those come back through onResponse into setRoom again. The flags
 * isCanJoinRoomClicked, canJoinRoom and canShowError are shared by these callbacks and throttle
 * repeated taps and events.
 */
package com.fenvenor.batakonline.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.DGLockScreen;
import com.fenvenor.batakonline.databinding.FrHomeRoomBinding;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.RoomPropertiesModel;
import com.fenvenor.batakonline.network.model.RoomStateModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.GetRoomDetailRequest;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.network.response.GetRoomDetailResponse;
import com.fenvenor.batakonline.network.response.JoinRoomResponse;
import com.fenvenor.batakonline.network.response.StatusCodes;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.util.ByteUtils;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;

import io.socket.emitter.Emitter;

import java.util.List;

public class ACRoomDetail extends BaseActivity {
    /**
     * Request code passed to startActivityForResult when the game screen is opened after a
     * successful join.
     */
    public static final int GAME_PAGE = 9000;
    private FrHomeRoomBinding binding;
    ImageView imClose;
    TextView tvGameMode, tvHandCount, tvGameType, tvMinLevel, tvHandTime, yourFriendInviteTV;
    ImageView imProfile0, imProfile1, imProfile2, imProfile3;
    TextView tvName0, tvName1, tvName2, tvName3;
    TextView tvSeat0, tvSeat1, tvSeat2, tvSeat3;
    TextView tvXP0, tvXP1, tvXP2, tvXP3;
    TextView tvLevel0, tvLevel1, tvLevel2, tvLevel3;
    ImageView imLevel0, imLevel1, imLevel2, imLevel3;
    Group group0, group1, group2, group3;
    /**
     * One lock screen, created in onCreate and reused for every join attempt; it is shown with a
     * timer when a join is emitted and dismissed by whichever socket reply arrives.
     */
    private DGLockScreen dgJoin;
    /**
     * Set only from the intent and never updated by setRoom; onErrorListener uses its token to
     * request fresh details after a room-full or seat-full error.
     */
    private RoomModel roomModel;
    /**
     * True for 2000 ms after a seat tap, so a second tap in that window is ignored.
     */
    private boolean isCanJoinRoomClicked = false;
    /**
     * Cleared once a successful join launches the game, so later join replies and taps are
     * ignored; onResume sets it back to true.
     */
    private boolean canJoinRoom = true;

    /**
     * Copies each binding view into a field so the rest of the class can use short names; if
     * binding is null, every field stays null.
     */
    private void setupViewBinding() {
        if (binding == null) {
            return;
        }
        imClose = binding.imClose;
        tvGameMode = binding.tvGameMode;
        tvHandCount = binding.tvHandCount;
        tvGameType = binding.tvGameType;
        tvMinLevel = binding.tvMinLevel;
        tvHandTime = binding.tvHandTime;
        yourFriendInviteTV = binding.yourFriendInviteTV;

        imProfile0 = binding.imProfile0;
        imProfile1 = binding.imProfile1;
        imProfile2 = binding.imProfile2;
        imProfile3 = binding.imProfile3;
        tvName0 = binding.tvName0;
        tvName1 = binding.tvName1;
        tvName2 = binding.tvName2;
        tvName3 = binding.tvName3;

        tvSeat0 = binding.tvSeat0;
        tvSeat1 = binding.tvSeat1;
        tvSeat2 = binding.tvSeat2;
        tvSeat3 = binding.tvSeat3;

        tvXP0 = binding.tvXP0;
        tvXP1 = binding.tvXP1;
        tvXP2 = binding.tvXP2;
        tvXP3 = binding.tvXP3;

        tvLevel0 = binding.tvLevel0;
        tvLevel1 = binding.tvLevel1;
        tvLevel2 = binding.tvLevel2;
        tvLevel3 = binding.tvLevel3;

        imLevel0 = binding.imLevel0;
        imLevel1 = binding.imLevel1;
        imLevel2 = binding.imLevel2;
        imLevel3 = binding.imLevel3;

        group0 = binding.group0;
        group1 = binding.group1;
        group2 = binding.group2;
        group3 = binding.group3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds to the view already placed in the content frame instead of inflating a new layout,
        // so that view must exist before this line runs.
        binding = FrHomeRoomBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        setupViewBinding();
        dgJoin = new DGLockScreen(ACRoomDetail.this, false);
        // Hides the status and navigation bars, and the sticky immersive flag brings them back
        // only briefly after a swipe.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Sizes the dialog root to the width and height reported by the App object, not to the
        // window's own measurement.
        findViewById(R.id.customDialogMain).setLayoutParams(new FrameLayout.LayoutParams(
                ((App) getApplication()).getWidth(),
                ((App) getApplication()).getHeight()
        ));

        // Clears any stored invited-room token on entry to this screen.
        Preferences.deleteKey(Preferences.Keys.INVITED_ROOM_TOKEN);

        // Each event name is cleared with off before on so this screen has exactly one handler per
        // event; off without a listener argument removes every listener for that event, including
        // ones attached elsewhere.
        if (App.getInstance().getSocket() != null) {
            App.getInstance().getSocket().off(Method.ERROR_STATE.getAction());
            App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction());
            App.getInstance().getSocket().on(Method.ERROR_STATE.getAction(), onErrorListener);
            App.getInstance().getSocket().on(Method.CONNECT_TO_ROOM.getAction(), onJoinRoomListener);
        }


        if (getIntent().getExtras() != null) {

            // The room arrives as a Serializable under "room"; if it is missing, setRoom never
            // runs, so no seat gets a click listener and taps do nothing.
            roomModel = (RoomModel) getIntent().getExtras().getSerializable("room");
            if (roomModel != null) {
                setRoom(roomModel);
            }
        }

        imClose.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Removes only this activity's own listener instances, leaving any other handlers for the
        // same events in place.
        if (App.getInstance().getSocket() != null) {
            App.getInstance().getSocket().off(Method.ERROR_STATE.getAction(), onErrorListener);
            App.getInstance().getSocket().off(Method.CONNECT_TO_ROOM.getAction(), onJoinRoomListener);
        }
        super.onDestroy();
    }

    /**
     * Asks for the current state of the room; the answer is delivered to onResponse, which redraws
     * the seats.
     */
    private void sendRoomDetailRequest(String roomToken) {
        GetRoomDetailRequest request = new GetRoomDetailRequest();
        request.setRoomToken(roomToken);
        request.setAsync(false);
        enqueue(request);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onResponse(GetRoomDetailResponse response) {
        // Ignores empty replies so that the current seat display is kept rather than cleared.
        if (response == null || response.getRoom() == null) {
            return;
        }
        setRoom(response.getRoom());
    }

    /**
     * Redraws the whole screen from a room: every seat is first reset to empty, each user is then
     * drawn in the seat matching their turn, and the game rules plus seat tap handlers are applied
     * last. It runs both for the intent's room and for each refreshed detail response.
     */
    private void setRoom(RoomModel room) {
        if (room.getOwnerUser() != null && room.getOwnerUser().getName() != null) {
            // The owner line is only rewritten when a name exists, so a refresh without an owner
            // keeps the earlier text.
            String text = room.getOwnerUser().getName() + " " + getString(R.string.yourFriendInviteRoom);
            yourFriendInviteTV.setText(text);
        }
        RoomPropertiesModel properties = room.getProperties();
        // Raw list; each element is cast to BaseUserModel, and null elements are skipped in the
        // loop.
        List users = room.getUsers();

        // The reset is needed because setRoom runs again after a refresh; without it, a player who
        // has left would still be shown in their old seat.
        group0.setVisibility(View.GONE);
        group1.setVisibility(View.GONE);
        group2.setVisibility(View.GONE);
        group3.setVisibility(View.GONE);

        // Occupied seats hide their seat button below, so only empty seats can be tapped.
        tvSeat0.setVisibility(View.VISIBLE);
        tvSeat1.setVisibility(View.VISIBLE);
        tvSeat2.setVisibility(View.VISIBLE);
        tvSeat3.setVisibility(View.VISIBLE);

        LevelModel levelModel;
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                BaseUserModel model = (BaseUserModel) users.get(i);
                if (model != null) {
                    // Turn picks the seat; a turn outside 0 to 3 matches no case and that user is
                    // not drawn.
                    switch (model.getTurn()) {
                        case 0:
                            group0.setVisibility(View.VISIBLE);
                            tvSeat0.setVisibility(View.GONE);
                            ImageUtil.loadProfile(this, model, imProfile0);
                            tvName0.setText(model.getName());
                            tvXP0.setText(Integer.toString(model.getXP()));
                            // The level number and badge are derived from XP through LevelManager
                            // rather than read from the user model.
                            levelModel = LevelManager.getUserLevelModel(model.getXP());
                            imLevel0.setImageResource(levelModel.getLevelBadgeResourceId());
                            tvLevel0.setText(Integer.toString(levelModel.getLevel()));
                            tvXP0.setText("" + model.getXP());
                            break;
                        case 1:
                            group1.setVisibility(View.VISIBLE);
                            tvSeat1.setVisibility(View.GONE);
                            ImageUtil.loadProfile(this, model, imProfile1);
                            tvName1.setText(model.getName());
                            tvXP1.setText("" + model.getXP());
                            levelModel = LevelManager.getUserLevelModel(model.getXP());
                            imLevel1.setImageResource(levelModel.getLevelBadgeResourceId());
                            tvLevel1.setText(Integer.toString(levelModel.getLevel()));
                            break;
                        case 2:
                            // In GOMMELI mode the third player is shown in seat 3
                            if (properties != null && properties.getGameMode() == GameMode.GOMMELI.ordinal()) {
                                group3.setVisibility(View.VISIBLE);
                                tvSeat3.setVisibility(View.GONE);
                                ImageUtil.loadProfile(this, model, imProfile3);
                                tvName3.setText(model.getName());
                                tvXP3.setText("" + model.getXP());
                                levelModel = LevelManager.getUserLevelModel(model.getXP());
                                imLevel3.setImageResource(levelModel.getLevelBadgeResourceId());
                                tvLevel3.setText(Integer.toString(levelModel.getLevel()));
                            } else {
                                group2.setVisibility(View.VISIBLE);
                                tvSeat2.setVisibility(View.GONE);
                                ImageUtil.loadProfile(this, model, imProfile2);
                                tvName2.setText(model.getName());
                                tvXP2.setText("" + model.getXP());
                                levelModel = LevelManager.getUserLevelModel(model.getXP());
                                imLevel2.setImageResource(levelModel.getLevelBadgeResourceId());
                                tvLevel2.setText(Integer.toString(levelModel.getLevel()));
                            }
                            break;
                        case 3:
                            group3.setVisibility(View.VISIBLE);
                            tvSeat3.setVisibility(View.GONE);
                            ImageUtil.loadProfile(this, model, imProfile3);
                            tvName3.setText(model.getName());
                            tvXP3.setText("" + model.getXP());
                            levelModel = LevelManager.getUserLevelModel(model.getXP());
                            imLevel3.setImageResource(levelModel.getLevelBadgeResourceId());
                            tvLevel3.setText(Integer.toString(levelModel.getLevel()));
                            break;
                    }
                }
            }
        }

        // With no properties, only the mode label is hidden; the rule texts keep their previous
        // values and no seat listeners are attached.
        if (room.getProperties() == null) {
            tvGameMode.setVisibility(View.GONE);
        } else {
            tvGameMode.setVisibility(View.VISIBLE);

            // Maps the mode number to a label and background colour; a value that matches none of
            // the four modes leaves the label's previous text and background.
            if (properties.getGameMode() == GameMode.TEKLI.ordinal()) {
                tvGameMode.setText(getString(R.string.game_mode_single));
                tvGameMode.setBackgroundResource(R.drawable.ic_blue_with_light);
            } else if (properties.getGameMode() == GameMode.ESLI.ordinal()) {
                tvGameMode.setText(getString(R.string.game_mode_pair));
                tvGameMode.setBackgroundResource(R.drawable.ic_lime_with_light);
            } else if (properties.getGameMode() == GameMode.GOMMELI.ordinal()) {
                tvGameMode.setText(getString(R.string.game_mode_bogged));
                tvGameMode.setBackgroundResource(R.drawable.ic_red_with_light);
                // Runs after the user loop, so in this mode seat 2 is hidden entirely even though
                // the reset made its button visible, leaving seats 0, 1 and 3 for the three
                // players.
                group2.setVisibility(View.GONE);
                tvSeat2.setVisibility(View.GONE);
            } else if (properties.getGameMode() == GameMode.KOZ_MACA.ordinal()) {
                tvGameMode.setText(getString(R.string.game_mode_trump));
                tvGameMode.setBackgroundResource(R.drawable.ic_orange_with_light);
            }
            // The boolean is shown in tvGameType as a yes or no text.
            if (properties.isKozKesilmeli()) {
                tvGameType.setText(getString(R.string.yes));
            } else {
                tvGameType.setText(getString(R.string.no));
            }

            tvHandCount.setText(Integer.toString(properties.getHandCount()));
            tvHandTime.setText(Integer.toString(properties.getHandTime()));
            // A minimum level of 0 is shown as "no" instead of the digit.
            if (properties.getMinLevel() == 0) {
                tvMinLevel.setText(getString(R.string.no));
            } else {
                tvMinLevel.setText(Integer.toString(properties.getMinLevel()));
            }

            // Listeners are attached only when the room has a token; each one captures this call's
            // room and properties, so a later setRoom replaces them with the newer values.
            if (room.getRoomToken() != null) {
                tvSeat0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onJoinRoomRequestListener != null) {
                            onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 0, properties.getMinLevel());
                        }
                    }
                });
                tvSeat1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onJoinRoomRequestListener != null) {
                            onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 1, properties.getMinLevel());
                        }
                    }
                });
                tvSeat2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onJoinRoomRequestListener != null) {
                            onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 2, properties.getMinLevel());
                        }
                    }
                });
                tvSeat3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onJoinRoomRequestListener != null) {
                            // When the mode value is 2, a tap on seat 3 asks for turn 2, matching
                            // setRoom drawing turn 2 in seat 3. For example, a room with mode 2
                            // sends turn 2 here, any other mode sends turn 3.
                            if (properties.getGameMode() != 2) {
                                onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 3, properties.getMinLevel());
                            } else {
                                onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 2, properties.getMinLevel());
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * After a room-not-found error, every seat loses its tap handler and turns grey so no further
     * join can be attempted from this screen; a later setRoom would attach handlers again but
     * would not restore the background.
     */
    private void updateViewIfRoomNotFound() {
        tvSeat0.setOnClickListener(null);
        tvSeat0.setBackgroundResource(R.drawable.bg_circle_gray);
        tvSeat1.setOnClickListener(null);
        tvSeat1.setBackgroundResource(R.drawable.bg_circle_gray);
        tvSeat2.setOnClickListener(null);
        tvSeat2.setBackgroundResource(R.drawable.bg_circle_gray);
        tvSeat3.setOnClickListener(null);
        tvSeat3.setBackgroundResource(R.drawable.bg_circle_gray);
    }

    /**
     * Lets only one error be handled per 1500 ms; later errors within that window only dismiss the
     * lock screen.
     */
    private boolean canShowError = true;
    private Emitter.Listener onErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Socket callbacks do not arrive on the UI thread, so all view and toast work is
            // posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    App.infoLog(TAG, "ErrorResponse");

                    ErrorResponse errorResponse = null;
                    try {
                        // The payload is a gzip-compressed string that is decompressed and then
                        // parsed with Gson; any exception, including a null parse result reaching
                        // the log call, is caught and leaves errorResponse null or only logged.
                        String res = ByteUtils.getDecompressedGzipString(args[0].toString(), null);
                        errorResponse = App.getInstance().getGson().fromJson(res, ErrorResponse.class);
                        FirebaseCrashlytics.getInstance().log("ACRoomDetail Error" + errorResponse.roomToken + " " + errorResponse.getStatusCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismisses before the throttle check so that the lock screen closes even for
                    // errors that are otherwise suppressed.
                    dgJoin.dismiss();
                    if (!canShowError) {
                        return;
                    }
                    canShowError = false;
                    if (errorResponse != null) {
                        App.errorLog(TAG, "ErrorResponse " + errorResponse.getStatusCode());
                        if (errorResponse.getStatusCode() == StatusCodes.ERROR_ROOM_FULL) {
                            // Room or seat full: fresh details are requested so the screen shows
                            // who now holds the seat, using the token from the intent's room.
                            sendRoomDetailRequest(roomModel.getRoomToken());
                            showToast(ACRoomDetail.this, getString(R.string.roomFull), 1);
                        } else if (errorResponse.getStatusCode() == StatusCodes.ERROR_SEAT_FULL) {
                            sendRoomDetailRequest(roomModel.getRoomToken());
                            showToast(ACRoomDetail.this, getString(R.string.seatFull), 1);
                        } else if (errorResponse.getStatusCode() == StatusCodes.ERROR_ROOM_NOT_FOUND) {
                            updateViewIfRoomNotFound();
                            showToast(ACRoomDetail.this, getString(R.string.remove_invite_room_error), 1);
                        } else if (errorResponse.getStatusCode() == StatusCodes.ERROR_USER_NOT_MIN_LEVEL) {
                            showToast(ACRoomDetail.this, getString(R.string.roomLevelError), 1);
                        }
                    }

                    // Created while on the UI thread, so the flag is reset on that thread after
                    // 1500 ms.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables joining each time the screen comes to the foreground.
        canJoinRoom = true;
    }

    private Emitter.Listener onJoinRoomListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    App.infoLog(TAG, "JoinRoomResponse");
                    JoinRoomResponse joinRoomResponse = null;
                    try {
                        // Same gzip-then-Gson decoding as the error path, but only a JSON syntax
                        // failure is caught here, leaving the response null.
                        String res = ByteUtils.getDecompressedGzipString(args[0].toString(), null);
                        joinRoomResponse = App.getInstance().getGson().fromJson(res, JoinRoomResponse.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Checked after decoding so that a duplicate reply arriving after the game was
                    // launched does nothing.
                    if (!canJoinRoom) {
                        return;
                    }
                    // A missing response, a missing room or any status other than SUCCESS ends the
                    // attempt with one error toast.
                    if (joinRoomResponse == null || joinRoomResponse.getRoom() == null || joinRoomResponse.getStatusCode() != StatusCodes.SUCCESS) {
                        dgJoin.dismiss();
                        FirebaseCrashlytics.getInstance().log("ACRoomDetail Join Error room null");
                        showToast(ACRoomDetail.this, getString(R.string.roomJoinError), 1);
                        return;
                    }
                    RoomModel room = joinRoomResponse.getRoom();
                    BaseUserModel me = null;
                    // Looks for the entry whose user id equals the app's current user id; for
                    // example, with four users and a match at index 2, that entry becomes me and
                    // its turn is passed to the game.
                    for (int i = 0; i < joinRoomResponse.getRoom().getUsers().size(); i++) {
                        if (App.getInstance().getUserId_2().equals(((BaseUserModel) joinRoomResponse.getRoom().getUsers().get(i)).getUserId())) {
                            me = (BaseUserModel) joinRoomResponse.getRoom().getUsers().get(i);
                            break;
                        }
                    }
                    // The server accepted the join but the current user is not in the room, so the
                    // game is not opened.
                    if (me == null) {
                        dgJoin.dismiss();
                        FirebaseCrashlytics.getInstance().log("ACRoomDetail Join Error user null");
                        showToast(ACRoomDetail.this, getString(R.string.roomJoinError), 1);
                        return;
                    }
                    // Cleared before launching so that any further join replies or seat taps are
                    // ignored.
                    canJoinRoom = false;

                    FirebaseCrashlytics.getInstance().log("ACRoomDetail Join" + me.getName() + " " + me.getUserId() + " " + me.getTurn() + " " + room.getRoomToken());

                    App.infoLog(TAG, "JoinRoomResponse " + me.getName() + " " + me.getUserId() + " " + me.getTurn());
                    dgJoin.dismiss();

                    // The game screen receives the room, the user's name and turn, and the full
                    // user entry, and this screen finishes right after starting it.
                    Intent game = new Intent(ACRoomDetail.this, ACGame.class);
                    game.putExtra("room", room);
                    game.putExtra("name", me.getName());
                    game.putExtra("turn", me.getTurn());
                    game.putExtra("me", me);
                    startActivityForResult(game, GAME_PAGE);
                    finish();
                }

            });
        }
    };

    /**
     * Callback used by the seat tap handlers: the mode, room token, requested turn and the room's
     * minimum level.
     */
    public interface OnJoinRoomRequestListener {
        void onJoin(int gameType, String roomId, int turn, int minLevel);
    }

    /**
     * Runs the join checks in order (throttle, user present, network, level, socket) and emits the
     * join request only when every check passes.
     */
    OnJoinRoomRequestListener onJoinRoomRequestListener = new OnJoinRoomRequestListener() {
        @Override
        public void onJoin(int gameStyle, String roomToken, int turn, int minLevel) {
            // Blocks taps while the 2000 ms throttle is active or after a join has already
            // launched the game.
            if (isCanJoinRoomClicked || !canJoinRoom) {
                return;
            }
            // The throttle is set before the remaining checks, so even an attempt rejected below
            // blocks taps for 2000 ms.
            isCanJoinRoomClicked = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCanJoinRoomClicked = false;
                }
            }, 2000);

            if (App.getInstance().getUser_2() == null) {
                showToast(ACRoomDetail.this, getString(R.string.roomJoinError), 1);
                return;
            }
            if (!Utils.checkConnection(ACRoomDetail.this)) {
                showToast(ACRoomDetail.this, getString(R.string.checkConnection), 1);
                return;
            }
            // Compares the room minimum with the current user's level; for example, a minimum of 5
            // and a user level of 3 gives the level toast and nothing is emitted.
            if (minLevel > App.getInstance().getUser_2().getLevel().getLevel()) {
                showToast(ACRoomDetail.this, getString(R.string.roomLevelError), 1);
            } else {
                // Needs a connected socket as well as a network connection, because the join is
                // sent as a socket event.
                if (App.getInstance().isSocketConnected()) {
                    // The lock screen stays up until the join or error listener dismisses it.
                    dgJoin.showWithTimer();
                    UserModel user = App.getInstance().getUser_2();
                    // Writes the requested turn and the saved chat preference onto the app's
                    // shared user object, which is then sent as part of the room state.
                    user.setTurn(turn);
                    user.setChatEnable(Preferences.getBoolean(Preferences.Keys.CHAT_ENABLE, true));
                    // The log line calls into the socket; wrapping it means an exception there,
                    // such as from a null socket, is printed and the join still proceeds.
                    try {
                        FirebaseCrashlytics.getInstance().log("ACRoomDetail Will Join" + user.getName() + " " + user.getUserId() + " " + user.getTurn() + " roomId=" + roomToken + " progress show=" + dgJoin.isShowing() + " has listener=" + (App.getInstance().getSocket().hasListeners(Method.CONNECT_TO_ROOM.getAction())) + " id=" + ACRoomDetail.this.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    App.infoLog(TAG, "JoinRoomResponse " + user.getName() + " " + user.getUserId() + " " + user.getTurn());
                    RoomStateModel roomStateModel = new RoomStateModel();
                    roomStateModel.setUser(user);
                    roomStateModel.setRoomToken(roomToken);
                    // The reply arrives on CONNECT_TO_ROOM, handled by onJoinRoomListener, or on
                    // ERROR_STATE, handled by onErrorListener.
                    emit(Method.CONNECT_TO_ROOM, roomStateModel);
                    // Records an analytics event for each join request sent from this screen.
                    App.getmTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Room Functions")
                            .setAction("Sit Functions")
                            .setLabel("Game with friend from ACRoomDetail")
                            .build());
                } else {
                    showToast(ACRoomDetail.this, getString(R.string.noConnection), 1);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fr_home_room;
    }
}
