/*
 * Touch listener that shows the HideVideosActivity floating button and collapses its sheet when a
 * touch is released.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideVideosActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class VideosSheetTouchListener implements View.OnTouchListener
{
    public VideosSheetTouchListener(HideVideosActivity activity){

    }
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            HideVideosActivity.fab.show();
            HideVideosActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Returning true for every action, DOWN included, keeps the gesture here, so ACTION_UP is
        // delivered to this listener.
        return true;
    }

}
