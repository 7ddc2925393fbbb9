/*
 * Builds the Retrofit client for RequestInterface. Its OkHttp client logs bodies, adds credential,
 * locale and data-version headers, times each call and reports slow or timed-out calls to
 * Firebase. The client also uses a lenient Gson converter and delivers callbacks on the main
 * thread. Every getProvider call builds a new client and proxy, and a setup failure returns null.
 */
package com.fenvenor.batakonline.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.custom.exceptions.SocketTimeoutCustomException;
import com.fenvenor.batakonline.util.LocaleHelper;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceProvider {

    public static RequestInterface getProvider() {
        // Passes dev as true, so the no-argument form uses the development base URL unless the
        // batak.rest property overrides it.
        return getProvider(true, false);
    }

    public static RequestInterface getProvider(boolean dev, boolean log) {
        // Level BODY logs headers and full bodies; this interceptor is added first, so it sees
        // each request before the next interceptor adds its headers.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep the credential headers out of the request log
        logging.redactHeader("username");
        logging.redactHeader("password");

        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The clock starts before proceeding, so the duration covers the rest
                            // of the chain, including the network round trip.
                            long beginTime = System.currentTimeMillis();

                            Request original = chain.request();
                            // The first path segment names the endpoint; for example, a call to
                            // getRoom sets method to getRoom and a slow call logs getRoom_timeout.
                            // With no segments it stays empty and no event is logged.
                            String method = "";
                            if (original.url() != null
                                    && original.url().pathSegments() != null
                                    && original.url().pathSegments().size() > 0) {
                                method = original.url().pathSegments().get(0);
                            }

                            // addHeader appends rather than replaces, so a header already on the
                            // request would be sent twice. Accept-Language falls back to tr when
                            // no locale is persisted, and FORCE_NETWORK bypasses any cache.
                            Request.Builder requestBuilder = original.newBuilder()
                                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                                    .addHeader("platform", "Android")
                                    .addHeader("version", "2.28.9")
                                    .addHeader("username", Utils.u())
                                    .addHeader("password", Utils.p())
                                    .addHeader("language", Locale.getDefault().getLanguage())
                                    .addHeader("Accept-Language", LocaleHelper.getPersistedLocale(App.getInstance()) != null ? LocaleHelper.getPersistedLocale(App.getInstance()) : "tr")
                                    .addHeader("dataVersion", Preferences.getString(Preferences.Keys.DATA_VERSION))
                                    .cacheControl(CacheControl.FORCE_NETWORK);

                            Request request = requestBuilder.build();
                            try {
                                Response response = chain.proceed(request);
                                long endTime = System.currentTimeMillis();
                                long duration = endTime - beginTime;
                                Log.d("SERVICE PROVIDER", method + " time " + duration + " ms statusCode " + response.code());

                                if (!TextUtils.isEmpty(method)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("rest_method", "rest_method_timeout");
                                    // duration is in milliseconds and is compared with
                                    // getRestClientTimeout(); a slow call is still returned
                                    // normally, and only the event is logged.
                                    if (duration > App.getInstance().getRestClientTimeout()) {
                                        FirebaseAnalytics.getInstance(App.getInstance()).logEvent(method + "_timeout", bundle);
                                    }
                                }
                                return response;
                            } catch (SocketTimeoutException e) {
                                if (!TextUtils.isEmpty(method)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("rest_method", "rest_method_timeout");
                                    FirebaseAnalytics.getInstance(App.getInstance()).logEvent(method + "_socket_timeout", bundle);
                                    FirebaseCrashlytics.getInstance().recordException(new SocketTimeoutCustomException(method + " _socket_timeout"));
                                }
                                // After reporting, the same request is sent once more; if that
                                // attempt also times out, the exception reaches the caller's Call.
                                // Connect, read and write timeouts are all 60 seconds.
                                return chain.proceed(request);
                            }
                        }
                    })
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Lenient parsing accepts some non-strict JSON, such as unquoted names, instead of
            // failing the call.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // A batak.rest system property, when set, overrides both URLs; otherwise dev selects
            // port 8081 and production port 80 on the same host.
            String baseUrl = System.getProperty("batak.rest", dev ? "http://203.0.113.10:8081" : "http://203.0.113.10:80");

            // The callback executor posts to the main looper, so enqueue callbacks run on the UI
            // thread, while synchronous execute calls are unaffected.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();

            return retrofit.create(RequestInterface.class);

        } catch (Exception e) {
            Log.e("Exception:", e.getMessage());
        }

        // Reached only after a setup exception, so callers must null-check the returned provider.
        return null;
    }
}
