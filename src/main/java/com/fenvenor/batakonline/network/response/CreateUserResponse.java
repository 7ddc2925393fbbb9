/*
 * Reply to user creation, carrying the created user model through getUser, with no setter.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.UserModel;

public class CreateUserResponse extends BaseResponse {
    private UserModel user;

    public UserModel getUser() {
        return user;
    }
}
