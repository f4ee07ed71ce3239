/*
 * Dismisses whichever dialog the static HideMusicsActivity.dialog holds at click time. The
 * activity argument is not kept.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;

public class MusicDialogCloseClickListener implements View.OnClickListener
{
    public MusicDialogCloseClickListener(HideMusicsActivity activity)
    {
    }

    @Override
    public void onClick(View view)
    {
        HideMusicsActivity.dialog.dismiss();
    }
}
