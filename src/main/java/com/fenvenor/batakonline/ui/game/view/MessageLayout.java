/*
 * Overlays chat bubbles on the game table, one per seat, and each can show either a text message
 * or an emoji image. The constructor inflates the bubbles, hides them, and adds this view to the
 * game view with margins derived from the game's width. setMessage and setEmoji map a player id to
 * a seat, make that bubble opaque and visible, and hand it to dismissMessageLayout, which fades it
 * out after a delay. A bubble shown again before its fade ends has its timer restarted.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;

public class MessageLayout extends LinearLayout {
    private Context context;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Read once from the game in the constructor. In mode 2, player 2's bubble is drawn on the
     * left instead of the top.
     */
    private int gameMode;

    private LinearLayout topMessageLL;
    private TextView topMessageTV;
    private ImageView topEmojiImg;

    private LinearLayout bottomMessageLL;
    private TextView bottomMessageTV;
    private ImageView bottomEmojiImg;

    private LinearLayout rightMessageLL;
    private TextView rightMessageTV;
    private ImageView rightEmojiImg;

    private LinearLayout leftMessageLL;
    private TextView leftMessageTV;
    private ImageView leftEmojiImg;

    private BaseBatakGame parent;

    /**
     * The view adds itself to parent during construction, so each new instance puts another
     * overlay on the game view.
     */
    public MessageLayout(Context context, BaseBatakGame parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        this.gameMode = parent.getGameMode();
        init();
    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.message_layout, this);

        topMessageLL = (LinearLayout) view.findViewById(R.id.topArrowImg);
        bottomMessageLL = (LinearLayout) view.findViewById(R.id.bottomArrowImg);
        leftMessageLL = (LinearLayout) view.findViewById(R.id.leftArrowImg);
        rightMessageLL = (LinearLayout) view.findViewById(R.id.rightArrowImg);

        topEmojiImg = (ImageView) view.findViewById(R.id.topEmojiImg);
        bottomEmojiImg = (ImageView) view.findViewById(R.id.bottomEmojiImg);
        leftEmojiImg = (ImageView) view.findViewById(R.id.leftEmojiImg);
        rightEmojiImg = (ImageView) view.findViewById(R.id.rightEmojiImg);

        leftMessageTV = (TextView) view.findViewById(R.id.leftBidTV);
        rightMessageTV = (TextView) view.findViewById(R.id.rightBidTV);
        topMessageTV = (TextView) view.findViewById(R.id.topBidTV);
        bottomMessageTV = (TextView) view.findViewById(R.id.bottomBidTV);

        // All four bubbles start hidden but keep their space in the layout, since INVISIBLE is
        // used rather than GONE.
        rightMessageLL.setVisibility(View.INVISIBLE);
        leftMessageLL.setVisibility(View.INVISIBLE);
        topMessageLL.setVisibility(View.INVISIBLE);
        bottomMessageLL.setVisibility(View.INVISIBLE);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin keeps bubbles clear of the player's cards. The game width times 0.87
        // (0.77 on small-height screens) is split into 7 card widths, and the margin is 1.5 cards
        // plus 3 dp. Example: width 1000 px at density 2 gives 870 / 7 = 124 px per card, so 186 +
        // 6 = 192 px.
        float ratio = 0.87f;
        if(App.isSmallHeight) {
            ratio = 0.77f;
        }
        float batakGameBottom = parent.getBatakGameWidth() * ratio;
        int cardDefaultWidthByScreenWidth = (int) (batakGameBottom / 7.0f);
        float marginForOtherGames = 3 * App.metrics.density;
        int y = (int) (1.5f * cardDefaultWidthByScreenWidth + marginForOtherGames);
        layoutParams.bottomMargin = y;
        // Fixed side and top margins are given in dp and scaled by the density held in App.
        layoutParams.leftMargin = (int) (155 * App.metrics.density);
        layoutParams.rightMargin = (int) (155 * App.metrics.density);
        layoutParams.topMargin = (int) (60 * App.metrics.density);

        // Attaching happens inside init, so the overlay is already a child of the game view when
        // the constructor returns.
        parent.addView(this, layoutParams);
    }

    public void setMessage(int playerId, String chatMessage){
        // Text and emoji share each bubble. This hides the emoji images on all four sides, so the
        // target bubble shows only text; images in bubbles still fading on other seats are hidden
        // too.
        topEmojiImg.setVisibility(GONE);
        bottomEmojiImg.setVisibility(GONE);
        leftEmojiImg.setVisibility(GONE);
        rightEmojiImg.setVisibility(GONE);

        // Player ids map to seats: 0 bottom, 1 right, 2 top, 3 left. Any other id shows nothing,
        // after the images have already been hidden.
        switch (playerId){
            case 0:
                bottomMessageTV.setVisibility(VISIBLE);
                // Alpha is reset to 1 because the bubble may still be partway through its fade
                // when a new message arrives.
                bottomMessageLL.setAlpha(1f);
                bottomMessageLL.setVisibility(VISIBLE);
                // Appending an empty string turns a null message into the text "null" instead of
                // passing null.
                bottomMessageTV.setText(chatMessage + "");
                dismissMessageLayout(bottomMessageLL);
                break;
            case 2:
                // In game mode 2 this player's bubble is shown on the left side
                if(gameMode != 2) {
                    topMessageTV.setVisibility(VISIBLE);
                    topMessageLL.setAlpha(1f);
                    topMessageLL.setVisibility(VISIBLE);
                    topMessageTV.setText(chatMessage + "");
                    dismissMessageLayout(topMessageLL);
                }
                else{
                    leftMessageTV.setVisibility(VISIBLE);
                    leftMessageLL.setAlpha(1f);
                    leftMessageLL.setVisibility(VISIBLE);
                    leftMessageTV.setText(chatMessage + "");
                    dismissMessageLayout(leftMessageLL);
                }
                break;
            case 1:
                rightMessageTV.setVisibility(VISIBLE);
                rightMessageLL.setAlpha(1f);
                rightMessageLL.setVisibility(VISIBLE);
                rightMessageTV.setText(chatMessage + "");
                dismissMessageLayout(rightMessageLL);
                break;
            case 3:
                leftMessageTV.setVisibility(VISIBLE);
                leftMessageLL.setAlpha(1f);
                leftMessageLL.setVisibility(VISIBLE);
                leftMessageTV.setText(chatMessage + "");
                dismissMessageLayout(leftMessageLL);
                break;
        }
    }

    public void setEmoji(int playerId, int emojiResource){
        // Works like setMessage with the same seat mapping and game mode 2 rule, but hides every
        // side's text view and shows the image in the target bubble.
        topMessageTV.setVisibility(GONE);
        bottomMessageTV.setVisibility(GONE);
        leftMessageTV.setVisibility(GONE);
        rightMessageTV.setVisibility(GONE);

        switch (playerId){
            case 0:
                bottomMessageLL.setAlpha(1f);
                bottomMessageLL.setVisibility(VISIBLE);
                bottomEmojiImg.setVisibility(VISIBLE);
                bottomEmojiImg.setImageResource(emojiResource);
                dismissMessageLayout(bottomMessageLL);

                break;
            case 2:
                if(gameMode != 2) {
                    topMessageLL.setAlpha(1f);
                    topMessageLL.setVisibility(VISIBLE);
                    topEmojiImg.setVisibility(VISIBLE);
                    topEmojiImg.setImageResource(emojiResource);
                    dismissMessageLayout(topMessageLL);
                }
                else{
                    leftMessageLL.setAlpha(1f);
                    leftMessageLL.setVisibility(VISIBLE);
                    leftEmojiImg.setVisibility(VISIBLE);
                    leftEmojiImg.setImageResource(emojiResource);
                    dismissMessageLayout(leftMessageLL);
                }
                break;
            case 1:
                rightMessageLL.setAlpha(1f);
                rightMessageLL.setVisibility(VISIBLE);
                rightEmojiImg.setVisibility(VISIBLE);
                rightEmojiImg.setImageResource(emojiResource);
                dismissMessageLayout(rightMessageLL);
                break;
            case 3:
                leftMessageLL.setAlpha(1f);
                leftMessageLL.setVisibility(VISIBLE);
                leftEmojiImg.setVisibility(VISIBLE);
                leftEmojiImg.setImageResource(emojiResource);
                dismissMessageLayout(leftMessageLL);
                break;
        }
    }

    /**
     * Keeps the bubble visible for 2.5 s and then fades it over 0.5 s. A new message on the same
     * view replaces the running fade, which restarts the timer; the old listener is taken off
     * first, so the cancelled fade does not hide the new message.
     */
    public void dismissMessageLayout(final View view){
        view.animate().setListener(null).alpha(0f).setDuration(500).setStartDelay(2500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After a full fade the bubble is made invisible and its alpha restored, so the
                // next message only needs to make it visible.
                view.setVisibility(INVISIBLE);
                view.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
