/*
 * Robolectric shadow over Activity, used in these tests. A back press goes straight to the real
 * activity's finish(). recreate() is put off to a main-looper message, which runs the pending
 * frame with the choreographer unpaused and then rebuilds the activity through the controller that
 * Robolectric attached to this shadow.
 */
package com.fenvenor.batakonline;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Back as on a device: the framework's Activity.onBackPressed ends in the activity's own finish(),
 * where Robolectric's shadow would pass over an override of finish() (ACGame leaves its room there).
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

    /**
     * Recreated as on a device, where the new window is laid out before it gets focus: Robolectric
     * gives it focus before a paused frame could attach it, so frames run at once for the recreate,
     * after the frame already due on the paused clock.
     */
    @Override
    @Implementation
    protected void recreate() {
        // The controller is read by reflection from a field of the ShadowActivity parent. It is
        // captured now because the recreate itself runs later, on the main looper.
        ActivityController<?> controller = ReflectionHelpers.getField(this, "controller");
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean paused = ShadowChoreographer.isPaused();
            ShadowChoreographer.setPaused(false);
            // Idling the main looper for one frame delay runs the frame already due, before the
            // new activity exists.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            controller.recreate();
            // The paused setting from before is put back, so tests that step frames by hand keep
            // doing so after the recreate.
            ShadowChoreographer.setPaused(paused);
        });
    }
}
