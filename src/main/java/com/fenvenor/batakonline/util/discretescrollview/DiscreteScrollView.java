/*
 * A RecyclerView set up as a horizontal carousel. The constructor installs a horizontal
 * LinearLayoutManager and a snap helper. onLayout pads both sides so that the end items can reach
 * the middle, and every layout and scroll reapplies the optional ScaleTransformer to each visible
 * child by its offset from the view's center. getCurrentItem asks the active snap helper which
 * child it would snap to.
 */
package com.fenvenor.batakonline.util.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.fenvenor.batakonline.util.discretescrollview.transform.ScaleTransformer;

/**
 * A horizontal item picker: items snap to the center, and side padding lets the first and last
 * items reach it. The current item is the one at the center.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * Replaced by each setSlideOnFling call; the constructor always sets it, so getCurrentItem
     * uses it without a null check.
     */
    private SnapHelper snapHelper;
    private ScaleTransformer transformer;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setClipToPadding(false);
        setSlideOnFling(false);
    }

    /**
     * True: a fling can pass several items; false: a fling moves one item.
     */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            // The old helper is detached first, because a RecyclerView holds one fling listener
            // and attaching a second helper while one is attached throws.
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    /**
     * The adapter position of the centered item, or NO_POSITION when there are no items.
     */
    public int getCurrentItem() {
        View center = snapHelper.findSnapView(getLayoutManager());
        return center == null ? NO_POSITION : getChildAdapterPosition(center);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Half the width left around the first child, used for every item: a 1080 px view with
            // 600 px items gets 240 px on each side.
            int padding = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            // Skipping an unchanged value avoids requesting another layout on every pass.
            if (padding != getPaddingLeft()) {
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            }
        }
        applyTransformer();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformer();
    }

    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // The child's center offset in its own widths: a 300 px child whose center sits 150 px
            // right of the view's center gets 0.5. Math.max keeps a zero width from dividing.
            transformer.transformItem(child, (childCenter - center) / Math.max(1, child.getWidth()));
        }
    }
}
