/*
 * Cancel button of the delete dialog built in MusicDeleteClickListener: dismisses the static
 * HideMusicsActivity.dialog.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;

public class MusicCancelClickListener implements View.OnClickListener
{
    public MusicCancelClickListener(HideMusicsActivity activity)
    {
    }

    @Override
    public void onClick(View view)
    {
        HideMusicsActivity.dialog.dismiss();
    }
}
