// Stand-in for SafeDK's instrumentation Logger: logs via android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
