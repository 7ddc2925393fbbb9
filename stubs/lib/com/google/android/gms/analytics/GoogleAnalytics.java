// Stand-in for Google Analytics' GoogleAnalytics: no service here; it hands out logging Trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * trackingId is ignored; each call gives a new Tracker that only logs.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
