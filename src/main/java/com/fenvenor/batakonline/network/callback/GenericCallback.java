/*
 * Callback for a request whose success delivers a response of type T; onError reports failure.
 */
package com.fenvenor.batakonline.network.callback;

public interface GenericCallback<T> {
    void onSuccess(T response);
    void onError();
}
