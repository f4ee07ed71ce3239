/*
 * Stateless touch listener, used through one shared instance, that collapses the music screen's
 * static bottom sheet on any touch event of a view it is attached to.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

//	Collapse the bottom-sheet on touch of another view
public final class MusicsTouchListener implements View.OnTouchListener {
    //  Shared instance
    public final static MusicsTouchListener INSTANCE = new MusicsTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // False lets the view handle the event as usual.
        return false;
    }

}
