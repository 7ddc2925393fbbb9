/*
 * Callback for a user-detail request that delivers a GetUserDetailResponse or signals onError.
 */
package com.fenvenor.batakonline.network.callback;

import com.fenvenor.batakonline.network.response.GetUserDetailResponse;

public interface GetUserDetailCallback {
    void onSuccess(GetUserDetailResponse response);
    void onError();
}
