package app.hide.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belnetor.brarara.activity.HideVideosActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

/**
 * Shows the image view when the sheet expands and hides it when it collapses, swapping which of it
 * and the layout takes clicks.
 */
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

    @Override
    public void onSlide(View view, float v)
    {
    }

    @Override
    public void onStateChanged(View view, int i)
    {
        // State 3 is STATE_EXPANDED and 4 is STATE_COLLAPSED; the visibility checks skip repeated
        // callbacks for the same state.
        if (i == 3 && this.view.getVisibility() == View.GONE)
        {
            Utils.animateImageVisibility(activity, this.view, true);
            this.view.setClickable(true);
            this.view.setEnabled(true);
            layout.setEnabled(false);
            layout.setClickable(false);
        }
        else if (i == 4 && this.view.getVisibility() == View.VISIBLE)
        {
            Utils.animateImageVisibility(activity, this.view, false);
            HideVideosActivity.sheetBehavior.setState(4);
            layout.setEnabled(true);
            layout.setClickable(true);
            this.view.setClickable(false);
            this.view.setEnabled(false);
            HideVideosActivity.fab.show();
        }
    }
}
