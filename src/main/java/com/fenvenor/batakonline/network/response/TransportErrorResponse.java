/*
 * Transport-error value holding a tournament flag and a reason string, both fixed at construction;
 * it does not extend BaseResponse.
 */
package com.fenvenor.batakonline.network.response;

public class TransportErrorResponse {

    private boolean isTournament;
    private String reason;

    public TransportErrorResponse(boolean isTournament, String reason) {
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
