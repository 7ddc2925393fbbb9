/*
 * Two values, a regular and a bold weight, used as the keys for picking a font.
 */
package com.fenvenor.batakonline.util;

/**
 * The app's font weights; TypeFaces gives the font file of each.
 */
public enum FontType {
    NORMAL,
    BOLD
}
