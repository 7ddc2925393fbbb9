/*
 * An empty adapter over the four Animator callbacks. Because it is a class and not an interface,
 * an anonymous subclass can override only onAnimationEnd, for example.
 */
package com.fenvenor.batakonline.util;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener whose methods do nothing, so subclasses override only what they
 * need.
 */
public class AnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
