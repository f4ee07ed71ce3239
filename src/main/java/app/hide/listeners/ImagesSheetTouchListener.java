/*
 * Collapses the images bottom sheet and shows the fab when a touch ends.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ImagesSheetTouchListener implements View.OnTouchListener {
    public ImagesSheetTouchListener(HideImagesActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, but returning true consumes every event of the gesture, so the
        // view's own touch handling never runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HideImagesActivity.fab.show();
            HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        return true;

    }
}
