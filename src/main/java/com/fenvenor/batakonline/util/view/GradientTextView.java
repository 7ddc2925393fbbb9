/*
 * A font-applied TextView that paints its letters with a vertical gradient, cream at the top edge
 * to orange at the bottom.
 */
package com.fenvenor.batakonline.util.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.fenvenor.batakonline.R;

/**
 * A TextView whose letters are filled with a vertical cream-to-orange gradient.
 */
public class GradientTextView extends TextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans 0 to the current height, so it is rebuilt on each size change; CLAMP
        // keeps the end colors past that range.
        getPaint().setShader(new LinearGradient(0, 0, 0, h,
                ContextCompat.getColor(getContext(), R.color.cream),
                ContextCompat.getColor(getContext(), R.color.orange), Shader.TileMode.CLAMP));
    }
}
