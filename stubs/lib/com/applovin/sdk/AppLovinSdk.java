// Stand-in for the AppLovin SDK: no ad network here. Initialising completes at once (the
// listener runs on the main thread); the ads themselves never load.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinSdkConfiguration configuration = () -> "";

    /** Called once the SDK has initialised. */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }
}
