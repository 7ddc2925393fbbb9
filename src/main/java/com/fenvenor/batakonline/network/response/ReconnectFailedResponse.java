/*
 * Reconnect-failure value holding a tournament flag and a reason string, fixed at construction; it
 * has no BaseResponse parent.
 */
package com.fenvenor.batakonline.network.response;

public class ReconnectFailedResponse {

    private boolean isTournament;
    private String reason;

    public ReconnectFailedResponse(boolean isTournament, String reason) {
        this.isTournament = isTournament;
        this.reason = reason;
    }

    public boolean isTournament() {
        return isTournament;
    }

    public String getReason() {
        return reason;
    }

}
