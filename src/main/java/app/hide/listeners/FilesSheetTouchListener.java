/*
 * Touch listener that collapses the BraraRaActivity bottom sheet and shows the floating button
 * when a touch is released.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class FilesSheetTouchListener implements View.OnTouchListener
{
    public FilesSheetTouchListener(BraraRaActivity activity) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            BraraRaActivity.fab.show();
            BraraRaActivity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Returning true for every action, DOWN included, keeps the gesture here, so the later
        // ACTION_UP is delivered to this listener.
        return true;
    }


}
