/*
 * Handles the add action on HideVideosActivity. Without storage permission it stores 21 in
 * pendingRequestCode and shows the permission dialog. Otherwise it opens the Gallery picker for a
 * result and collapses the sheet.
 */
package app.hide.listeners;

import android.content.Intent;
import android.view.View;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.activity.HideVideosActivity;
import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.media.util.MediaUtils;

import java.util.ArrayList;

public class VideosAddClickListener implements View.OnClickListener
{
    public final HideVideosActivity activity;

    public VideosAddClickListener(HideVideosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ArrayList<String> p = new ArrayList<>();
        if (!MediaUtils.checkStoragePermissions(activity, p))
        {
            // The request code is set before the dialog is shown, so it is already in place when
            // the dialog appears.
            activity.pendingRequestCode = 21;
            activity.showPermissionDialog();
        }
        else
        {
            Intent intent = new Intent(activity,
                    Gallery.class);

            // The mode and maxSelection values are passed to Gallery unchanged.
            intent.putExtra("mode", 3);
            intent.putExtra("maxSelection", 0);
            intent.putExtra("title",
                    activity.getString(R.string.videos_title));

            // wasResumed is cleared before the picker starts, so it is already false while Gallery
            // is in front.
            HideVideosActivity.wasResumed = false;
            // Gallery's result reaches the activity's onActivityResult with request code 3001.
            activity.startActivityForResult(intent, 3001);
            HideVideosActivity.fab.show();
            HideVideosActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
