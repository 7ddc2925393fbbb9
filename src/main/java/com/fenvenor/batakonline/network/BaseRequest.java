/*
 * Base for request objects: each instance carries its creation time as a tag plus async and
 * game-initialization flags, and getCall and getServiceMethod return null unless a subclass
 * overrides them.
 */
package com.fenvenor.batakonline.network;

import java.io.Serializable;

import retrofit2.Call;

public class BaseRequest implements Serializable {

    private boolean isAsync = false;
    private long requestTag;
    private boolean isInitializeGameRequest = false;

    public BaseRequest() {
        // Epoch milliseconds, so two requests built in the same millisecond get equal tags.
        requestTag = System.currentTimeMillis();
    }

    public void setAsync(boolean async) {
        isAsync = async;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public long getRequestTag() {
        return requestTag;
    }

    public boolean isInitializeGameRequest() {
        return isInitializeGameRequest;
    }

    public void setInitializeGameRequest(boolean initializeGameRequest) {
        isInitializeGameRequest = initializeGameRequest;
    }

    public Call getCall() {
        return null;
    }

    public ServiceMethod getServiceMethod() {
        return null;
    }

}
