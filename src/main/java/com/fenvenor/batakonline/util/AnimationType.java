/*
 * The two entry modes that FragmentFactory can carry; a null animation there means neither.
 */
package com.fenvenor.batakonline.util;

/**
 * How a fragment shown through FragmentFactory enters.
 */
public enum AnimationType {
    ENTER_WITH_ALPHA,
    NO_ANIM
}
