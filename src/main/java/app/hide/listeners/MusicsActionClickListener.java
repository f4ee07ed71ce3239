/*
 * Collapses the hide-music bottom sheet, shows the floating button and opens the selected hidden
 * track through Utils.openFile; the activity passed in is not kept, only static fields are used.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

//	Click listener that opens the selected item
public class MusicsActionClickListener implements View.OnClickListener {
    public MusicsActionClickListener(HideMusicsActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        HideMusicsActivity.fab.show();
        Utils.openFile(HideMusicsActivity.selectedItem);
    }

}
