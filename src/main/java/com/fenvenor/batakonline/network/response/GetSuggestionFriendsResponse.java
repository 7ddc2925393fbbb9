/*
 * Response holding suggested friends as base user models; getFriends returns the stored list, not
 * a copy.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.BaseUserModel;

import java.util.List;

public class GetSuggestionFriendsResponse extends BaseResponse {

    private List<BaseUserModel> friends;

    public List<BaseUserModel> getFriends() {
        return friends;
    }
}
