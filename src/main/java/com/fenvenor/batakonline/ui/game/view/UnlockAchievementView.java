/*
 * Shows a popup over the current activity announcing an unlocked achievement, with its title, XP
 * and icon. show() attaches this view to the first child of the content frame, slides the popup
 * down and then plays confetti. A delayed task started in show() slides the popup back up after
 * seven seconds and detaches the view once that slide ends. The host group saved in show() is the
 * one the dismissal removes this view from.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.AchievementModel;

public class UnlockAchievementView extends FrameLayout {
    private Activity context;

    private TextView tvAchievementTitle, tvAchievementXP;
    private ImageView imAchievement;
    private FrameLayout flAchievementPopup;
    private LottieAnimationView lvConfetti;

    /**
     * Set in show() and read when the dismissal finishes; if it is null, the view was never
     * attached.
     */
    private ViewGroup viewGroup;

    public UnlockAchievementView(Activity context) {
        super(context);
        this.context = context;
        init();
    }


    private void init(){
        LayoutInflater.from(context).inflate(R.layout.unlock_achievement_popup, this);

        tvAchievementTitle = findViewById(R.id.tvAchievementTitle);
        tvAchievementXP = findViewById(R.id.tvAchievementXP);
        imAchievement = findViewById(R.id.imAchievement);
        flAchievementPopup = findViewById(R.id.flAchievementPopup);
        lvConfetti = findViewById(R.id.lvConfetti);
    }

    public void show(AchievementModel achievement) {
        viewGroup = (ViewGroup) context.findViewById(android.R.id.content);

        // Uses the first child of the content frame as the host; if there is no child, the view is
        // not added, but the animations still run.
        viewGroup = (ViewGroup) viewGroup.getChildAt(0);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Elevation is in pixels; for example, 4 dp at density 3 gives 12 px.
        setElevation(4 * App.metrics.density);
        if (viewGroup != null) {
            viewGroup.addView(this, layoutParams);
        }

        if (achievement != null) {
            if(achievement.getTitle() != null) {
                tvAchievementTitle.setText(achievement.getTitle());
            }
            // The concatenation passes setText a String, so the value is never treated as a
            // resource id.
            tvAchievementXP.setText(achievement.getXP() + "");
            imAchievement.setImageResource(achievement.getDrawableActiveId());
        }

        // The popup starts 120 dp above its resting place (360 px at density 3). After a 700 ms
        // delay it slides to 0 over 500 ms, and the confetti starts only when that slide ends.
        flAchievementPopup.setTranslationY(-120 * App.metrics.density);
        flAchievementPopup.animate()
                .translationY(0)
                .setDuration(500)
                .setStartDelay(700)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        lvConfetti.playAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
        flAchievementPopup.setVisibility(VISIBLE);

        // The Handler uses the calling thread's Looper, so show() must run on a thread that has
        // one; the 7000 ms are counted from the call and include the 700 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissUnlockAchievementPopup();
            }
        }, 7000);
    }


    private void dismissUnlockAchievementPopup() {
        // Animates out only when the popup is at 0, which means the slide-in has finished;
        // otherwise this call does nothing.
        if (flAchievementPopup.getTranslationY() == 0)
            flAchievementPopup.animate()
                    .translationY(-120 * App.metrics.density)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Hides the popup, stops the confetti and detaches this view from the
                            // host saved in show().
                            flAchievementPopup.setVisibility(GONE);
                            lvConfetti.cancelAnimation();

                            if (viewGroup != null) {
                                viewGroup.removeView(UnlockAchievementView.this);
                            }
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
