/*
 * Invites a friend into a room. The room token, the inviting user and the invited friend are
 * stored as given and passed together in this object to the default provider's sendInviteGame.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;
import com.fenvenor.batakonline.network.model.BaseUserModel;

import retrofit2.Call;

public class SendInviteGameRequest extends BaseRequest {

    private String roomToken;
    /**
     * Stores the caller's object by reference rather than copying it, unlike the user copies made
     * in GetUserDetailRequest.
     */
    private BaseUserModel friend;
    private BaseUserModel user;

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public void setFriend(BaseUserModel friend) {
        this.friend = friend;
    }

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().sendInviteGame(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SEND_INVITE_GAME;
    }
}
