/*
 * Collapses the hide-images bottom sheet and shows the floating button again, then opens the
 * sheet's selected hidden item in a viewer app.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

public class ImagesActionClickListener implements View.OnClickListener {
    public ImagesActionClickListener(HideImagesActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        HideImagesActivity.fab.show();
        // openFile starts the viewer from AppController.currentActivity, not from this view.
        Utils.openFile(HideImagesActivity.selectedItem);
    }
}
