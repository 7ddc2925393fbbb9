/*
 * Callback that receives a user rank response; it declares onSuccess only, with no onError.
 */
package com.fenvenor.batakonline.network.callback;

import com.fenvenor.batakonline.network.response.GetUserRankResponse;

public interface GetUserRankCallback {
    void onSuccess(GetUserRankResponse response);
}
