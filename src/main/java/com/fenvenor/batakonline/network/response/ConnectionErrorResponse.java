/*
 * Connection-error value holding a tournament flag and a reason string, both fixed at
 * construction; unlike most responses here, it does not extend BaseResponse.
 */
package com.fenvenor.batakonline.network.response;

public class ConnectionErrorResponse {

    private boolean isTournament;
    private String reason;

    public ConnectionErrorResponse(boolean isTournament, String reason) {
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
