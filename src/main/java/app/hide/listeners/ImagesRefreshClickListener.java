package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ImagesRefreshClickListener implements View.OnClickListener {
    public ImagesRefreshClickListener(HideImagesActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // Nothing is reloaded here. Only the fab and bottom sheet calls below run.
        HideImagesActivity.fab.show();
        HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
