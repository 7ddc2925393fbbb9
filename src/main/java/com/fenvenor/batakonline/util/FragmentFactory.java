/*
 * An immutable settings object made with the nested Builder. The fragment is fixed when the
 * Builder is created, and the other options have defaults. build copies all of them into final
 * fields, and the getters expose them to whatever shows the fragment.
 */
package com.fenvenor.batakonline.util;

import androidx.fragment.app.Fragment;

/**
 * Describes how showFragment adds a fragment: container view, tag, animation and back stack.
 */
public class FragmentFactory {

    private final Fragment fragment;
    private final boolean addToBackStack;
    private final AnimationType animation;
    private final String tag;
    private final int viewId;

    private FragmentFactory(Builder builder) {
        fragment = builder.fragment;
        addToBackStack = builder.addToBackStack;
        animation = builder.animation;
        tag = builder.tag;
        viewId = builder.viewId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    /**
     * Null when none was set: the activity's default transition.
     */
    public AnimationType getAnimation() {
        return animation;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The container view id; 0 when none was set: the activity's default container.
     */
    public int getViewId() {
        return viewId;
    }

    public static class Builder {
        private final Fragment fragment;
        /**
         * Fragments go on the back stack unless addToBackStack(false) is called.
         */
        private boolean addToBackStack = true;
        private AnimationType animation;
        private String tag;
        /**
         * The defaults of 0 and null for viewId, animation and tag mean that the value was not
         * set.
         */
        private int viewId;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder addToBackStack(boolean addToBackStack) {
            this.addToBackStack = addToBackStack;
            return this;
        }

        public Builder setAnimation(AnimationType animation) {
            this.animation = animation;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setViewId(int viewId) {
            this.viewId = viewId;
            return this;
        }

        /**
         * Each build makes a new object from the Builder's current values. Later changes to the
         * Builder leave earlier results unchanged, though they share the same Fragment.
         */
        public FragmentFactory build() {
            return new FragmentFactory(this);
        }
    }
}
