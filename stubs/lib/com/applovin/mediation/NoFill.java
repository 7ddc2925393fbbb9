// Part of the AppLovin MAX stand-in (no library class): the "no fill" error that every ad load
// answers here, posted to the main thread as the SDK's callbacks are.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {

    public static final MaxError ERROR = new MaxError() {
        @Override
        public int getCode() {
            return 204;
        }

        @Override
        public String getMessage() {
            return "No ad network here: ads never load";
        }
    };

    private NoFill() {
    }

    /** Posts listener.onAdLoadFailed(adUnitId, ERROR) to the main thread. */
    public static void post(String adUnitId, MaxAdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, ERROR));
        }
    }
}
