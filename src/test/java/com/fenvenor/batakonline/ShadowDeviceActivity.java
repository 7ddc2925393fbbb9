package com.fenvenor.batakonline;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Back as on a device: the framework's Activity.onBackPressed ends in the activity's own finish(),
 * where Robolectric's shadow would pass over an override of finish() (ACGame leaves its room there).
 * A recreate (a language change) ends without Robolectric's window-focus step, which needs the new
 * window drawn at once; with frames paced as on a device (Host) it is drawn on the next frame.
 */
@Implements(Activity.class)
public class ShadowDeviceActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Override
    @Implementation
    protected void onBackPressed() {
        activity.finish();
    }

    @Override
    @Implementation
    protected void recreate() {
        ActivityController<?> controller = ReflectionHelpers.getField(this, "controller");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                controller.recreate();
            } catch (NullPointerException e) {
                // Only the focus step's: the new activity is created, resumed and shown by then.
                if (!e.getStackTrace()[1].getMethodName().equals("windowFocusChanged")) throw e;
            }
        });
    }
}
