package com.fenvenor.batakonline.network.model;

/**
 * All the possible game modes.
 * The order of the modes is important, since the ordinals are compared.
 */
public enum GameMode {
    TEKLI,
    ESLI,
    GOMMELI,
    KOZ_MACA,
    ALL
}
