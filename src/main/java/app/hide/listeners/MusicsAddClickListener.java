/*
 * Handles taps on the music screen's add button. Without storage permissions it records pending
 * action 21 on the activity and asks for them; otherwise it opens the media picker for music.
 */
package app.hide.listeners;

import android.content.Intent;
import android.view.View;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.activity.HideMusicsActivity;
import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.media.util.MediaUtils;

import java.util.ArrayList;

//  Click listener for the add-item fab
public class MusicsAddClickListener implements View.OnClickListener {
    //  Reference of the activity
    public final HideMusicsActivity activity;

    public MusicsAddClickListener(HideMusicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> permissions = new ArrayList<>();
        if (!MediaUtils.checkStoragePermissions(activity, permissions)) {        //  Check for needed permissions
            activity.pendingAction = 21;					//	Add pending action
            activity.checkStoragePermission();      //  Request needed permissions
        } else {		//  We allow the picking
            Intent i = new Intent(activity, Gallery.class);
            // The picker receives mode 4, maxSelection 0 and the localized music title as extras;
            // their meaning is defined by the picker.
            i.putExtra("mode", 4);
            i.putExtra("maxSelection", 0);
            i.putExtra("title", activity.getString(R.string.musics));
            HideMusicsActivity.isResumed = false;
            // The picker's result comes back to the activity's onActivityResult with request code
            // 3001, which it must match.
            activity.startActivityForResult(i, 3001);
            // The fab and collapsed sheet are restored right after the picker is launched.
            HideMusicsActivity.fab.show();
            HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

}
