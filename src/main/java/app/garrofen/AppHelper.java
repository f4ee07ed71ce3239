/*
 * Holds process-wide static state and helpers that share one preferences file,
 * garrofen_plus_settings. init must run first: it stores the context that nearly every other
 * method dereferences, then reads the manifest token and records a version code. loadLong and
 * loadInt swallow failures and return the default, while loadString and the save methods throw
 * when the context is unset. Diagnostics go out through logEvent and log, each gated: analytics
 * only when GarrofenPlus.analytics is set, logcat only when loggingEnabled is true.
 */
package app.garrofen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.garrofen.elaanplus.GarrofenPlus;
import ir.garrofen.elaanplus.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings, logging and analytics helpers.
 */
public class AppHelper {

    /**
     * Set only by init; getAppPackageName, getResString and isDebugBuild check it for null, while
     * the other methods assume it is set.
     */
    public static Context appContext;
    /**
     * Defaults to false, so log prints nothing until a caller turns it on.
     */
    public static boolean loggingEnabled;
    public static Retrofit client;
    /**
     * Manifest token captured by init; it is an empty string when the meta-data entry is absent or
     * unreadable.
     */
    public static String token;

    public static void init(Context context) {
        // Assigned before the subscription and the token read, because the subscription listener
        // and readTokenFromManifest both go through appContext.
        appContext = context;
        // Subscribe to the topic shared by all devices
        FirebaseMessaging.getInstance().subscribeToTopic("all_devices").addOnCompleteListener(new TopicSubscriptionListener());
        token = AppHelper.readTokenFromManifest();
        SharedPreferences sp = appContext.getSharedPreferences("garrofen_plus_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Overwrites the stored latest version code with 5 on every init, whatever value was
        // stored before.
        editor.putInt("garrofen_plus_latest_version_code", 5);
        editor.apply();

    }


    /**
     * Logs nothing when GarrofenPlus.analytics is null.
     */
    public static void logEvent(String eventName) {
        FirebaseAnalytics analytics = GarrofenPlus.analytics;
        if (analytics == null) {
            return;
        }
        // Stays null when ANDROID_ID cannot be read, and the device_id entry is then left out of
        // the bundle.
        String deviceId = null;
        try {
            deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // The timestamp is formatted in GMT, so it does not depend on the device time zone; the
        // default locale still chooses the digits used.
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String gmtTime = gmtFormat.format(new Date());

        int versionCode = getAppVersionCode();

        Bundle bundle = new Bundle();
        bundle.putString("gmt", gmtTime);
        if (!AppHelper.isEmpty(deviceId)) {
            bundle.putString("device_id", deviceId);
        }

        bundle.putString("app_version_code", Integer.toString(versionCode));
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive: manufacturer samsung with model SM-G991B gives
        // Samsung SM-G991B, while manufacturer Google with model Google Pixel keeps just Google
        // Pixel.
        if (model.startsWith(manufacturer)) {
            model = AppHelper.capitalizeWords(model);
        } else {
            model = AppHelper.capitalizeWords(manufacturer) + " " + model;
        }
        bundle.putString("device_name", model);
        bundle.putString("android_version", Integer.toString(Build.VERSION.SDK_INT));
        analytics.logEvent(eventName, bundle);
    }

    /**
     * Any failure yields def, including an unset appContext or a value of another type stored
     * under the key, where getLong throws ClassCastException.
     */
    public static long loadLong(String key, long def) {
        long value = def;
        try {
            SharedPreferences sp = appContext.getSharedPreferences("garrofen_plus_settings", Context.MODE_PRIVATE);
            value = sp.getLong(key, def);
        } catch (Exception ignored) {
        }
        return value;
    }

    public static int loadInt(String key, int def) {
        int value = def;
        try {
            SharedPreferences sp = appContext.getSharedPreferences("garrofen_plus_settings", Context.MODE_PRIVATE);
            value = sp.getInt(key, def);
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * Returns whatever JSON type sits under the key (String, Integer, Boolean, JSONObject and so
     * on), not T, so the caller must cast. The default comes back when sp_remote_data is empty,
     * not wrapped in braces, unparsable, lacks the key or maps it to JSON null.
     */
    public static <T> Object getRemoteValue(String key, T defaultValueObject) {
        Object value = defaultValueObject;
        String json = loadString("sp_remote_data", null);
        JSONObject jsonObject = null;
        if (!AppHelper.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                log("Remote config json parsing error", LogLevel.ERROR);
            }
        }
        if (jsonObject != null && !jsonObject.isNull(key)) {
            try {
                value = jsonObject.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static String getAppPackageName() {
        if (appContext != null) {
            return appContext.getPackageName();
        }
        return null;
    }

    public static String getResString(int resId) {
        String value = null;
        if (appContext != null) {
            value = appContext.getString(resId);
        }
        return value;
    }

    /**
     * Upper-cases the first letter after each whitespace run. Non-letters do not clear the flag,
     * so "1st place" becomes "1St Place". Null or empty input is returned unchanged.
     */
    public static String capitalizeWords(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        char[] arr = text.toCharArray();
        StringBuilder dest = new StringBuilder();
        boolean capitaliseNext = true;

        for (char ch : arr) {
            if (capitaliseNext && Character.isLetter(ch)) {
                dest.append(Character.toUpperCase(ch));
                capitaliseNext = false;
                continue;
            } else if (Character.isWhitespace(ch)) {
                capitaliseNext = true;
            }
            dest.append(ch);
        }
        return dest.toString();
    }

    /**
     * Unlike loadLong and loadInt, this throws when appContext is null, and a non-string value
     * under the key throws ClassCastException.
     */
    public static String loadString(String key, String def) {
        SharedPreferences sp = appContext.getSharedPreferences("garrofen_plus_settings", Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }

    /**
     * An empty map still yields "{}", so null comes back only for a null map.
     */
    public static String mapToText(Map<String, String> map) {
        if (map != null) {
            String text = map.toString();
            if (!AppHelper.isEmpty(text)) {
                return map.toString();
            }
        }
        return null;
    }

    /**
     * value + "" turns a null value into the text null instead of throwing. Levels other than
     * WARNING and ERROR are logged at info.
     */
    public static <T> void log(T value, LogLevel logType) {
        if (!loggingEnabled) {
            return;
        }
        switch (logType) {
            case WARNING:
                Log.w("GARROFEN_TAG", value + "");
                break;
            case ERROR:
                Log.e("GARROFEN_TAG", value + "");
                break;
            default:
                Log.i("GARROFEN_TAG", value + "");
                break;
        }
    }

    /**
     * Exact, case-sensitive match of the context's package name against AllowedPackages. A miss
     * logs the package_not_valid resource string and returns false.
     */
    public static boolean isPackageValid(Context context) {
        String packageName = context.getPackageName();
        if (!Arrays.asList(AllowedPackages.allowedPackages).contains(packageName)) {
            log(getResString(R.string.package_not_valid), LogLevel.ERROR);
            return false;
        }
        return true;
    }

    /**
     * The generated UUID is stored with apply. That write is asynchronous, but it is visible at
     * once to later loadString calls in this process.
     */
    public static String getOrCreateUuid() {
        String uuid = loadString("garrofen_plus_uuid", "");
        if (AppHelper.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            saveString("garrofen_plus_uuid", uuid);
        }
        AppHelper.log("Device UUID: " + uuid, LogLevel.INFO);
        return uuid;
    }

    /**
     * Reads the GarrofenToken application meta-data entry and converts any value with toString. It
     * returns an empty string when there is no meta-data bundle (silently), when the key is
     * missing (logged) or when the package lookup fails (logged).
     */
    public static String readTokenFromManifest() {
        String token = "";
        String tokenKey = "GarrofenToken";

        try {
            final ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle aBundle = ai.metaData;

            if (aBundle == null) {
            } else if (aBundle.containsKey(tokenKey)) {
                final Object tokenData = aBundle.get(tokenKey);
                token = (tokenData != null) ? tokenData.toString() : "";
            } else {
                // The resource string is formatted with the key twice plus an empty third
                // argument.
                final String msg = String.format(Locale.ENGLISH, getResString(R.string.meta_data_error), tokenKey, tokenKey, "");
                log(msg, LogLevel.ERROR);
            }
        } catch (final PackageManager.NameNotFoundException ignored) {
            final String msg = String.format(Locale.ENGLISH, "Package name '%s' not found in manifest file.", appContext.getPackageName());
            log(msg, LogLevel.ERROR);
        }
        return token;
    }

    public static int getAppVersionCode() {
        // Falls back to 1 when the package manager, package info or package lookup is unavailable;
        // each case is logged.
        int versionCode = 1;
        PackageManager packageManager = appContext.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(getAppPackageName(), 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                } else {
                    log("PackageInfo is null!", LogLevel.ERROR);
                }

            } catch (PackageManager.NameNotFoundException e) {
                log("Error on getting app versionCode!", LogLevel.ERROR);
            }
        } else {
            log("packageManager is null!", LogLevel.ERROR);
        }
        return versionCode;

    }

    public static void saveLong(String key, long value) {
        SharedPreferences sp = appContext.getSharedPreferences("garrofen_plus_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void saveString(String key, String value) {
        SharedPreferences sp = appContext.getSharedPreferences("garrofen_plus_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }


    /**
     * Reads the public static DEBUG field of the class named after the runtime package name plus
     * .BuildConfig. It returns false when appContext is null or when that class or field is
     * missing or inaccessible.
     */
    public static boolean isDebugBuild() {
        try {
            if (appContext != null) {
                Class<?> clazz = Class.forName(appContext.getPackageName() + ".BuildConfig");
                Field field = clazz.getField("DEBUG");
                return (boolean) field.get(null);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }


}
