/*
 * Scales a view linearly from full size down to minScale by its distance from the center, capped
 * at one item width; the Builder sets minScale on the single instance it returns.
 */
package com.fenvenor.batakonline.util.discretescrollview.transform;

import android.view.View;

/**
 * Scales items down the farther they are from the center: 1 at the center, minScale one item
 * away and beyond.
 */
public class ScaleTransformer {

    private float minScale = 0.8f;

    /**
     * position: the item's distance from the center in item widths (0 = centered).
     */
    public void transformItem(View item, float position) {
        // With minScale 0.8, position 0.5 gives 1 - 0.2 * 0.5 = 0.9, and any |position| of 1 or
        // more gives 0.8.
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
