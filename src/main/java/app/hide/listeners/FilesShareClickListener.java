/*
 * Shares the selected hidden file through the system chooser. It collapses the bottom sheet, shows
 * the fab and maps the item to its dotted copy under .hideFile. That path is turned into a content
 * URI through FileProvider and sent with ACTION_SEND and a wildcard MIME type. Any exception, for
 * example a path outside the provider's configured roots, is logged and the share is dropped.
 */
package app.hide.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.BraraRaActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;

import androidx.core.content.FileProvider;

public class FilesShareClickListener implements View.OnClickListener {
    public final BraraRaActivity activity;

    public FilesShareClickListener(BraraRaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            BraraRaActivity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            BraraRaActivity.fab.show();
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/.hideFile", ("." + activity.selectedItem.name));
            // The authority must match a provider declared in the manifest; otherwise
            // getUriForFile throws IllegalArgumentException, which the catch below logs.
            Uri uri = FileProvider.getUriForFile(AppController.appContext,
                    "com.belnetor.galleryvault.fileProvider", file);
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            // The grant flags give the receiving app read and write access to this one URI.
            intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentShare.setType("*/*");
            intentShare.putExtra(Intent.EXTRA_STREAM, uri);
            intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // hasResumed is cleared before the app hands control to the chooser.
            activity.hasResumed = false;
            AppController.currentActivity.startActivity(Intent.createChooser(intentShare, activity.getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
