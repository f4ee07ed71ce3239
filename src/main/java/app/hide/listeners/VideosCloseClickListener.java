/*
 * Close button for the HideVideosActivity sheet: shows the floating button and collapses the sheet
 * through static fields. The activity argument is not stored.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideVideosActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class VideosCloseClickListener implements View.OnClickListener
{
    public VideosCloseClickListener(HideVideosActivity activity)
    {
    }
    @Override
    public void onClick(View v)
    {
        HideVideosActivity.fab.show();
        HideVideosActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
