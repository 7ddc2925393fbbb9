/*
 * Animates views in a FrameLayout, mostly card views, by changing their layout margins, rotation,
 * scale, translation and alpha. The margin animators write each frame's value into the
 * FrameLayout.LayoutParams they are given and call requestLayout, so the caller must pass the
 * view's own layout params for the move to show. Durations of margin moves come from
 * getAnimationDurationByDistance, which scales with distance against the screen diagonal from
 * App.metrics and is clamped to 320–480 ms. The two remove methods slide, shrink and fade a list
 * of cards, then take each card off its parent layout when its slide ends.
 */
package com.fenvenor.batakonline.ui.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.ui.game.view.BaseIskambilView;

import java.util.ArrayList;
import java.util.Collection;

public class Animations {
    /**
     * Moves the view from its current margins to leftMargin x and topMargin y while rotating it to
     * rotate and scaling it to scaleRate. The move and the rotation share one distance-based
     * duration. The scale animator gets no duration, so it keeps the default animator duration of
     * 300 ms.
     */
    public static void animateTransitionWithRotationAndScale(final View view, final int x, final int y,
                                                             final float rotate, final float scaleRate,
                                                             final FrameLayout.LayoutParams originFrameLayoutParams,
                                                             final int initialZIndex) {

        // The duration is taken from the start margins before any animator changes them.
        final int duration = getAnimationDurationByDistance(originFrameLayoutParams.leftMargin, originFrameLayoutParams.topMargin, x, y);
        view.setDrawingCacheEnabled(true);
        final AnimatorSet animatorSet = new AnimatorSet();
        final Collection<Animator> animatorCollection = new ArrayList<>();
        // ValueAnimator.ofInt only produces numbers; the update listeners below copy each value
        // into the layout params.
        final ValueAnimator topAnimator = ValueAnimator.ofInt(originFrameLayoutParams.topMargin, y);
        topAnimator.setDuration(duration);
        final ValueAnimator leftAnimator = ValueAnimator.ofInt(originFrameLayoutParams.leftMargin, x);
        leftAnimator.setDuration(duration);
        // Rotation runs from the view's current rotation, and the scale holders give only an end
        // value, so scaling starts from the view's current scale.
        final ValueAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), rotate);
        rotationAnimator.setDuration(duration);
        final ObjectAnimator scaleAnimator = ObjectAnimator
                .ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", scaleRate),
                        PropertyValuesHolder.ofFloat("scaleY", scaleRate));

        animatorCollection.add(leftAnimator);
        animatorCollection.add(topAnimator);
        animatorCollection.add(rotationAnimator);
        animatorCollection.add(scaleAnimator);

        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both margin listeners write into the same params object, each to its own field;
                // requestLayout makes the new margin take effect on the next layout pass.
                originFrameLayoutParams.leftMargin = (Integer) animation.getAnimatedValue();

                view.requestLayout();
            }
        });

        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                originFrameLayoutParams.topMargin = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });

        animatorSet.playTogether(animatorCollection);
        // An interpolator set on the AnimatorSet is applied to every child animator, so all four
        // animations decelerate together.
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Animates only topMargin to y. The x values are passed as 0 on both sides, so the duration
     * depends on the vertical distance alone.
     */
    public static void animateTopMarginTranslation(final View view, final int y,
                                                   final FrameLayout.LayoutParams originFrameLayoutParams,
                                                   final int initialZIndex) {
        final int duration = getAnimationDurationByDistance(0, originFrameLayoutParams.topMargin, 0, y);

        final ValueAnimator topAnimator = ValueAnimator.ofInt(originFrameLayoutParams.topMargin, y);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                originFrameLayoutParams.topMargin = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });

        topAnimator.setDuration(duration);
        topAnimator.setInterpolator(new DecelerateInterpolator());
        topAnimator.start();
    }

    /**
     * Animates only leftMargin to x, with a duration based on the horizontal distance alone.
     */
    public static void animateLeftMarginTranslation(final View view, final int x,
                                                    final FrameLayout.LayoutParams originFrameLayoutParams,
                                                    final int initialZIndex) {
        final int duration = getAnimationDurationByDistance(originFrameLayoutParams.leftMargin, 0, x, 0);
        final ValueAnimator leftAnimator = ValueAnimator.ofInt(originFrameLayoutParams.leftMargin, x);
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                originFrameLayoutParams.leftMargin = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });

        leftAnimator.setDuration(duration);
        leftAnimator.setInterpolator(new DecelerateInterpolator());
        leftAnimator.start();
    }

    /**
     * Animates rightMargin to x the same way as the left-margin version; the duration is based on
     * the change in rightMargin.
     */
    public static void animateRightMarginTranslation(final View view, final int x,
                                                     final FrameLayout.LayoutParams originFrameLayoutParams,
                                                     final int initialZIndex) {
        final int duration = getAnimationDurationByDistance(originFrameLayoutParams.rightMargin, 0, x, 0);
        final ValueAnimator rightAnimator = ValueAnimator.ofInt(originFrameLayoutParams.rightMargin, x);
        rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                originFrameLayoutParams.rightMargin = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });

        rightAnimator.setDuration(duration);
        rightAnimator.setInterpolator(new DecelerateInterpolator());
        rightAnimator.start();
    }


    /**
     * Animates bottomMargin to y, with a duration based on the change in bottomMargin alone.
     */
    public static void animateBottomMarginTransition(final View view, final int y,
                                                     final FrameLayout.LayoutParams originFrameLayoutParams,
                                                     final int initialZIndex) {
        final int duration = getAnimationDurationByDistance(0, originFrameLayoutParams.bottomMargin, 0, y);
        final ValueAnimator bottomAnimator = ValueAnimator.ofInt(originFrameLayoutParams.bottomMargin, y);
        bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                originFrameLayoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });

        bottomAnimator.setDuration(duration);
        bottomAnimator.setInterpolator(new DecelerateInterpolator());
        bottomAnimator.start();
    }


    /**
     * Rotates from the current rotation to rotate, using the duration the caller gives rather than
     * one based on distance.
     */
    public static void animateRotation(final View view, final float rotate, final int animationDuration) {
        view.setDrawingCacheEnabled(true);

        final ValueAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), rotate);
        rotationAnimator.setDuration(animationDuration);
        rotationAnimator.setInterpolator(new DecelerateInterpolator());
        rotationAnimator.start();
    }

    /**
     * Scales both axes from the view's current scale to scaleRate over the duration the caller
     * gives.
     */
    public static void animateScale(final View view, final float scaleRate, final int animationDuration) {

        final ObjectAnimator scaleAnimator = ObjectAnimator
                .ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", scaleRate),
                        PropertyValuesHolder.ofFloat("scaleY", scaleRate));

        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.setDuration(animationDuration);
        scaleAnimator.start();
    }


    public static void animateShake(final View view) {
        // Swings between -3 and 3 degrees around the pivot point (50, 50). With 2 repeats in
        // REVERSE mode it plays three 40 ms passes, 120 ms in all, and ends at +3 degrees.
        RotateAnimation shakeAnimation = new RotateAnimation(-3.0f, 3.0f, 50f, 50f);
        shakeAnimation.setDuration(40);
        shakeAnimation.setRepeatCount(2);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(shakeAnimation);

    }

    /**
     * For every card, translationY goes to direction, the scale shrinks to 0.7 and the alpha fades
     * to 0. All cards run together after a shared 300 ms delay, and each card is removed from
     * rootLayout when its own translation ends. An empty list starts an empty set and removes
     * nothing.
     */
    public static void animateRemoveTransitionY(final ArrayList<BaseIskambilView> cardList,
                                                final int direction,
                                                final ViewGroup rootLayout,
                                                final int duration,
                                                final int initialZIndex) {
        final AnimatorSet animatorSet = new AnimatorSet();
        final Collection<Animator> animatorCollection = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            final BaseIskambilView view = cardList.get(i);
            // direction is the end value of translationY, a pixel offset from the laid-out
            // position and not just a sign; for example, -200 ends the card 200 px above its
            // place.
            final ValueAnimator translateAnimator = ObjectAnimator.ofFloat(cardList.get(i), "translationY", direction);
            final ObjectAnimator scaleAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(view,
                            PropertyValuesHolder.ofFloat("scaleX", 0.7f),
                            PropertyValuesHolder.ofFloat("scaleY", 0.7f));
            final ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(cardList.get(i), "alpha", 0.0f);

            translateAnimator.setDuration(duration);
            scaleAnimator.setDuration(duration);
            // The fade always runs from 150 to 300 ms into each card's animation, whatever
            // duration is. If duration is under 300, the card is removed before its fade has
            // ended.
            alphaAnimator.setDuration(150);
            alphaAnimator.setStartDelay(150);

            translateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Animator.cancel also calls onAnimationEnd, so a cancelled card is removed as
                    // well; both null checks guard removeView.
                    if (view != null && rootLayout != null) {
                        rootLayout.removeView(view);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animatorCollection.add(translateAnimator);
            animatorCollection.add(scaleAnimator);
            animatorCollection.add(alphaAnimator);
        }
        animatorSet.playTogether(animatorCollection);
        // The start delay holds every card still for 300 ms before any of them moves.
        animatorSet.setStartDelay(300);
        animatorSet.start();
    }

    /**
     * Same as the Y version but along translationX: each card slides to the offset direction,
     * shrinks to 0.7 and fades out. It is removed from rootLayout when its translation ends, after
     * a shared 300 ms start delay.
     */
    public static void animateRemoveTransitionX(final ArrayList<BaseIskambilView> cardList,
                                                final int direction,
                                                final ViewGroup rootLayout,
                                                final int duration,
                                                final int initialZIndex) {
        final AnimatorSet animatorSet = new AnimatorSet();
        final Collection<Animator> animatorCollection = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            final BaseIskambilView view = cardList.get(i);
            final ValueAnimator translateAnimator = ObjectAnimator.ofFloat(cardList.get(i), "translationX", direction);
            final ObjectAnimator scaleAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(view,
                            PropertyValuesHolder.ofFloat("scaleX", 0.7f),
                            PropertyValuesHolder.ofFloat("scaleY", 0.7f));
            final ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(cardList.get(i), "alpha", 0.0f);

            translateAnimator.setDuration(duration);
            scaleAnimator.setDuration(duration);
            alphaAnimator.setDuration(150);
            alphaAnimator.setStartDelay(150);

            translateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (view != null && rootLayout != null) {
                        rootLayout.removeView(view);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animatorCollection.add(translateAnimator);
            animatorCollection.add(scaleAnimator);
            animatorCollection.add(alphaAnimator);
        }
        animatorSet.playTogether(animatorCollection);
        animatorSet.setStartDelay(300);
        animatorSet.start();
    }

    /**
     * Turns the straight-line distance between two points into a duration: the distance is taken
     * as a share of the screen diagonal and multiplied by 1200 ms, then clamped to 320–480 ms. On
     * a 1080x1920 screen the diagonal is about 2202.9 px, so a 600 px move gives a rate of about
     * 0.272 and a duration of 326 ms. A zero move is raised to 320 ms, and a full-diagonal move of
     * 1200 ms is lowered to 480 ms.
     */
    public static int getAnimationDurationByDistance(int startX, int startY, int endX, int endY) {

        int xDifference = Math.abs(startX - endX);
        int yDifference = Math.abs(startY - endY);

        // The distance is truncated to whole pixels before the rate is computed.
        int distance = (int) Math.sqrt(Math.pow(xDifference, 2) + Math.pow(yDifference, 2));

        // The screen diagonal in pixels is the reference length, so the same move on a larger
        // screen gets a shorter duration.
        float deviceScreenDistance = (float) Math.sqrt(Math.pow(App.metrics.widthPixels, 2) + Math.pow(App.metrics.heightPixels, 2));

        float distanceRate = (float) distance / deviceScreenDistance;

        int duration = (int) (1200 * distanceRate);

        Log.d("DURATION", duration + "");

        Log.d("RATE", distanceRate + "");

        // Clamping keeps short moves from looking abrupt and long ones from dragging past 480 ms.
        if (duration < 320)
            duration = 320;
        else if (duration > 480)
            duration = 480;

        return duration;
    }
}
