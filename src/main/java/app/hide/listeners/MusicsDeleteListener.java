package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

//	Click listener that opens the selected item
public class MusicsDeleteListener implements View.OnClickListener {
    public MusicsDeleteListener(HideMusicsActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        HideMusicsActivity.fab.show();
        // Only the selected item is opened here; nothing is deleted.
        Utils.openFile(HideMusicsActivity.selectedItem);
    }

}
