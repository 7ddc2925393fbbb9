/*
 * Its only state is the JSON string, which is set once in the constructor and has no setter
 * afterwards.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * A socket payload that belongs to another room than the open one; keeps the decoded JSON for the
 * log.
 */
public class UnValidRoomModel implements Serializable {

    private String json;

    public UnValidRoomModel(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
