/*
 * Callback for a friends request that delivers a GetFriendsResponse or reports an error.
 */
package com.fenvenor.batakonline.network.callback;

import com.fenvenor.batakonline.network.response.GetFriendsResponse;

public interface GetFriendsCallback {
    void onSuccess(GetFriendsResponse response);
    void onError();
}
