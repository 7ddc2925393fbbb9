/*
 * Reconnecting event pairing a tournament flag with a reason string, fixed when constructed;
 * unlike most responses, it stands outside BaseResponse.
 */
package com.fenvenor.batakonline.network.response;

public class ReconnectingResponse {

    private boolean isTournament;
    private String reason;

    public ReconnectingResponse(boolean isTournament, String reason) {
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
