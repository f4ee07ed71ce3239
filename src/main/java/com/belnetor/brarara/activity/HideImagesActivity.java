/*
 * Lists the app's hidden images from its database in a three-column grid and shows a bottom sheet
 * with details and actions for the tapped image. onCreate binds the views, attaches the listener
 * classes and loads the list, then either restores entries from hide.json (only when the database
 * holds no images) or asks for storage permission first. A permission grant under request code 6
 * reruns that restore and, when pendingRequest is 21, opens the multi-picker. Picked paths
 * (request 2001 or 3001) are hidden through Utils.hideFile, after which the list reloads and a
 * success dialog appears. Static fields hold the views, selected item, dialog and resume flag so
 * the listener classes can reach them, and wasResumed makes every resume after the first show the
 * lock screen.
 */
package com.belnetor.brarara.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import app.hide.listeners.ImagesDeleteDialogListener;
import app.hide.listeners.ImagesPermissionRequestListener;
import app.hide.listeners.ImagesCloseListener;
import app.hide.listeners.ImagesSettingsListener;
import app.hide.listeners.ImagesCancelDismissListener;
import app.hide.listeners.ImagesUnhideClickListener;
import app.hide.listeners.ImagesBackClickListener;
import app.hide.listeners.ImagesAddClickListener;
import app.hide.listeners.ImagesTouchBlockListener;
import app.hide.listeners.ImagesSheetTouchListener;
import app.hide.listeners.ImagesCollapseClickListener;
import app.hide.listeners.ImagesDismissClickListener;
import app.hide.listeners.ImagesBottomSheetCallback;
import app.hide.listeners.ImagesActionClickListener;
import app.hide.listeners.ImagesShareClickListener;
import app.hide.listeners.ImagesTouchListener;
import app.brarara.adapter.ImageAdapter;
import app.media.util.MediaUtils;
import app.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HideImagesActivity extends AppCompatActivity implements ImageAdapter.OnImageClickListener {
    /**
     * Set only at the end of onCreate, and used as the context for thumbnail loading and for the
     * success dialog, so both depend on onCreate having finished.
     */
    public static Activity activity;
    public static BottomSheetBehavior bottomSheetBehavior;
    /**
     * False until the first onResume, and cleared in onDestroy and just before the picker is
     * launched, so coming back from the picker does not trigger the lock screen.
     */
    public static boolean wasResumed = false;
    /**
     * Shared by the permission and success dialogs; each new dialog replaces the reference, so the
     * success dialog's OK button dismisses whatever this holds at click time.
     */
    public static Dialog dialog;
    public static FloatingActionButton fab;
    /**
     * The item whose details fill the bottom sheet; it starts as an empty item and is replaced on
     * each tap.
     */
    public static HideImageItem selectedItem = new HideImageItem();
    /**
     * Replaced rather than refilled by refreshImageList, which builds a new adapter over the new
     * list each time.
     */
    public static List<HideImageItem> images = new ArrayList<>();
    public static TextView nameView;
    public static TextView sizeView;
    public static TextView dateView;
    public static TextView pathView;
    public static ImageView fileIcon;
    public static ImageView videoIcon;
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public View bottomSheet;
    public TextView emptyText;
    public ImageView emptyIcon;
    public ImageView openButton;
    public ImageView shareButton;
    public ImageView visibleButton;
    public ImageView deleteButton;
    public LinearLayout emptyLayout;
    /**
     * A value of 21 makes a permission grant open the image picker straight away.
     */
    public int pendingRequest = 0;

    /**
     * Called by the adapter when a grid cell is tapped: hides the FAB, expands the sheet, copies
     * the item's fields into it and loads the thumbnail from the hidden copy.
     */
    @Override
    public void onImageSelected(HideImageItem item) {
        fab.hide();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        selectedItem = item;
        nameView.setText(item.name);
        // A failure while setting the size is logged, and the date, path and thumbnail are still
        // filled.
        try {
            sizeView.setText(item.size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateView.setText(item.date);
        pathView.setText(item.path);
        // Hidden copies live in .hideFile on external storage under a dot-prefixed name; for an
        // item named photo.jpg this loads <external>/.hideFile/.photo.jpg.
        File hiddenFolder = new File(Environment.getExternalStorageDirectory() + "/.hideFile");
        File imageFile = new File(hiddenFolder, "." + item.name);
        MediaUtils.loadImageWithListener(activity, imageFile.getPath(), 0, fileIcon, false, null);
        // Clears any tint left on the shared icon; the video badge is hidden because this screen
        // only lists images.
        fileIcon.setColorFilter(null);
        videoIcon.setVisibility(View.GONE);
    }

    /**
     * Reloads every "image" row from the database and attaches a fresh adapter with this activity
     * as its click listener; it needs recyclerView and emptyLayout to be bound first, as onCreate
     * does.
     */
    public void refreshImageList() {
        // Empties the list the previous adapter still holds before the new list replaces it.
        images.clear();
        images = AppController.database.getItemsByType("image");
        adapter = new ImageAdapter(this, images);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        // A null result counts as zero items.
        int count = 0;
        if (images != null) {
            count = images.size();
        }
        // The empty-state layout shows only when the query returns null or no items.
        int visibility = View.GONE;
        if (count == 0) {
            visibility = View.VISIBLE;
        }
        emptyLayout.setVisibility(visibility);
    }

    // Re-registers the images listed in hide.json whose hidden files still exist.
    public final void restoreHiddenImages() {
        String json = Utils.readInternalFile("hide.json");
        // Gson parses a JSON array of items; a null or empty string gives null, which the count
        // check treats as zero, so nothing is restored.
        List<HideImageItem> items = new Gson().fromJson(json, new TypeToken<List<HideImageItem>>() {
        }.getType());
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        if (count > 0) {
            try {
                File hiddenFolder = new File(Environment.getExternalStorageDirectory(), ".hideFile");
                for (HideImageItem item : items) {
                    // An entry is added only when its type is "image" and its dot-prefixed file
                    // exists; an entry {type "image", name "a.png"} needs .hideFile/.a.png. An
                    // entry with a null type throws, ends the loop and is caught below, so later
                    // entries are not added.
                    if (item.type.equals("image") && new File(hiddenFolder, "." + item.name).exists()) {
                        AppController.database.addItem(item);
                    }
                }
                // A failed refresh is logged on its own, and the database additions made above
                // stay in place.
                try {
                    refreshImageList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the custom permission dialog only when storage permission is missing and the device
     * runs API 23 or later, where runtime permissions exist; OK hands the permission list to
     * ImagesPermissionRequestListener.
     */
    public final void showPermissionDialog() {
        if (!MediaUtils.checkStoragePermissions(this, new ArrayList<>())) {
            // The same list goes through the second permission check and then to the OK listener,
            // which requests the permissions.
            ArrayList<String> arrayListPermissionsRequested = new ArrayList<>();
            String permission_message = getString(R.string.permission_msg_2) + androidx.core.content.ContextCompat.getColor(this, R.color.allow_color) + getString(R.string.permission_msg_3);
            // The HTML-formatted message is built from three string resources, with the middle
            // part inserted into permission_msg.
            Spanned message = Html.fromHtml(getString(R.string.permission_msg, permission_message));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !MediaUtils.checkStoragePermissions(this, arrayListPermissionsRequested)) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_lock_permissions, (ViewGroup) null);
                TextView cancel = (TextViewMedium) view.findViewById(R.id.txt_cancel);
                TextView description = (TextView) view.findViewById(R.id.description);
                FrameLayout ok = (CardView) view.findViewById(R.id.card_ok);
                description.setText(message);
                description.setTypeface(AppController.fontRegular);
                cancel.setTypeface(AppController.fontBold);
                description.setTypeface(AppController.fontRegular);
                ok.setOnClickListener(new ImagesPermissionRequestListener(this, this, arrayListPermissionsRequested));
                cancel.setOnClickListener(new ImagesCloseListener(this));
                dialog = new Dialog(this);
                // A transparent window shows only the inflated layout's own background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(view);
                // Back or a touch outside closes the dialog without requesting anything.
                dialog.setCancelable(true);
                dialog.show();
                Utils.setDialogWidth(this, dialog);
            }
        }
    }

    /**
     * With the sheet expanded, Back only collapses it; otherwise the activity finishes, and the
     * finally block turns off the exit animation whether finish succeeds or not.
     */
    @Override
    public void onBackPressed() {
        try {
            // Back closes an open sheet before it leaves the screen.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                try {
                    finish();
                } catch (Exception e) {
                    // If finish throws, HideActivity is started from the application context
                    // instead.
                    e.printStackTrace();
                    Context context = AppController.appContext;
                    context.startActivity(new Intent(this, HideActivity.class));
                } finally {
                    overridePendingTransition(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_images);
        // With no current activity recorded, the lock screen is requested on entry and
        // HideActivity's resume flag is reset.
        if (AppController.currentActivity == null) {
            Utils.launchLockScreenIfNeeded(this);
            HideActivity.wasResumed = false;
        }
        AppController.currentActivity = this;
        ImageView back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new ImagesBackClickListener(this));
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new ImagesAddClickListener(this));
        TextView title = (TextViewMedium) findViewById(ir.garrofen.elaanplus.R.id.title);
        title.setText(getString(R.string.hide_images));
        emptyLayout = (LinearLayout) findViewById(R.id.ll_nothing);
        emptyText = (TextView) emptyLayout.findViewById(R.id.tv_nothing);
        emptyIcon = (ImageView) emptyLayout.findViewById(R.id.iv_nothing);
        emptyText.setText(getString(R.string.there_is_no_photo));
        emptyIcon.setImageResource(R.drawable.ic_photo);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The list loads before the sheet views are bound, so taps rely on onCreate having
        // finished assigning nameView, fileIcon and the other static views.
        refreshImageList();
        CoordinatorLayout mainView = (CoordinatorLayout) findViewById(R.id.main_content);
        bottomSheet = mainView.findViewById(R.id.bottom_sheet_2);
        ImageView spice = (ImageView) mainView.findViewById(R.id.img_spice_2);
        ViewGroup ly_close = (ViewGroup) mainView.findViewById(R.id.ly_close_bottomsheed_2);
        // BottomSheetBehavior.from throws unless bottom_sheet_2 is a child of the
        // CoordinatorLayout with a bottom-sheet behavior set in the layout.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheet.setOnTouchListener(new ImagesTouchBlockListener(this));
        spice.setOnTouchListener(new ImagesSheetTouchListener(this));
        spice.setOnClickListener(new ImagesCollapseClickListener(this));
        ImageView img_fade = (ImageView) findViewById(R.id.img_fade);
        img_fade.setOnTouchListener(ImagesTouchListener.INSTANCE);
        ly_close.setOnClickListener(new ImagesDismissClickListener(this));
        BottomSheetBehavior bottomSheetBehavior2 = bottomSheetBehavior;
        // The sheet callback receives the fade view and the root layout, so it can act on them as
        // the sheet changes state.
        ImagesBottomSheetCallback imagesBottomSheetCallback = new ImagesBottomSheetCallback(this, img_fade, mainView);
        bottomSheetBehavior2.addBottomSheetCallback(imagesBottomSheetCallback);
        nameView = (TextView) mainView.findViewById(R.id.txt_file_name);
        sizeView = (TextView) mainView.findViewById(R.id.txt_file_size);
        dateView = (TextView) mainView.findViewById(R.id.txt_date);
        pathView = (TextView) mainView.findViewById(R.id.txt_file_Path);
        TextViewLight openText = (TextViewLight) mainView.findViewById(R.id.txt_open);
        TextViewLight shareText = (TextViewLight) mainView.findViewById(R.id.txt_share);
        TextViewLight visibleText = (TextViewLight) mainView.findViewById(R.id.txt_visible);
        TextViewLight deleteText = (TextViewLight) mainView.findViewById(R.id.txt_delete);
        fileIcon = (ImageView) mainView.findViewById(R.id.img_file_icon);
        videoIcon = (ImageView) mainView.findViewById(R.id.img_video_icon);
        openButton = (ImageView) mainView.findViewById(R.id.img_open);
        shareButton = (ImageView) mainView.findViewById(R.id.img_share);
        visibleButton = (ImageView) mainView.findViewById(R.id.img_visible);
        deleteButton = (ImageView) mainView.findViewById(R.id.img_delete);
        openButton.setOnClickListener(new ImagesActionClickListener(this));
        shareButton.setOnClickListener(new ImagesShareClickListener(this));
        visibleButton.setOnClickListener(new ImagesUnhideClickListener(this));
        deleteButton.setOnClickListener(new ImagesDeleteDialogListener(this));
        // Assigned last, after every view the sheet and dialogs use has been bound.
        activity = this;
        ArrayList<String> arrayListPermissionsRequested = new ArrayList<>();
        // With permission granted, entries are restored only when the database holds no images;
        // otherwise the restore waits for the permission result under code 6.
        boolean allPermissionsClear = MediaUtils.checkStoragePermissions(this, arrayListPermissionsRequested);
        if (allPermissionsClear) {
            restoreIfEmpty();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Only request code 6 is handled here; any other code goes to the superclass. After a grant or
     * a denial, the permissions are checked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> arrayListPermissionsRequested = new ArrayList<>();
        if (requestCode != 6) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // An empty result array counts as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                arrayListPermissionsRequested = new ArrayList<>();
            } else {
                try {
                    restoreIfEmpty();
                    refreshImageList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the grant answers an add request, the multi-picker opens in mode 2 with
                // maxSelection 0, and its result comes back as request 3001.
                if (pendingRequest == 21) {
                    Intent intent = new Intent(this, Gallery.class);
                    intent.putExtra("mode", 2);
                    intent.putExtra("maxSelection", 0);
                    intent.putExtra("title", getString(R.string.photos));
                    // Cleared so the onResume after the picker closes does not show the lock
                    // screen.
                    wasResumed = false;
                    startActivityForResult(intent, 3001);
                    // The FAB is shown and the sheet collapsed so the grid is visible again when
                    // the picker returns.
                    fab.show();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
            // Runs after both outcomes; if any storage permission is still missing on API 23 or
            // later, for example after granting one of two, a dialog whose OK goes through
            // ImagesSettingsListener is shown.
            boolean allPermissionsClear = MediaUtils.checkStoragePermissions(this, arrayListPermissionsRequested);
            if (!allPermissionsClear && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_lock_permissions, (ViewGroup) null);
                TextView cancel = (TextViewMedium) view.findViewById(R.id.txt_cancel);
                TextView description = (TextView) view.findViewById(R.id.description);
                FrameLayout ok = (CardView) view.findViewById(R.id.card_ok);
                description.setText(getString(R.string.some_permission_msg));
                description.setTypeface(AppController.fontRegular);
                cancel.setTypeface(AppController.fontBold);
                description.setTypeface(AppController.fontRegular);
                ok.setOnClickListener(new ImagesSettingsListener(this));
                cancel.setOnClickListener(new ImagesCancelDismissListener(this));
                dialog = new Dialog(this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.show();
                Utils.setDialogWidth(this, dialog);
            }
        }
    }

    /**
     * Builds the success dialog on the given activity; OK dismisses the static dialog, which is
     * this one unless another dialog replaced the reference in the meantime.
     */
    public void showHideSuccessDialog(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_hide_success, (ViewGroup) null);
        FrameLayout ok = (CardView) view.findViewById(R.id.text_ok);
        ViewGroup ad_view = (ViewGroup) view.findViewById(R.id.ad_tapsell);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
        // The width is applied with this activity as the context, after show().
        Utils.setDialogWidth(this, dialog);
    }

    /**
     * Restores from hide.json only when the database holds no images, so entries already in the
     * database are not added again; any exception, such as a null list, is logged.
     */
    public void restoreIfEmpty() {
        try {
            ArrayList<HideImageItem> itemList = AppController.database.getItemsByType("image");
            if (itemList.size() == 0) {
                restoreHiddenImages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A single picked image arrives as a content URI, and its file
        // path is read from the "_data" column.
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { "_data" };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // A null or empty cursor ends handling without hiding anything, and a cursor that is
            // present is closed before returning.
            if (cursor == null || cursor.getCount() < 1) {
                if (cursor != null) cursor.close();
                return;
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // getColumnIndex returns -1 when the provider has no "_data" column, and then nothing
            // is hidden.
            if (columnIndex < 0) {
                cursor.close();
                return;
            }
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            try {
                // The file is hidden as an "image", then the grid is rebuilt so it appears, and
                // the success dialog follows.
                Utils.hideFile(picturePath, "image", this, null, null);
                refreshImageList();
                showHideSuccessDialog(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The picker returns the chosen paths as a string list under "data"; each is hidden in
        // order.
        if (requestCode == 3001 && resultCode == RESULT_OK && data.hasExtra("data")) {
            try {
                // One try wraps the whole loop, so a failure on one path stops the remaining ones
                // and skips the refresh and the dialog.
                for (String filePath : data.getExtras().getStringArrayList("data")) {
                    Utils.hideFile(filePath, "image", this, null, null);
                }
                refreshImageList();
                showHideSuccessDialog(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The superclass is called for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        try {
            // Cleared so the next instance's first onResume does not launch the lock screen.
            wasResumed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The first resume after onCreate passes without a lock check; every later resume, such as
     * returning from the background, asks for the lock screen. The flag is set after the check.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.currentActivity = this;
        if (wasResumed) {
            Utils.launchLockScreenIfNeeded(this);
        }
        wasResumed = true;
    }
}
