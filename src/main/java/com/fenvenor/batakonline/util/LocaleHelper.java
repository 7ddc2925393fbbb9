/*
 * Stores the chosen app language in its own private preferences file and applies it to a Context.
 * applyLocale leaves the context unchanged until a language has been persisted, and isFirstLaunch
 * tests the same condition. getDeviceLanguage offers a starting choice limited to the supported
 * codes.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

public class LocaleHelper {

    private static final String KEY_LANGUAGE = "app_language";
    private static final String PREFS_NAME = "locale_prefs";

    private static final String[] SUPPORTED_LANGUAGES = {"tr", "en", "de"};

    private LocaleHelper() {}

    public static String getPersistedLocale(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LANGUAGE, null);
    }

    public static void setPersistedLocale(Context context, String languageCode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_LANGUAGE, languageCode).apply();
    }

    public static Context applyLocale(Context context) {
        String persisted = getPersistedLocale(context);
        if (persisted == null) {
            return context;
        }
        return updateResources(context, persisted);
    }

    public static boolean isFirstLaunch(Context context) {
        return getPersistedLocale(context) == null;
    }

    public static String getDeviceLanguage() {
        String deviceLang = Locale.getDefault().getLanguage();
        // A device language outside tr, en and de, such as fr, falls back to en.
        if (Arrays.asList(SUPPORTED_LANGUAGES).contains(deviceLang)) {
            return deviceLang;
        }
        return "en";
    }

    public static String[] getSupportedLanguages() {
        // Returns a copy so callers cannot change the supported list.
        return Arrays.copyOf(SUPPORTED_LANGUAGES, SUPPORTED_LANGUAGES.length);
    }

    private static Context updateResources(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        // Also changes the process-wide default Locale, which affects formatting done with
        // Locale.getDefault().
        Locale.setDefault(locale);

        Configuration config = new Configuration(context.getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            // On API 24 and above the caller must use the returned context, because the original's
            // resources keep the old configuration.
            return context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            // Older versions change the shared Resources in place and return the same context.
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            return context;
        }
    }
}
