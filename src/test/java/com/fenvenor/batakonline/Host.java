package com.fenvenor.batakonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.fenvenor.batakonline.stub.GameServer;
import com.fenvenor.batakonline.util.PushService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the device for the app under Robolectric: starts the game server's stand-in and points the
 * app's server setting at it, launches activities and services as Android would when the app asks
 * for them, runs the main looper while the app's background work goes on, and taps, types and reads
 * the screen. Used by the step runner and by the job tests.
 */
public class Host {
    public static GameServer server;
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /**
     * Starts the stand-in server once per JVM, points the app's server setting at it, gives the
     * device an id and installs the manifest's content providers, as Android does before the first
     * activity.
     */
    public Host() throws Exception {
        if (server == null) {
            server = GameServer.start();
        }
        server.setSystemProperties();
        device(System.getProperty("device", "device-" + System.nanoTime()));
        for (ProviderInfo provider : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's id, which the app sends as its guest identity. */
    public Host device(String androidId) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return this;
    }

    /** Starts the launcher activity, as the home screen's icon does. */
    public Activity launch() {
        return start(new Intent(app(), com.fenvenor.batakonline.ui.home.ACHome.class));
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> top = activities.peek();
            if (top != null) top.pause();
            activities.push(Robolectric.buildActivity(cls, intent).setup());
            if (top != null) top.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return activity();
    }

    public Activity activity() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    /** Runs the app for ms milliseconds of real and device time, following what it starts and ends. */
    public Host waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** Waits until the given activity class is on top, for at most ms. */
    public <T extends Activity> T waitFor(Class<T> cls, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cls.isInstance(activity()) && System.currentTimeMillis() < end) waitMs(50);
        if (!cls.isInstance(activity())) throw new AssertionError(cls.getSimpleName() + " not shown; on screen: " + activityName() + " " + texts());
        return cls.cast(activity());
    }

    /** Waits until a text containing the given part shows, for at most ms. */
    public Host waitForText(String part, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!texts().toString().contains(part) && System.currentTimeMillis() < end) waitMs(50);
        if (!texts().toString().contains(part)) throw new AssertionError("'" + part + "' not shown on " + activityName() + ": " + texts());
        return this;
    }

    private void follow() {
        ShadowApplication shadowApp = shadowOf(app());
        Intent started;
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app().getPackageName())) start(started);
        }
        while ((started = shadowApp.getNextStartedService()) != null) {
            if (started.getComponent() == null) continue;
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
                services.put(name, service);
            }
            service.withIntent(started).startCommand(0, 1);
        }
        while ((started = shadowApp.getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = started.getComponent() == null ? null : services.remove(started.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
            activities.pop().pause().stop().destroy();
            if (!activities.isEmpty()) activities.peek().restart().start().resume();
        }
    }

    /** The window views, the newest (a dialog over the activity) first. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.isShown()) roots.add(0, root);
        }
        return roots;
    }

    public <T extends View> T view(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        for (View root : windows()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return (T) v;
        }
        throw new AssertionError("no view " + idName + " on " + activityName() + ": " + texts());
    }

    public Host tap(String idName) {
        View v = view(idName);
        if (!v.performClick()) v.callOnClick();
        return waitMs(100);
    }

    public Host type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return waitMs(50);
    }

    public Host back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else activity().onBackPressed();
        return waitMs(100);
    }

    /** Hands the app a push message, as the messaging service does. */
    public Host push(Map<String, String> data) {
        Robolectric.buildService(PushService.class).create().get().onMessageReceived(new RemoteMessage(data));
        return waitMs(100);
    }

    /** The texts of the shown views, dialogs first, and the latest toast. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) collect(root, out);
        if (ShadowToast.getTextOfLatestToast() != null) out.add("toast: " + ShadowToast.getTextOfLatestToast());
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public String activityName() {
        return activity() == null ? "-" : activity().getClass().getSimpleName();
    }

    /** Saves the windows, the activity under its dialogs, as a PNG (needs native graphics). */
    public void screenshot(String file) throws IOException {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
