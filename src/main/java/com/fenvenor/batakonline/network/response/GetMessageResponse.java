/*
 * Message response carrying a user, a list of message data and a list of users, each readable and
 * replaceable through its getter and setter, plus a Boolean message flag.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;

import java.util.ArrayList;

public class GetMessageResponse extends BaseResponse {

    private BaseUserModel user;
    private ArrayList<MessageDataModel> data;
    private ArrayList<BaseUserModel> users;
    /**
     * A boxed Boolean initialised to false rather than null, so isMessage starts out returning
     * false instead of null.
     */
    private Boolean message = false;

    public BaseUserModel getUser() {
        return user;
    }

    public ArrayList<MessageDataModel> getData() {
        return data;
    }

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    public void setData(ArrayList<MessageDataModel> data) {
        this.data = data;
    }

    public ArrayList<BaseUserModel> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<BaseUserModel> users) {
        this.users = users;
    }

    public Boolean isMessage() {
        return message;
    }

    public void setMessage(Boolean message) {
    }

}
