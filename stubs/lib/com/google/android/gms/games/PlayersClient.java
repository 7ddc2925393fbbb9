// Stand-in for Play Games v2's PlayersClient: the current player is the one named by the system
// property "playgames.player"; without it the task fails with SIGN_IN_REQUIRED.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {

    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        String name = PlayGames.localPlayerName();
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(new Player(name));
    }
}
