/*
 * Consumes every touch on its view; when a finger lifts, it shows the fab and collapses the music
 * screen's bottom sheet.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

//	Blocks touches on the view and collapses the bottom-sheet on release
public class MusicsTouchReleaseListener implements View.OnTouchListener {
    public MusicsTouchReleaseListener(HideMusicsActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //	Interaction finished
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP acts, so one tap collapses the sheet once rather than on every down
            // or move event.
            HideMusicsActivity.fab.show();
            HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        return true;
    }
}
