/*
 * Stateless touch listener, used through one shared instance, that collapses the images activity's
 * static bottom sheet on any touch event of a view it is set on.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

//	Collapse the bottom-sheet on touch of another view
public final class ImagesTouchListener implements View.OnTouchListener {
    //  Shared instance
    public final static ImagesTouchListener INSTANCE = new ImagesTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Returning false leaves the event for the view's own handling.
        return false;
    }

}
