/*
 * Makes every ImageView added directly to the watched ViewGroup size itself to its image bounds
 * and centre-crop, as NativeAdParams uses on the MediaView; removals are ignored.
 */
package app.ads.admob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageFitListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView)child;
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
