/*
 * Reply to a user update, carrying the updated UserModel through getUser.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.UserModel;

public class UpdateUserResponse extends BaseResponse {

    private UserModel user;

    public UserModel getUser() {
        return user;
    }
}
