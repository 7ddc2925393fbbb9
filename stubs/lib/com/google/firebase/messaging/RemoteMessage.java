// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message's data payload.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /** Makes a message with the given data payload (what a push would carry). */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
