/*
 * Opens the multiple-media picker for photos when storage permissions are granted, and otherwise
 * hands off to the activity's permission dialog. The picker is started for result with request
 * code 3001, so the chosen media come back to the activity's result handler.
 */
package app.hide.listeners;

import android.content.Intent;
import android.view.View;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.activity.HideImagesActivity;
import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import app.media.util.MediaUtils;

public class ImagesAddClickListener implements View.OnClickListener {
    public final HideImagesActivity activity;

    public ImagesAddClickListener(HideImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passed to the permission check; nothing here reads it afterwards.
        ArrayList<String> permissions = new ArrayList<>();
        // Without permission this click only records pendingRequest 21 and asks for permission. The
        // picker is not opened.
        if (!MediaUtils.checkStoragePermissions(activity, permissions)) {
            activity.pendingRequest = 21;
            activity.showPermissionDialog();
        } else {
            Intent showImageApp = new Intent(activity, Gallery.class);
            int mediaType = 2;
            showImageApp.putExtra("mode", mediaType);
            //max number of media that can be selected
            showImageApp.putExtra("maxSelection", 0);
            showImageApp.putExtra("title", activity.getString(R.string.photos));
            // wasResumed is cleared before the picker activity is started.
            activity.wasResumed = false;
            activity.startActivityForResult(showImageApp, 3001);
            // The fab and sheet are reset only on the picker path; the permission path leaves them
            // as they are.
            HideImagesActivity.fab.show();
            HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
