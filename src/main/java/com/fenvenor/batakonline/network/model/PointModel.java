package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * Model which holds the information about user's XP.
 */
public class PointModel implements Serializable{

    /**
     * XP total delivered by the server.
     */
    private int xp;

    public int getXp() {
        return xp;
    }

}
