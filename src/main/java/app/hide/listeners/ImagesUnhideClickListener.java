/*
 * Restores the selected image and, only if the restore reports success, collapses the sheet, drops
 * the record, refreshes the image list and rewrites hide.json with the records that remain.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideImagesActivity;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;
import com.google.gson.Gson;

import java.util.List;

//  Click listener for the unhide-item action
public class ImagesUnhideClickListener  implements View.OnClickListener {
    //  Reference of the activity
    public final HideImagesActivity activity;

    public ImagesUnhideClickListener(HideImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {       //  Restore the selected item
        // selectedItem is a static field read from the class, not from the stored activity, so it
        // must be set before this click.
        if (Utils.restoreFileToOriginal(HideImagesActivity.selectedItem, activity)) {
            try {
                HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                HideImagesActivity.fab.show();
                AppController.database.removeItem(HideImagesActivity.selectedItem.name);        //  Remove record from the database (of hidden items)
                activity.refreshImageList();
                // The whole list is rewritten after the removal. An exception anywhere in this
                // block is only logged, so hide.json can fall behind the database.
                List<HideImageItem> images = AppController.database.getAllItems();
                Utils.writeInternalFile(
                    "hide.json",
                    new Gson().toJson(images)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
