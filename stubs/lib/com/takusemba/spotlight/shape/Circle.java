// Stand-in for the Spotlight library's Circle shape: a round hole of the given radius.
package com.takusemba.spotlight.shape;

public class Circle {

    private final float radius;

    public Circle(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }
}
