/*
 * Sets up process-wide state when the app starts, keeping the application context, storage paths,
 * the hidden-item database and analytics in static fields that other code reads directly. onCreate
 * fills these in order, creates the data, hidden and backup directories on external storage, then
 * configures GarrofenPlus with analytics and starts ad setup. getAnalytics builds
 * FirebaseAnalytics on demand from appContext, so appContext must be set before its first call.
 */
package com.belnetor.brarara;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import app.media.util.HideDatabase;
import app.media.util.MediaUtils;

import app.ads.admob.AdsInitializer;

import ir.garrofen.elaanplus.GarrofenPlus;

import java.io.File;
import java.util.ArrayList;

public class AppController extends Application {
    public static String storagePath;
    public static String appDataDir;
    public static String backupDir;

    public static Typeface fontBold;
    public static Typeface fontRegular;

    public static HideDatabase database;

    public static Context appContext;
    public static Activity currentActivity;
    public static ArrayList<byte[]> byteArrays = new ArrayList<>();
    public static FirebaseAnalytics firebaseAnalytics;

    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        // appContext is set first because initAnalytics and getAnalytics build the
        // FirebaseAnalytics instance from it.
        appContext = getApplicationContext();

        MediaUtils.initFonts(appContext);
        Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Material-Design-Iconic-Font.ttf");

        // The paths hang off the external storage root. With a root of "/sdcard", appDataDir is
        // "/sdcard/Android/data/com.belnetor.braraRa" and backupDir is
        // "/sdcard/braraRa/backupAppData".
        storagePath = Environment.getExternalStorageDirectory().getPath();
        appDataDir = storagePath + "/Android/data/com.belnetor.braraRa";
        backupDir = storagePath + "/braraRa/backupAppData";
        // A failure to create the directory is swallowed, so startup goes on even when external
        // storage cannot be written.
        try {
            new File(appDataDir).mkdirs();
        } catch (Exception e) {
        }

        database = new HideDatabase(this);

        // HideActivity.loadHiddenItems looks in this .hideFile directory at the storage root for
        // hidden files, each named with a leading dot.
        File yourDir = new File(Environment.getExternalStorageDirectory(), ".hideFile");
        if (!yourDir.exists()) {
            yourDir.mkdirs();
        }

        File folderDir = new File(Environment.getExternalStorageDirectory(), "/braraRa/backupAppData");
        if (!folderDir.exists()) {
            folderDir.mkdirs();
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Analytics is set up before initGarrofenPlus, which passes getAnalytics() on to it.
        AppController.initAnalytics();
        initGarrofenPlus(appContext);

        AdsInitializer.initialize(this);
    }

    /**
     * Creates the instance on first use when it is still null, so callers get a value even if
     * initAnalytics has not run yet.
     */
    public static FirebaseAnalytics getAnalytics() {
        if (firebaseAnalytics == null) {
            initAnalytics();
        }
        return firebaseAnalytics;
    }

    public static void initAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
    }

    public static void initGarrofenPlus(Context context) {
        GarrofenPlus garrofenPlus = GarrofenPlus.getInstance(context);
        try {
            // A failure to attach analytics is ignored, so the builder chain below still runs.
            garrofenPlus.setAnalytics(getAnalytics());
        } catch (Exception ignored) {
        }
        garrofenPlus.setRemoteConfigEnabled(true)
                .setDebugEnabled(true)
                .setSegment("playstore")
                .build();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    public void onLowMemory() {
        super.onLowMemory();
    }
}
