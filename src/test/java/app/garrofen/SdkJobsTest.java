/*
 * Drives the remote config, push, analytics and ad paths from the state the app's own start leaves
 * behind: by the time a test body runs, AppController has built GarrofenPlus, so AppHelper's token
 * and client and RemoteConfig's statics are already set. Config tests swap AppHelper.client for
 * one aimed at a local ConfigServer with pointAtServer, then call fetch, which cancels the start's
 * pending call before sending one request and waiting for it to finish. Push tests call
 * PushUtils.handleRemoteResponse directly; analytics checks read the event list of the shared
 * FirebaseAnalytics instance, and ad tests unlock through openHome. Because those statics outlive
 * each test's application, resetSdk undoes them after every test.
 */
package app.garrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.belnetor.brarara.activity.HideActivity;
import com.belnetor.brarara.activity.LauncherActivity;
import com.belnetor.galleryvault.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import app.garrofen.stub.ConfigServer;
import app.media.core.prefs.PreferenceBuilder;
import app.media.util.MediaUtils;
import ir.garrofen.elaanplus.GarrofenPlus;
import ir.garrofen.elaanplus.RemoteConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 12 to 15: remote config, push, analytics and ads, from the app's start (AppController,
 * which builds GarrofenPlus and starts the ads SDK) against the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    /**
     * The application Robolectric creates for this test; its start has already run before the test
     * body, so the SDK calls below act on what that start set up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSdk() throws Exception {
        // The SDK's statics outlive the test's application; the next start builds its own client.
        ConfigServer.stop();
        // Cancelling the current call is what lets requestInProgress clear; the wait below fails
        // the teardown if it has not cleared within about ten seconds.
        if (RemoteConfig.service != null) RemoteConfig.service.cancel();
        waitFor(() -> !RemoteConfig.requestInProgress);
        AppHelper.client = null;
        // getInstance hands back one shared object per process, so its recorded events and topics
        // would otherwise leak into the next test's lastEvent, count and topic checks.
        FirebaseAnalytics.getInstance(app).events.clear();
        FirebaseMessaging.getInstance().topics.clear();
    }

    @Test
    public void remoteConfigIsFetchedStoredThrottledAndReadByTheHomeAdWindow() throws Exception {
        // Used both for the expected query text and to build an adMinVer one above it, for example
        // 13 when the app's version code is 12.
        int versionCode = MediaUtils.getVersionCode(app);
        // Set by the start; while it is false RemoteConfig sends nothing and the fetch below would
        // never see a request.
        assertTrue(GarrofenPlus.remoteConfigEnabled);
        // No config has been stored yet, so any getter returns the default it is given.
        assertEquals(7, RemoteConfig.getInt("adMinVer", 7));

        // The token matches AppHelper.token, so the server accepts the request, and the 60 is the
        // interval, in minutes, that RemoteConfig must wait before its next request.
        pointAtServer(AppHelper.token, "{\"adMinVer\": " + (versionCode + 1) + ", \"name\": \"x\", \"on\": true}", 60);
        fetch();

        assertEquals(1, ConfigServer.requests.size());
        // The path is built from the package name, and the query comes from the interceptors
        // pointAtServer adds to the client.
        assertEquals(ConfigServer.BASE_PATH + "remote/config/application/" + app.getPackageName()
                + "/?app_ver=" + versionCode + "&lib_ver=5", ConfigServer.requests.get(0));
        // The server's interval is stored as given, and the time of this fetch is stored next to
        // it; together they hold back the next request.
        assertEquals(60, AppHelper.loadInt("sp_remote_next_time", 0));
        assertTrue(AppHelper.loadLong("sp_remote_last_time", 0) > 0);
        assertEquals(versionCode + 1, RemoteConfig.getInt("adMinVer", 0));
        assertEquals("x", RemoteConfig.getString("name", "d"));
        assertTrue(RemoteConfig.getBoolean("on", false));
        // A key the stored JSON lacks yields the default, here 500.
        assertEquals(500, RemoteConfig.getInt("adMaxVer", 500));
        // Inside the 60-minute interval the getters sent nothing.
        assertFalse(RemoteConfig.requestInProgress);
        assertEquals(1, ConfigServer.requests.size());

        // The home screen's admob window now starts above this version: no ad request is sent.
        MediaUtils.putStringPref(app, "naAdType", "admob");
        // With both the type and the unit id set, only the adMinVer window can keep the request
        // back: the no-fill test below sets the same two values without a window and does see the
        // request event.
        MediaUtils.putStringPref(app, "admobNaId", "ca-app-pub-1111111111111111/1111111111");
        openHome();
        assertNull(lastEvent("ad_admob_native_request_sent"));
    }

    @Test
    public void remoteConfigRejectedNonJsonAndFailedFetchesKeepDefaults() throws Exception {
        // A wrong token gets 401: nothing is stored and the flag clears.
        pointAtServer("other-token", "{\"adMinVer\": 3}", 0);
        // fetch waits for both the recorded request and the cleared flag, so the 401 reply has
        // been handled before these checks.
        fetch();
        assertEquals(1, ConfigServer.requests.size());
        // null comes back only because nothing was written under this key.
        assertNull(AppHelper.loadString("sp_remote_data", null));
        assertEquals(0, RemoteConfig.getInt("adMinVer", 0));

        // Data that isn't JSON is stored but every getter returns its default.
        pointAtServer(AppHelper.token, "adMinVer=3", 0);
        // The server's interval here is 0, so the stored throttle does not hold back the next
        // request.
        fetch();
        // The text is stored unparsed; only the getters find that it is not JSON.
        assertEquals("adMinVer=3", AppHelper.loadString("sp_remote_data", null));
        assertEquals(0, RemoteConfig.getInt("adMinVer", 0));
        assertEquals("d", RemoteConfig.getString("adMinVer", "d"));

        // No server: the request fails and the in-progress flag clears for the next one.
        ConfigServer.stop();
        // Counted beforehand so the wait below looks for exactly one new failure, whatever the
        // start's own request already logged.
        int failures = count("garrofen_remote_request_failed");
        // Called directly rather than through fetch, because fetch waits for a request the stopped
        // server can no longer record.
        RemoteConfig.requestRemoteConfig();
        // The flag is set before the call returns, while the request itself is still pending.
        assertTrue(RemoteConfig.requestInProgress);
        // The failure callback clears the flag before it logs the event.
        waitFor(() -> !RemoteConfig.requestInProgress && count("garrofen_remote_request_failed") == failures + 1);
    }

    /**
     * A valid push carries the caller's token, which must equal AppHelper.token, and a result
     * holding JSON with a title and a message.
     */
    @Test
    public void pushWithTheTokenShowsItsResultAsANotification() {
        Map<String, String> data = new HashMap<>();
        data.put("token", AppHelper.token);
        data.put("result", "{\"title\": \"Hello\", \"message\": \"New photos\"}");

        // The last argument marks the message as a push; the refusal test shows the same data is
        // refused when it is false.
        assertTrue(PushUtils.handleRemoteResponse(app, new RemoteMessage(data), true));

        // The shadow keeps every notification posted through the manager, so its count tells
        // whether the push showed anything.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        // The JSON's title and message become the notification's title and text extras.
        assertEquals("Hello", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New photos", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Four refusals in turn: no token, a token other than AppHelper.token, a result that is not
     * JSON, and a valid result not marked as a push.
     */
    @Test
    public void pushWithWrongOrMissingTokenOrNoJsonIsRefused() {
        Map<String, String> data = new HashMap<>();
        data.put("result", "{\"title\": \"Hello\"}");
        assertFalse(PushUtils.handleRemoteResponse(app, new RemoteMessage(data), true));
        data.put("token", "other-token");
        assertFalse(PushUtils.handleRemoteResponse(app, new RemoteMessage(data), true));
        data.put("token", AppHelper.token);
        data.put("result", "not json at all");
        assertFalse(PushUtils.handleRemoteResponse(app, new RemoteMessage(data), true));
        // Only a push carries a result to show.
        data.put("result", "{\"title\": \"Hello\"}");
        assertFalse(PushUtils.handleRemoteResponse(app, new RemoteMessage(data), false));

        // None of the four calls posted a notification.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }

    @Test
    public void startSubscribesToTheTopicAndSendsEventsToAnalytics() {
        // Runs the work the start posted to the main thread, including the topic subscription and
        // its success log.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("all_devices"));
        // logged matches by prefix, so the log line may carry more text after the resource string.
        assertTrue(logged("GARROFEN_TAG", app.getString(ir.garrofen.elaanplus.R.string.topic_subscription_successful)));

        // The start's remote config request is reported; each event carries the device bundle.
        assertNotNull(lastEvent("garrofen_remote_sending_request"));
        // The device id is read when each event is built, so setting it before logEvent decides
        // the device_id the event carries.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AppHelper.logEvent("ad_admob_native_clicked");
        Bundle params = lastEvent("ad_admob_native_clicked");
        assertEquals("a1b2c3", params.getString("device_id"));
        // The gmt value is a date and time in the form yyyy-MM-dd HH:mm:ss, matched here by
        // pattern because the clock keeps moving.
        assertTrue(params.getString("gmt").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(String.valueOf(MediaUtils.getVersionCode(app)), params.getString("app_version_code"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), params.getString("android_version"));
        assertNotNull(params.getString("device_name"));
        // Each event is also written to the log under the FirebaseAnalytics tag.
        assertTrue(logged("FirebaseAnalytics", "logEvent ad_admob_native_clicked"));
    }

    @Test
    public void homeAdmobAdGetsNoFillAndItsContainerHides() {
        shadowOf(Looper.getMainLooper()).idle(); // the ads SDK set-up from the start
        MediaUtils.putStringPref(app, "naAdType", "admob");
        MediaUtils.putStringPref(app, "admobNaId", "ca-app-pub-1111111111111111/1111111111");

        // In this environment the ad request gets no ad, which exercises the failure path.
        HideActivity home = openHome();

        // The request is sent and then reported failed, and the failure hides the ad container.
        assertNotNull(lastEvent("ad_admob_native_request_sent"));
        assertNotNull(lastEvent("ad_admob_native_failed"));
        assertEquals(View.GONE, home.findViewById(R.id.ad_tapsell).getVisibility());
    }

    @Test
    public void homeAdContainerHidesWithoutAdTypeOrWithTheSampleUnit() {
        // With no ad type stored the container is hidden at once.
        assertEquals(View.GONE, openHome().findViewById(R.id.ad_tapsell).getVisibility());

        MediaUtils.putStringPref(app, "naAdType", "admob");
        // The type alone, with no admobNaId stored, still hides the container and sends no
        // request.
        assertEquals(View.GONE, openHome().findViewById(R.id.ad_tapsell).getVisibility());
        assertNull(lastEvent("ad_admob_native_request_sent"));
    }

    /** Unlocks with a stored PIN from the launcher and builds the home screen it starts. */
    private HideActivity openHome() {
        // Without both storage permissions the home screen opens with a permission dialog instead;
        // granting them first keeps that dialog out of the ad tests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceBuilder prefs = new PreferenceBuilder(app);
        // A stored PIN makes the launcher ask for it rather than offer PIN creation, which is what
        // AppStartTest sees on a fresh install.
        prefs.put(R.string.pref_key_password, "1234");
        // apply writes the preference before the launcher is built below and reads it.
        prefs.getEditor().apply();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the launcher through create, start and resume, as a real launch would.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // These four keys type the stored PIN 1234 in order.
        for (int id : new int[] {R.id.numlock_v1, R.id.numlock_v2, R.id.numlock_v3, R.id.numlock_v4}) {
            launcher.findViewById(id).performClick();
        }
        // The unlock's start of the next activity may be posted to the main thread, so it is run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HideActivity.class.getName(), next.getComponent().getClassName());
        // Built from the launcher's own intent, so the home screen gets whatever extras the unlock
        // put on it.
        HideActivity home = Robolectric.buildActivity(HideActivity.class, next).setup().get();
        // Runs the ad loading work the home screen posted, so ad events are recorded before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Starts the stand-in server with this config text and points the SDK's client at it. */
    private static void pointAtServer(String token, String config, int minutes) throws Exception {
        // ConfigServer serves the config from a file, so the text is written to a fresh temporary
        // file as UTF-8.
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        // The server checks requests against this token and returns its base URL, which the new
        // client needs.
        String base = ConfigServer.start(token, file, minutes);
        // Replacing the client is what sends the next request to this server; it carries the same
        // two interceptors and Gson converter as the start's client, which the path and query
        // checks depend on.
        AppHelper.client = new Retrofit.Builder().baseUrl(base)
                .client(new OkHttpClient.Builder().addInterceptor(new AuthHeaderInterceptor())
                        .addInterceptor(new VersionQueryInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
    }

    /** One request to the server, once the start's request to the unreachable host is given up. */
    private static void fetch() throws Exception {
        // The start's request goes to a host that does not answer; cancelling it clears the
        // in-progress flag, without which the request below would not be sent.
        RemoteConfig.service.cancel();
        waitFor(() -> !RemoteConfig.requestInProgress);
        // The count before the call lets the wait tell the new request from earlier ones.
        int before = ConfigServer.requests.size();
        RemoteConfig.requestRemoteConfig();
        // Waiting for the request alone is not enough: the flag clears only once the response has
        // been handled and stored.
        waitFor(() -> ConfigServer.requests.size() > before && !RemoteConfig.requestInProgress);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 50 ms apart, so a condition gets about ten seconds to come
        // true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // A condition still false after the last poll fails the test here rather than in a later,
        // less clear check.
        assertTrue(done.getAsBoolean());
        // Network callbacks may post work to the main thread; idling it lets that work run before
        // the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The parameters of the latest analytics event of that name, or null. */
    private Bundle lastEvent(String name) {
        Bundle params = null;
        // The list is copied before it is walked, since events can still be added from a network
        // callback while this loop runs.
        for (FirebaseAnalytics.Event event : new ArrayList<>(FirebaseAnalytics.getInstance(app).events)) {
            // Later matches overwrite earlier ones, so the latest event of that name is returned.
            if (event.name.equals(name)) params = event.params;
        }
        return params;
    }

    private int count(String name) {
        int n = 0;
        // The same copy is walked here; each event with this name adds one.
        for (FirebaseAnalytics.Event event : new ArrayList<>(FirebaseAnalytics.getInstance(app).events)) {
            if (event.name.equals(name)) n++;
        }
        return n;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A prefix match, so log lines that add detail after the expected text still count.
            if (item.msg.startsWith(text)) return true;
        }
        return false;
    }
}
