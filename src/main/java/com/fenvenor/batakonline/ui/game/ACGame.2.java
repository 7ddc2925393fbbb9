package com.fenvenor.batakonline.ui.game;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.databinding.AcGameBinding;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.InfoMessageModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.ui.game.view.GameInfoHudView;
import com.fenvenor.batakonline.util.AnimationType;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.FragmentFactory;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Game screen for one room. It reads the room, user and turn from the intent extras, builds the
 * table once the root view has its size, and hosts the chat side menu.
 */
public class ACGame extends BaseGameActivity {

    private BaseBatakGame batakGame;

    private String name = "";
    private String userName = "";
    private int turn;
    private int userCount = 4;

    private int gameMode = 0;

    private String tournamentId;

    private BaseUserModel me;
    private RoomModel room;
    private String lastBuildCardsMessageToken = "";

    private AcGameBinding binding;
    DrawerLayout drawerLayout;
    FrameLayout flRightMenu;
    ImageView imLock;
    ImageView imSendMessage;
    ImageView imAddPeople;
    ImageView imVibration;
    ImageView imSound;
    ImageView imChat;
    ImageView imTrump;
    TextView tvNameLeft;
    TextView tvXPLeft;
    ImageView imProfileLeft;
    ImageView imProfileLeftLevelBadge;
    TextView tvProfileLeftLevelBadge;
    TextView tvScoreLeft;
    TextView tvBidLeft;
    ImageView imXPLeft;
    ImageView imProfileLeftAddFriendImg;
    TextView tvNameRight;
    TextView tvXPRight;
    ImageView imProfileRight;
    ImageView imProfileRightLevelBadge;
    TextView tvProfileRightLevelBadge;
    TextView tvScoreRight;
    TextView tvBidRight;
    ImageView imXPRight;
    ImageView imProfileRightAddFriendImg;
    TextView tvNameTop;
    TextView tvXPTop;
    ImageView imProfileTop;
    ImageView imProfileTopLevelBadge;
    TextView tvProfileTopLevelBadge;
    TextView tvScoreTop;
    ImageView imXPTop;
    TextView tvBidTop;
    ImageView imProfileTopAddFriendImg;
    TextView tvNameBottom;
    TextView tvXPBottom;
    ImageView imProfileBottom;
    ImageView imProfileBottomLevelBadge;
    TextView tvProfileBottomLevelBadge;
    TextView tvScoreBottom;
    TextView tvBidBottom;
    ImageView imXPBottom;
    LinearLayout llScoreTable;
    LinearLayout topDialogProgressLL;
    LinearLayout centerDialogProgressLL;
    LinearLayout gameContainerLL;
    LottieAnimationView countDownLV;
    TextView topLoadingTextTV;
    TextView centerLoadingTextTV;
    TextView tvGameMode;
    TextView tvGameHandCount;
    GameInfoHudView gameInfoHud;
    LinearLayout messageBalloonRootLL;
    CircleProgressbar cpPercentLeft;
    CircleProgressbar cpPercentRight;
    CircleProgressbar cpPercentTop;
    CircleProgressbar cpPercentBottom;
    ImageView topArrowImg;
    ImageView bottomArrowImg;
    ImageView leftArrowImg;
    ImageView rightArrowImg;
    ImageView topForEsliArrowImg;
    ConstraintLayout rootCL;

    private boolean isGameWillStart = false;

    private FRChat frChat;

    // Forwards chat messages typed in the side menu to the room
    private FRChat.OnMessageSendListener onMessageSendListener = new FRChat.OnMessageSendListener() {
        @Override
        public void send(InfoMessageModel model) {
            emit(Method.INFO_MESSAGE, model);
        }
    };

