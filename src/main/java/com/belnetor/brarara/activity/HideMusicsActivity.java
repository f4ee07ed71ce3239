/*
 * Lists hidden audio entries in a three-column grid, lets the user pick more tracks to hide, and
 * shows a detail bottom sheet for a tapped entry. onCreate finds the views, attaches the external
 * listener classes and fills the grid from the app database through loadAudioList. It then either
 * asks for storage permission or, when permission is already held, calls loadAudioIfEmpty, which
 * can rebuild the database from a JSON backup. A grid tap reaches onImageSelected, which fills the
 * static sheet views and records the entry in selectedItem. The picker result (request 3001) hides
 * each chosen file, and the permission result (request 6) reloads the grid and opens the picker
 * when pendingAction is 21.
 */
package com.belnetor.brarara.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.classes.custom_font.TextViewLight;
import com.belnetor.brarara.classes.custom_font.TextViewMedium;
import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.appcompat.app.AppCompatActivity;

import app.util.Utils;
import app.brarara.adapter.ImageAdapter;
import app.media.util.MediaUtils;
import app.hide.listeners.MusicsTouchListener;
import app.hide.listeners.MusicsTouchBlocker;
import app.hide.listeners.MusicsTouchReleaseListener;
import app.hide.listeners.MusicsAddClickListener;
import app.hide.listeners.MusicsDismissListener;
import app.hide.listeners.MusicsCancelListener;
import app.hide.listeners.MusicsBottomSheetCallback;
import app.hide.listeners.MusicsActionClickListener;
import app.hide.listeners.MusicsShareClickListener;
import app.hide.listeners.MusicsUnhideClickListener;
import app.hide.listeners.MusicDeleteClickListener;
import app.hide.listeners.MusicPermissionClickListener;
import app.hide.listeners.MusicDialogDismissClickListener;
import app.hide.listeners.MusicSettingsClickListener;
import app.hide.listeners.MusicDialogCloseClickListener;
import app.hide.listeners.MusicCloseClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click interface so that grid taps come back to onImageSelected;
 * loadAudioList sets adapter.listener to this on every reload.
 */
public class HideMusicsActivity extends AppCompatActivity implements ImageAdapter.OnImageClickListener {


    /**
     * Set in onCreate from the sheet view. onImageSelected expands the sheet, and onBackPressed
     * reads its state so that Back collapses an open sheet before it closes the screen.
     */
    public static BottomSheetBehavior bottomSheetBehavior;
    public static FloatingActionButton fab;
    public View bottomSheetView;
    /**
     * Both views are reused for every selection. videoIcon is made visible only for "video"
     * entries and hidden again for the other known types.
     */
    public static ImageView fileIcon, videoIcon;
    public static TextView fileNameText, fileSizeText, dateText, pathText;
    public ImageView openIcon, shareIcon, visibleIcon, deleteIcon;
    /**
     * Assigned near the end of onCreate. onImageSelected reads resources through it, and
     * onActivityResult passes it to showHideSuccessDialog.
     */
    public static Activity activity;

    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    /**
     * Entry last tapped in the grid, starting as an empty item until the first tap. It is public
     * and static, so code outside this class can read the current selection.
     */
    public static HideImageItem selectedItem = new HideImageItem();
    /**
     * Replaced on each loadAudioList call by the list the database returns, and handed to the new
     * adapter.
     */
    public static List<HideImageItem> items = new ArrayList<>();
    /**
     * Read only in onRequestPermissionsResult. A value of 21 means the hide picker opens once the
     * storage permission is granted.
     */
    public int pendingAction = 0;

    public TextView emptyText;
    public ImageView emptyIcon;
    public LinearLayout emptyLayout;

