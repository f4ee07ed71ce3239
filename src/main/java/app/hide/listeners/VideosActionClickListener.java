package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideVideosActivity;

import app.util.Utils;

/**
 * Opens HideVideosActivity.selectedItem, so the selection must be set before a click.
 */
public class VideosActionClickListener implements View.OnClickListener
{
    public VideosActionClickListener(HideVideosActivity activity)
    {
    }

    @Override
    public void onClick(View v)
    {
        HideVideosActivity.bottomSheet.K(4);
        HideVideosActivity.fab.p();
        Utils.openFile(HideVideosActivity.selectedItem);
    }
}
