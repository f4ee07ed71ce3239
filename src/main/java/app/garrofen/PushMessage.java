package app.garrofen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

/**
 * Shows the "result" object of a push as a notification. Its fields:
 * "title" and "message" are the notification's title and text; "icon" is an optional image URL,
 * loaded with PushUtils.loadBitmap and shown as the large icon; "package" optionally names the app
 * the push is about, and nothing is shown when that app is already installed; "version" is an
 * optional regex, and the notification is shown only when this app's versionName matches it.
 */
public class PushMessage {

    public static final String CHANNEL_ID = "garrofen_plus_push";

    public PushMessage(JSONObject result, Context context) {
        String packageName = result.optString("package");
        if (!AppHelper.isEmpty(packageName) && PushUtils.isPackageInstalled(context, packageName)) {
            AppHelper.log("Push not shown, package installed: " + packageName, LogLevel.INFO);
            return;
        }
        String versionRegex = result.optString("version");
        if (!AppHelper.isEmpty(versionRegex) && !PushUtils.versionMatches(versionRegex)) {
            AppHelper.log("Push not shown, app version does not match: " + versionRegex, LogLevel.INFO);
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(result.optString("title"))
                .setContentText(result.optString("message"))
                .setAutoCancel(true);
        String iconUrl = result.optString("icon");
        if (!AppHelper.isEmpty(iconUrl)) {
            builder.setLargeIcon(PushUtils.loadBitmap(context, iconUrl));
        }
        // Each push gets its own notification.
        manager.notify((int) System.currentTimeMillis(), builder.build());
        AppHelper.log("Push shown: " + result.optString("title"), LogLevel.INFO);
    }
}
