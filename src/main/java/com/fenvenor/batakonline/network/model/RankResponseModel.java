/*
 * Holds one RankGameModel per game mode, in fields tekli, esli, kozmaca, gommeli and all. Each of
 * these exposes year, month and day rank lists. The fields have getters only.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * A parent object to hold each data about all the games available.
 */
public class RankResponseModel implements Serializable {

    private RankGameModel tekli;

    private RankGameModel esli;

    private RankGameModel kozmaca;

    private RankGameModel gommeli;

    private RankGameModel all;

    public RankGameModel getTekli() {
        return tekli;
    }

    public RankGameModel getEsli() {
        return esli;
    }

    public RankGameModel getKozmaca() {
        return kozmaca;
    }

    public RankGameModel getGommeli() {
        return gommeli;
    }

    public RankGameModel getAll() {
        return all;
    }
}
