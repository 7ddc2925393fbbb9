/*
 * Draws a ring progress indicator. The constructor sets up two 4 dp stroke paints, a translucent
 * white background and a white foreground with round caps, and the setters change their widths or
 * swap in a sweep gradient shader. setProgress clamps progress to 0 to 100, and ObjectAnimator
 * also calls it through the "progress" property name. onDraw turns progress into a sweep angle on
 * a square oval that is fitted inside the view and inset by half the wider stroke.
 */
package com.fenvenor.batakonline.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A circular progress ring: a full background ring with a foreground arc from 12 o'clock,
 * clockwise, for a progress of 0 to 100.
 */
public class CircleProgressbar extends View {

    private static final int DEFAULT_DURATION = 1500;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float progress;
    private int gradientStart;
    private int gradientEnd;
    private boolean hasGradient;
    private ObjectAnimator animator;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are in pixels, so the 4 dp default is scaled by the screen density.
        float density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(0x33ffffff);
        backgroundPaint.setStrokeWidth(4 * density);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        foregroundPaint.setColor(Color.WHITE);
        foregroundPaint.setStrokeWidth(4 * density);
    }

    public void setBackgroundProgressWidth(int width) {
        // The value is taken as pixels, not dp, unlike the constructor's density-scaled default.
        backgroundPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setForegroundProgressWidth(int width) {
        foregroundPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Paints the arc with a sweep gradient from startColor at 12 o'clock to endColor.
     */
    public void setForgroundGradientColor(int startColor, int endColor) {
        gradientStart = startColor;
        gradientEnd = endColor;
        hasGradient = true;
        // updateShader does nothing while the view has no width yet; onSizeChanged applies the
        // gradient later.
        updateShader();
        invalidate();
    }

    /**
     * Sets the progress (0..100) at once.
     */
    public void setProgress(float progress) {
        // Values outside the range are clamped, for example -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        setProgressWithAnimation(progress, DEFAULT_DURATION);
    }

    /**
     * Animates from the current progress to the given one over duration milliseconds; the
     * animator calls setProgress(float).
     */
    public void setProgressWithAnimation(float progress, int duration) {
        stopAnimation();
        // The property name must match setProgress(float); renaming that setter would break the
        // animation. The animation starts at this.progress, so a new one continues from wherever a
        // stopped one left off. Each frame still goes through the clamp.
        animator = ObjectAnimator.ofFloat(this, "progress", this.progress, progress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Stops a running animation where it is.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that a later stopAnimation call does nothing.
            animator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the gradient around the new centre, and covers a gradient that was set before
        // the first layout.
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 200 x 100 view with an 8 px stroke has size 100, left 50 + 4 = 54 and top 0 +
        // 4 = 4. The oval runs from 54,4 to 146,96, so the full stroke stays inside the view.
        float stroke = Math.max(backgroundPaint.getStrokeWidth(), foregroundPaint.getStrokeWidth());
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(oval, backgroundPaint);
        // -90 degrees starts at 12 o'clock, and useCenter false draws a bare arc. Progress 25
        // sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, foregroundPaint);
    }

    private void updateShader() {
        // Skipped before layout because the gradient's centre depends on the view's size.
        if (!hasGradient || getWidth() == 0) {
            return;
        }
        SweepGradient gradient = new SweepGradient(getWidth() / 2f, getHeight() / 2f, gradientStart, gradientEnd);
        Matrix matrix = new Matrix();
        // A SweepGradient starts at 3 o'clock; rotating it by -90 around the centre moves its
        // start to 12 o'clock, where the arc begins.
        matrix.setRotate(-90, getWidth() / 2f, getHeight() / 2f);
        gradient.setLocalMatrix(matrix);
        foregroundPaint.setShader(gradient);
    }
}
