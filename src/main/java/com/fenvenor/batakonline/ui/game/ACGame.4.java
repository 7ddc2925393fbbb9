package com.fenvenor.batakonline.ui.game;

import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.BindView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.ui.game.batak.BatakGame;
import com.fenvenor.batakonline.ui.game.eslibatak.EsliBatakGame;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.ui.game.kozmaca.KozMacaGame;
import com.fenvenor.batakonline.ui.game.view.GameInfoHudView;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.ScreenUtils;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.CustomTarget;

import java.util.ArrayList;

public class ACGame extends BaseGameActivity {

    private int userCount = 4, gameMode = 0, turn, handCount = 0, gameWidth, gameHeight, handTimeInt = 20000;
    private BaseBatakGame batakGame = null;
    private boolean isChatEnable = true;
    private ArrayList<BaseUserModel> invitedFriends = new ArrayList<BaseUserModel>();

    @BindView(R.id.cpPercentBottom)
    CircleProgressbar cpPercentBottom;
    @BindView(R.id.cpPercentTop)
    CircleProgressbar cpPercentTop;
    @BindView(R.id.cpPercentLeft)
    CircleProgressbar cpPercentLeft;
    @BindView(R.id.cpPercentRight)
    CircleProgressbar cpPercentRight;

    @BindView(R.id.imProfileTopBG)
    ImageView imProfileTopBG;
    @BindView(R.id.imProfileLeftBG)
    ImageView imProfileLeftBG;
    @BindView(R.id.imProfileRightBG)
    ImageView imProfileRightBG;
    @BindView(R.id.imProfileBottomBG)
    ImageView imProfileBottomBG;

    @BindView(R.id.imProfileTopTime)
    ImageView imProfileTopTime;
    @BindView(R.id.imProfileLeftTime)
    ImageView imProfileLeftTime;
    @BindView(R.id.imProfileRightTime)
    ImageView imProfileRightTime;
    @BindView(R.id.imProfileBottomTime)
    ImageView imProfileBottomTime;

    @BindView(R.id.imXPTop)
    ImageView imXPTop;
    @BindView(R.id.tvNameTop)
    TextView tvNameTop;

    @BindView(R.id.imProfileTop)
    ImageView imProfileTop;
    @BindView(R.id.tvXPTop)
    TextView tvXPTop;

    @BindView(R.id.tvBidTop)
    TextView tvBidTop;
    @BindView(R.id.tvScoreTop)
    TextView tvScoreTop;

    @BindView(R.id.imProfileTopLevelBadge)
    ImageView imProfileTopLevelBadge;
    @BindView(R.id.tvProfileTopLevelBadge)
    TextView tvProfileTopLevelBadge;

    @BindView(R.id.gameContainerLL)
    LinearLayout gameContainerLL;

    @BindView(R.id.tvGameMode)
    TextView tvGameMode;
    @BindView(R.id.tvGameHandCount)
    TextView tvGameHandCount;

    @BindView(R.id.llScoreTable)
    LinearLayout llScoreTable;

    @BindView(R.id.imSound)
    ImageView imSound;
    @BindView(R.id.imVibration)
    ImageView imVibration;
    @BindView(R.id.imChat)
    ImageView imChat;
    @BindView(R.id.imSendMessage)
    ImageView imSendMessage;

    @BindView(R.id.leftArrowImg)
    ImageView leftArrowImg;
    @BindView(R.id.rightArrowImg)
    ImageView rightArrowImg;
    @BindView(R.id.topArrowImg)
    ImageView topArrowImg;
     @BindView(R.id.bottomArrowImg)
    ImageView bottomArrowImg;
     @BindView(R.id.topForEsliArrowImg)
    ImageView topForEsliArrowImg;
     @BindView(R.id.gameInfoHud)
    GameInfoHudView gameInfoHud;

    private RoomModel room;

