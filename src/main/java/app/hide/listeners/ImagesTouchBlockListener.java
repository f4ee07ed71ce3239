/*
 * Swallows all touches on the view it is attached to, so the view's own touch handling and click
 * listeners never run.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;

public class ImagesTouchBlockListener implements View.OnTouchListener {
    public ImagesTouchBlockListener(HideImagesActivity activity) {
    }

    // Consumes every touch event.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
