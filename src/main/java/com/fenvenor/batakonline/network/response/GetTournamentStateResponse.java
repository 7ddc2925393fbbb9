/*
 * Response reporting one flag, read through isActive; it is false unless populated.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;

public class GetTournamentStateResponse extends BaseResponse {

    private boolean isActive;

    public boolean isActive() {
        return isActive;
    }
}
