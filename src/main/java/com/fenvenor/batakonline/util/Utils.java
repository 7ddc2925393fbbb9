/*
 * Static helpers with no shared state, so they can be called in any order. They cover a
 * network-connected check, dp-to-pixel conversion, a blocking TCP probe of the server host, a
 * fixed-length vibration that picks its API by SDK level, a deep copy through Java serialization,
 * and REST credential getters read from system properties.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.TypedValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Small static helpers shared by the screens and the game classes.
 */
public class Utils {

    /**
     * The REST base URL; the reachability check connects to its host.
     */
    private static final String REST_URL = "http://203.0.113.10:8081";

    /**
     * Length of every vibration in milliseconds, used by both the VibrationEffect path and the
     * older vibrate(long) path.
     */
    private static final long VIBRATE_MS = 300;

    /**
     * True when the device has a connected network.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null when the service is absent; that case counts as offline
        // rather than throwing.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dp2px(Resources resources, int dp) {
        // Rounds to the nearest pixel: at density 1.5, 10 dp gives 15.0 and 3 dp gives 4.5, which
        // Math.round turns into 5.
        return Math.round(dp2px(resources, (float) dp));
    }

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Whether the game server can be reached: opens a TCP connection to the host and port of the
     * `batak.rest` URL within the timeout. It blocks, so callers run it off the UI thread.
     */
    public static boolean internetConnectionAvailable(int timeoutMs) {
        try {
            URI uri = URI.create(System.getProperty("batak.rest", REST_URL));
            // Without a port in the URL, getPort returns -1 and the scheme's default is used: 443
            // for https, 80 for anything else.
            int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            // The socket is closed right after a successful connect; nothing is sent, only
            // reachability is tested.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), timeoutMs);
                return true;
            }
        } catch (Exception e) {
            // Any failure gives false: a malformed property value, an unknown host, a refused
            // connection or the timeout.
            return false;
        }
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        // VibrationEffect exists from API 26 (O); older devices use the duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    /**
     * Copies a Serializable object graph by writing and reading it back; null if that fails.
     */
    public static Object deepClone(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(object);
            // Closing flushes the object stream into the buffer before its bytes are read back.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return in.readObject();
        } catch (Exception e) {
            // A non-Serializable object in the graph or a class missing on read is printed and
            // yields null, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * User name sent in the REST `username` header (system property `batak.user`).
     */
    public static String u() {
        return System.getProperty("batak.user", "");
    }

    /**
     * Password sent in the REST `password` header (system property `batak.password`).
     */
    public static String p() {
        return System.getProperty("batak.password", "");
    }
}
