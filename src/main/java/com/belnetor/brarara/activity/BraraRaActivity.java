/*
 * Lists hidden entries of type "file" from the app database in a three-column grid, shows details
 * and actions for an entry in a bottom sheet, and adds new files through a folder picker. onCreate
 * wires every view and listener, then either asks for storage permission or, when permission is
 * held, restores entries from a hide.json backup if the database has no "file" rows. A permission
 * grant under request code 6 restores and refreshes the list, then may open the picker in the mode
 * chosen by pendingAction. Picker results under request code 3001 hide each returned path and
 * refresh the list. Static fields expose views, the list, the selected item and the current dialog
 * outside the instance, and hasResumed decides whether a resume shows the lock screen.
 */
package com.belnetor.brarara.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.belnetor.brarara.classes.folderpicker.FolderPicker;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.brarara.adapter.HideFileAdapter;
import app.hide.listeners.FilesUnhideClickListener;
import app.hide.listeners.FilesDeleteDialogClickListener;
import app.hide.listeners.FilesPermissionRequestListener;
import app.hide.listeners.FilesDialogDismissListener;
import app.hide.listeners.FilesSettingsClickListener;
import app.hide.listeners.FilesDialogCloseListener;
import app.hide.listeners.FilesBackClickListener;
import app.hide.listeners.FilesAddClickListener;
import app.hide.listeners.FilesSheetTouchConsumer;
import app.hide.listeners.FilesSheetTouchListener;
import app.hide.listeners.FilesCollapseClickListener;
import app.hide.listeners.FilesCloseClickListener;
import app.hide.listeners.FilesSheetCallback;
import app.hide.listeners.FilesActionClickListener;
import app.hide.listeners.FilesShareClickListener;
import app.hide.listeners.BraraRaTouchListener;

import app.util.Utils;
import app.media.util.MediaUtils;
import app.hide.listeners.WindowStyler;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's selection listener each time refreshList builds a new adapter.
 */
public class BraraRaActivity extends AppCompatActivity implements HideFileAdapter.FileSelectionListener {

  /**
   * These static fields are reassigned in every onCreate, so they always refer to the views of the
   * most recently created instance.
   */
  public static BottomSheetBehavior bottomSheet;
  public static FloatingActionButton fab;
  public static ImageView imgFileIcon;
  public static ImageView imgVideoIcon;
  public static TextView txtFileName;
  public static TextView txtFileSize;
  public static TextView txtDate;
  public static TextView txtFilePath;
  /**
   * Set at the end of onCreate; onActivityResult passes it to showSuccessDialog.
   */
  public static Activity activity;
  /**
   * Holds the last dialog built here; each of the three dialog builders overwrites it.
   */
  public static Dialog dialog;
  /**
   * Cleared before the picker is launched and in onDestroy, so the next onResume skips the lock
   * screen; onResume sets it back to true.
   */
  public static boolean hasResumed;
  public static HideImageItem selectedItem = new HideImageItem();
  /**
   * Replaced by the database result on every refreshList call.
   */
  public static List<HideImageItem> hideItems = new ArrayList<>();
  public View bottomSheetView;
  public ImageView imgOpen;
  public ImageView imgShare;
  public ImageView imgVisible;
  public ImageView imgDelete;
  public HideFileAdapter adapter;
  public RecyclerView recyclerView;
  public TextView tvNothing;
  public ImageView ivNothing;
  public LinearLayout llNothing;
  /**
   * Only the values 1 and 21 are acted on after a permission grant, opening the picker in mode 1
   * or mode 2; any other value opens nothing.
   */
  public int pendingAction = 0;

  /**
   * Builds a new adapter on every call rather than updating the old one, and reattaches this
   * activity as its listener.
   */
  public void refreshList() {
    hideItems.clear();
    hideItems = AppController.database.getItemsByType("file");
    adapter = new HideFileAdapter(this, hideItems);
    recyclerView.setAdapter(adapter);
    adapter.listener = this;
    // A null result counts as zero entries, so the empty-state layout is shown instead of failing.
    int size = hideItems == null ? 0 : hideItems.size();
    llNothing.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
  }

