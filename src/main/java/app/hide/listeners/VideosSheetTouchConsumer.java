/*
 * Touch listener that returns true for every event, so the view treats each touch as handled and
 * its own onTouchEvent never runs.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.HideVideosActivity;

public class VideosSheetTouchConsumer implements View.OnTouchListener
{
    public VideosSheetTouchConsumer(HideVideosActivity activity)
    {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
