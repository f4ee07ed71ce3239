/*
 * Static helpers for an Android media app: MIME lookup from a path, media-store queries, inserts
 * and deletes, rescan broadcasts, reads and writes in the "App_Settings" preference file, asset
 * fonts, permission and network checks, Glide image loading and a custom toast. The only shared
 * state is the static fonts on AppController, which initFonts fills and showCustomToast reads.
 * insertAudioFile chains getMimeType and scanMediaFile, and deleteVideoFile also ends with
 * scanMediaFile. Several methods catch every exception and return null, false or nothing instead
 * of throwing.
 */
package app.media.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.model.HideImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class MediaUtils {

    /**
     * Returns null when the extension maps to no known MIME type.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // When the library finds no extension, the fallback takes the text after the last dot:
        // "clip.final.mp4" gives "mp4". A name with no dot yields the whole string, since
        // lastIndexOf gives -1 and -1 + 1 is 0.
        if (extension == null || extension.equals("")) {
            extension = url.substring(url.lastIndexOf(".") + 1);
        }
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Broadcasts a scan request for one file so the system media scanner rereads that path; a null
     * path returns without sending anything.
     */
    public static void scanMediaFile(String pathFile, Context context) {
        if (pathFile == null) {
            return;
        }
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(Uri.fromFile(new File(pathFile)));
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * commit() writes synchronously and blocks the calling thread until the value is on disk.
     */
    public static void putStringPref(Context ctx, String name, String value) {
        // putStringPref, getStringPref and putIntPref all use this one private "App_Settings"
        // file, so keys written here are read back by getStringPref.
        SharedPreferences app_preferences = ctx.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * eng is the value returned when the key is absent, and a null ctx falls back to the
     * application context held on AppController.
     */
    public static String getStringPref(Context ctx, String name, String eng) {
        if (ctx == null)
            ctx = AppController.appContext;
        // Mode 0 is the same value as Context.MODE_PRIVATE used by the writers.
        SharedPreferences app_preferences = ctx.getSharedPreferences("App_Settings", 0);
        String Cat = app_preferences.getString(name, eng);
        return Cat;
    }

    /**
     * Finds the image row whose DATA column equals fileName exactly, trying the external store
     * first and then the internal one. The caller owns the returned cursor and must close it. Any
     * exception returns null instead.
     */
    public static Cursor queryImages(Context cxt, String fileName) {
        String[] columns = new String[]{MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATE_TAKEN,
                "title", "_display_name", "_data"};

        Cursor thumbnails = null;
        try {
            thumbnails = cxt.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns
                    , MediaStore.Images.ImageColumns.DATA + " = ?"
                    , new String[]{fileName}
                    , ""
            );

            // A null cursor from the first query makes getCount throw, and the catch below turns
            // that into a null return.
            if (thumbnails.getCount() == 0) {
                thumbnails.close();
                thumbnails = cxt.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, columns
                        , MediaStore.Images.ImageColumns.DATA + " = ?"
                        , new String[]{fileName}
                        , ""
                );
            }

            if (thumbnails == null) {
                return null;
            }
            // This loop leaves the cursor past its last row, so a caller must move it, for example
            // with moveToFirst, before reading.
            while (thumbnails.moveToNext()) {

                thumbnails.getString(thumbnails.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));

                thumbnails.getString(thumbnails.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));

                thumbnails.getString(thumbnails.getColumnIndex("title"));
                thumbnails.getString(thumbnails.getColumnIndex("_display_name"));
                thumbnails.getString(thumbnails.getColumnIndex("_data"));

            }

        } catch (Exception e) {
            return null;
        }
        return thumbnails;
    }

    /**
     * Same lookup as queryImages for videos: external store first, internal store if no row
     * matches. It returns the cursor positioned after its last row, or null on any exception.
     */
    public static Cursor queryVideos(Context cxt, String fileName) {
        String[] columns = new String[]{"duration", "datetaken",
                "title", "_display_name", "_data"};
        Cursor thumbnails = null;
        try {
            // The selection uses the image DATA constant, which names the same "_data" column as
            // in the video table.
            thumbnails = cxt.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns
                    , MediaStore.Images.ImageColumns.DATA + " = ?"
                    , new String[]{fileName}
                    , ""
            );
            if (thumbnails == null) {
                return null;
            }
            if (thumbnails.getCount() == 0) {
                thumbnails.close();
                thumbnails = cxt.getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, columns
                        , MediaStore.Images.ImageColumns.DATA + " = ?"
                        , new String[]{fileName}
                        , ""
                );
            }


            // A null cursor from the internal query makes moveToNext throw, so the method returns
            // null through the catch.
            while (thumbnails.moveToNext()) {
                thumbnails.getString(thumbnails.getColumnIndex("duration"));
                thumbnails.getString(thumbnails.getColumnIndex("datetaken"));
                thumbnails.getString(thumbnails.getColumnIndex("title"));
                thumbnails.getString(thumbnails.getColumnIndex("_display_name"));
                thumbnails.getString(thumbnails.getColumnIndex("_data"));
            }
        } catch (Exception e) {
            return null;
        }

        return thumbnails;
    }

    /**
     * Returns the installed versionCode of this package, or 1 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 1;
        try {
            packageInfo = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Types 1 to 4 choose one of four asset font names. Any other value keeps the type-1 name, so
     * type 7 loads the same font as type 1.
     */
    public static Typeface getTypeface(Context mContext, int type) {
        Typeface customFont = null;

        String fontPath = "irSans-Light";
        switch (type) {
            case 1:
                fontPath = "irSans-Light";
                break;
            case 2:
                fontPath = "irSans-Medium";
                break;
            case 3:
                fontPath = "Roboto-light";
                break;
            case 4:
                fontPath = "Roboto-Medium";
                break;
        }
        try {
            // Loads "fonts/<name>.ttf" from assets; if creating it throws, for example because the
            // asset is absent, Typeface.DEFAULT is returned.
            customFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontPath + ".ttf");
        } catch (Exception e) {
            customFont = Typeface.DEFAULT;
        }

        return customFont;
    }

    /**
     * Type 3 becomes the regular font and type 4 the bold one, both stored statically on
     * AppController for later views such as showCustomToast.
     */
    public static void initFonts(Context context) {
        AppController.fontRegular = MediaUtils.getTypeface(context, 3);
        AppController.fontBold = MediaUtils.getTypeface(context, 4);
    }

    /**
     * Like putStringPref, commit() blocks the calling thread until the int is written.
     */
    public static void putIntPref(Context ctx, String name, int value) {
        SharedPreferences app_preferences = ctx.getSharedPreferences("App_Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    /**
     * Clears the caller's list and refills it with each storage permission still missing, ready to
     * pass to a permission request. For example, read granted and write denied gives false with
     * only WRITE_EXTERNAL_STORAGE in the list. Below API 23 (M) the method returns true with an
     * empty list, since permissions are granted at install there.
     */
    public static boolean checkStoragePermissions(Activity activity, List<String> listPermissionsNeeded) {
        listPermissionsNeeded.clear();
        boolean res = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                res = false;
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                res = false;
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return res;
    }

    /**
     * Builds a media-store audio row for item and inserts it, then always broadcasts a rescan of
     * mFile, even when the insert failed. The file path is external storage root + item.path + "/"
     * + item.name, so item.path must start with a slash: "/Music" and "a.mp3" give
     * "<root>/Music/a.mp3".
     */
    public static void insertAudioFile(Context context, HideImageItem item, File mFile) {
        try {
            final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            FileInputStream fis = null;
            ContentValues values = new ContentValues();
            try {
                fis = new FileInputStream(Environment.getExternalStorageDirectory() + item.path + "/" + item.name);
                mmr.setDataSource(fis.getFD());

                mmr.setDataSource(Environment.getExternalStorageDirectory() + item.path + "/" + item.name);
                try {
                    byte[] rawArt;
                    rawArt = mmr.getEmbeddedPicture();
                    if (null != rawArt) {
                        BitmapFactory.decodeByteArray(rawArt, 0, rawArt.length);
                    }
                } catch (Exception e) {
                }

                // Album, artist and title come from the file's metadata; if reading fails, the
                // inner catch lets the insert go ahead without these three columns.
                values.put(MediaStore.Audio.Media.ALBUM, mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
                values.put(MediaStore.Audio.Media.ARTIST, mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
                values.put(MediaStore.Audio.Media.TITLE, mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));

            } catch (Exception e) {
            } finally {
                // A failure while releasing or closing skips the insert below
                mmr.release();
                if (fis != null) {
                    fis.close();
                }
            }

            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            // DISPLAY_NAME drops the extension: "a.mp3" becomes "a". A name with no dot makes
            // substring(0, -1) throw, and the outer catch then skips the insert.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, (item.name).substring(0, ((item.name).lastIndexOf("."))));
            values.put(MediaStore.MediaColumns.MIME_TYPE, MediaUtils.getMimeType(item.path + "/" + item.name));
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory() + item.path + "/" + item.name);
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {

        }
        MediaUtils.scanMediaFile(mFile.getAbsolutePath(), context);
    }

    /**
     * True only when an active network exists and is both available and connected; any exception
     * during the check gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Ads may be shown only while a network is available; see isNetworkAvailable.
     */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Loads url into imageHolder with Glide, center-cropped to 305 by 300 pixels and cached on
     * disk as source data. RGB_565 uses 2 bytes per pixel instead of 4. A placeholder id of 0 or
     * below sets no placeholder, and enableCrossFade false turns off animation. Every failure is
     * swallowed and leaves the view as it was.
     */
    public static void loadImage(Object mContext, String url, final int placeHolder, final ImageView imageHolder, boolean enableCrossFade) {

        try {
            if (mContext == null)
                return;
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
            requestOptions = requestOptions.sizeMultiplier(1.0F);
            requestOptions = requestOptions.format(DecodeFormat.PREFER_RGB_565);

            requestOptions = requestOptions.centerCrop().override(305, 300);
            if (placeHolder > 0) {
                requestOptions = requestOptions.placeholder(placeHolder);
            }

            if (!enableCrossFade) {
                requestOptions = requestOptions.dontAnimate();
            }
            RequestBuilder<Drawable> loader = null;
            RequestManager glideRequestManager = null;
            // FragmentActivity is tested before Activity because it is a subclass, and Glide.with
            // on a fragment or activity ties the request to that lifecycle.
            if (mContext instanceof Fragment) {
                glideRequestManager = Glide.with((Fragment) mContext);
                loader = glideRequestManager.load(url);
            } else if (mContext instanceof FragmentActivity) {
                final FragmentActivity activity = (FragmentActivity) mContext;
                glideRequestManager = Glide.with(activity);
                loader = glideRequestManager.load(url);
            } else {
                if (mContext instanceof Activity) {
                    final Activity activity = (Activity) mContext;
                    // A finishing activity gets no request, so no load starts for a screen that is
                    // closing.
                    if (activity.isFinishing())
                        return;
                    glideRequestManager = Glide.with(activity);
                    loader = glideRequestManager.load(url);
                } else {
                    try {
                        // An object that is not a Context fails this cast, leaving loader null, so
                        // the method returns early.
                        Context context = (Context) mContext;
                        RequestManager requestManager = Glide.with(context);
                        loader = requestManager.load(url);
                    } catch (Exception e) {
                    }

                }
            }

            if (loader == null) {
                return;
            }
            loader.apply(requestOptions);
            loader.into(imageHolder);

        } catch (Exception e) {
        }

    }

    /**
     * Same loading path as loadImage, but with no center crop or fixed size, so Glide sizes the
     * image to the target view. The listener is attached before into() so it receives the load's
     * success or failure callback.
     */
    public static void loadImageWithListener(Object mContext, String url, final int placeHolder, final ImageView imageHolder, boolean enableCrossFade, com.bumptech.glide.request.RequestListener<Drawable> listener) {
        if (mContext == null)
            return;
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
            requestOptions = requestOptions.sizeMultiplier(1.0F);
            requestOptions = requestOptions.format(DecodeFormat.PREFER_RGB_565);
            if (placeHolder > 0) {
                requestOptions = requestOptions.placeholder(placeHolder);
            }

            if (!enableCrossFade) {
                requestOptions = requestOptions.dontAnimate();
            }
            RequestBuilder<Drawable> loader = null;
            RequestManager glideRequestManager = null;
            if (mContext instanceof Fragment) {
                glideRequestManager = Glide.with((Fragment) mContext);
                loader = glideRequestManager.load(url);
            } else if (mContext instanceof FragmentActivity) {
                final FragmentActivity activity = (FragmentActivity) mContext;
                glideRequestManager = Glide.with(activity);
                loader = glideRequestManager.load(url);
            } else {
                if (mContext instanceof Activity) {
                    final Activity activity = (Activity) mContext;
                    if (activity.isFinishing())
                        return;
                    glideRequestManager = Glide.with(activity);
                    loader = glideRequestManager.load(url);
                } else {
                    try {
                        Context context = (Context) mContext;
                        RequestManager requestManager = Glide.with(context);
                        loader = requestManager.load(url);
                    } catch (Exception e) {
                    }

                }
            }
            if (loader == null) {
                return;
            }
            loader.apply(requestOptions);
            loader.listener(listener);
            loader.into(imageHolder);

        } catch (Exception e) {
        }

    }

    /**
     * The TextView uses fontRegular, set by initFonts.
     */
    public static void showCustomToast(Context context, String text, int showAtCenter) {
        // Inflates the custom toast layout and sets the text and font on its text view before the
        // toast is shown.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.onsignal_toast_download_float, null);
        TextView toastTextView = (TextView) layout.findViewById(ir.garrofen.elaanplus.R.id.text);
        toastTextView.setTypeface(AppController.fontRegular);
        toastTextView.setText(text);
        // The toast is built on the application context rather than the passed context.
        Toast toast = new Toast(context.getApplicationContext());
        // Only the value 1 centers the toast; any other value places it near the bottom edge.
        if (showAtCenter == 1) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // 120dp becomes 240px at density 2.0. This value is the offset from the bottom edge.
            int bottomOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0f, context.getResources().getDisplayMetrics());
            toast.setGravity(Gravity.BOTTOM, 0, bottomOffset);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Removes the video-store rows whose _data equals filePath, then broadcasts a rescan of that
     * path so the media scanner rereads it.
     */
    public static void deleteVideoFile(Context cxt, String filePath) {
        cxt.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{filePath});
        scanMediaFile(filePath, cxt);
    }

}
