/*
 * Deletes one hidden file after the user confirms it, then drops its database record, refreshes
 * the list and rewrites hide.json from the records that remain. The dialog, sheet and fab are
 * reset before the file is touched, so they close even when the deletion fails.
 */
package app.hide.listeners;

import android.os.Environment;
import android.view.View;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.BraraRaActivity;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.List;

import com.google.gson.Gson;
import app.util.Utils;

public class FileDeleteConfirmListener implements View.OnClickListener {
    public final BraraRaActivity activity;
    /**
     * Captured when the confirmation dialog is built, so the item deleted is the one selected at
     * that moment, even if the selection changes later.
     */
    public final HideImageItem item;

    public FileDeleteConfirmListener(BraraRaActivity activity, HideImageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        try {
            BraraRaActivity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            BraraRaActivity.fab.show();
            // Stored copies live in .hideFile under the external-storage root, with a dot put
            // before the item name; for example "a.jpg" maps to .hideFile/.a.jpg.
            File file = new File(Environment.getExternalStorageDirectory() + "/.hideFile", ("." + item.name));
            // The record and the snapshot change only when File.delete returns true, so a missing
            // file leaves its record in place.
            if (file.delete()) {
                AppController.database.removeItem(item.name);
                activity.refreshList();
                List<HideImageItem> hideImageItems = AppController.database.getAllItems();
                Gson builder = new Gson();
                String jsonString = builder.toJson(hideImageItems);
                Utils.writeInternalFile("hide.json", jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
