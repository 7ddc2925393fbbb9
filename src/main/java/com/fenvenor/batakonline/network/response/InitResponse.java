/*
 * Startup response reporting whether a major or minor update applies, plus a message; the two
 * flags are separate booleans, each false unless populated.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;

public class InitResponse extends BaseResponse {
    private boolean isMajorUpdate;
    private boolean isMinorUpdate;
    private String message;

    public boolean isMajorUpdate() {
        return isMajorUpdate;
    }

    public boolean isMinorUpdate() {
        return isMinorUpdate;
    }

    public String getMessage() {
        return message;
    }
}
