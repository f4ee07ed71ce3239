/*
 * Consumes every touch event by returning true, so the view's own touch handling never runs.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;

//	Fake listener to block touches on view
public class MusicsTouchBlocker implements View.OnTouchListener {
    public MusicsTouchBlocker(HideMusicsActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
