/*
 * Click handler for BraraRaActivity that collapses its bottom sheet, shows its floating button
 * again and opens the current selection, all through static fields of that activity.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

/**
 * Opens BraraRaActivity.selectedItem, so the selection must be set before a click.
 */
public class FilesActionClickListener implements View.OnClickListener
{
    /**
     * The activity argument is not kept, so every step reads the activity's static fields.
     */
    public FilesActionClickListener(BraraRaActivity activity)
    {
    }

    @Override
    public void onClick(View v)
    {
        BraraRaActivity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        BraraRaActivity.fab.show();
        Utils.openFile(BraraRaActivity.selectedItem);
    }
}
