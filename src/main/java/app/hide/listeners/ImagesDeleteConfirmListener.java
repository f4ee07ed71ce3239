/*
 * Confirms deletion of one hidden image. It closes the dialog, collapses the sheet and shows the
 * fab, then deletes the stored file; only if that succeeds does it drop the item's record, refresh
 * the list and rewrite the saved JSON copy of all remaining items.
 */
package app.hide.listeners;

import android.os.Environment;
import android.view.View;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideImagesActivity;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

//  Click listener for the delete-item confirmation
public class ImagesDeleteConfirmListener  implements View.OnClickListener {
    //  Reference of the activity
    public final HideImagesActivity activity;
    //  The item to delete
    public final HideImageItem item;

    public ImagesDeleteConfirmListener(HideImagesActivity activity, HideImageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {       //  Delete the item
        HideImagesActivity.dialog.dismiss();
        try {
            HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            HideImagesActivity.fab.show();
            //	Delete from storage
            File fdelete = new File(
                Environment.getExternalStorageDirectory()+ "/.hideFile",
                "."+ item.name
            );
            // File.delete returns false when the file is missing or cannot be removed; the record
            // and the saved JSON are then left untouched.
            if (fdelete.delete()) {
                //  Remove record from the database (of hidden items)
                AppController.database.removeItem(item.name);
                activity.refreshImageList();
                // The list is read after removeItem, so the JSON written below no longer holds the
                // deleted item.
                List<HideImageItem> images = AppController.database.getAllItems();
                //  Overwrite data to Internal Storage
                Utils.writeInternalFile(
                    "hide.json",
                    new Gson().toJson(images)
                );
            }
        } catch (Exception e) {
            // Any failure from storage, database or file writing is only printed; the dialog was
            // already dismissed before the try block.
            e.printStackTrace();
        }
    }

}
