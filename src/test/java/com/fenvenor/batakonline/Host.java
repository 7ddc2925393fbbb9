/*
 * Drives the app in Robolectric tests as a device would. The constructor prepares the GameServer,
 * system properties, device id, permissions and content providers. start and follow keep a stack
 * of activity controllers and a map of service controllers in step with what the app asks for.
 * waitMs advances the main looper alongside real time, calling follow and draw on each step. The
 * touch, tap, type, back and text helpers act on the window list from windows, and each ends with
 * a short waitMs so that the app has handled it before the next call.
 */
package com.fenvenor.batakonline;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.stub.GameServer;
import com.fenvenor.batakonline.util.PushService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

/**
 * Plays the device for the app under Robolectric: starts the game server's stand-in and points the
 * app's server setting at it, launches activities and services as Android would when the app asks
 * for them, runs the main looper while the app's background work goes on, and taps, types and reads
 * the screen. Used by the step runner and by the job tests.
 */
public class Host {
    /**
     * Shared by every Host in the JVM; started by the first construction and never stopped here.
     */
    public static GameServer server;
    /** The app of the previous test in this JVM, whose sockets end with its test. */
    private static App lastApp;
    /**
     * The top of the stack (peek) is the activity on screen; start pushes above it, follow pops
     * finished ones.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /**
     * Keyed by service class name, so a later start of the same service reaches the existing
     * controller.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Device time moved on by passTime. */
    private long passed;
    /** The intents the app started for other apps (store, browser), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    /**
     * Starts the stand-in server once per JVM, points the app's server setting at it, gives the
     * device an id, grants the manifest's install-time permissions and installs its content
     * providers, as Android does before the first activity.
     */
    public Host() throws Exception {
        if (server == null) {
            server = GameServer.start();
        }
        // Runs for every Host, not only the one that started the server.
        server.setSystemProperties();
        // Screen frames come with the clock, as on a device; unpaused, Robolectric runs an
        // animation's frames at once and moves the clock past its end (a 20 s turn timer's bar
        // would use up the turn in one step).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The previous test's app is gone, as a closed app's process is: its sockets close.
        if (lastApp != null && lastApp != app()) {
            // app() gives each test its own Application, so a different instance means a new test,
            // while a second Host in the same test closes nothing.
            lastApp.clearSocket();
            lastApp.closeTournamentSocket();
        }
        lastApp = (App) app();
        // The device property keeps one id across runs; without it, nanoTime makes each Host a new
        // device.
        device(System.getProperty("device", "device-" + System.nanoTime()));
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        for (String permission : info.requestedPermissions) {
            // POST_NOTIFICATIONS is the one the user is asked for at run time.
            if (!permission.equals(Manifest.permission.POST_NOTIFICATIONS)) shadowOf(app()).grantPermissions(permission);
        }
        for (ProviderInfo provider : info.providers) {
            // Each provider class is loaded by its manifest name and registered under its
            // authority; a missing class throws out of the constructor.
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
            // The intent must name a component; an unknown class becomes an
            // IllegalArgumentException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> top = activities.peek();
            // The platform order is kept: the old top pauses, setup then creates, starts and
            // resumes the new one, and only then does the old top stop.
            if (top != null) top.pause();
            orient(intent.getComponent());
            // buildActivity only creates the controller; nothing of the activity's lifecycle runs
            // until setup.
            ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent);
            // Started for a result: the new activity knows its caller, as on a device (requests
            // to other apps, such as the permission screen, are passed over).
            ShadowActivity.IntentForResult forResult;
            // Pending start-for-result requests of the old top are consumed in turn: those for
            // other packages are dropped and skipped, one for a different intent of this app ends
            // the loop untouched, and a matching one is consumed and recorded as the new
            // activity's caller.
            while (top != null && (forResult = shadowOf(top.get()).peekNextStartedActivityForResult()) != null) {
                boolean ours = forResult.intent.getComponent() != null && forResult.intent.getComponent().getPackageName().equals(app().getPackageName());
                if (ours && !forResult.intent.filterEquals(intent)) break;
                shadowOf(top.get()).getNextStartedActivityForResult();
                if (ours) {
                    shadowOf(next.get()).setCallingActivity(top.get().getComponentName());
                    break;
                }
            }
            activities.push(next.setup());
            if (top != null) top.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return activity();
    }

