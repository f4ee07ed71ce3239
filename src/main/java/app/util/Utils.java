package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.LockActivity;
import com.belnetor.brarara.activity.SettingActivity;
import com.belnetor.brarara.model.HideImageItem;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.garrofen.AppHelper;
import app.media.core.prefs.PreferenceBuilder;
import app.media.util.MediaUtils;
import ir.garrofen.elaanplus.RemoteConfig;

/**
 * Static helpers shared by the screens: the relock check, dialog sizing, the hide.json backup in
 * internal storage, hiding and restoring files under <external storage>/.hideFile, and small
 * wrappers around the config, analytics and view APIs. The class holds no state.
 */
public class Utils {

    /**
     * Hidden copies live here, each stored as "." plus the item name.
     */
    private static File getHideFolder() {
        return new File(Environment.getExternalStorageDirectory(), ".hideFile");
    }

    /**
     * Shows LockActivity in compare mode when a PIN is stored. "actName" tells LockActivity which
     * screen's resume flag to clear after the right PIN: the screen's simple class name, or
     * "Setting" for SettingActivity.
     */
    public static void launchLockScreenIfNeeded(Activity activity) {
        if (!new PreferenceBuilder(activity).hasPassword()) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        if (activity instanceof SettingActivity) {
            activityName = "Setting";
        }
        Intent intent = new Intent(activity, LockActivity.class);
        intent.setAction(LockActivity.ACTION_COMPARE);
        intent.putExtra("actName", activityName);
        activity.startActivity(intent);
    }

    /**
     * Must run after show(): the window then takes 90% of the screen width and wraps its content
     * in height.
     */
    public static void setDialogWidth(Activity activity, Dialog dialog) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 0.9f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads a file of the app's internal storage (getFilesDir()). A missing or unreadable file
     * gives null.
     */
    public static String readInternalFile(String name) {
        File file = new File(AppController.appContext.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return content.toString();
    }

    /**
     * Replaces the whole file in the app's internal storage. A failed write is only logged.
     */
    public static void writeInternalFile(String name, String content) {
        File file = new File(AppController.appContext.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves src to .hideFile/.<name>, where a null name means the file's own name and a name
     * already taken there becomes the first free <base>_1.<ext>, <base>_2.<ext>, ...; records it in
     * the database, rewrites hide.json with every row and takes the file out of the media store.
     * The item's path is the original folder relative to the external storage root, e.g.
     * "/DCIM/Camera" for "<root>/DCIM/Camera/a.jpg", as restoreFileToOriginal and
     * MediaUtils.insertAudioFile expect. art is the cover art of a track, or null.
     * Throws when the file cannot be moved; nothing is recorded then.
     */
    public static void hideFile(String src, String type, Activity activity, String name, byte[] art) throws Exception {
        File source = new File(src);
        if (name == null) {
            name = source.getName();
        }
        File hideFolder = getHideFolder();
        hideFolder.mkdirs();
        File hidden = new File(hideFolder, "." + name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; hidden.exists(); n++) {
            name = base + "_" + n + extension;
            hidden = new File(hideFolder, "." + name);
        }
        long length = source.length();
        long modified = source.lastModified();
        if (!source.renameTo(hidden)) {
            throw new IOException("Cannot move " + src + " to " + hidden.getPath());
        }

        String root = Environment.getExternalStorageDirectory().getPath();
        String parent = source.getParent();
        HideImageItem item = new HideImageItem();
        item.name = name;
        item.path = parent.startsWith(root) ? parent.substring(root.length()) : parent;
        item.size = Formatter.formatFileSize(activity, length);
        item.date = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(modified));
        item.type = type;
        item.image = art;
        item.imagePath = hidden.getPath();
        AppController.database.addItem(item);
        writeInternalFile("hide.json", new Gson().toJson(AppController.database.getAllItems()));

        // The file is already hidden, so a media-store failure is ignored.
        try {
            if (type.equals("video")) {
                MediaUtils.deleteVideoFile(activity, src);
            } else {
                Uri contentUri;
                if (type.equals("image")) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (type.equals("audio")) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                activity.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{src});
                MediaUtils.scanMediaFile(src, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves .hideFile/.<name> back to <root><path>/<name>, creating the folder, and puts it back
     * in the media store. The database row and hide.json are left to the caller. Any failure
     * gives false.
     */
    public static boolean restoreFileToOriginal(HideImageItem item, Activity activity) {
        try {
            File hidden = new File(getHideFolder(), "." + item.name);
            File folder = new File(Environment.getExternalStorageDirectory() + item.path);
            folder.mkdirs();
            File original = new File(folder, item.name);
            if (!hidden.renameTo(original)) {
                return false;
            }
            if (item.type.equals("audio")) {
                MediaUtils.insertAudioFile(activity, item, original);
            } else {
                MediaUtils.scanMediaFile(original.getAbsolutePath(), activity);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the hidden copy in a viewer app through the FileProvider, from
     * AppController.currentActivity. The MIME type comes from the name; an unknown one lets any
     * viewer offer itself. With no viewer app installed nothing happens.
     */
    public static void openFile(HideImageItem item) {
        Activity activity = AppController.currentActivity;
        try {
            File hidden = new File(getHideFolder(), "." + item.name);
            Uri uri = FileProvider.getUriForFile(activity, "com.belnetor.galleryvault.fileProvider", hidden);
            String mimeType = MediaUtils.getMimeType(item.name);
            if (mimeType == null) {
                mimeType = "*/*";
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The final visibility (VISIBLE or GONE) is set at once, since the sheet callbacks test it;
     * only the fade runs on afterwards. A GONE view with a running animation is still drawn
     * until the fade ends.
     */
    public static void animateImageVisibility(Activity activity, ImageView imageView, boolean show) {
        Animation fade = AnimationUtils.loadAnimation(activity, show ? android.R.anim.fade_in : android.R.anim.fade_out);
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
        imageView.startAnimation(fade);
    }

    public static int getConfigInt(String key, int defaultValue) {
        return RemoteConfig.getInt(key, defaultValue);
    }

    public static void logEvent(String eventName) {
        AppHelper.logEvent(eventName);
    }

    /**
     * Null when the package is not installed.
     */
    public static ApplicationInfo getApplicationInfoOrNull(String packageName, Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
