/*
 * Holds one static Otto bus that init must create before use; otherwise every other method throws
 * through checkInit. post always delivers on the main thread. It posts directly when the caller is
 * already on the main looper, and otherwise queues the post on a main-thread Handler. Null events
 * are ignored.
 */
package com.fenvenor.batakonline.application;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Bus;

public class BusProvider {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Bus sBus;

    private BusProvider() {
    }

    public static void init() {
        sBus = new Bus();
    }

    public static void register(Object object) {
        checkInit();
        try {
            // Registration errors are only logged, so a failed register does not crash the caller.
            sBus.register(object);
        } catch (Exception e) {
            Log.e("Exception: ", e.getMessage());
        }
    }

    public static void unregister(Object object) {
        checkInit();
        try {
            sBus.unregister(object);
        } catch (Exception e) {
            Log.e("Exception: ", e.getMessage());
        }
    }

    public static void post(final Object object) {
        checkInit();
        if (object == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sBus.post(object);
        } else {
            // Off the main thread the event is delivered later, not before post returns.
            mainHandler.post(() -> sBus.post(object));
        }
    }

    private static void checkInit() {
        if (null == sBus) {
            throw new NullPointerException("You must call init() method before you can access bus");
        }
    }
}
