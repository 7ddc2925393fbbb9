/*
 * Response wrapping one MessageDataModel in data; unlike most responses here, it also has a
 * setter, so callers can replace the payload.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.MessageDataModel;

public class GetInfoMessageResponse extends BaseResponse {

    private MessageDataModel data;

    public MessageDataModel getData() {
        return data;
    }

    public void setData(MessageDataModel data) {
        this.data = data;
    }

}
