/*
 * Callback for a user update request that delivers an UpdateUserResponse or calls onError.
 */
package com.fenvenor.batakonline.network.callback;

import com.fenvenor.batakonline.network.response.UpdateUserResponse;

public interface UpdateUserCallback {
    void onSuccess(UpdateUserResponse response);
    void onError();
}
