/*
 * Deletes a hidden song once the user confirms. It closes the dialog, collapses the sheet and
 * deletes the file. Only if the file delete succeeds does it remove the database entry, reload the
 * list and rewrite hide.json.
 */
package app.hide.listeners;

import android.os.Environment;
import android.view.View;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideMusicsActivity;
import com.belnetor.brarara.model.HideImageItem;

import app.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class MusicDeleteConfirmClickListener implements View.OnClickListener
{
    public final HideMusicsActivity activity;
    public final HideImageItem item;

    public MusicDeleteConfirmClickListener(HideMusicsActivity activity, HideImageItem item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog is dismissed outside the try, so it closes even when a later step throws.
        HideMusicsActivity.dialog.dismiss();
        try
        {
            HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            HideMusicsActivity.fab.show();
            // The path follows the hidden naming: a dot-prefixed item name inside .hideFile on
            // external storage.
            File file = new File(Environment.getExternalStorageDirectory() + "/.hideFile", "." + item.name);
            // File.delete returns false when the file is already gone or cannot be removed. In
            // that case the database and hide.json stay unchanged.
            if (file.delete())
            {
                AppController.database.removeItem(item.name);
                activity.loadAudioList();
                List<HideImageItem> items = AppController.database.getAllItems();
                // The snapshot is taken after removeItem, so the JSON no longer lists the deleted
                // item.
                Utils.writeInternalFile("hide.json", new Gson().toJson(items));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
