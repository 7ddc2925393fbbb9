/*
 * Callback for an online-user-count request that delivers a GetOnlineUserCountResponse, or calls
 * onError on failure.
 */
package com.fenvenor.batakonline.network.callback;

import com.fenvenor.batakonline.network.response.GetOnlineUserCountResponse;

public interface GetOnlineUserCountCallback {
    void onSuccess(GetOnlineUserCountResponse response);
    void onError();
}
