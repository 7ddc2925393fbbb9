/*
 * Sets the tournament screen's viLayer and animView to GONE, so they take no layout space, when an
 * animation it listens to ends, after the base listener's own end handling.
 */
package com.fenvenor.batakonline.ui.tournament

import android.animation.Animator
import android.view.View
import com.fenvenor.batakonline.util.AnimatorListener

class TourAnimationEndListener(val mActivity: ACTournament) : AnimatorListener() {
    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)
        mActivity.binding.viLayer.visibility = View.GONE
        mActivity.binding.animView.visibility = View.GONE
    }
}
