/*
 * Stateless touch listener, used through one shared instance, that collapses the videos activity's
 * static bottom sheet on any touch event of a view it is set on.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideVideosActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

//	Collapse the bottom-sheet on touch of another view
public final class VideosTouchListener implements View.OnTouchListener {
    //  Shared instance
    public final static VideosTouchListener INSTANCE = new VideosTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        HideVideosActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Returning false leaves the event for the view's own handling.
        return false;
    }

}
