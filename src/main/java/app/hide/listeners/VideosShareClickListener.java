/*
 * Shares the video selected in the activity: it collapses the sheet, shows the fab, turns the
 * hidden file into a content URI through the app's FileProvider and opens a system chooser with a
 * send intent.
 */
package app.hide.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideVideosActivity;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;

//  Click listener for the share-item icon
public class VideosShareClickListener implements View.OnClickListener {
    //  Reference of the activity
    public final HideVideosActivity activity;

    public VideosShareClickListener(HideVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The selection is read at click time; if none is set, item.name throws and the catch
        // below only prints it.
        HideImageItem item = HideVideosActivity.selectedItem;
        try {
            HideVideosActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            HideVideosActivity.fab.show();
            File file = new File(Environment.getExternalStorageDirectory() + "/.hideFile", "." + item.name);
            // The authority must match the provider declared for the app and the file must lie
            // under a path it serves, or getUriForFile throws IllegalArgumentException.
            Uri uri = androidx.core.content.FileProvider.getUriForFile(AppController.appContext, "com.belnetor.galleryvault.fileProvider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType(item.type + "/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HideVideosActivity.wasResumed = false;
            // Started from the app's current activity, with the localized share string as the
            // chooser title.
            AppController.currentActivity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
