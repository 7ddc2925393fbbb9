/*
 * Response carrying one full UserModel, read through getUser without a setter.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.UserModel;

public class GetUserDetailResponse extends BaseResponse {

    private UserModel user;

    public UserModel getUser() {
        return user;
    }
}
