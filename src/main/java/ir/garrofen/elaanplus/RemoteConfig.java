/*
 * Decides whether a remote config fetch may be sent, sends it asynchronously, and offers typed
 * getters that run that check before reading a stored value. requestRemoteConfig checks the
 * feature flag, the network, the package, the interval since the last fetch and a static
 * in-progress flag. If all of these pass, it sets the flag, stores the send time, builds the
 * shared Retrofit client on first use and enqueues the call to RemoteConfigCallback. Because every
 * getter goes through this check first, the interval and in-progress rules hold no matter which
 * getter triggers the fetch.
 */
package ir.garrofen.elaanplus;

import com.google.gson.Gson;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.garrofen.AppHelper;
import app.garrofen.AuthHeaderInterceptor;
import app.garrofen.PushUtils;
import app.media.util.MediaUtils;
import app.garrofen.LogLevel;
import app.garrofen.RemoteConfigApi;
import app.garrofen.RemoteConfigCallback;
import app.garrofen.RemoteConfigResponse;
import app.garrofen.VersionQueryInterceptor;

public class RemoteConfig {

    /**
     * Holds the call sent most recently and is replaced on each send.
     */
    public static Call<RemoteConfigResponse> service;

    /**
     * Set to true just before each send, and cleared here only after it has been set for 60
     * minutes or more.
     */
    public static boolean requestInProgress;

    public static void requestRemoteConfig() {

        final LogLevel LOG_ERROR = LogLevel.ERROR;
        final LogLevel LOG_INFO = LogLevel.INFO;
        // Becomes true only when every check below passes, and it alone decides whether a request
        // goes out.
        boolean isAllowedToSend = false;

        // The loop body runs exactly once, and the break lets an invalid package skip all the
        // remaining checks.
        do {
            if (GarrofenPlus.remoteConfigEnabled) {

                // With no network the method logs an error, and nothing else in the block runs.
                boolean isIntentAllowedToSend = MediaUtils.isNetworkAvailable(AppHelper.appContext);
                if (!isIntentAllowedToSend) AppHelper.log(AppHelper.getResString(R.string.network_not_available), LOG_ERROR);
                else {

                    isIntentAllowedToSend = AppHelper.isPackageValid(AppHelper.appContext);
                    if (!isIntentAllowedToSend) break;

                    // 180 minutes is the fallback interval when no next-time value has been
                    // stored.
                    long configTime, configNextTime, maxIntervalTimeInMinutes = 180;

                    // Reads 0 when no previous fetch time has been saved.
                    configTime = AppHelper.loadLong("sp_remote_last_time", 0);

                    // Test mode needs both the flag and a debug build, and it shortens the wait to
                    // 1 minute.
                    boolean isTestMode =  GarrofenPlus.testModeEnabled && AppHelper.isDebugBuild();
                    if (isTestMode) {
                        configNextTime = 1;
                    } else {
                        configNextTime = AppHelper.loadInt("sp_remote_next_time", (int)maxIntervalTimeInMinutes);
                    }

                    // With the default interval, a fetch stored 120 minutes ago is refused, while
                    // one stored 180 or more minutes ago passes.
                    if (PushUtils.elapsedIn(configTime, System.currentTimeMillis(), TimeUnit.MINUTES) >= configNextTime ) {

                        // A pending flag blocks the send unless it was set at least 60 minutes
                        // ago, so a flag set 20 minutes ago rejects the send, while one set 75
                        // minutes ago is cleared and the send goes ahead.
                        if (requestInProgress) {

                            // a request flag older than 60 minutes is treated as stale and cleared
                            long requestStatusTime = AppHelper.loadLong("sp_remote_last_status_time", 0);
                            boolean isAllowedRemoteConfigRequest = PushUtils.elapsedIn(requestStatusTime, System.currentTimeMillis(), TimeUnit.MINUTES) >= 60;
                            if (!isAllowedRemoteConfigRequest) {
                                isIntentAllowedToSend = false;
                            }
                            else {
                                AppHelper.log("Request status time reset", LOG_INFO);
                                requestInProgress = false;
                            }

                        }

                        // The flag here can only be false because the in-progress check above
                        // turned it off.
                        if (!isIntentAllowedToSend) {
                            AppHelper.log("One request is in progress, new request rejected", LOG_ERROR);
                        } else
                            isAllowedToSend = true;

                    } else AppHelper.log("The time of remote config request is not allowed", LOG_ERROR);
                }

            }
        } while (false);

        if (isAllowedToSend) {

            AppHelper.logEvent("garrofen_remote_sending_request");

            // The flag and the timestamp are set before enqueueing, so any call in the next 60
            // minutes is turned away at the in-progress check.
            requestInProgress = true;
            AppHelper.saveLong("sp_remote_last_status_time", System.currentTimeMillis());

            // The client is built once and cached, so its interceptors, its 30-second timeouts and
            // its direct connection apply to every later send.
            if (AppHelper.client == null)
                AppHelper.client = new Retrofit.Builder()
                        .baseUrl("https://config-host.example/en/api/v1/")
                        .client(new OkHttpClient.Builder()
                                .addInterceptor(new AuthHeaderInterceptor())
                                .addInterceptor(new VersionQueryInterceptor())
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .proxy(Proxy.NO_PROXY)
                                .build())
                        .addConverterFactory(GsonConverterFactory.create(new Gson()))
                        .build();

            service = AppHelper.client.create(RemoteConfigApi.class)
                    .getRemoteConfig(AppHelper.getAppPackageName());
            AppHelper.log("RemoteConfig request sent: " + AppHelper.getAppPackageName(), LOG_INFO);

            // The call is enqueued and the method returns without waiting, so the getters read
            // whatever value is stored at that moment.
            service.enqueue(new RemoteConfigCallback());

        } else AppHelper.log("Remote config request not send", LOG_ERROR);

    }

    /**
     * The method may trigger a fetch, then returns the stored value only if it is a Boolean, and
     * the default otherwise.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {

        requestRemoteConfig();

        Object value = AppHelper.getRemoteValue(key, defaultValue);
        return value instanceof Boolean ? (boolean) value : defaultValue;
    }

    public static int getInt(String key, int defaultValue) {

        requestRemoteConfig();

        Object value = AppHelper.getRemoteValue(key, defaultValue);
        return value instanceof Integer ? (int) value : defaultValue;
    }

    public static long getLong(String key, long defaultValue) {

        requestRemoteConfig();

        Object value = AppHelper.getRemoteValue(key, defaultValue);
        // Only a boxed Long matches here, so a stored Integer 5 gives back the default and not 5L.
        return value instanceof Long ? (long) value : defaultValue;
    }

    public static double getDouble(String key, double defaultValue) {

        requestRemoteConfig();

        Object value = AppHelper.getRemoteValue(key, defaultValue);
        // Only a Double matches here, so a stored Integer or Long gives back the default.
        return value instanceof Double ? (double) value : defaultValue;
    }

    public static String getString(String key, String defaultValue) {

        requestRemoteConfig();

        Object value = AppHelper.getRemoteValue(key, defaultValue);
        // Returns the default when the stored value is not a String, including when it is null.
        return value instanceof String ? (String) value : defaultValue;
    }

}
