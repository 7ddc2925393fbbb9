// Stand-in for Play Games v2's PlayGames entry point: no Play Games here; a local player may be
// named with the system property "playgames.player".
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {

    private PlayGames() {
    }

    /**
     * Ignores the activity, which Play Games binds the client to.
     */
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    /** The local player's name, or null when the property is unset or empty. */
    static String localPlayerName() {
        String name = System.getProperty("playgames.player");
        return name == null || name.isEmpty() ? null : name;
    }
}
