/*
 * Disconnect event holding a tournament flag and a reason string, both set once in the
 * constructor; it does not extend BaseResponse.
 */
package com.fenvenor.batakonline.network.response;

public class DisconnectResponse {

    private boolean isTournament;
    private String reason;

    public DisconnectResponse(boolean isTournament, String reason) {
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
