/*
 * Closes HideMusicsActivity. If finish throws, it starts HideActivity from the application context
 * instead.
 */
package app.hide.listeners;

import android.content.Intent;
import android.view.View;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideActivity;
import com.belnetor.brarara.activity.HideMusicsActivity;

public class MusicCloseClickListener implements View.OnClickListener
{
    public final HideMusicsActivity activity;

    public MusicCloseClickListener(HideMusicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            activity.finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Intent intent = new Intent(activity, HideActivity.class);
            AppController.appContext.startActivity(intent);
        }
        finally
        {
            // Because this call is in the finally block, the exit animation is turned off on both
            // the normal path and the fallback path.
            activity.overridePendingTransition(0, 0);
        }
    }
}