    /** Turns the screen to the orientation the activity's manifest entry declares (portrait where it declares none). */
    private static void orient(ComponentName activity) {
        try {
            int orientation = app().getPackageManager().getActivityInfo(activity, 0).screenOrientation;
            // Only LANDSCAPE and SENSOR_LANDSCAPE count as landscape; every other value,
            // unspecified included, turns the screen to portrait.
            boolean land = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Activity activity() {
        // null once every activity has finished and been popped.
        return activities.isEmpty() ? null : activities.peek().get();
    }

    /** Runs the app for ms milliseconds of real and device time, following what it starts and ends. */
    public Host waitMs(long ms) {
        // The loop body always runs at least once, so waitMs(0) still sleeps, idles, follows and
        // draws once.
        long at = System.currentTimeMillis(), end = at + ms;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The device clock keeps pace with the real one, as on a device.
            long now = System.currentTimeMillis();
            // Idling by the real time that passed since the previous step, say 12 ms when a 10 ms
            // sleep overran, keeps the looper clock in step with the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - at));
            at = now;
            follow();
            draw();
        } while (at < end);
        // A last idle runs whatever is due at the end without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /**
     * Draws each window that changed since its last frame, as the device's renderer does: scrolls
     * and page changes (a ViewPager's) move on while their views are drawn. Only with native
     * graphics, as the start runs; the tests' legacy canvas draws nothing and would only slow them.
     */
    private void draw() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
        for (View root : windows()) {
            // Only dirty windows that have been laid out are recorded; the Picture is dropped,
            // since only the drawing pass itself matters.
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                Picture frame = new Picture();
                root.draw(frame.beginRecording(root.getWidth(), root.getHeight()));
                frame.endRecording();
            }
        }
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
        // Starts inside this app's package are launched in turn; those for other packages or
        // without a component are kept in outside for the test to inspect.
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app().getPackageName())) start(started);
            else outside.add(started);
        }
        while ((started = shadowApp.getNextStartedService()) != null) {
            // Implicit service intents are skipped.
            if (started.getComponent() == null) continue;
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    // A service is created once and then gets every later start through
                    // startCommand, always with flags 0 and start id 1.
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
                services.put(name, service);
            }
            service.withIntent(started).startCommand(0, 1);
        }
        while ((started = shadowApp.getNextStoppedService()) != null) {
            // A stop removes and destroys the controller, so the next start creates the service
            // again.
            ServiceController<? extends Service> service = started.getComponent() == null ? null : services.remove(started.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        // One that finished while another started over it (a restart with CLEAR_TOP) ends too.
        for (ActivityController<? extends Activity> below : new ArrayList<>(activities)) {
            if (below != activities.peek() && below.get().isFinishing()) {
                activities.remove(below);
                closeWindows(below.destroy().get());
            }
        }
        // Finished activities on top are popped one by one; each revealed activity is turned,
        // resized, restarted, handed the result and resumed, and if it is finishing too, the next
        // pass pops it.
        while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
            // A finished activity still goes through pause and stop before destroy, as on the
            // platform.
            Activity done = activities.pop().pause().stop().destroy().get();
            closeWindows(done);
            if (!activities.isEmpty()) {
                // The revealed activity gets its own orientation back, since the popped one may
                // have turned the screen; resize then lays its windows out at that size.
                orient(activities.peek().get().getComponentName());
                resize(activities.peek().get());
                activities.peek().restart().start();
                // The result arrives between start and resume, where onActivityResult runs on a
                // device.
                result(done, activities.peek().get());
                activities.peek().resume();
            }
        }
    }

    /** Removes the windows a destroyed activity left (its dialogs and popups), as the system does. */
    private static void closeWindows(Activity done) {
        // The immediate flag drops each window at once rather than on a later frame.
        for (View root : windowsOf(done)) WindowManagerGlobal.getInstance().removeView(root, true);
    }

    /**
     * Gives the windows of the activity that comes back the screen's size, as the window manager
     * does: a window laid out again while an activity above it had turned the screen (the lobby
     * under the landscape table) would otherwise keep that other orientation's size.
     */
    private static void resize(Activity back) {
        List<View> roots = windowsOf(back);
        roots.add(back.getWindow().getDecorView());
        for (View root : roots) {
            // Windows with no view root are skipped.
            if (root.getViewRootImpl() != null) Shadow.<ShadowViewRootImpl>extract(root.getViewRootImpl()).callDispatchResized();
        }
    }

    /** The window views an activity opened: its dialogs' and popups' (its own window's context is the application). */
    private static List<View> windowsOf(Activity activity) {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            // A name whose window has gone can give a null root, which is skipped.
            View root = wm.getRootView(name);
            Context context = root == null ? null : root.getContext();
            while (context instanceof ContextWrapper && context != activity) context = ((ContextWrapper) context).getBaseContext();
            if (context == activity) roots.add(root);
        }
        return roots;
    }

    /** Hands a finished activity's result to the one below it, when an activity started it for a result. */
    private static void result(Activity done, Activity to) {
        try {
            // The finished activity's intent lets the shadow find the request it was started with.
            shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (NullPointerException startedWithoutResult) {
            // nothing asked for its result
        }
    }

    /** The window views, the newest (a dialog over the activity) first. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            // Inserting at index 0 reverses the registration order, so the most recently added
            // shown window comes first and get(0) is the top one.
            if (root != null && root.isShown()) roots.add(0, root);
        }
        return roots;
    }

    public <T extends View> T view(String idName) {
        View v = find(idName);
        if (v == null) throw new AssertionError("no view " + idName + " on " + activityName() + ": " + texts());
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) v;
    }

    private View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        for (View root : windows()) {
            // The top window is searched first, so a dialog's view wins over one with the same id
            // beneath it.
            View v = shown(root, view -> view.getId() == id);
            if (v != null) return v;
        }
        return null;
    }

    /** The first shown view that matches (included layouts can repeat an id in hidden parts). */
    private static View shown(View v, Predicate<View> match) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (!v.isShown()) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a view with this id shows, for at most ms. */
    public Host waitForView(String idName, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!shows(idName) && System.currentTimeMillis() < end) waitMs(50);
        // Throws the AssertionError when the wait ran out without the view showing.
        view(idName);
        return this;
    }

    /** Whether a view with this id shows on any window. */
    public boolean shows(String idName) {
        try {
            view(idName);
            return true;
        } catch (AssertionError notShown) {
            return false;
        }
    }

    /**
     * A finger on the screen at x, y (pixels of the screenshot) for holdMs: touch events sent to
     * the top window, so whatever view is there takes them, as on a device.
     */
    public Host touch(int x, int y, long holdMs) {
        return swipe(x, y, x, y, holdMs);
    }

    /** A finger drawn from x1, y1 to x2, y2 over ms, as a swipe on the device. */
    public Host swipe(int x1, int y1, int x2, int y2, long ms) {
        // Coordinates are screen pixels; subtracting the top window's screen location gives the
        // window-local position its root expects.
        View root = windows().get(0);
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(finger(down, MotionEvent.ACTION_DOWN, x1 - at[0], y1 - at[1]));
        // A touch in place sends one MOVE after the hold; a drag sends ten, each a tenth further:
        // from x 100 to 300 they land at 120, 140, up to 300, ms/10 apart.
        int moves = x1 == x2 && y1 == y2 ? 1 : 10;
        for (int i = 1; i <= moves; i++) {
            waitMs(ms / moves);
            root.dispatchTouchEvent(finger(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves - at[0], y1 + (y2 - y1) * i / moves - at[1]));
        }
        root.dispatchTouchEvent(finger(down, MotionEvent.ACTION_UP, x2 - at[0], y2 - at[1]));
        // The closing wait lets the app handle the release before the next step.
        return waitMs(100);
    }

    /** A finger on the middle of the view, as a tap on the device. */
    public Host touch(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Integer halves: a 101 px wide view at x 0 is touched at 50.
        return touch(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2, 0);
    }

    private static MotionEvent finger(long down, int action, float x, float y) {
        // Every event carries the gesture's down time, which ties DOWN, MOVE and UP into one
        // gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return event;
    }

    /** Taps the view, waiting up to 10 s for it to show, as a user waits for a button to appear. */
    public Host tap(String idName) {
        // find returns null rather than throwing, so it can poll; view then throws if the view
        // still does not show.
        for (long end = System.currentTimeMillis() + 10000; find(idName) == null && System.currentTimeMillis() < end; ) waitMs(50);
        View v = view(idName);
        if (!v.performClick()) v.callOnClick();
        return waitMs(100);
    }

    /**
     * Taps, in the row that shows a text containing the given part, the view with the given id
     * (null: the nearest clickable view around the text), as a finger on a list row does.
     */
    public Host tapNear(String part, String idName) {
        View target = near(part, idName);
        if (!target.performClick()) target.callOnClick();
        return waitMs(100);
    }

    /** In the row that shows a text containing the given part, the view with the given id (null: the nearest clickable one). */
    public View near(String part, String idName) {
        // 0 selects the nearest clickable view; a name that resolves to no id also gives 0 and so
        // acts like null.
        int id = idName == null ? 0 : app().getResources().getIdentifier(idName, "id", app().getPackageName());
        for (View root : windows()) {
            View text = shown(root, view -> view instanceof TextView && ((TextView) view).getText().toString().contains(part));
            // Walks up from the matching text through its parents, so the first hit is the
            // closest: the text itself, then its row, then the outer containers.
            for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                View target = id == 0 ? (v.isClickable() ? v : null) : v.findViewById(id);
                if (target != null && target.isShown()) return target;
            }
        }
        throw new AssertionError("no " + idName + " near '" + part + "' on " + activityName() + ": " + texts());
    }

    public Host type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return waitMs(50);
    }

    /** Sends the app to the background (the home key): the top activity pauses and stops. */
    public Host background() {
        // Only the top activity moves through pause and stop; the ones below it were already
        // stopped by start.
        activities.peek().pause().stop();
        return waitMs(100);
    }

    /** Brings the app back to the front. */
    public Host foreground() {
        // Restart, start, resume: the order an activity goes through when it returns from stopped.
        activities.peek().restart().start().resume();
        return waitMs(100);
    }

    /**
     * Moves the device clock on and fires the alarms that fall due, as the alarm service does. The
     * wall clock (System.currentTimeMillis) stays real here, so wall-clock alarms count the time passed.
     */
    public Host passTime(Duration time) {
        // Idling the looper moves the device clock by the duration and runs what falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        passed += time.toMillis();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Wall-clock alarms are compared with real time plus all time passed so far,
            // elapsed-time ones with the device clock that idleFor already moved: a wall alarm set
            // 60 s ahead fires after passTime of 60 s though the real clock barely moved.
            boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (wall ? System.currentTimeMillis() + passed : SystemClock.elapsedRealtime())) alarms.fireAlarm(alarm);
        }
        return waitMs(100);
    }

    /** The back key, which the top window takes: a dialog over the activity, else the activity. */
    public Host back() {
        View top = windows().get(0);
        // The activity's decor view on top means that no dialog or popup covers it.
        if (top == activity().getWindow().getDecorView()) {
            activity().onBackPressed();
        } else {
            // Both a down and an up are sent, so that a window acting on either half of the key
            // press sees it.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return waitMs(100);
    }

    /** Hands the app a push message, as the messaging service does: on a worker thread, not the main one. */
    public Host push(Map<String, String> data) {
        // A new service instance is built for each push and never destroyed here.
        PushService service = Robolectric.buildService(PushService.class).create().get();
        // get waits for the callback on the worker thread, and any exception thrown there comes
        // back wrapped in ExecutionException and fails the test as IllegalStateException.
        FutureTask<Void> delivery = new FutureTask<>(() -> service.onMessageReceived(new RemoteMessage(data)), null);
        new Thread(delivery, "fcm").start();
        try {
            delivery.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
        return waitMs(100);
    }

    /** Hands the app the pushes the server sent this user's device since the last call. */
    public Host deliverPushes(String userId) throws Exception {
        // Each push goes through push, so each gets its own worker thread and wait.
        for (Map<String, String> push : server.takePushes(userId)) push(push);
        return this;
    }

    /** Posts a JSON body to a REST path of the server, as another player's device would; returns the reply. */
    public static JsonObject rest(String path, String json) throws IOException {
        // setDoOutput makes HttpURLConnection send a POST to the server URL plus the path.
        HttpURLConnection http = (HttpURLConnection) new URL(server.getUrl() + "/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a failed call fails the test;
        // the reply must be a JSON object.
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A player the server knows, made as a device does it, its id standing for the device's id. */
    public static String user(String name) throws IOException {
        // nanoTime gives each user a distinct id within the JVM, and the name gets the id's last
        // five characters: "ali" with an id ending in 12345 becomes "ali12345".
        String id = "user-" + System.nanoTime();
        rest("createUser", "{\"user\":{\"userId\":\"" + id + "\",\"name\":\"" + name + id.substring(id.length() - 5) + "\"}}");
        return id;
    }

    /** The texts of the shown views, dialogs first, and the latest toast. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) collect(root, out);
        // The toast comes last, prefixed so that it stands apart from the view texts.
        if (ShadowToast.getTextOfLatestToast() != null) out.add("toast: " + ShadowToast.getTextOfLatestToast());
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        // Only non-empty texts are kept; buttons and edit fields count as well, being TextView
        // subclasses.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public String activityName() {
        // "-" when no activity is on the stack, for the failure messages.
        return activity() == null ? "-" : activity().getClass().getSimpleName();
    }

    /** Saves the windows, the activity under its dialogs, as a PNG (needs native graphics). */
    public void screenshot(String file) throws IOException {
        View decor = activity().getWindow().getDecorView();
        // The bitmap takes the activity window's size, so any part of a window outside it is cut
        // off.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = windows();
        // Drawn from the last entry to the first, the oldest window first, so that dialogs land on
        // top of the activity.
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
