/*
 * Reconnect event with a tournament flag and a reason string, both set once by the constructor; it
 * does not extend BaseResponse.
 */
package com.fenvenor.batakonline.network.response;

public class ReconnectResponse {

    private boolean isTournament;
    private String reason;

    public ReconnectResponse(boolean isTournament, String reason) {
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
