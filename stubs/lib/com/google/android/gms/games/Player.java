// Stand-in for Play Games v2's Player: the local player named by the system property
// "playgames.player".
package com.google.android.gms.games;

public final class Player {

    private final String name;

    Player(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Unlike Play Games, the id equals the name.
     */
    public String getPlayerId() {
        return name;
    }

    /** No profile image here. */
    public String getHiResImageUrl() {
        return null;
    }
}
