/*
 * Immutable connecting event with a single tournament flag, fixed at construction; it stands
 * outside BaseResponse.
 */
package com.fenvenor.batakonline.network.response;

public class ConnectingResponse {

    private boolean isTournament;

    public ConnectingResponse(boolean isTournament) {
        this.isTournament = isTournament;
    }

    public boolean isTournament() {
        return isTournament;
    }
}
