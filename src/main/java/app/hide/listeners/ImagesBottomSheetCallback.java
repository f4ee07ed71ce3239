/*
 * Keeps an overlay image and the coordinator layout in step with the images bottom sheet. When the
 * sheet expands, the image fades in and takes clicks while the layout stops taking them. When the
 * sheet collapses, the image fades out, the layout takes clicks again and the fab is shown.
 */
package app.hide.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belnetor.brarara.activity.HideImagesActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

public class ImagesBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final HideImagesActivity activity;
    public final ImageView imageView;
    public final CoordinatorLayout layout;

    public ImagesBottomSheetCallback(HideImagesActivity activity, ImageView imageView, CoordinatorLayout layout) {
        this.activity = activity;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Reacts only while the image is GONE, so a repeated EXPANDED state does not restart the
        // fade-in.
        if (newState == BottomSheetBehavior.STATE_EXPANDED && imageView.getVisibility() == View.GONE) {
            Utils.animateImageVisibility(activity, imageView, true);
            imageView.setClickable(true);
            imageView.setEnabled(true);
            layout.setEnabled(false);
            layout.setClickable(false);
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED && imageView.getVisibility() == View.VISIBLE) {
            Utils.animateImageVisibility(activity, imageView, false);
            HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            layout.setEnabled(true);
            layout.setClickable(true);
            imageView.setClickable(false);
            imageView.setEnabled(false);
            HideImagesActivity.fab.show();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
