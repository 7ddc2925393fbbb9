// Stand-in for the Spotlight library's CustomTarget: a point on the screen (a view's centre), a
// shape around it and the overlay view shown while the target is current.
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.view.View;

import com.takusemba.spotlight.shape.Circle;

public class CustomTarget {

    private final float x;
    private final float y;
    private final Circle shape;
    private final View overlay;

    private CustomTarget(float x, float y, Circle shape, View overlay) {
        this.x = x;
        this.y = y;
        this.shape = shape;
        this.overlay = overlay;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Circle getShape() {
        return shape;
    }

    public View getOverlay() {
        return overlay;
    }

    public static class Builder {
        private float x;
        private float y;
        private Circle shape = new Circle(100f);
        private View overlay;

        public Builder(Activity activity) {
        }

        /** The target is the centre of the view, in window coordinates. */
        public Builder setPoint(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            x = location[0] + view.getWidth() / 2f;
            y = location[1] + view.getHeight() / 2f;
            return this;
        }

        public Builder setShape(Circle shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(x, y, shape, overlay);
        }
    }
}
