/*
 * Handles the add action on BraraRaActivity. Without storage permission it records a pending
 * action and shows the permission dialog. With permission it starts FolderPicker for a result and
 * collapses the sheet.
 */
package app.hide.listeners;

import android.content.Intent;
import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;
import com.belnetor.brarara.classes.folderpicker.FolderPicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.media.util.MediaUtils;

import java.util.ArrayList;

public class FilesAddClickListener implements View.OnClickListener
{
    public final BraraRaActivity activity;

    public FilesAddClickListener(BraraRaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ArrayList<String> p = new ArrayList<>();
        if (!MediaUtils.checkStoragePermissions(activity, p))
        {
            // pendingAction is set before showPermissionDialog, so it already holds 21 when the
            // dialog appears.
            activity.pendingAction = 21;
            activity.showPermissionDialog();
        }
        else
        {
            Intent intent = new Intent(activity,
                    FolderPicker.class);
            intent.putExtra("pickFiles", true);
            intent.putExtra("hideFile", true);
            intent.putExtra("isFile", true);
            intent.putExtra("mode", 2);
            // hasResumed is cleared before the picker starts, so the flag is already false while
            // the picker is in front.
            BraraRaActivity.hasResumed = false;
            // The picker's result comes back to the activity's onActivityResult with request code
            // 3001.
            activity.startActivityForResult(intent, 3001);
            BraraRaActivity.fab.show();
            BraraRaActivity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
