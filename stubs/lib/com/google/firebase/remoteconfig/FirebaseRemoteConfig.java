// Stand-in for Firebase Remote Config: no service here. A fetch completes with no remote values,
// so every key answers the library's static default (the app sets no defaults of its own), unless
// the system property "remoteconfig.KEY" gives the value the console would publish for KEY.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Completes with false: no fetched values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public long getLong(String key) {
        return Long.parseLong(getString(key).isEmpty() ? "0" : getString(key));
    }

    public String getString(String key) {
        return System.getProperty("remoteconfig." + key, "");
    }
}
