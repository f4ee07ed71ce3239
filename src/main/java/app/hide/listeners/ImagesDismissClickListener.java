package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ImagesDismissClickListener implements View.OnClickListener {
    public ImagesDismissClickListener(HideImagesActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // Nothing else happens. Only the fab and bottom sheet calls below run.
        HideImagesActivity.fab.p();
        HideImagesActivity.bottomSheet.K(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