  // Re-adds entries from the hide.json backup whose hidden file still exists.
  public final void restoreHiddenFiles() {
    String json = Utils.readInternalFile("hide.json");
    Gson gson = new Gson();
    // The anonymous TypeToken subclass keeps the generic type List<HideImageItem>, which Gson
    // needs to build typed items from the JSON array.
    Type type = new TypeToken<List<HideImageItem>>() {
    }.getType();
    List<HideImageItem> restoreItems = gson.fromJson(json, type);

    // A null parse result is treated as an empty backup, so nothing is added and the list is not
    // refreshed.
    int size = restoreItems == null ? 0 : restoreItems.size();
    if (size > 0) {
      try {
        // Each hidden file is looked for under .hideFile in external storage with a dot before its
        // name; an entry named notes.pdf is checked as .hideFile/.notes.pdf and is skipped if that
        // file is gone.
        File hiddenDir = new File(Environment.getExternalStorageDirectory(), ".hideFile");
        for (HideImageItem item : restoreItems) {
          // An entry whose type is null throws here; the outer catch ends the loop, so entries
          // added before it stay in the database but the list is not refreshed.
          if (item.type.equals("file")) {
            File file = new File(hiddenDir, "." + item.name);
            if (file.exists()) {
              AppController.database.addItem(item);
            }
          }
        }
        try {
          refreshList();
        } catch (Exception e) {
          e.printStackTrace();
        }

      } catch (Exception e) {
        e.printStackTrace();
      }


    }
  }

