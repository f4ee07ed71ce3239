/*
 * Browses external storage and returns to its caller either the folder being shown or a list of
 * picked file paths. onCreate reads the optional launch extras (title, size, total, start
 * location, mode, pickFiles), hands this activity to the four button listeners, and loads the
 * start directory. loadDirectory rebuilds the list whenever currentPath changes: folders come
 * first and, when picking files, files follow; rows whose full path is already in the static
 * selectedPaths are marked. select returns the result through the launching intent with RESULT_OK,
 * while goBack at the root and cancel finish with RESULT_CANCELED.
 */
package com.belnetor.brarara.classes.folderpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetor.galleryvault.R;

import app.media.util.MediaUtils;
import app.folderpicker.BackClickListener;
import app.folderpicker.CancelClickListener;
import app.folderpicker.FileAdapter;
import app.folderpicker.FileItem;
import app.folderpicker.FolderItemClickListener;
import app.folderpicker.NewFolderClickListener;
import app.folderpicker.SelectClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderPicker extends Activity {
    public FileAdapter adapter;
    /**
     * Starts at the external storage root; the "location" extra replaces it only when that path
     * exists, and goBack trims it as the user climbs.
     */
    public String currentPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    public ArrayList<FileItem> fileItems;
    public ArrayList<FileItem> dirItems;
    public ArrayList<FileItem> items;
    public Intent intent;
    /**
     * Static, so selectedPaths survives directory changes; onCreate clears it for each new picker.
     * selectedStates is rebuilt on every directory load.
     */
    public static List<Boolean> selectedStates = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Overwritten from the "mode" extra on every launch; when picking files, mode 1 hides the
     * select button and mode 2 is the only mode that select accepts.
     */
    public static int mode = 1;
    /**
     * True only when the "pickFiles" extra is present and true; it decides whether files are
     * listed and which branch select takes.
     */
    public boolean pickFiles;

    /**
     * Uses String.compareTo, which is case-sensitive, so "Zoo" sorts before "apple" because
     * uppercase letters come first.
     */
    public Comparator<FileItem> nameComparator = new Comparator<FileItem>() {
        public int compare(FileItem lhs, FileItem rhs) {
            return lhs.name
                    .compareTo(rhs.name);
        }
    };
    public TextView locationView;
    public TextView sizeView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_picker);
        selectedPaths.clear();

        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
        } else {
            // Something else is wrong. It may be one of many other states, but
            // all we need
            // to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }

        if (!mExternalStorageAvailable) {
            Toast.makeText(this, "Storage access permission not given",
                    Toast.LENGTH_LONG).show();
            finish();
        }
        titleView = findViewById(R.id.fp_tv_title);
        locationView = (TextView) findViewById(R.id.fp_tv_location);
        sizeView = (TextView) findViewById(R.id.tv_size);

        findViewById(R.id.fp_btn_back).setOnClickListener(
                new BackClickListener(this));

        findViewById(R.id.fp_btn_cancel).setOnClickListener(
                new CancelClickListener(this));

        findViewById(R.id.fp_btn_select).setOnClickListener(
                new SelectClickListener(this));

        findViewById(R.id.fp_btn_new).setOnClickListener(
                new NewFolderClickListener(this));

        // Each extra is read only if present; an exception anywhere in this block is printed and
        // the rest of the block is skipped, but the start directory below still loads.
        try {
            intent = getIntent();
            if (intent.hasExtra("title")) {
                String title = intent.getExtras().getString("title");
                if (title != null) {
                    titleView.setText(title);
                }
            }
            if (intent.hasExtra("size")) {
                String s = intent.getExtras().getString("size");
                // The total, when given, is appended after a slash, so size "3" and total "10"
                // show as "3/10".
                if (intent.hasExtra("total")) {
                    String total = intent.getExtras().getString("total");
                    s += "/" + total;
                }
                if (s != null) {
                    sizeView.setText(s);
                }
            }
            if (intent.hasExtra("location")) {
                String location = intent.getExtras().getString("location");
                if (location != null) {
                    File locationFile = new File(location);
                    if (locationFile.exists())
                        currentPath = location;
                }
            }
            // Bundle.getInt returns 0 when "mode" is absent, so such a launch counts as neither
            // mode 1 nor mode 2.
            mode = getIntent().getExtras().getInt("mode");

            if (intent.hasExtra("pickFiles")
                    && intent.getExtras().getBoolean("pickFiles")) {
                pickFiles = true;
                if (mode == 1)
                    findViewById(R.id.fp_btn_select).setVisibility(View.GONE);
                // Mode 2 browses and picks several files, so it keeps the new-folder button.
                if (mode != 2)
                    findViewById(R.id.fp_btn_new).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadDirectory(currentPath);
    }

    /**
     * Shared cancel exit for cancel, for goBack at the root and for loadDirectory on a path that
     * is not a directory; the caller gets its own extras back with no "data" extra.
     */
    public void finishWithCancel() {
        // The launching intent is passed back.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public void cancel(View v) {
        finishWithCancel();
    }

    public void goBack(View v) {
        // Null, empty or "/" means there is no parent left, so back closes the picker instead of
        // climbing.
        if (currentPath == null || currentPath.equals("")
                || currentPath.equals("/")) {
            finishWithCancel();
        } else {
            // Drops the last path segment, e.g. "/storage/emulated/0" becomes "/storage/emulated",
            // then reloads that folder.
            int last = currentPath.lastIndexOf('/');
            currentPath = currentPath.substring(0, last);
            loadDirectory(currentPath);
        }
    }

    /**
     * Rebuilds the item lists and the static selectedStates from scratch for path and attaches a
     * new FileAdapter and click listener to the list view; exceptions are printed, not rethrown.
     */
    public void loadDirectory(String path) {
        try {
            final File f = new File(path);

            if (!f.isDirectory())
                finishWithCancel();

            locationView.setText("Location : " + f.getAbsolutePath());

            File[] files = f.listFiles();

            dirItems = new ArrayList<FileItem>();
            fileItems = new ArrayList<FileItem>();
            // Cleared in place, then given one false entry per directory entry, counting files
            // even when they will not be shown.
            selectedStates.clear();

            for (File file : files) {
                if (file.isDirectory()) {
                    FileItem fi = new FileItem(file.getName(), true);
                    dirItems.add(fi);
                    selectedStates.add(false);
                } else {
                    FileItem fi = new FileItem(file.getName(), false);
                    fileItems.add(fi);
                    selectedStates.add(false);

                }
            }
            // In folder mode items holds folders alone; when picking files, the sorted files are
            // appended after the sorted folders.
            Collections.sort(dirItems, nameComparator);
            items = new ArrayList<>();
            items.addAll(dirItems);
            if (pickFiles) {
                Collections.sort(fileItems, nameComparator);
                items.addAll(fileItems);
            }

            // Mark entries that were already picked; files are only listed when picking files
            for (int i = 0; i < selectedStates.size() && i < items.size(); i++) {
                // The loop stops at the shorter list because selectedStates also counts hidden
                // files. Matching uses the full path built from the folder being loaded, so a pick
                // shows as selected only while its own folder is open.
                if (selectedPaths
                        .contains(path + File.separator + items.get(i).name))
                    selectedStates.set(i, true);
                else
                    selectedStates.set(i, false);
            }

            try {
                adapter = new FileAdapter(this,
                        items,
                        selectedStates);
                ListView listView = (ListView) findViewById(R.id.fp_listView);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new FolderItemClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a name and creates it under currentPath; mkdirs also makes missing parents, so
     * "a/b" creates two levels. Its boolean result is not checked, and the list reloads either
     * way.
     */
    public void newFolderDialog(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Enter Folder Name");

        final EditText input = new EditText(this);
        alertDialog.setView(input);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Create",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String s = input.getText().toString();
                        try {
                            (new File(currentPath + File.separator + s)).mkdirs();
                            loadDirectory(currentPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(FolderPicker.this, "Error:" + e.toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.show();
    }

    /**
     * Hardware back climbs one folder through goBack and closes the picker only at the root.
     */
    @Override
    public void onBackPressed() {
        goBack(null);
    }

    /**
     * When picking files, only mode 2 returns, and an empty selection there gets a toast and no
     * result; other modes just return. When picking folders, the folder now shown is returned.
     * Either result goes in the "data" extra of the launching intent.
     */
    public void select(View v) {

        if (pickFiles) {
            if (mode == 2) {
                if (selectedPaths.size() < 1) {
                    MediaUtils.showCustomToast(this, "باید حداقل یک فایل را انتخاب کنید.", 2);
                    return;
                } else {
                    intent.putExtra("data", selectedPaths);
                }
            } else {
                return;
            }
        } else {
            if (intent == null)
                return;
            intent.putExtra("data", currentPath);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
