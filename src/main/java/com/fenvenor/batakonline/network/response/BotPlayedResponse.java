/*
 * Response holding one user model, exposed read-only through getUser.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.UserModel;

public class BotPlayedResponse extends BaseResponse {

    private UserModel user;

    public UserModel getUser() {
        return user;
    }

}
