/*
 * Shows the videos recorded as hidden in the app database in a three-column grid, lets the user
 * pick more videos to hide, and opens a bottom sheet with details and actions for a tapped video.
 * onCreate wires the views, listeners and sheet, then either asks for storage permission or
 * restores entries from a JSON backup when the database holds no videos. Permission results
 * (request code 6) and picker results (request code 3001) come back through their callbacks, and
 * both paths end in refreshVideoList. Much of the state sits in public static fields, and
 * wasResumed together with AppController.currentActivity decides when the lock screen is shown.
 */
package com.belnetor.brarara.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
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

import app.hide.listeners.WindowStyler;
import app.brarara.adapter.ImageAdapter;
import app.hide.listeners.VideosAddClickListener;
import app.hide.listeners.VideosActionClickListener;
import app.hide.listeners.VideosBackClickListener;
import app.hide.listeners.VideosCloseClickListener;
import app.hide.listeners.VideosCollapseClickListener;
import app.hide.listeners.VideosDeleteDialogClickListener;
import app.hide.listeners.VideosDialogCloseListener;
import app.hide.listeners.VideosDialogDismissListener;
import app.hide.listeners.VideosPermissionRequestListener;
import app.hide.listeners.VideosSettingsClickListener;
import app.hide.listeners.VideosSheetCallback;
import app.hide.listeners.VideosSheetTouchConsumer;
import app.hide.listeners.VideosSheetTouchListener;
import app.hide.listeners.VideosShareClickListener;
import app.hide.listeners.VideosTouchListener;
import app.hide.listeners.VideosUnhideClickListener;
import app.media.util.MediaUtils;
import app.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives grid taps through ImageAdapter.OnImageClickListener; refreshVideoList registers this
 * activity as the adapter's listener.
 */
public class HideVideosActivity extends AppCompatActivity implements ImageAdapter.OnImageClickListener {

    public View bottomSheet;
    /**
     * Assigned near the end of onCreate; onImageSelected and onActivityResult use it as the
     * context for loading thumbnails and showing dialogs.
     */
    public static Activity hostActivity;
    public static BottomSheetBehavior sheetBehavior;
    public static FloatingActionButton fab;
    public static ImageView fileIcon, videoIcon;
    public ImageView openIcon, shareIcon, visibleIcon, deleteIcon;
    public ImageAdapter adapter;
    public TextView emptyText;
    public ImageView emptyIcon;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;

    public static Dialog dialog;
    /**
     * Starts as an empty item so it is never null before the first tap; onImageSelected replaces
     * it.
     */
    public static HideImageItem selectedItem = new HideImageItem();
    /**
     * refreshVideoList replaces this reference with the database result, so code holding the old
     * list does not see later changes.
     */
    public static List<HideImageItem> items = new ArrayList<>();
    public static TextView fileNameView;
    public static TextView fileSizeView;
    public static TextView dateView;
    public static TextView pathView;
    /**
     * False until the first onResume of a session; onResume shows the lock screen only when it is
     * already true.
     */
    public static boolean wasResumed;

