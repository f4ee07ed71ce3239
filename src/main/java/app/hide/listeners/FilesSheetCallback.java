/*
 * Bottom sheet callback for BraraRaActivity that moves click handling between an overlay ImageView
 * and the CoordinatorLayout as the sheet settles. On expansion the image fades in and takes clicks
 * while the layout is disabled. On collapse the image fades out, the layout takes clicks again and
 * the floating button is shown.
 */
package app.hide.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belnetor.brarara.activity.BraraRaActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

public class FilesSheetCallback extends BottomSheetBehavior.BottomSheetCallback
{

    public final BraraRaActivity activity;
    public final ImageView view;
    public final CoordinatorLayout layout;

    public FilesSheetCallback(BraraRaActivity activity, ImageView view, CoordinatorLayout layout)
    {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
    }
    /**
     * Slide progress is ignored, so only settled states are handled.
     */
    @Override
    public void onSlide(View view, float v)
    {
    }

    @Override
    public void onStateChanged(View view, int i)
    {
        // The visibility test makes this branch run once per opening: a second EXPANDED callback
        // finds the image already visible and does nothing.
        if (i == BottomSheetBehavior.STATE_EXPANDED && this.view.getVisibility() == View.GONE)
        {
            Utils.animateImageVisibility(activity, this.view, true);
            this.view.setClickable(true);
            this.view.setEnabled(true);
            // While the sheet is open the layout is disabled, which leaves the image as the
            // clickable target.
            layout.setEnabled(false);
            layout.setClickable(false);
        }
        else if (i == BottomSheetBehavior.STATE_COLLAPSED && this.view.getVisibility() == View.VISIBLE)
        {
            // The image starts hiding before the layout takes clicks again.
            Utils.animateImageVisibility(activity, this.view, false);
            BraraRaActivity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            layout.setEnabled(true);
            layout.setClickable(true);
            this.view.setClickable(false);
            this.view.setEnabled(false);
            BraraRaActivity.fab.show();

        }
    }
}
