// Stand-in for the Tenjin attribution SDK: no service here; connect() is logged via android.util.Log.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public final class TenjinSDK {

    private static final TenjinSDK INSTANCE = new TenjinSDK();

    /**
     * Ignores the API key, which Tenjin needs.
     */
    public static TenjinSDK getInstance(Context context, String apiKey) {
        return INSTANCE;
    }

    public void connect() {
        Log.i("TenjinSDK", "connect");
    }
}
