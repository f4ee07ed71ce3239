/*
 * Shares the image selected in HideImagesActivity. It collapses the sheet, builds a content URI
 * for the item's file in the hidden folder and opens a share chooser. Any exception is printed and
 * the remaining steps are skipped.
 */
package app.hide.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideImagesActivity;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;

public class ImagesShareClickListener implements View.OnClickListener
{
    public final HideImagesActivity activity;

    public ImagesShareClickListener(HideImagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // item is read before the try, so a null selection only fails at item.name inside the try,
        // where the exception is caught.
        HideImageItem item = HideImagesActivity.selectedItem;
        try
        {
            HideImagesActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            HideImagesActivity.fab.show();
            // Example: an item named photo.jpg maps to the file .photo.jpg inside .hideFile under
            // external storage.
            File file = new File(Environment.getExternalStorageDirectory() + "/.hideFile", "." + item.name);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // the provider declares, and the catch below absorbs it.
            Uri uri = androidx.core.content.FileProvider.getUriForFile(AppController.appContext, "com.belnetor.galleryvault.fileProvider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType(item.type + "/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HideImagesActivity.wasResumed = false;
            // The chooser is started from AppController.currentActivity, while its title comes
            // from this activity's resources.
            AppController.currentActivity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
