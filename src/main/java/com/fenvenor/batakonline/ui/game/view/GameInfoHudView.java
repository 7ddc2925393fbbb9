/*
 * Displays the game type, the current hand and the total hand count, plus a progress row built in
 * code inside the inflated layout. setData fills the texts and rebuilds the row from scratch on
 * each call. Five or fewer hands get one rounded segment per hand; more hands get a single bar
 * split by weight into a filled part and an empty part.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public class GameInfoHudView extends LinearLayout {

    private TextView tvGameType;
    private TextView tvCurrentHand;
    private TextView tvTotalHands;
    private LinearLayout llSegments;

    private static final int COLOR_ORANGE = 0xFFFFA047;
    private static final int COLOR_ORANGE_45 = 0x73FFA047;
    private static final int COLOR_WHITE_12 = 0x1FFFFFFF;
    /**
     * Sizes are in dp, turned into pixels with the display density and truncated, so 3 dp at
     * density 2.75 gives 8 px.
     */
    private static final int GAP_DP = 3;
    private static final int SEGMENT_HEIGHT_DP = 4;
    private static final int CORNER_RADIUS_DP = 2;

    public GameInfoHudView(Context context) {
        super(context);
        init(context);
    }

    public GameInfoHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameInfoHudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_game_info_hud, this, true);
        tvGameType = findViewById(R.id.tvHudGameType);
        tvCurrentHand = findViewById(R.id.tvHudCurrentHand);
        tvTotalHands = findViewById(R.id.tvHudTotalHands);
        llSegments = findViewById(R.id.llHudSegments);
    }

    public void setData(String gameType, int currentHand, int totalHands) {
        tvGameType.setText(gameType);
        tvCurrentHand.setText(String.valueOf(currentHand));
        tvTotalHands.setText(String.valueOf(totalHands));

        // The row is rebuilt on every call, so callers can pass new values each hand without
        // clearing it themselves.
        if (totalHands <= 5) {
            buildSegments(currentHand, totalHands);
        } else {
            buildBar(currentHand, totalHands);
        }
    }

    private void buildSegments(int currentHand, int totalHands) {
        llSegments.removeAllViews();
        // Clears the track background that buildBar may have set, since both builders share this
        // row.
        llSegments.setBackground(null);

        float density = getResources().getDisplayMetrics().density;
        int gapPx = (int) (GAP_DP * density);
        int cornerPx = (int) (CORNER_RADIUS_DP * density);

        // Segments are numbered from 1. Example with hand 3 of 5: segments 1 and 2 are solid
        // orange, 3 is translucent orange with a 1 px orange outline, and 4 and 5 are faint white.
        // A totalHands of zero or less adds nothing.
        for (int i = 1; i <= totalHands; i++) {
            View segment = new View(getContext());

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(cornerPx);
            if (i < currentHand) {
                bg.setColor(COLOR_ORANGE);
            } else if (i == currentHand) {
                bg.setColor(COLOR_ORANGE_45);
                bg.setStroke(1, COLOR_ORANGE);
            } else {
                bg.setColor(COLOR_WHITE_12);
            }
            segment.setBackground(bg);

            // Zero width with weight 1 makes all segments share the row equally. Only segments
            // before the last get a right gap, so no gap trails at the end.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            if (i < totalHands) {
                params.rightMargin = gapPx;
            }
            llSegments.addView(segment, params);
        }
    }

    private void buildBar(int currentHand, int totalHands) {
        llSegments.removeAllViews();
        llSegments.setBackgroundResource(R.drawable.bg_hud_segment_row);

        float density = getResources().getDisplayMetrics().density;
        int cornerPx = (int) (CORNER_RADIUS_DP * density);
        // Progress counts finished hands against the span from first to last hand, e.g. hand 4 of
        // 10 gives 3 / 9 ≈ 0.33 filled. totalHands is above 5 here, so the divisor is at least 5.
        float filledWeight = (float) (currentHand - 1) / (float) (totalHands - 1);

        View filled = new View(getContext());
        GradientDrawable filledBg = new GradientDrawable();
        filledBg.setCornerRadius(cornerPx);
        filledBg.setColor(COLOR_ORANGE);
        filled.setBackground(filledBg);

        View empty = new View(getContext());
        GradientDrawable emptyBg = new GradientDrawable();
        emptyBg.setCornerRadius(cornerPx);
        emptyBg.setColor(COLOR_WHITE_12);
        empty.setBackground(emptyBg);

        // Each part keeps a weight of at least 0.01, so at hand 1 (filled weight 0) or the last
        // hand (empty weight 0) the other part still spans nearly the whole row. A currentHand
        // beyond totalHands makes the empty weight negative, and this lifts it to 0.01 as well.
        float safeFilledW = Math.max(filledWeight, 0.01f);
        float safeEmptyW = Math.max(1f - filledWeight, 0.01f);

        LinearLayout.LayoutParams filledParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, safeFilledW);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, safeEmptyW);

        llSegments.addView(filled, filledParams);
        llSegments.addView(empty, emptyParams);
    }
}
