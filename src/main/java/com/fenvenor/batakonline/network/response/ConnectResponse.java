/*
 * Immutable connection event holding only a tournament flag, set through its constructor; it does
 * not extend BaseResponse.
 */
package com.fenvenor.batakonline.network.response;

public class ConnectResponse {

    private boolean isTournament;

    public ConnectResponse(boolean isTournament) {
        this.isTournament = isTournament;
    }

    public boolean isTournament() {
        return isTournament;
    }
}
