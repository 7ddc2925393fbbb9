/*
 * Before App.onCreate runs, clears by reflection the static, non-final fields of the listed util
 * classes whose type is SharedPreferences or the class itself. Each test therefore starts with
 * those holders empty.
 */
package com.fenvenor.batakonline.application;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app as Robolectric starts it for each test (it takes "Test" + the manifest's application
 * class when there is one). Robolectric keeps the app's classes loaded from test to test, while on
 * a device each start is a new process: so the preferences and singletons that the app's classes
 * keep in static fields are dropped before the app starts, as a new process would have them.
 */
public class TestApp extends App {
    private static final String[] HOLDERS = {"Preferences", "AdPreferences", "ABTestPreferences", "RatingPreferences",
            "SubscriptionPreferences", "SubscriptionManager", "NotificationUtil", "FriendUtil", "MessageUtil"};

    @Override
    public void onCreate() {
        try {
            for (String name : HOLDERS) {
                Class<?> holder = Class.forName("com.fenvenor.batakonline.util." + name);
                for (Field field : holder.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Final statics and fields of other types are left alone. The type must match
                    // exactly, so a field typed as a subclass or interface is not cleared.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                            && (field.getType() == SharedPreferences.class || field.getType() == holder)) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or a failed field access stops the app from starting, so a renamed
            // holder is noticed instead of skipped.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
