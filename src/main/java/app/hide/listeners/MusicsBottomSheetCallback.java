/*
 * Keeps the music screen's controls in step with its bottom sheet. When the sheet becomes expanded
 * the icon is faded in and made clickable while the layout is disabled; when it becomes collapsed
 * the reverse happens and the fab reappears. The checks on the icon's visibility make each branch
 * run only once per transition, even if the same state is reported again.
 */
package app.hide.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belnetor.brarara.activity.HideMusicsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

//  Bottom-sheet callback
public class MusicsBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    //  Reference of the activity
    public final HideMusicsActivity activity;
    //  Icon shown while the sheet is expanded
    public final ImageView icon;
    //  Layout
    public final CoordinatorLayout layout;

    public MusicsBottomSheetCallback(HideMusicsActivity activity, ImageView icon, CoordinatorLayout layout) {
        this.activity = activity;
        this.icon = icon;
        this.layout = layout;
    }

    /**
     * Slide progress is ignored; only settled states are handled.
     */
    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, final int newState) {
        // React to state change
        if (newState == BottomSheetBehavior.STATE_EXPANDED && icon.getVisibility() == View.GONE) {
            // Other states, such as dragging or settling, match neither branch and change nothing.
            Utils.animateImageVisibility(activity, icon, true);
            icon.setClickable(true);
            icon.setEnabled(true);
            layout.setEnabled(false);
            layout.setClickable(false);
        }
        else if (newState == BottomSheetBehavior.STATE_COLLAPSED && icon.getVisibility() == View.VISIBLE) {
            Utils.animateImageVisibility(activity, icon, false);
            HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            layout.setEnabled(true);
            layout.setClickable(true);
            icon.setClickable(false);
            icon.setEnabled(false);
            HideMusicsActivity.fab.show();
        }
    }
}
