package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;

import app.util.Utils;

/**
 * Opens BraraRaActivity.selectedItem, so the selection must be set before a click.
 */
public class FilesActionClickListener implements View.OnClickListener
{
    public FilesActionClickListener(BraraRaActivity activity)
    {
    }

    @Override
    public void onClick(View v)
    {
        BraraRaActivity.bottomSheet.K(4);
        BraraRaActivity.fab.p();
        Utils.openFile(BraraRaActivity.selectedItem);
    }
}