    private void showChatTutorial() {
        // The one-second delay gives the chat buttons time to be laid out, since the target circle
        // radius is read from getWidth.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View sendTargetView = getLayoutInflater().inflate(R.layout.layout_target2, null);
                ((android.widget.TextView) sendTargetView.findViewById(R.id.tvTitle)).setText(R.string.tutorial_eight_title);
                ((android.widget.TextView) sendTargetView.findViewById(R.id.tvContent)).setText(R.string.tutorial_eight_content);

                CustomTarget sendTarget = new CustomTarget.Builder(ACGame.this)
                        .setPoint(imSendMessage)
                        .setShape(new Circle((imSendMessage.getWidth() / 2) * 1.5f))
                        .setOverlay(sendTargetView)
                        .build();

                View chatTarget2 = getLayoutInflater().inflate(R.layout.layout_target2, null);
                ((android.widget.TextView) chatTarget2.findViewById(R.id.tvTitle)).setText(R.string.tutorial_nine_title);
                ((android.widget.TextView) chatTarget2.findViewById(R.id.tvContent)).setText(R.string.tutorial_nine_content);
                CustomTarget chatTarget = new CustomTarget.Builder(ACGame.this)
                        .setPoint(imChat)
                        .setShape(new Circle((imChat.getWidth() / 2) * 1.5f))
                        .setOverlay(chatTarget2)
                        .build();


                Spotlight spotlight = Spotlight.with(ACGame.this)
                        .setOverlayColor(R.color.tutorial_overlay_background)
                        .setClosedOnTouchedOutside(false)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setTargets(sendTarget,chatTarget);

                spotlight.start();

                // This listener is shared by both tutorial steps. Only the button tagged "last"
                // marks the tutorial as shown, so closing early shows it again next time.
                View.OnClickListener tutorialOnClicks = (v) -> {
                    spotlight.closeCurrentTarget();
                    if (v.getTag() == null || !v.getTag().equals("last")) {
                        return;
                    }
                    Preferences.setBoolean(Preferences.Keys.IS_CHAT_GAME_TUTORIAL_SHOWED, true);
                };
                sendTargetView.findViewById(R.id.btnNext).setOnClickListener(tutorialOnClicks);
                chatTarget2.findViewById(R.id.btnNext).setOnClickListener(tutorialOnClicks);
                chatTarget2.findViewById(R.id.btnNext).setTag("last");
            }
        },1000L);
    }

    private void setGame() {
        // The profile backgrounds are disabled so tapping them does nothing during play.
        imProfileBottomBG.setEnabled(false);
        imProfileTopBG.setEnabled(false);
        imProfileLeftBG.setEnabled(false);
        imProfileRightBG.setEnabled(false);
        if (room != null && room.getProperties() != null) {
            gameMode = room.getProperties().getGameMode();
            // The top seat is reset to visible first, because a previous Gommeli game may have
            // hidden it.
            setThirdPlayerVisibilty(View.VISIBLE);
            // Any previous game view is removed before the mode-specific one is added, so only one
            // game view is ever hosted.
            gameContainerLL.removeAllViews();
            // Modes 0 to 3 are the only ones handled. Any other value leaves batakGame as it was,
            // and the indexing into game_type below may throw.
            if (gameMode == 0) {
                batakGame = new BatakGame(this);
            } else if (gameMode == 1) {
                batakGame = new EsliBatakGame(this);
            } else if (gameMode == 3) {
                batakGame = new KozMacaGame(this);
            } else if (gameMode == 2) {
                setThirdPlayerVisibilty(View.GONE);
                batakGame = new GommeliBatakGame(this);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            gameContainerLL.addView(batakGame, params);

            String[] gameTypeArray = getResources().getStringArray(R.array.game_type);
            tvGameMode.setText(gameTypeArray[gameMode]);

            updateHandCount();
            updateGameInfoHud(gameTypeArray[gameMode]);
            // The token is stored only after the game view has been built for this room.
            Preferences.setString(Preferences.Keys.LAST_ROOM_TOKEN, room.getRoomToken());
        } else {
            FirebaseCrashlytics.getInstance().log("ACGAME setGame room null "+toString());
        }
    }

    public void updateHandCount() {
        if (batakGame != null) {
            // This needs room and its properties to be non-null. Unlike updateGameInfoHud, it has
            // no guard of its own.
            tvGameHandCount.setText(batakGame.getHandCount()+"/"+room.getProperties().getHandCount());
        } else {
            tvGameHandCount.setText("0/"+room.getProperties().getHandCount());
        }
        updateGameInfoHud(null);
    }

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
            // The HUD shows at least hand 1, even before any hand has finished.
            if (playedHandCount < 1) {
                playedHandCount = 1;
            }
            gameInfoHud.setData(gameModeName, playedHandCount, totalHandCount);
        }
    }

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

        // The send button becomes INVISIBLE rather than GONE, so neighbouring views keep their
        // positions.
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

    private void setRoomUsersToInviteFriends() {
        for (int i = 0; i < App.getInstance().getFriends().size(); i++) {
            BaseUserModel tempUser = App.getInstance().getFriends().get(i);
            for (int j = 0; j < room.getUsers().size(); j++) {
                BaseUserModel user = room.getUsers().get(j);
                // A room user is added once per matching friend. The contains check prevents
                // duplicates when the method runs again.
                if (tempUser.getUserId().equals(user.getUserId()) && !invitedFriends.contains(user)) {
                    invitedFriends.add(user);
                }
            }
        }
    }


    public void showSortedScoreTable() {
        final LayoutInflater inflater = getLayoutInflater();
        ArrayList<Score> scoreList = batakGame.getScores();

        // When rows already exist, rows are matched to the current score order by index. A row
        // whose tagged player differs from the player now at that index is replaced, which keeps
        // the table sorted. The code assumes scoreList has at least as many entries as there are
        // rows.
        if (llScoreTable.getChildCount() > 0) {
            for (int i = 0; i < llScoreTable.getChildCount(); i++) {
                View view = llScoreTable.getChildAt(i);
                if (view != null) {
                    Score score = scoreList.get(i);
                    BaseUserModel user = getUser(score.getTurn());
                    if (view.getTag() != null) {
                        Score viewScore = (Score) view.getTag();
                        BaseUserModel viewUser = getUser(viewScore.getTurn());
                        if (user != null && viewUser != null) {
                            // The replacement row is inserted at the same index, so the child
                            // count does not change during the loop.
                            if (user.getTurn() != viewUser.getTurn()) {
                                llScoreTable.removeView(view);
                                View viewNewLine = inflater.inflate(R.layout.item_game_point_table, null);
                                viewNewLine.setTag(score);
                                llScoreTable.addView(viewNewLine, i);
                                view = viewNewLine;
                            }
                            final View viewName = view.findViewById(R.id.tvName);
                            viewName.setBackgroundResource(getUserTurnColorResource(user.getTurn()));
                            ((TextView) view.findViewById(R.id.tvName)).setText(user.getName());
                            ((TextView) view.findViewById(R.id.tvPoint)).setText(Integer.toString(score.getTotalScore()));
                        }
                    }
                }
            }
        } else {
            // First fill. Scores whose turn matches no room user are skipped, so the table can
            // hold fewer rows than scoreList.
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

    private void setUserTurnColors() {

        int bottomResource = -1, topResource = -2;
        // Seat positions are relative to the local player's turn. With 4 users and turn 1, pos is
        // 2 (right), pos2 is 3 (across) and pos3 is 0 (left). In the three-player mode, userCount
        // should be 3 so the modulo wraps correctly.
        int pos = (turn + 1) % userCount;
        int pos2 = (turn + 2) % userCount;
        // pos3 is two seats after pos, which is the seat just before the local player. With
        // userCount 4 and turn 0 it is 3. With userCount 3 it equals turn - 1 + 3, so it can
        // coincide with pos2.
        int pos3 = (pos + 2) % userCount;

        // The loop always walks four colour slots, one per possible turn index. Slots that match
        // no seat for the current game fall through every branch below and change nothing.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0: {
                    // A player shares the "top" style only with the seat across from them, and
                    // only outside Gommeli. This is why the instanceof check is combined with
                    // pos2. Operator precedence makes this turn == i || (pos2 == i && notGommeli).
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

            // The else-if order matters. A slot already drawn at the bottom or across is never
            // drawn again. In Gommeli, pos2 goes to the left view, so pos3 must not also claim the
            // left.
            if (i == turn) {
                imProfileBottomBG.setImageResource(bottomResource);
                imProfileBottomTime.setImageResource(topResource);
            } else if (i == pos2) {
               // Gommeli hides the third (top) seat, so the player two seats away is drawn on the
               // left instead.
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

    private void initializeCircleProgressBar() {
        int progressBarWidth = 14;
        if (ScreenUtils.isTablet(this)) {
            progressBarWidth = 17;
        }

        cpPercentLeft.setBackgroundProgressWidth((int) Utils.dp2px(getResources(), progressBarWidth));
        cpPercentLeft.setForegroundProgressWidth((int) Utils.dp2px(getResources(), progressBarWidth));

        cpPercentRight.setBackgroundProgressWidth((int) Utils.dp2px(getResources(), progressBarWidth));
        cpPercentRight.setForegroundProgressWidth((int) Utils.dp2px(getResources(), progressBarWidth));

        cpPercentTop.setBackgroundProgressWidth((int) Utils.dp2px(getResources(), progressBarWidth));
        cpPercentTop.setForegroundProgressWidth((int) Utils.dp2px(getResources(), progressBarWidth));

        cpPercentBottom.setBackgroundProgressWidth((int) Utils.dp2px(getResources(), progressBarWidth));
        cpPercentBottom.setForegroundProgressWidth((int) Utils.dp2px(getResources(), progressBarWidth));

    }

    public void startCircleProgressBar(int turn) {
        App.infoLog(TAG,"startCircleProgressBar "+turn);
        switch (turn) {
            case 0: {
                cpPercentBottom.setProgress(100);
                // The local player's ring runs 1 second past the hand time. Other seats get 4
                // extra seconds. With the default 20000 ms, that is 21000 ms for the bottom seat
                // and 24000 ms for the others.
                cpPercentBottom.setProgressWithAnimation(0, handTimeInt + 1000);
                break;
            }
            case 1: {
                cpPercentRight.setProgress(100);
                cpPercentRight.setProgressWithAnimation(0, handTimeInt + 4000);
                break;
            }
            case 2: {
                // Turn 2 sits on the left in Gommeli because the top seat is hidden. This must
                // match setUserTurnColors and stopCompCircleProgressBar.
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
                // Turn 2 is mapped to the same view as in startCircleProgressBar, so that the
                // animation that was started is the one that gets stopped.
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

    private void initializeArrows() {
        rightArrowImg.setVisibility(View.INVISIBLE);
        leftArrowImg.setVisibility(View.INVISIBLE);
        topArrowImg.setVisibility(View.INVISIBLE);
        bottomArrowImg.setVisibility(View.INVISIBLE);
        topForEsliArrowImg.setVisibility(View.INVISIBLE);

        float widthRatio = 0f;

        // These ratios depend on batakGame having been laid out. The method needs batakGame to be
        // non-null, which setGame ensures only for game modes 0 to 3.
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
        // The arrow offset is one seventh of the scaled game width, truncated to int, then scaled
        // by 1.5. For example, a width of 1400 with ratio 0.75 gives 150, which becomes 225 px.
        int arrowMargin = (int) (((int) ((batakGame.getBatakGameWidth()*widthRatio)/7f))*1.5f);

        // The offset is pulled back by 5 dp, converted with the screen density; at density 3 that
        // is 15 px.
        bottomAP.bottomMargin = arrowMargin - (int) (5 * App.metrics.density);
        bottomArrowImg.setLayoutParams(bottomAP);

        ConstraintLayout.LayoutParams topAP = (ConstraintLayout.LayoutParams) topForEsliArrowImg.getLayoutParams();
        // The top arrow used in the partner mode sits at 80% of the bottom offset, minus the same
        // 5 dp.
        topAP.topMargin = (int) (arrowMargin*0.8f) - (int) (5 * App.metrics.density);
        topForEsliArrowImg.setLayoutParams(topAP);
    }

    private void goneArrows() {
        bottomArrowImg.setVisibility(View.INVISIBLE);
        leftArrowImg.setVisibility(View.INVISIBLE);
        rightArrowImg.setVisibility(View.INVISIBLE);
        topArrowImg.setVisibility(View.INVISIBLE);
        topForEsliArrowImg.setVisibility(View.INVISIBLE);
    }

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

                // In the partner mode, a different top arrow is used only when turn 0 won the bid
                // and the trump is already chosen.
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
     * Three-player layout: turn 2 points left, and any turn above 2 leaves every arrow hidden.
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

    private BaseUserModel getUser(int turn) {
        for (BaseUserModel tempUser : room.getUsers()) {
            if (tempUser.getTurn() == turn) {
                return tempUser;
            }
        }
        return null;
    }

    /**
     * This shows or hides every view belonging to the top (third) seat, including its progress
     * ring.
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
}