    /**
     * Holds the most recently created dialog. Each dialog-building method overwrites it, and the
     * success dialog's OK button dismisses whatever it refers to at the moment of the click.
     */
    public static Dialog dialog;
    /**
     * Stays false until the first onResume, so the lock screen check is skipped on that first
     * resume. It is reset to false before the picker opens and in onDestroy, so returning from the
     * picker or creating a new instance does not trigger the check either.
     */
    public static boolean isResumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_images);
        // A null current activity means no screen of the app was recorded as active. In that case
        // only, the lock screen check runs here and HideActivity.wasResumed is cleared, before
        // this activity records itself.
        if (AppController.currentActivity == null) {
            Utils.launchLockScreenIfNeeded(this);
            HideActivity.wasResumed = false;
        }
        AppController.currentActivity = this;
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new MusicCloseClickListener(this));

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new MusicsAddClickListener(this));

        TextViewMedium title = (TextViewMedium) findViewById(ir.garrofen.elaanplus.R.id.title);
        title.setText(getString(R.string.hide_musics));

        emptyLayout = (LinearLayout) findViewById(R.id.ll_nothing);
        emptyText = (TextView) emptyLayout.findViewById(R.id.tv_nothing);
        emptyIcon = (ImageView) emptyLayout.findViewById(R.id.iv_nothing);

        emptyText.setText(getString(R.string.there_is_no_music));
        emptyIcon.setImageResource(R.drawable.ic_headphone);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Needs recyclerView and emptyLayout, both found above. It does not touch the bottom sheet
        // views, so it can run before they are wired.
        loadAudioList();


        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        bottomSheetView = coordinatorLayout.findViewById(R.id.bottom_sheet_2);
        ImageView img_spice = (ImageView) coordinatorLayout.findViewById(R.id.img_spice_2);
        ViewGroup ly_close_bottomsheed = (ViewGroup) coordinatorLayout.findViewById(R.id.ly_close_bottomsheed_2);

        // BottomSheetBehavior.from throws unless the view is a child of the CoordinatorLayout
        // whose layout params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);

        bottomSheetView.setOnTouchListener(new MusicsTouchBlocker(this));
        img_spice.setOnTouchListener(new MusicsTouchReleaseListener(this));
        img_spice.setOnClickListener(new MusicsDismissListener(this));
        ly_close_bottomsheed.setOnClickListener(new MusicsCancelListener(this));

        ImageView img_fade = (ImageView) findViewById(R.id.img_fade);
        // The same shared listener instance handles touches on the fade overlay.
        img_fade.setOnTouchListener(MusicsTouchListener.INSTANCE);

        // Register the callback only once
        MusicsBottomSheetCallback bottomSheetCallback =
                new MusicsBottomSheetCallback(this, img_fade, coordinatorLayout);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        fileNameText = (TextView) coordinatorLayout.findViewById(R.id.txt_file_name);
        fileSizeText = (TextView) coordinatorLayout.findViewById(R.id.txt_file_size);
        dateText = (TextView) coordinatorLayout.findViewById(R.id.txt_date);
        pathText = (TextView) coordinatorLayout.findViewById(R.id.txt_file_Path);
        TextViewLight txt_open = (TextViewLight) coordinatorLayout.findViewById(R.id.txt_open);
        TextViewLight txt_share = (TextViewLight) coordinatorLayout.findViewById(R.id.txt_share);
        TextViewLight txt_visible = (TextViewLight) coordinatorLayout.findViewById(R.id.txt_visible);
        TextViewLight txt_delete = (TextViewLight) coordinatorLayout.findViewById(R.id.txt_delete);
        fileIcon = (ImageView) coordinatorLayout.findViewById(R.id.img_file_icon);
        videoIcon = (ImageView) coordinatorLayout.findViewById(R.id.img_video_icon);
        openIcon = (ImageView) coordinatorLayout.findViewById(R.id.img_open);
        shareIcon = (ImageView) coordinatorLayout.findViewById(R.id.img_share);
        visibleIcon = (ImageView) coordinatorLayout.findViewById(R.id.img_visible);
        deleteIcon = (ImageView) coordinatorLayout.findViewById(R.id.img_delete);

        openIcon.setOnClickListener(new MusicsActionClickListener(this));
        shareIcon.setOnClickListener(new MusicsShareClickListener(this));
        visibleIcon.setOnClickListener(new MusicsUnhideClickListener(this));
        deleteIcon.setOnClickListener(new MusicDeleteClickListener(this));

        // Set after every listener is attached. onImageSelected, which reads it, runs only on a
        // grid tap after onCreate has returned.
        activity = this;

        // Without permission, this only shows the explanation dialog; the JSON restore waits until
        // onRequestPermissionsResult receives a grant for request 6.
        if (!MediaUtils.checkStoragePermissions(this, new ArrayList<String>())) {
            checkStoragePermission();
        } else {
            loadAudioIfEmpty();
        }
    }

    /**
     * Restores from the backup only when the database holds zero audio rows, so existing rows are
     * never merged with backup entries. Any exception from the query or the restore is printed and
     * swallowed, and the grid stays as it was.
     */
    public void loadAudioIfEmpty() {
        try {
            List<HideImageItem> list = AppController.database.getItemsByType("audio");
            if (list.size() == 0) {
                restoreFromJson();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the grid from scratch: it fetches fresh rows, creates a new adapter and registers
     * this activity for taps. A null list counts as zero rows, so the empty placeholder shows for
     * both null and empty results.
     */
    public void loadAudioList() {
        items.clear();
        items = AppController.database.getItemsByType("audio");
        adapter = new ImageAdapter(this, items);
        recyclerView.setAdapter(adapter);

        adapter.listener = this;
        int size = 0;
        if (items != null)
            size = items.size();
        if (size == 0)
            emptyLayout.setVisibility(View.VISIBLE);
        else
            emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Reads hide.json from internal storage and parses it with a TypeToken, which is needed
     * because a plain List class would lose the HideImageItem element type to erasure. A null or
     * empty parse result skips the restore. Each audio entry is re-added only if its hidden copy
     * exists; for example, a name of "song.mp3" is checked as ".song.mp3" inside the ".hideFile"
     * folder on external storage. Backup entries whose files are gone are dropped.
     */
    public final void restoreFromJson() {

        String jsonParams = Utils.readInternalFile("hide.json");

        Gson gson = new Gson();

        List<HideImageItem> files = gson.fromJson(jsonParams, new TypeToken<List<HideImageItem>>() {
        }.getType());
        if (files != null && files.size() > 0) {
            try {
                File folder = new File(Environment.getExternalStorageDirectory(), ".hideFile");
                for (HideImageItem item : files) {
                    if (item.type.equals("audio") && new File(folder, "." + item.name).exists())
                        AppController.database.addItem(item);
                }
                try {
                    // Reloads the grid so that re-added rows appear without restarting the screen.
                    // A failure here is printed separately and does not undo the rows already
                    // added.
                    loadAudioList();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Hides the add button, opens the sheet, records the selection and fills the text fields. The
     * icon is then chosen by the entry's type string.
     */
    @Override
    public void onImageSelected(HideImageItem imageItem) {
        fab.hide();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        selectedItem = imageItem;
        fileNameText.setText(imageItem.name);
        try {
            // The try keeps a failure while setting the size from stopping the date, path and icon
            // from being filled.
            fileSizeText.setText(imageItem.size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dateText.setText(imageItem.date);
        pathText.setText(imageItem.path);

        switch (imageItem.type) {
            case "file":
                fileIcon.setImageResource(R.mipmap.ic_insert_drive_file_white_24dp);
                // Generic file icon, tinted with MULTIPLY using the list color. Later cases clear
                // this tint because the same view is reused.
                fileIcon.setColorFilter(activity.getResources().getColor(R.color.colorItemList), PorterDuff.Mode.MULTIPLY);
                break;
            case "audio":
                try {
                    // Decodes the stored artwork bytes. A null array throws here and falls back to
                    // loading imagePath through Glide at 153 by 160, center-cropped, without the
                    // memory cache and with a 300 ms crossfade. Undecodable bytes make
                    // decodeByteArray return null without throwing, which leaves the icon empty.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageItem.image, 0, imageItem.image.length);
                    fileIcon.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    RequestOptions options = new RequestOptions()
                            .override(153, 160).centerCrop().dontAnimate();

                    Glide.with(AppController.appContext).load("file://" + imageItem.imagePath).apply(options.skipMemoryCache(true))
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .into(fileIcon);
                }

                fileIcon.setColorFilter(null);
                break;
            case "image":
                // Images and videos are previewed from their hidden copies: ".hideFile/." plus the
                // entry name, on external storage.
                File src = new File(Environment.getExternalStorageDirectory() + "/.hideFile", "." + imageItem.name);
                Glide.with(AppController.appContext).load(src.getPath()).into(fileIcon);
                fileIcon.setColorFilter(null);
                break;
            case "video":
                src = new File(Environment.getExternalStorageDirectory() + "/.hideFile", "." + imageItem.name);
                Glide.with(AppController.appContext).load(src.getPath()).into(fileIcon);
                fileIcon.setColorFilter(null);
                videoIcon.setVisibility(View.VISIBLE);
                break;
            // An unknown type returns early, after the text fields are filled but before the icon
            // and videoIcon are changed, so those keep the previous selection's state.
            default:
                return;
        }

        // The "video" case shows the overlay, and this hides it for every other known type.
        if (!imageItem.type.equals("video")) {
            videoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the permission explanation dialog only on API 23 or later, and only while storage
     * permissions are missing. The message is assembled as HTML, and the permissions list checked
     * just before building the dialog is handed to the OK button's listener.
     */
    public final void checkStoragePermission() {
        if (!MediaUtils.checkStoragePermissions(this, new ArrayList<String>())) {
            ArrayList<String> permissions = new ArrayList<>();

            String style1 = getString(R.string.permission_msg_2);
            // The color is inserted as the decimal form of its ARGB int, not as a hex code.
            String color = "" + androidx.core.content.ContextCompat.getColor(this, R.color.allow_color);
            String style2 = getString(R.string.permission_msg_3);
            String style = style1 + color + style2;
            String fStyle = getString(R.string.permission_msg, style);
            Spanned sp = Html.fromHtml(fStyle);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!MediaUtils.checkStoragePermissions(this, permissions)) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View dialogLayout = inflater.inflate(R.layout.dialog_lock_permissions, null);
                    final TextViewMedium cancel = (TextViewMedium) dialogLayout.findViewById(R.id.txt_cancel);
                    TextView desc = (TextView) dialogLayout.findViewById(R.id.description);
                    final CardView okCard = (CardView) dialogLayout.findViewById(R.id.card_ok);

                    desc.setText(sp);

                    desc.setTypeface(AppController.fontRegular);
                    cancel.setTypeface(AppController.fontBold);
                    desc.setTypeface(AppController.fontRegular);

                    okCard.setOnClickListener(new MusicPermissionClickListener(this, this, permissions));
                    cancel.setOnClickListener(new MusicDialogDismissClickListener(this));


                    // The transparent window background leaves only the inflated layout visible.
                    // setDialogWidth is called after show().
                    dialog = new Dialog(this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(dialogLayout);
                    dialog.setCancelable(true);
                    dialog.show();
                    Utils.setDialogWidth(this, dialog);

                }
            }
        }
    }

    /**
     * Handles request 3001 from the picker. Paths, names and artwork bytes are three parallel
     * lists matched by index; for example, the second path is hidden with names.get(1) and
     * AppController.byteArrays.get(1). An exception partway through is printed: files already
     * processed stay processed, but the reload and the success dialog are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3001 && resultCode == RESULT_OK && data.hasExtra("data")) {
            try {
                try {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> selectionResult = bundle.getStringArrayList("data");
                    ArrayList<String> names = data.getStringArrayListExtra("names");
                    ArrayList<byte[]> artWorks = AppController.byteArrays;
                    int currentItem = 0;
                    for (String src : selectionResult) {
                        Utils.hideFile(src, "audio", this, names.get(currentItem), artWorks.get(currentItem));
                        currentItem++;
                    }
                    loadAudioList();
                    showHideSuccessDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                throw th;
            }
        }
        // Runs for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An expanded sheet is collapsed instead of leaving the screen. Otherwise the activity
     * finishes, and the finally block removes the transition animation even when finish throws and
     * the fallback launch of HideActivity runs instead.
     */
    @Override
    public void onBackPressed() {
        try {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {

                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppController.appContext.startActivity(new Intent(HideMusicsActivity.this, HideActivity.class));
                } finally {
                    overridePendingTransition(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request 6 is handled here, and only grantResults[0] decides whether access was granted.
     * After a grant, the restore check runs before the reload so that restored rows show at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        ArrayList<String> notGrantedPermissions = new ArrayList<>();
        if (requestCode == 6) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    loadAudioIfEmpty();
                    loadAudioList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the picker in mode 4 with maxSelection 0. isResumed is cleared first so
                // that returning from the picker skips the lock screen check. The add button and
                // the collapsed sheet are restored for when the user comes back.
                if (pendingAction == 21) //Add to Hide
                {
                    Intent intent = new Intent(this, Gallery.class);
                    intent.putExtra("mode", 4);
                    intent.putExtra("maxSelection", 0);
                    intent.putExtra("title", getString(R.string.musics));
                    isResumed = false;
                    startActivityForResult(intent, 3001);
                    fab.show();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } else {
                // A denial leaves an empty list, which is then passed to the check below.
                notGrantedPermissions = new ArrayList<>();
            }
            // Runs after a grant as well as after a denial. While storage permissions are still
            // missing on API 23 or later, a second dialog with fixed text is shown, and its OK
            // button goes to MusicSettingsClickListener.
            if (!MediaUtils.checkStoragePermissions(this, notGrantedPermissions)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View dialogLayout = inflater.inflate(R.layout.dialog_lock_permissions, null);
                final TextViewMedium cancel = (TextViewMedium) dialogLayout.findViewById(R.id.txt_cancel);
                TextView desc = (TextView) dialogLayout.findViewById(R.id.description);
                final CardView okCard = (CardView) dialogLayout.findViewById(R.id.card_ok);

                desc.setText(getString(R.string.some_permission_msg));

                desc.setTypeface(AppController.fontRegular);
                cancel.setTypeface(AppController.fontBold);
                desc.setTypeface(AppController.fontRegular);

                okCard.setOnClickListener(new MusicSettingsClickListener(this));
                cancel.setOnClickListener(new MusicDialogCloseClickListener(this));

                dialog = new Dialog(this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(dialogLayout);
                dialog.setCancelable(true);
                dialog.show();
                Utils.setDialogWidth(this, dialog);

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Inflates the success layout. The OK button dismisses the static dialog field, which at that
     * point refers to this dialog unless another one has been created since.
     */
    public void showHideSuccessDialog(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_hide_success, null);
        CardView okText = (CardView) dialogLayout.findViewById(R.id.text_ok);
        final ViewGroup adTapsell = (ViewGroup) dialogLayout.findViewById(R.id.ad_tapsell);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(true);
        dialog.show();

        Utils.setDialogWidth(this, dialog);
    }


    /**
     * Clearing the flag means the next instance skips the lock check on its first resume, just as
     * a fresh start does.
     */
    @Override
    public void onDestroy() {
        try {
            isResumed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Records this screen as current on every resume. The first resume after onCreate skips the
     * lock check, which onCreate already ran when needed, and every later resume while isResumed
     * is true runs it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set current activity
        AppController.currentActivity = this;
        // Check if we need to show lock screen
        if (isResumed) {
            Utils.launchLockScreenIfNeeded(this);
        }
        isResumed = true;
    }


}
