/*
 * Friend-search result holding the matching users as an ArrayList, which getUsers returns as the
 * stored list.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.BaseUserModel;

import java.util.ArrayList;

public class SearchFriendResponse extends BaseResponse {

    private ArrayList<BaseUserModel> users;

    public ArrayList<BaseUserModel> getUsers() {
        return users;
    }
}
