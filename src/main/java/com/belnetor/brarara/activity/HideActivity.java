/*
 * Shows the home screen of the hidden-media section, where four cards open the image, video, music
 * and file screens, each labelled with a count of hidden items from AppController.database.
 * onResume refreshes the counts. When the database is empty and storage permission is held, it
 * first restores entries from the internal hide.json file through loadHiddenItems. onCreate asks
 * for storage permission with a custom dialog, and onRequestPermissionsResult shows a second
 * dialog while access is still missing; both use the static permissionDialog. A native ad is
 * requested through NativeAdLoader, where adListener decides whether to load an AdMob ad and
 * fallbackAdListener hides the ad container on failure.
 */
package com.belnetor.brarara.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.classes.custom_font.TextViewMedium;
import com.belnetor.brarara.model.HideImageItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.appcompat.app.AppCompatActivity;

import app.hide.listeners.HideActivityDismissListener;
import app.hide.listeners.HideActivitySettingsListener;
import app.hide.listeners.HideActivityCloseListener;
import app.hide.listeners.HideActivityPermissionRequestListener;
import app.ads.admob.NativeAdListener;
import app.ads.admob.NativeAdParams;
import app.ads.loader.AdCallback;
import app.ads.loader.NativeAdLoader;
import app.media.util.MediaUtils;
import app.util.Utils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HideActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance. It turns true after the first onResume, and later
     * resumes then call launchLockScreenIfNeeded. Card clicks and onDestroy set it back to false,
     * so coming back from this screen's own sub-screens skips the lock check.
     */
    public static boolean wasResumed = false;
    /**
     * Static, so it outlives the instance; new Dialog(HideActivity.this) makes this activity the
     * owner, which onDestroy checks before dismissing and clearing it.
     */
    public static Dialog permissionDialog;

    public ImageView settingButton;
    public TextViewMedium imageCountText;
    public TextViewMedium videoCountText;
    public TextViewMedium fileCountText;
    public TextViewMedium musicCountText;
    public ViewGroup adContainer;

    /**
     * Counts shown on the four cards; onResume sets them from the database, or through
     * loadHiddenItems, before writing the texts.
     */
    public int videoCount = 0, imageCount = 0, audioCount = 0, fileCount = 0;

    /**
     * Passed to NativeAdLoader.load in onCreate. onLoaded works out the ad type from preferences.
     * For admob inside both version windows it builds an AdLoader that gets adContainer and
     * fallbackAdListener. In every other case except a thrown exception, it hands a reason to
     * fallbackAdListener, which hides the container.
     */
    public AdCallback adListener = new AdCallback() {
        @Override
        public void onLoaded(Object result) {
            if (adContainer != null) adContainer.setVisibility(View.VISIBLE);
            HideActivity activity = HideActivity.this;
            ViewGroup container = activity.adContainer;
            AdCallback fallback = activity.fallbackAdListener;
            String adType = MediaUtils.getStringPref(AppController.appContext, "naAdType", "none");
            boolean isAdmob = adType.equals("admob");
            // An admob setting that still carries the sample unit id counts as no ad
            String effectiveType = (!isAdmob || !MediaUtils.getStringPref(AppController.appContext, "admobNaId",
                    "ca-app-pub-3940256099942544/2247696110").equals("ca-app-pub-3940256099942544/2247696110"))
                    && !TextUtils.isEmpty(adType) && (adType.equals("admob") || adType.equals("none"))
                    ? adType : "none";
            // Worked cases: adType "admob" with admobNaId set to another id gives "admob"; "admob"
            // with the default id gives "none"; "none" stays "none"; any other value fails the
            // admob-or-none test and becomes "none".
            if (effectiveType.equals("admob")) {
                try {
                    boolean adsAllowed;
                    // Two inclusive version windows must both hold: adMinVer to adMaxVer for ads
                    // in general and admobMinVer to admobMaxVer for AdMob. Both default to 0 and
                    // 500, so a version code of 120 passes and 501 fails.
                    if (MediaUtils.canShowAds(AppController.appContext)) {
                        int versionCode = MediaUtils.getVersionCode(AppController.appContext);
                        int minVersion = Utils.getConfigInt("adMinVer", 0);
                        int maxVersion = Utils.getConfigInt("adMaxVer", 500);
                        adsAllowed = versionCode >= minVersion && versionCode <= maxVersion;
                    } else {
                        adsAllowed = false;
                    }
                    if (adsAllowed) {
                        int versionCode = MediaUtils.getVersionCode(AppController.appContext);
                        int minVersion = Utils.getConfigInt("admobMinVer", 0);
                        int maxVersion = Utils.getConfigInt("admobMaxVer", 500);
                        if (versionCode >= minVersion && versionCode <= maxVersion) {
                            // The type check above has already ruled out the default id for an
                            // admob type.
                            String adUnitId = MediaUtils.getStringPref(AppController.appContext, "admobNaId",
                                    "ca-app-pub-3940256099942544/2247696110");
                            NativeAdParams loadedListener = new NativeAdParams(activity, container, fallback);
                            NativeAdListener eventListener = new NativeAdListener(fallback, container);
                            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
                            AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                                    .forNativeAd(loadedListener)
                                    .withAdListener(eventListener)
                                    .withNativeAdOptions(adOptions)
                                    .build();
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // loadAd returns without waiting; the outcome arrives later on
                            // NativeAdParams or NativeAdListener, both built with the fallback
                            // listener.
                            adLoader.loadAd(adRequest);
                            Utils.logEvent("ad_admob_native_request_sent");
                        } else {
                            fallback.onFailed("Version outside the admob window");
                        }
                    } else {
                        fallback.onFailed("Ads not allowed");
                    }
                } catch (Exception ex) {
                    // An exception here only logs an event, and neither listener is called, so the
                    // container keeps the visibility set at the top of onLoaded.
                    Utils.logEvent("ad_admob_native_request_error");
                }
            } else if (container != null) {
                fallback.onFailed("Ad type is None");
            }
        }

        @Override
        public void onFailed(Object errorMessage) {
            if (errorMessage != null && errorMessage instanceof String) {
            }
            // The failure path only hides adContainer, once it has been found.
            if (adContainer != null) adContainer.setVisibility(View.GONE);
        }
    };
    /**
     * Receives the failure reasons from adListener and the native ad callbacks; each failure ends
     * with the container hidden.
     */
    public AdCallback fallbackAdListener = new AdCallback() {
        @Override public void onLoaded(Object resultAd) {}
        @Override public void onFailed(Object errorMessage) {
            if (errorMessage != null && errorMessage instanceof String) {
            }
            if (adContainer != null) adContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Restores hidden items from the internal file hide.json. An entry goes back into the database
     * only if its file still exists under .hideFile, named with a leading dot, so entries whose
     * files are gone are dropped. For example, an item named a.jpg is kept only if
     * .hideFile/.a.jpg exists.
     */
    public final void loadHiddenItems() {
        String json = Utils.readInternalFile("hide.json");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<HideImageItem>>() {

        }.getType();
        // Gson returns null for null or empty input, and the size check below treats that as zero
        // items, leaving the counts untouched.
        List<HideImageItem> hideImageItems = gson.fromJson(json, listType);
        if ((hideImageItems == null ? 0 : hideImageItems.size()) > 0) {
            try {
                File hiddenDir = new File(Environment.getExternalStorageDirectory(), ".hideFile");
                for (HideImageItem imageItem : hideImageItems) {
                    File hiddenFile = new File(hiddenDir, "." + imageItem.name);
                    if (hiddenFile.exists()) {
                        AppController.database.addItem(imageItem);
                    }
                }

                try {
                    // Counts are read back from the database after the additions.
                    imageCount = AppController.database.getItemsByType("image").size();
                    videoCount = AppController.database.getItemsByType("video").size();
                    fileCount = AppController.database.getItemsByType("file").size();
                    audioCount = AppController.database.getItemsByType("audio").size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hide);

        AppController.currentActivity = this;
        setupCards();

        // The dialog path runs only when storage permission is missing.
        if (!MediaUtils.checkStoragePermissions(this, new ArrayList<>()) &&
                !MediaUtils.checkStoragePermissions(this, new ArrayList<>())) {

            // The same list goes to checkStoragePermissions and to the listener behind the OK
            // button that requests permission.
            ArrayList<String> permissionsNeeded = new ArrayList<>();
            // The message resource takes one formatted argument, made of two strings around the
            // allow colour's integer value, and the result is parsed as HTML.
            Spanned permissionMsg = Html.fromHtml(getString(R.string.permission_msg,
                    getString(R.string.permission_msg_2) + androidx.core.content.ContextCompat.getColor(this, R.color.allow_color)
                            + getString(R.string.permission_msg_3)));

            // The dialog is shown only on API 23 and later, where runtime permissions exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !MediaUtils.checkStoragePermissions(this, permissionsNeeded)) {

                // Custom Dialog
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View rootView = inflater.inflate(R.layout.dialog_lock_permissions, null);
                TextViewMedium negativeButton = rootView.findViewById(R.id.txt_cancel);
                TextView dialogMsg = rootView.findViewById(R.id.description);
                CardView okButton = rootView.findViewById(R.id.card_ok);

                dialogMsg.setText(permissionMsg);
                dialogMsg.setTypeface(AppController.fontRegular);
                negativeButton.setTypeface(AppController.fontBold);
                dialogMsg.setTypeface(AppController.fontRegular);

                okButton.setOnClickListener(new HideActivityPermissionRequestListener(this, HideActivity.this, permissionsNeeded));
                negativeButton.setOnClickListener(new HideActivityDismissListener(this));

                permissionDialog = new Dialog(HideActivity.this);
                // The transparent window background leaves only the inflated layout visible.
                permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                permissionDialog.setContentView(rootView);
                permissionDialog.setCancelable(true);
                permissionDialog.show();

                Utils.setDialogWidth(this, permissionDialog);
            }
        }

        settingButton = findViewById(R.id.setting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingIntent = new Intent(HideActivity.this, SettingActivity.class);
                HideActivity.this.startActivity(settingIntent);
                // The settings screen replaces this one: finish takes it off the back stack, and a
                // new instance is created when it is opened again.
                HideActivity.this.finish();
            }
        });

        adContainer = findViewById(R.id.ad_tapsell);
        // adContainer is looked up before the load, so adListener and fallbackAdListener can show
        // or hide it.
        NativeAdLoader.load(this, adListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // After any permission result, a second dialog pointing to the settings listener appears
        // only if storage access is still missing on API 23 or later.
        boolean showSettingsDialog = false;
        if (!MediaUtils.checkStoragePermissions(this, new ArrayList<>())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) showSettingsDialog = true;
        }

        if (showSettingsDialog) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.dialog_lock_permissions, null);
            TextViewMedium negativeButton = rootView.findViewById(R.id.txt_cancel);
            TextView dialogMsg = rootView.findViewById(R.id.description);
            CardView okButton = rootView.findViewById(R.id.card_ok);

            dialogMsg.setText(getString(R.string.some_permission_msg));
            dialogMsg.setTypeface(AppController.fontRegular);
            negativeButton.setTypeface(AppController.fontBold);
            dialogMsg.setTypeface(AppController.fontRegular);

            okButton.setOnClickListener(new HideActivitySettingsListener(this));
            negativeButton.setOnClickListener(new HideActivityCloseListener(this));

            permissionDialog = new Dialog(HideActivity.this);
            permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            permissionDialog.setContentView(rootView);
            permissionDialog.setCancelable(true);
            permissionDialog.show();

            Utils.setDialogWidth(this, permissionDialog);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.currentActivity = this;
        if (wasResumed) {
            // Only a resume that follows an earlier one, with no card click or destroy in between,
            // reaches the lock-screen check.
            Utils.launchLockScreenIfNeeded(this);
        }
        wasResumed = true;
        setupCards();

        try {
            // Example: with 3 images and 1 video in the database, the else branch sets the counts
            // to 3, 1, 0 and 0. With an empty database and no permission, the counts keep their
            // earlier values.
            int count = AppController.database.getAllItems().size();
            if (count == 0) {
                if (MediaUtils.checkStoragePermissions(this, new ArrayList<>())) {
                    // The database is empty: counts left from an earlier resume are dropped
                    // before the restore, which sets them only when hide.json lists items.
                    imageCount = videoCount = fileCount = audioCount = 0;
                    loadHiddenItems();
                }
            } else {
                imageCount = AppController.database.getItemsByType("image").size();
                videoCount = AppController.database.getItemsByType("video").size();
                fileCount = AppController.database.getItemsByType("file").size();
                audioCount = AppController.database.getItemsByType("audio").size();
            }
            imageCountText.setText(imageCount + " " + getString(R.string.photo));
            videoCountText.setText(videoCount + " " + getString(R.string.video));
            fileCountText.setText(fileCount + " " + getString(R.string.files));
            musicCountText.setText(audioCount + " " + getString(R.string.music));
        } catch (Exception e) {
            // Any exception above, such as one from the database, leaves the card texts as they
            // were.
            e.printStackTrace();
        }
    }

    /**
     * Binds each card to its screen, and each click clears wasResumed first so the return here
     * skips the lock-screen check. The count TextViews are looked up here because onResume writes
     * to them, and onCreate and onResume both call this.
     */
    public void setupCards() {
        FrameLayout imageCard = findViewById(R.id.card_image);
        FrameLayout fileCard = findViewById(R.id.card_file);
        FrameLayout videoCard = findViewById(R.id.card_video);
        FrameLayout musicCard = findViewById(R.id.card_music);

        imageCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wasResumed = false;
                Intent intent = new Intent(HideActivity.this, HideImagesActivity.class);
                startActivity(intent);
            }
        });

        videoCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wasResumed = false;
                Intent intent = new Intent(HideActivity.this, HideVideosActivity.class);
                startActivity(intent);
            }
        });

        musicCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wasResumed = false;
                Intent intent = new Intent(HideActivity.this, HideMusicsActivity.class);
                startActivity(intent);
            }
        });

        fileCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wasResumed = false;
                Intent intent = new Intent(HideActivity.this, BraraRaActivity.class);
                startActivity(intent);
            }
        });

        imageCountText = findViewById(R.id.text_count_image);
        videoCountText = findViewById(R.id.text_count_video);
        fileCountText = findViewById(R.id.text_count_file);
        musicCountText = findViewById(R.id.text_count_music);
    }

    @Override
    public void onBackPressed() {
        // finish is followed by overridePendingTransition(0, 0), so the screen closes without an
        // animation; the finally block runs the transition call even if finish throws.
        try {
            try {
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                overridePendingTransition(0, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override public void onDestroy() {
        try {
            // Clearing the static flag lets a later instance of this screen pass its first resume
            // without the lock-screen check.
            wasResumed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This screen's own permission dialog goes with it, so neither its window nor the static
        // field keeps the activity.
        if (permissionDialog != null && permissionDialog.getOwnerActivity() == this) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }
}
