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
        HideVideosActivity.sheetBehavior.setState(4);
        HideVideosActivity.fab.show();
        Utils.openFile(HideVideosActivity.selectedItem);
    }
}
