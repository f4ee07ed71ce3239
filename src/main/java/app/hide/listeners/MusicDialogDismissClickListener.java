/*
 * Dismisses the dialog currently held in the static HideMusicsActivity.dialog. The constructor
 * stores nothing.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;

public class MusicDialogDismissClickListener implements View.OnClickListener
{
    public MusicDialogDismissClickListener(HideMusicsActivity activity)
    {
    }

    @Override
    public void onClick(View view)
    {
        HideMusicsActivity.dialog.dismiss();
    }
}