  public final void showPermissionDialog() {
    ArrayList<String> missingPermissions = new ArrayList<>();
    boolean checked = MediaUtils.checkStoragePermissions(this, missingPermissions);
    // The dialog is built only when the first check fails and, on Android 6.0 and later, a second
    // check fails too, since runtime permission requests exist only from that level on.
    if (!checked) {
      // A fresh list lets the second check fill it without entries left from the first, and that
      // list is what the OK button requests.
      missingPermissions = new ArrayList<>();
      // The int color of allow_color is concatenated between two string resources, the result is
      // formatted into permission_msg, and the text is parsed as HTML.
      String source = getString(R.string.permission_msg_2) + ContextCompat.getColor(this, R.color.allow_color) + getString(R.string.permission_msg_3);
      String text = getString(R.string.permission_msg, source);
      Spanned spanned = Html.fromHtml(text);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        checked = MediaUtils.checkStoragePermissions(this, missingPermissions);
        if (!checked) {

          LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          View layout = inflater.inflate(R.layout.dialog_lock_permissions, null);
          TextViewMedium txtCancel = layout.findViewById(R.id.txt_cancel);
          TextView description = layout.findViewById(R.id.description);
          CardView cardOk = layout.findViewById(R.id.card_ok);

          description.setText(spanned);
          description.setTypeface(AppController.fontRegular);
          txtCancel.setTypeface(AppController.fontBold);
          description.setTypeface(AppController.fontRegular);
          // OK requests the permissions collected by the second check; Cancel dismisses the
          // dialog.
          cardOk.setOnClickListener(new FilesPermissionRequestListener(this, this, missingPermissions));
          txtCancel.setOnClickListener(new FilesDialogDismissListener(this));

          dialog = new Dialog(this);
          WindowStyler.setBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
          dialog.setContentView(layout);
          dialog.setCancelable(true);
          dialog.show();

          Utils.setDialogWidth(this, dialog);
        }
      }
    }
  }

  /**
   * An expanded sheet is collapsed instead of leaving the screen. Otherwise the activity finishes;
   * if finish throws, HideActivity is started through the application context. The transition
   * animation is turned off in both cases.
   */
  @Override
  public void onBackPressed() {
    try {
      int currentState = bottomSheet.getState();
      if (currentState == BottomSheetBehavior.STATE_EXPANDED) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
      } else {
        try {
          finish();
        } catch (Exception e) {
          e.printStackTrace();
          Intent intent = new Intent(this, HideActivity.class);
          AppController.appContext.startActivity(intent);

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

    // Only when no activity is recorded as current is the lock screen offered and
    // HideActivity.wasResumed cleared.
    if (AppController.currentActivity == null) {
      Utils.launchLockScreenIfNeeded(this);
      HideActivity.wasResumed = false;
    }

    // Assigned after the check above, so that check sees the value from before this activity
    // started.
    AppController.currentActivity = this;

    ImageView imgBack = findViewById(R.id.img_back);
    imgBack.setOnClickListener(new FilesBackClickListener(this));

    fab = findViewById(R.id.fab);
    fab.setOnClickListener(new FilesAddClickListener(this));

    TextViewMedium tvTitle = findViewById(ir.garrofen.elaanplus.R.id.title);
    tvTitle.setText(R.string.hide_files);

    llNothing = findViewById(R.id.ll_nothing);
    tvNothing = llNothing.findViewById(R.id.tv_nothing);
    ivNothing = llNothing.findViewById(R.id.iv_nothing);
    tvNothing.setText(getString(R.string.there_is_no_file));
    ivNothing.setImageResource(R.drawable.ic_file);

    recyclerView = findViewById(R.id.recycler_view);

    // refreshList needs recyclerView and llNothing, so both must be found before this call.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(layoutManager);
    refreshList();

    CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);

    bottomSheetView = coordinatorLayout.findViewById(R.id.bottom_sheet_2);
    ImageView imgSpiceArrow = coordinatorLayout.findViewById(R.id.img_spice_2);
    ViewGroup lyCloseSheet = coordinatorLayout.findViewById(R.id.ly_close_bottomsheed_2);
    // The behavior must exist before the touch, click and sheet callbacks below are attached to
    // it.
    bottomSheet = BottomSheetBehavior.from(bottomSheetView);

    bottomSheetView.setOnTouchListener(new FilesSheetTouchConsumer(this));
    imgSpiceArrow.setOnTouchListener(new FilesSheetTouchListener(this));
    imgSpiceArrow.setOnClickListener(new FilesCollapseClickListener(this));
    lyCloseSheet.setOnClickListener(new FilesCloseClickListener(this));

    ImageView imgTapBehind = findViewById(R.id.img_fade);
    // The fade view behind the sheet uses a shared listener instance; the sheet callback also gets
    // this view and the coordinator layout.
    imgTapBehind.setOnTouchListener(BraraRaTouchListener.INSTANCE);
    bottomSheet.addBottomSheetCallback(new FilesSheetCallback(this, imgTapBehind, coordinatorLayout));

    txtFileName = coordinatorLayout.findViewById(R.id.txt_file_name);
    txtFileSize = coordinatorLayout.findViewById(R.id.txt_file_size);
    txtDate = coordinatorLayout.findViewById(R.id.txt_date);
    txtFilePath = coordinatorLayout.findViewById(R.id.txt_file_Path);
    TextViewLight txtOpen = coordinatorLayout.findViewById(R.id.txt_open);
    TextViewLight txtShare = coordinatorLayout.findViewById(R.id.txt_share);
    TextViewLight txtVisible = coordinatorLayout.findViewById(R.id.txt_visible);
    TextViewLight txtDelete = coordinatorLayout.findViewById(R.id.txt_delete);

    imgFileIcon = coordinatorLayout.findViewById(R.id.img_file_icon);
    imgVideoIcon = coordinatorLayout.findViewById(R.id.img_video_icon);

    imgOpen = coordinatorLayout.findViewById(R.id.img_open);
    imgShare = coordinatorLayout.findViewById(R.id.img_share);
    imgVisible = coordinatorLayout.findViewById(R.id.img_visible);
    imgDelete = coordinatorLayout.findViewById(R.id.img_delete);

    imgOpen.setOnClickListener(new FilesActionClickListener(this));
    imgShare.setOnClickListener(new FilesShareClickListener(this));
    imgVisible.setOnClickListener(new FilesUnhideClickListener(this));
    imgDelete.setOnClickListener(new FilesDeleteDialogClickListener(this));

    activity = this;

    // With permission missing the dialog is shown; with it granted the backup is restored only if
    // the database has no "file" rows.
    ArrayList<String> requiredPermissions = new ArrayList<>();
    boolean permissionsGranted = MediaUtils.checkStoragePermissions(this, requiredPermissions);

    if (!permissionsGranted) {
      showPermissionDialog();
    } else {
      restoreIfEmpty();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    ArrayList<String> requiredPermissions = new ArrayList<>();
    switch (requestCode) {
      case 6:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          try {
            restoreIfEmpty();
            refreshList();
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (pendingAction == 1) {
            try {
              Intent intent = new Intent(this, FolderPicker.class);
              intent.putExtra("pickFiles", true);
              intent.putExtra("hideFile", true);
              intent.putExtra("isFile", true);
              intent.putExtra("mode", 1);
              // Cleared so that the resume after the picker returns does not open the lock screen.
              hasResumed = false;
              this.startActivityForResult(intent, 3001);
              fab.show();
              // The picker is opened with the add button shown and the sheet collapsed.
              bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if (pendingAction == 21) {
            Intent intent = new Intent(this, FolderPicker.class);
            intent.putExtra("pickFiles", true);
            intent.putExtra("hideFile", true);
            intent.putExtra("isFile", true);
            intent.putExtra("mode", 2);
            hasResumed = false;
            this.startActivityForResult(intent, 3001);
            fab.show();
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
          }
        } else {
          requiredPermissions = new ArrayList<>();
        }

        // This check runs after both branches, so a partial grant, with the first permission
        // granted and another denied, still shows the dialog that leads to settings.
        if (!MediaUtils.checkStoragePermissions(this, requiredPermissions) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          View layout = inflater.inflate(R.layout.dialog_lock_permissions, null);
          TextViewMedium txtCancel = layout.findViewById(R.id.txt_cancel);
          TextView description = layout.findViewById(R.id.description);
          CardView cardOk = layout.findViewById(R.id.card_ok);

          description.setText(getString(R.string.some_permission_msg));
          description.setTypeface(AppController.fontRegular);
          txtCancel.setTypeface(AppController.fontBold);
          description.setTypeface(AppController.fontRegular);
          cardOk.setOnClickListener(new FilesSettingsClickListener(this));
          txtCancel.setOnClickListener(new FilesDialogCloseListener(this));

          dialog = new Dialog(this);
          WindowStyler.setBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
          dialog.setContentView(layout);
          dialog.setCancelable(true);
          dialog.show();

          Utils.setDialogWidth(this, dialog);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  /**
   * The OK button dismisses whatever the static dialog field holds at click time, which is this
   * dialog unless another one was shown later.
   */
  public void showSuccessDialog(Activity activity) {

    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.dialog_hide_success, null);
    CardView cardOk = layout.findViewById(R.id.text_ok);
    ViewGroup adFrame = layout.findViewById(R.id.ad_tapsell);

    cardOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog = new Dialog(activity);
    WindowStyler.setBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
    dialog.setContentView(layout);
    dialog.setCancelable(true);
    dialog.show();

    Utils.setDialogWidth(this, dialog);
  }

  /**
   * Restores only when the database has no "file" rows, so backup entries are not added twice. A
   * failed query is caught, and nothing is restored.
   */
  public void restoreIfEmpty() {
    try {
      ArrayList<HideImageItem> array = AppController.database.getItemsByType("file");
      if (array.size() == 0) {
        restoreHiddenFiles();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 3001 && resultCode == RESULT_OK) {
      if (data.hasExtra("data")) {
        try {
          ArrayList<String> paths = data.getExtras().getStringArrayList("data");
          for (String path : paths) {
            // Each path is hidden as type "file"; if one throws, the remaining paths, the refresh
            // and the success dialog are all skipped.
            Utils.hideFile(path, "file", this, null, null);
          }

          refreshList();
          showSuccessDialog(activity);

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    try {
      // Resetting the flag means the first resume of a newly created instance does not show the
      // lock screen.
      hasResumed = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    AppController.currentActivity = this;
    if (hasResumed) {
      Utils.launchLockScreenIfNeeded(this);
    }
    hasResumed = true;
  }

}
