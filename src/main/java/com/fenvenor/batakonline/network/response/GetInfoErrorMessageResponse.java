/*
 * Response whose payload is a plain string in data, read through getData.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;

public class GetInfoErrorMessageResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
