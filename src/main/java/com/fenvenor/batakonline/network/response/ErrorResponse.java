/*
 * BaseResponse subclass that adds only an error message string, read through getMessage.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;

public class ErrorResponse extends BaseResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
