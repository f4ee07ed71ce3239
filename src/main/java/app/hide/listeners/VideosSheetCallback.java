/*
 * Bottom sheet callback for HideVideosActivity that moves click handling between an overlay
 * ImageView and the CoordinatorLayout. On expansion the image animates in and becomes clickable
 * while the layout is disabled. On collapse the image animates out, the layout takes clicks again
 * and the floating button reappears.
 */
package app.hide.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belnetor.brarara.activity.HideVideosActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

public class VideosSheetCallback extends BottomSheetBehavior.BottomSheetCallback
{

    public final HideVideosActivity activity;
    public final ImageView view;
    public final CoordinatorLayout layout;

    public VideosSheetCallback(HideVideosActivity activity, ImageView view, CoordinatorLayout layout)
    {
        this.activity = activity;
        this.view = view;
        this.layout = layout;
    }

    /**
     * Intermediate slide positions are ignored, so only settled states are handled.
     */
    @Override
    public void onSlide(View view, float v)
    {
    }

    @Override
    public void onStateChanged(View view, int i)
    {
        // The visibility checks skip repeated callbacks for the same state.
        if (i == BottomSheetBehavior.STATE_EXPANDED && this.view.getVisibility() == View.GONE)
        {
            Utils.animateImageVisibility(activity, this.view, true);
            this.view.setClickable(true);
            this.view.setEnabled(true);
            // While the sheet is expanded the layout is disabled, which leaves the image as the
            // only clickable target of the two.
            layout.setEnabled(false);
            layout.setClickable(false);
        }
        else if (i == BottomSheetBehavior.STATE_COLLAPSED && this.view.getVisibility() == View.VISIBLE)
        {
            // The hide animation starts before the layout is re-enabled and the floating button is
            // shown.
            Utils.animateImageVisibility(activity, this.view, false);
            HideVideosActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            layout.setEnabled(true);
            layout.setClickable(true);
            this.view.setClickable(false);
            this.view.setEnabled(false);
            HideVideosActivity.fab.show();
        }
    }
}
