// Stand-in for Play Games v2's GamesSignInClient: no Play Games here. Authenticated only when the
// system property "playgames.player" names a local player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {

    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(PlayGames.localPlayerName() != null));
    }

    /**
     * Unlike Play Games, this opens no sign-in screen.
     */
    public Task<AuthenticationResult> signIn() {
        return isAuthenticated();
    }
}
