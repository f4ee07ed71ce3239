/*
 * Closes the hide-images bottom sheet and shows the floating button again, acting only on
 * HideImagesActivity's static fields; the activity passed in is not kept.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ImagesCollapseClickListener implements View.OnClickListener {
    public ImagesCollapseClickListener(HideImagesActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideImagesActivity.fab.show();
        HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
