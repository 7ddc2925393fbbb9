package com.fenvenor.batakonline;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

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
}