    @Override
    public void onImageSelected(HideImageItem item) {
        // The fab is hidden while the sheet is expanded; the permission path shows it again when
        // it collapses the sheet.
        fab.hide();
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        selectedItem = item;
        fileNameView.setText(selectedItem.name);
        // A failure while setting the size is only logged, so the date and path below are still
        // filled in.
        try {
            fileSizeView.setText(selectedItem.size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateView.setText(selectedItem.date);
        pathView.setText(selectedItem.path);
        // Hidden copies live in a ".hideFile" folder on external storage with a dot prefixed to
        // the name, so "clip.mp4" is read from ".hideFile/.clip.mp4".
        File hiddenFile = new File(Environment.getExternalStorageDirectory() + "/.hideFile", "." + item.name);
        MediaUtils.loadImageWithListener(hostActivity, hiddenFile.getPath(), 0, fileIcon, false, null);
        // Clears any tint left on the shared icon, so the loaded thumbnail shows in its own
        // colours.
        fileIcon.setColorFilter(null);
        // Overlays the video marker on the thumbnail, marking the entry as a video.
        videoIcon.setVisibility(View.VISIBLE);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_images);
        // A null current activity means no screen of the app was active, so the lock screen may be
        // needed and HideActivity's resume flag is reset.
        if(AppController.currentActivity == null){
            Utils.launchLockScreenIfNeeded(this);
            HideActivity.wasResumed = false;
        }
        // Recording this activity here keeps the check above from triggering again while moving
        // between the app's own screens.
        AppController.currentActivity = this;

        ImageView img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(new VideosBackClickListener(this));

        fab = (FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new VideosAddClickListener(this));

        TextViewMedium title = findViewById(ir.garrofen.elaanplus.R.id.title);
        title.setText(getString(R.string.hide_video));

        emptyLayout =  findViewById(R.id.ll_nothing);
        emptyText =  emptyLayout.findViewById(R.id.tv_nothing);
        emptyIcon =  emptyLayout.findViewById(R.id.iv_nothing);

        emptyText.setText(getString(R.string.there_is_no_video));
        emptyIcon.setImageResource(R.drawable.ic_film_strip);

        // Hide or show the emtpy layout view based on files presence
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns per row in the grid of thumbnails.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // refreshVideoList needs both recyclerView and emptyLayout, so it runs only after both
        // have been looked up.
        refreshVideoList();


        /**
         *         Bottom sheet
         */
        CoordinatorLayout contentView = (CoordinatorLayout) findViewById(R.id.main_content);
        bottomSheet = contentView.findViewById(R.id.bottom_sheet_2);
        ImageView spiceArrow = (ImageView) contentView.findViewById(R.id.img_spice_2);
        ViewGroup closeBtn = contentView.findViewById(R.id.ly_close_bottomsheed_2);

        // Every later sheet state change, from taps, back presses and permission results, goes
        // through this behavior object.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // Touches on the sheet body go to this consumer rather than to the views beneath it.
        bottomSheet.setOnTouchListener(new VideosSheetTouchConsumer(this));
        spiceArrow.setOnTouchListener(new VideosSheetTouchListener(this));
        spiceArrow.setOnClickListener(new VideosCollapseClickListener(this));
        closeBtn.setOnClickListener(new VideosCloseClickListener(this));

        final ImageView fadeView = (ImageView) findViewById(R.id.img_fade);
        // The fade overlay shares one stateless listener instance rather than creating a new one.
        fadeView.setOnTouchListener(VideosTouchListener.INSTANCE);

        // Register the sheet callback only once
        VideosSheetCallback sheetCallback = new VideosSheetCallback(this, fadeView, contentView);
        sheetBehavior.addBottomSheetCallback(sheetCallback);


        fileNameView = contentView.findViewById(R.id.txt_file_name);
        fileSizeView = contentView.findViewById(R.id.txt_file_size);
        dateView = contentView.findViewById(R.id.txt_date);
        pathView = contentView.findViewById(R.id.txt_file_Path);


        TextViewLight open = contentView.findViewById(R.id.txt_open);
        TextViewLight share = contentView.findViewById(R.id.txt_share);
        TextViewLight visible = contentView.findViewById(R.id.txt_visible);
        TextViewLight delete = contentView.findViewById(R.id.txt_delete);

        fileIcon = (ImageView) contentView.findViewById(R.id.img_file_icon);
        videoIcon = (ImageView) contentView.findViewById(R.id.img_video_icon);

        openIcon = (ImageView) contentView.findViewById(R.id.img_open);
        shareIcon = (ImageView) contentView.findViewById(R.id.img_share);
        visibleIcon = (ImageView) contentView.findViewById(R.id.img_visible);
        deleteIcon = (ImageView) contentView.findViewById(R.id.img_delete);


        openIcon.setOnClickListener(new VideosActionClickListener(this));

        shareIcon.setOnClickListener(new VideosShareClickListener(this));

        visibleIcon.setOnClickListener(new VideosUnhideClickListener(this));

        deleteIcon.setOnClickListener(new VideosDeleteDialogClickListener(this));

        // Set only after all views are bound, so onImageSelected can rely on it once the grid is
        // visible.
        hostActivity = this;


        // check storage runtime permissions and request permission
        ArrayList<String> permissionsList = new ArrayList<>();
        // The check fills permissionsList with whatever is missing; with everything granted, the
        // backup is restored at once if the database holds no videos.
        if (!MediaUtils.checkStoragePermissions(this, permissionsList)) {
            showPermissionDialog();
        }
        else {
            importIfEmpty();
        }
    }


    /**
     * Reloads all "video" entries from the database and builds a new adapter each time instead of
     * updating the old one.
     */
    public void refreshVideoList() {
        items.clear();
        items = AppController.database.getItemsByType("video");
        adapter = new ImageAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // Without this assignment, taps on the new adapter would not reach onImageSelected.
        adapter.listener = this;

        // A null result from the database counts as zero items, so the empty message is shown
        // instead of failing.
        int itemCount = items != null ? items.size() : 0;
        // The empty layout is visible only when there are no hidden videos; otherwise it is
        // removed from layout.
        emptyLayout.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Rebuilds database entries from the "hide.json" backup in internal storage. A missing or
     * empty file parses to null or an empty list, and nothing happens.
     */
    public final void restoreHiddenVideos()
    {
        String json = Utils.readInternalFile("hide.json");
        List<HideImageItem> backedupItems = new Gson().fromJson(json, new TypeToken<List<HideImageItem>>() {
        }.getType());

        int itemCount = backedupItems != null ? backedupItems.size() : 0;
        // backup file found
        if (itemCount > 0) {
            try {
                File hideFileDir = new File(Environment.getExternalStorageDirectory(), ".hideFile");

                for (HideImageItem item : backedupItems) {
                    // The backup can hold other media types; only entries typed "video" are
                    // restored here.
                    if (item.type.equals("video")) {
                        // check if file is located in hidefile folder
                        File hideFile = new File(hideFileDir, "." + item.name);
                        // An entry is restored only if its hidden file still exists, so backup
                        // records for deleted files are not brought back.
                        if (hideFile.exists()) {
                            AppController.database.addItem(item);
                        }
                    }
                }

                try {
                    // A failing refresh is logged separately, so items already added stay in the
                    // database.
                    refreshVideoList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks again before showing anything, so a call after permission was granted does nothing.
     * Below API 23 no dialog is shown.
     */
    public final void showPermissionDialog()
    {
        if (!MediaUtils.checkStoragePermissions(this, new ArrayList<String>())) {
            final ArrayList<String> permissionsList = new ArrayList<>();
            // The message template gets one argument built by joining the second string, the
            // colour value of allow_color and the third string. The result is then parsed as HTML.
            Spanned spanned = Html.fromHtml(this.getString(R.string.permission_msg,this.getString(R.string.permission_msg_2) + ContextCompat.getColor(this, R.color.allow_color) + this.getString(R.string.permission_msg_3)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!MediaUtils.checkStoragePermissions(this, permissionsList)) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_lock_permissions, null);
                    TextViewMedium cancel = view.findViewById(R.id.txt_cancel);
                    TextView description = view.findViewById(R.id.description);
                    CardView cardView_ok = view.findViewById(R.id.card_ok);
                    description.setText(spanned);
                    description.setTypeface(AppController.fontRegular);
                    cancel.setTypeface(AppController.fontBold);
                    description.setTypeface(AppController.fontRegular);

                    // The request listener receives the list that the check above filled with the
                    // missing permissions.
                    cardView_ok.setOnClickListener(new VideosPermissionRequestListener(this,this,permissionsList));

                    cancel.setOnClickListener(new VideosDialogDismissListener(this));
                    // The dialog is kept in the static field, replacing any earlier reference; the
                    // dismiss listener and other dialogs use that same field.
                    dialog = new Dialog(this);
                    @SuppressLint("RestrictedApi") Window window = dialog.getWindow();
                    WindowStyler.setBackgroundColor(Color.TRANSPARENT, window);
                    dialog.setContentView(view);
                    dialog.setCancelable(true);
                    dialog.show();
                    // The width is set after show(), once the dialog's window has been laid out.
                    Utils.setDialogWidth(this, dialog);
                }
            }
        }
    }

    /**
     * Back first collapses an expanded sheet; only a second press, with the sheet no longer
     * expanded, leaves the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            //Check if the bottom sheet is expended, then collapse it
            if (sheetBehavior.getState() ==  BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            //Otherwise, close the activity
            else {
                try {
                    finish();
                }
                catch (Exception exc){
                    exc.printStackTrace();
                    // If finishing throws, the user is sent to HideActivity through the
                    // application context instead.
                    AppController.appContext.startActivity(new Intent(HideVideosActivity.this, HideActivity.class));
                }
                finally {
                    // Runs on both paths and turns off the exit animation.
                    overridePendingTransition(0,0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    // Runtime permissions
    public int pendingRequestCode = 0;
    /**
     * Only request code 6 is handled here; any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        ArrayList<String> permissionsList = new ArrayList<>();
        switch (requestCode) {
            case 6: {

                // Only the first result is checked; an empty results array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // importIfEmpty refreshes the list itself when it restores entries; the
                        // extra refresh covers the case where it does not.
                        importIfEmpty();
                        refreshVideoList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The video picker is opened only when pendingRequestCode is 21; its default
                    // of 0 skips this.
                    if (pendingRequestCode == 21) {
                        Intent intent = new Intent(HideVideosActivity.this, Gallery.class);
                        // Set the parameter by which you specify to pick Image or vedio
                        intent.putExtra("mode", 3);
                        intent.putExtra("maxSelection", 0);
                        intent.putExtra("title", this.getString(R.string.videos_title));
                        // Clearing the flag means the onResume after returning from the picker
                        // does not show the lock screen.
                        wasResumed = false;
                        // 3001 is the code onActivityResult checks before hiding the picked paths.
                        startActivityForResult(intent, 3001);

                        fab.show();
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
                else {
                    // On denial, the list starts empty for the check below.
                    permissionsList = new ArrayList<>();
                }

                // Runs after a grant as well, so if any storage permission is still missing, a
                // second dialog offers the settings screen instead.
                if (!MediaUtils.checkStoragePermissions(this, permissionsList)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_lock_permissions, null);
                        TextViewMedium cancel = (TextViewMedium) view.findViewById(R.id.txt_cancel);
                        TextView description = (TextView) view.findViewById(R.id.description);
                        CardView cardView_ok = (CardView) view.findViewById(R.id.card_ok);
                        description.setText(this.getString(R.string.some_permission_msg));
                        description.setTypeface(AppController.fontRegular);
                        cancel.setTypeface(AppController.fontBold);
                        description.setTypeface(AppController.fontRegular);

                        cardView_ok.setOnClickListener(new VideosSettingsClickListener(this));

                        cancel.setOnClickListener(new VideosDialogCloseListener(this));
                        dialog = new Dialog(this);
                        @SuppressLint("RestrictedApi") Window window = dialog.getWindow();
                        WindowStyler.setBackgroundColor(Color.TRANSPARENT, window);
                        dialog.setContentView(view);
                        dialog.setCancelable(true);
                        dialog.show();
                        Utils.setDialogWidth(this, dialog);
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    // Hidden videos functions
    public void showHideSuccessDialog(Activity activity) {
        // The given activity provides the inflater and the dialog context, but the width is set
        // using this activity.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_hide_success, null);

        CardView okView = view.findViewById(R.id.text_ok);
        ViewGroup adView = view.findViewById(R.id.ad_tapsell);


        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses whatever dialog the static field holds when tapped, which is the one
                // created below unless it has been replaced.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(activity);
        @SuppressLint("RestrictedApi") Window window = dialog.getWindow();
        WindowStyler.setBackgroundColor(Color.TRANSPARENT, window);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
        Utils.setDialogWidth(this, dialog);
    }

    /**
     * Restores from backup only when the database has no video entries, so existing entries are
     * not duplicated. Any exception, such as a null list, is logged.
     */
    public void importIfEmpty()
    {
        try {
            List<HideImageItem> items = AppController.database.getItemsByType("video");
            if (items.size() == 0) {
                restoreHiddenVideos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Handles only the picker started with 3001, and only when it returned RESULT_OK with a
        // "data" list of paths.
        if (requestCode == 3001 && resultCode == RESULT_OK && data.hasExtra("data")) {
            try {
                try {
                    ArrayList<String> paths = data.getExtras().getStringArrayList("data");
                    for (String path : paths) {
                        // Each picked path is hidden as a "video". The list refresh and the
                        // success dialog happen once, after the whole loop.
                        Utils.hideFile(path, "video", this, null, null);
                    }
                    refreshVideoList();

                    // show success dialog
                    showHideSuccessDialog(HideVideosActivity.hostActivity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            catch (Throwable e) {
                // The inner catch already logs ordinary exceptions, so only other throwables, such
                // as Errors, reach this rethrow.
                throw e;
            }

        }

        // Every result, handled or not, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        try {
            // Resetting the flag means the next instance's first onResume skips the lock screen.
            wasResumed = false;

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registering on resume keeps the onCreate check from treating a return to this screen
        // as a fresh start.
        AppController.currentActivity = this;
        // The first resume after creation finds the flag false and only sets it. A later resume,
        // for example after coming back from the background, finds it true and may show the lock
        // screen.
        if (wasResumed) {
            Utils.launchLockScreenIfNeeded(this);
        }
        wasResumed = true;
    }
}
