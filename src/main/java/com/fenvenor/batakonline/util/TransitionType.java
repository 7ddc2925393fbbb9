/*
 * Enumerates four transition kinds: add, replace, show and hide.
 */
package com.fenvenor.batakonline.util;

public enum TransitionType {
    ADD, REPLACE, SHOW, HIDE
}
