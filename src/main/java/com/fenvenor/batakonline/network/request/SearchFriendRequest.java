/*
 * Searches for users by free text. The text set through setSearchText travels inside this object
 * to the default provider's searchFriend, with no trimming or length check here.
 */
package com.fenvenor.batakonline.network.request;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.ServiceProvider;

import retrofit2.Call;

public class SearchFriendRequest extends BaseRequest {

    private String searchText;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public Call getCall() {
        return ServiceProvider.getProvider().searchFriend(this);
    }

    @Override
    public ServiceMethod getServiceMethod() {
        return ServiceMethod.SEARCH_FRIEND;
    }
}
