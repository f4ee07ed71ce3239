/*
 * Opens the system's app-details settings page for this app, then dismisses the images activity's
 * static dialog.
 */
package app.hide.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;

//  Click listener for the permission-request-dialog
public class ImagesSettingsListener  implements View.OnClickListener {
    //  Reference of the activity
    public final HideImagesActivity activity;

    public ImagesSettingsListener(HideImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from the app's own package name picks which app's details page
        // appears.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // NEW_TASK lets the settings screen start in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        HideImagesActivity.dialog.dismiss();      //  Hide dialog
    }

}
