/*
 * Holds the user object of a room-resume response; the field has no setter here and is read only
 * through getUser.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.UserModel;

public class UserResumedRoomResponse extends BaseResponse {

    private UserModel user;

    public UserModel getUser() {
        return user;
    }

}
