/*
 * Reconnect-error value pairing a tournament flag with a reason string; both are set only in the
 * constructor, and it does not extend BaseResponse.
 */
package com.fenvenor.batakonline.network.response;

public class ReconnectErrorResponse {

    private boolean isTournament;
    private String reason;

    public ReconnectErrorResponse(boolean isTournament, String reason) {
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
