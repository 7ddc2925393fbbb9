// Stand-in for Google Analytics' Tracker: no service here; hits are logged via android.util.Log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void send(Map<String, String> params) {
        Log.i("Tracker", String.valueOf(params));
    }
}
