// Stand-in for the Spotlight tutorial library: start() lays a dimmed view over the activity's
// decor view with a round hole at the current target and that target's overlay view on top;
// closeCurrentTarget() moves to the next target and, after the last, removes the view.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.takusemba.spotlight.target.CustomTarget;

public class Spotlight {

    private final Activity activity;
    private int overlayColorRes;
    private boolean closedOnTouchedOutside = true;
    private TimeInterpolator animation;
    private CustomTarget[] targets = new CustomTarget[0];
    private SpotlightView view;
    private int current;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    /** @param overlayColorRes a color resource id */
    public Spotlight setOverlayColor(int overlayColorRes) {
        this.overlayColorRes = overlayColorRes;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closedOnTouchedOutside) {
        this.closedOnTouchedOutside = closedOnTouchedOutside;
        return this;
    }

    /** The interpolator of the fade-in. */
    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(CustomTarget... targets) {
        this.targets = targets;
        return this;
    }

    public void start() {
        view = new SpotlightView(activity, activity.getColor(overlayColorRes));
        view.setOnClickListener(v -> {
            if (closedOnTouchedOutside) {
                closeCurrentTarget();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = 0;
        view.show(targets[0]);
        view.setAlpha(0f);
        view.animate().alpha(1f).setInterpolator(animation).start();
    }

    public void closeCurrentTarget() {
        if (view == null) {
            return;
        }
        current++;
        if (current < targets.length) {
            view.show(targets[current]);
        } else {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }

    /** Dims the screen, cuts a round hole at the target and shows the target's overlay. */
    private static final class SpotlightView extends FrameLayout {
        private final int color;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private CustomTarget target;

        SpotlightView(Context context, int color) {
            super(context);
            this.color = color;
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void show(CustomTarget target) {
            this.target = target;
            removeAllViews();
            if (target.getOverlay() != null) {
                addView(target.getOverlay(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(color);
            int[] origin = new int[2];
            getLocationInWindow(origin);
            // Draws the full hole at once, without the opening animation Spotlight gives each
            // target.
            canvas.drawCircle(target.getX() - origin[0], target.getY() - origin[1], target.getShape().getRadius(), clear);
            canvas.restoreToCount(layer);
        }
    }
}
