/*
 * Restores the selected audio item to its original place. Only after a successful restore does it
 * collapse the sheet, show the fab, remove the record, reload the audio list and rewrite hide.json
 * as a Gson array of the remaining records.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideMusicsActivity;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import com.google.gson.Gson;
import app.util.Utils;

public class MusicsUnhideClickListener implements View.OnClickListener {
    public final HideMusicsActivity activity;

    public MusicsUnhideClickListener(HideMusicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Utils.restoreFileToOriginal(activity.selectedItem, activity)) {
            try {
                HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.fab.show();
                AppController.database.removeItem(activity.selectedItem.name);
                activity.loadAudioList();
                // Read after removeItem, so the snapshot no longer holds the restored item; an
                // exception inside the try is only logged.
                List<HideImageItem> files = AppController.database.getAllItems();
                Gson builder = new Gson();
                String jsonString = builder.toJson(files);
                Utils.writeInternalFile("hide.json", jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
