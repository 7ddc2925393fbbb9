/*
 * Status and bookkeeping fields shared by response objects; only the tag and the service method
 * have setters, and the rest are read-only in this class.
 */
package com.fenvenor.batakonline.network;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private String statusMessage;
    private int statusCode;
    /**
     * With the Gson built in ServiceProvider, which sets no naming policy, this field maps to the
     * JSON key Tag with a capital T, not tag.
     */
    private long Tag;
    private boolean isAsync;
    public String roomToken;
    private ServiceMethod serviceMethod;
    private boolean isClearData;
    private String dataVersion;

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getTag() {
        return Tag;
    }

    public void setTag(long tag) {
        Tag = tag;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public ServiceMethod getServiceMethod() {
        return serviceMethod;
    }

    public void setServiceMethod(ServiceMethod serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public boolean isClearData() {
        return isClearData;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}