    @Override
    public void onBackPressed() {
        FirebaseCrashlytics.getInstance().log("ACGAME onBackPressed " + toString());

        // An open drawer takes the back press first. Leaving the game needs a second press.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            // A tournament game always asks before leaving, whatever its state.
            if (isTournament) {
                DGAlert dgAlert = new DGAlert(this, getString(R.string.warning), getString(R.string.tournamentQuitMessage), () -> {
                    trackLeaveDialog(true, true);
                    // The base back handling runs first, then finish() makes sure the activity
                    // closes even if that handling did not.
                    super.onBackPressed();
                    FirebaseCrashlytics.getInstance().log("ACGAME onBackPressed finish " + toString());
                    finish();
                }, this.getString(R.string.yes), () -> {
                    trackLeaveDialog(false, true);
                }, this.getString(R.string.no));
                // Showing the dialog can throw, for example when the window is no longer valid. It
                // is caught so the back press does not crash the activity.
                try {
                    dgAlert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Outside tournaments, confirmation is needed only while a game is running or
                // about to start. Otherwise back leaves at once.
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

    ImageView imProfileLeftBG;
    ImageView imProfileLeftTime;
    ImageView imProfileRightBG;
    ImageView imProfileRightTime;
    ImageView imProfileTopBG;
    ImageView imProfileTopTime;
    ImageView imProfileBottomBG;
    ImageView imProfileBottomTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds to the first child of the content root, so the layout must already be set when
        // super.onCreate returns. setupViewBinding must run before any view field is used below.
        binding = AcGameBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        setupViewBinding();

        Bundle extras = getIntent().getExtras();
        // Locked closed, the drawer cannot be opened by a swipe. onBackPressed still closes it if
        // it was opened in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (extras != null) {
            //GET VALUES
            room = (RoomModel) extras.getSerializable("room");
            tournamentId = extras.getString("tournamentId");

            // Without a room there is nothing to show, so the activity finishes and returns before
            // any game, sound or ads setup.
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

            roomToken = room.getRoomToken();
            name = extras.getString("name");
            userName = App.getInstance().getUserId_2();

            me = (BaseUserModel) extras.getSerializable("me");
            if (me != null) {
                FirebaseCrashlytics.getInstance().log("ACGAME oncreate userid " + me.getUserId() + " " + toString());
            }
            turn = extras.getInt("turn");
            // userCount is replaced by the room's seat count. The default of 4 only stays when
            // there are no extras, and that path finishes at once.
            userCount = room.getMaxUserCount();
            // Cleared on every create, so a message token left from an earlier game is not
            // compared against the new room.
            lastBuildCardsMessageToken = "";

            App.infoLog(TAG + " USER INFO", "id " + userName + " name " + name + " turn " + turn);
            App.infoLog(TAG + " ROOM TOKEN ONCREATE", roomToken);
            App.infoLog(TAG + " TURN ONCREATE", "turn=" + turn);

            // Only the room owner gets the lock and invite icons and the invite tutorial. Others
            // in a locked room see neither icon nor tutorial. The chat tutorial is shown only for
            // rooms that are not locked.
            if (room.getProperties() != null && room.getProperties().isLock()) {
                // Records the room's lock flag for every player, not only the owner, while
                // isLocked below is set for the owner alone.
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

            // me may be null here, since it is only checked for logging above. The try keeps a
            // missing user from stopping onCreate.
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

            rootCL.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                               ViewTreeObserver
                                                                                       .OnGlobalLayoutListener() {
                                                                                   @Override
                                                                                   public void onGlobalLayout() {
                                                                                       // Global layout can fire many times. Removing the
                                                                                       // listener first means the game is built only once,
                                                                                       // on the first pass where rootCL has real sizes.
                                                                                       rootCL.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                                                                       // Swaps the sides so gameWidth is always the longer
                                                                                       // one, whatever the current orientation. For
                                                                                       // example, a 1080x1920 root becomes gameWidth 1920
                                                                                       // and gameHeight 1080.
                                                                                       gameWidth = rootCL.getWidth();
                                                                                       gameHeight = rootCL.getHeight();
                                                                                       if (gameWidth < gameHeight) {
                                                                                           gameWidth = rootCL.getHeight();
                                                                                           gameHeight = rootCL.getWidth();
                                                                                       }

                                                                                       // These steps need gameWidth and gameHeight, so they
                                                                                       // wait for layout. They run before updateRoom and
                                                                                       // the resume check below, which read the game state
                                                                                       // they set up.
                                                                                       setGame();
                                                                                       initializeArrows();
                                                                                       setUserTurnColors();
                                                                                       initializeCircleProgressBar();

                                                                                       updateRoom(room);

                                                                                       requestUpdateRoom();

                                                                                       // The countdown starts only for a fresh game whose
                                                                                       // room already holds every seat. A resumed game, or
                                                                                       // a room still waiting for players, skips it.
                                                                                       if (!batakGame.isGameResume() && room.getUsers().size() == userCount) {
                                                                                           showCountDownDialog();
                                                                                       }

                                                                                       // The chat fragment is built here, after the room
                                                                                       // and me are known. It is not added to the back
                                                                                       // stack, so the back button never pops it out of
                                                                                       // flRightMenu.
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
     * Without a binding every view field stays null, so nothing is wired.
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
        // Every tappable control goes to onViewClicked, which tells them apart by the clicked
        // view.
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

    private int gameWidth;
    private int gameHeight;

    /**
     * Set only for the owner of a locked room.
     */
    private boolean isLocked = false;
    private boolean isLockedForTest = false;

}
