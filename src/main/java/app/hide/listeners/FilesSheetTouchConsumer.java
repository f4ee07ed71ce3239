/*
 * Touch listener that returns true for every event, so each touch counts as handled and the view's
 * own onTouchEvent never runs.
 */
package app.hide.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;

public class FilesSheetTouchConsumer implements View.OnTouchListener
{
    public FilesSheetTouchConsumer(BraraRaActivity activity)
    {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
