/*
 * Collapses the HideVideosActivity sheet, shows the floating button and opens the selected video
 * through Utils.openFile. The constructor keeps nothing, so selectedItem must be set before a
 * click.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideVideosActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.util.Utils;

public class VideosActionClickListener implements View.OnClickListener
{
    public VideosActionClickListener(HideVideosActivity activity)
    {
    }

    @Override
    public void onClick(View v)
    {
        HideVideosActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        HideVideosActivity.fab.show();
        Utils.openFile(HideVideosActivity.selectedItem);
    }
}
