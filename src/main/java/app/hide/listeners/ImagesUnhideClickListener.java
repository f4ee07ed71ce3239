package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

public class ImagesUnhideClickListener implements View.OnClickListener {
    public ImagesUnhideClickListener(HideImagesActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        HideImagesActivity.fab.show();
        // This listener only hands the selected item to Utils.openFile. It makes no restore or
        // database call itself.
        Utils.openFile(HideImagesActivity.selectedItem);
    }
}
