/*
 * Friend-list response that carries the friends plus the user it concerns and three action flags:
 * accept, delete and add. The flags are independent booleans, so nothing here keeps more than one
 * from being true or stops all of them from being false.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.BaseUserModel;

import java.util.List;

public class GetFriendsResponse extends BaseResponse {
    private String userId;
    private boolean isAccept;
    private boolean isDelete;
    private boolean isAdd;

    private List<BaseUserModel> friends;

    public String getUserId() {
        return userId;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public List<BaseUserModel> getFriends() {
        return friends;
    }
}
